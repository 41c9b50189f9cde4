/*
 * Shows an edit dialog for a nickname and passes the trimmed entry to the listener given at
 * construction. onBind receives the dialog with its inflated layout, keeps the text field, and
 * attaches cancel and confirm handlers to that dialog.
 */
package com.zenroro.beat.widget.bind;

import android.view.View;
import android.widget.EditText;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zenroro.beat.R;

public class BindViewEditNickName extends OnBindView<CustomDialog> {
    private OnHandlerListener onHandlerListener;
    private EditText editText;

    public BindViewEditNickName(OnHandlerListener onHandlerListener) {
        super(R.layout.dialog_edit_nick);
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
                // A null listener makes confirm a no-op; the dialog is not dismissed.
                if (onHandlerListener != null) {
                    // Blank or whitespace-only text is rejected with a warning tip whose message
                    // is the field's hint.
                    if (editText.getText().toString().trim().length() == 0) {
                        TipDialog.show(editText.getHint().toString(), WaitDialog.TYPE.WARNING);
                        return;
                    }
                    dialog.dismiss();
                    // The dialog is gone before the callback; leading and trailing spaces are
                    // stripped, e.g. " x1 " becomes "x1".
                    onHandlerListener.onConfirmClick(editText.getText().toString().trim());
                }
            }
        });
    }

    public interface OnHandlerListener {
        void onConfirmClick(String nickName);
    }
}
