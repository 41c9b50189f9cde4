// Stand-in for TUIKit's InputLayout (com.tencent.qcloud.tim.uikit.modules.chat.layout.input), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A text field with a send button. Sending hands the typed text to the listener and clears the field.
 */
public class InputLayout extends LinearLayout {
    private EditText mInputText;
    private Button mSendButton;
    private OnSendListener mOnSendListener;

    public interface OnSendListener {
        void onSend(String text);
    }

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mInputText = new EditText(context);
        mInputText.setTextSize(15);
        addView(mInputText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mSendButton = new Button(context);
        mSendButton.setText("发送");
        mSendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mInputText.getText().toString();
                if (text.trim().length() == 0 || mOnSendListener == null) {
                    return;
                }
                mOnSendListener.onSend(text);
                mInputText.setText("");
            }
        });
        addView(mSendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnSendListener(OnSendListener listener) {
        mOnSendListener = listener;
    }

    /** Inserts an @-mention of the member at the cursor. */
    public void updateInputText(String name, String id) {
        mInputText.getText().insert(mInputText.getSelectionStart(), "@" + name + " ");
    }
}
