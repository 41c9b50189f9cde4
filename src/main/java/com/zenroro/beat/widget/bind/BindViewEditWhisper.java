/*
 * Shows an edit dialog for a whisper message and delivers the trimmed text through the listener
 * supplied to the constructor. onBind receives the dialog and its inflated view, keeps the text
 * field, and sets the cancel and confirm click handlers.
 */
package com.zenroro.beat.widget.bind;

import android.view.View;
import android.widget.EditText;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zenroro.beat.R;

public class BindViewEditWhisper extends OnBindView<CustomDialog> {
    private OnHandlerListener onHandlerListener;
    private EditText editText;

    public BindViewEditWhisper(OnHandlerListener onHandlerListener) {
        super(R.layout.dialog_edit_whisper);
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
                // Confirm only acts when a listener exists; otherwise the click is ignored and the
                // dialog remains.
                if (onHandlerListener != null) {
                    // Trimming first means input like "   " is treated as empty; the hint text
                    // doubles as the warning shown.
                    if (editText.getText().toString().trim().length() == 0) {
                        TipDialog.show(editText.getHint().toString(), WaitDialog.TYPE.WARNING);
                        return;
                    }
                    // Dismiss precedes the callback, so the listener runs with the dialog already
                    // closed.
                    dialog.dismiss();
                    onHandlerListener.onConfirmClick(editText.getText().toString().trim());
                }
            }
        });
    }

    public interface OnHandlerListener {
        void onConfirmClick(String whisper);
    }
}
