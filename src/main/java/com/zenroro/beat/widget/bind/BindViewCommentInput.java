/*
 * Binds a comment-input dialog. Cancel dismisses it. Confirm trims the text and shows the field's
 * hint as a warning tip when nothing is left; otherwise it dismisses, hides the keyboard and
 * passes the trimmed text to the listener. With no listener, confirm does nothing.
 */
package com.zenroro.beat.widget.bind;

import android.view.View;
import android.widget.EditText;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zenroro.beat.R;
import com.qmuiteam.qmui.util.QMUIKeyboardHelper;

/**
 * 输入评论
 */
public class BindViewCommentInput extends OnBindView<CustomDialog> {

    private EditText editText;

    private OnHandlerListener onHandlerListener;

    public BindViewCommentInput(OnHandlerListener onHandlerListener) {
        super(R.layout.dialog_comment);
        this.onHandlerListener = onHandlerListener;
    }

    @Override
    public void onBind(CustomDialog dialog, View v) {
        editText = v.findViewById(R.id.editText);
        v.findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.textConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHandlerListener != null) {
                    String text = editText.getText().toString().trim();
                    if (text.length() == 0) {
                        // The field's hint doubles as the empty-input message, so the layout's
                        // EditText needs a hint set.
                        TipDialog.show(editText.getHint().toString(), WaitDialog.TYPE.WARNING);
                        return;
                    }
                    // Reached only with non-empty trimmed text; input that is only spaces stays in
                    // the dialog with the warning.
                    dialog.dismiss();
                    QMUIKeyboardHelper.hideKeyboard(editText);
                    onHandlerListener.onConfirmClick(text);
                }
            }
        });
    }


    public interface OnHandlerListener {
        void onConfirmClick(String text);
    }
}
