/*
 * Shows a dialog with two actions. The addVip button closes the dialog and then forwards its click
 * to the listener passed in. The close button only closes the dialog.
 */
package com.zenroro.beat.widget.bind;

import android.view.View;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zenroro.beat.R;

public class BindViewVipAdd extends OnBindView<CustomDialog> {

    private View.OnClickListener onClickListener;

    public BindViewVipAdd(View.OnClickListener onClickListener) {
        super(R.layout.dialog_vip_add);
        this.onClickListener = onClickListener;
    }

    @Override
    public void onBind(final CustomDialog dialog, View v) {
        v.findViewById(R.id.addVip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClickListener != null) {
                    // The parameter v shadows the outer view, so the listener receives the addVip
                    // button itself.
                    onClickListener.onClick(v);
                }
            }
        });

        v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
