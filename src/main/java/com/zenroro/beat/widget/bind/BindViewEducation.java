/*
 * Shows a non-cyclic wheel picker of nine fixed education labels and reports the chosen label to a
 * listener. onBind finds the views, tints the centred item with the app's primary color, installs
 * an adapter that serves ITEMS by position, then calls initListener to attach the button handlers
 * to the same dialog.
 */
package com.zenroro.beat.widget.bind;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zenroro.beat.R;

public class BindViewEducation extends OnBindView<CustomDialog> {
    private TextView mTextCancel;
    private TextView mTextConfirm;
    private WheelView wheelView;
    private Context mContext;
    private OnHandlerListener onHandlerListener;
    /**
     * Wheel position p maps directly to ITEMS[p]; the confirm handler relies on this, so
     * reordering the array changes what each position reports.
     */
    private static final String[] ITEMS = {"小学", "初中", "高中", "中专", "大专", "本科", "博士", "硕士", "研究生"};

    public BindViewEducation(OnHandlerListener onHandlerListener) {
        super(R.layout.dialog_education);
        this.onHandlerListener = onHandlerListener;
    }

    @Override
    public void onBind(CustomDialog dialog, View v) {
        mContext = v.getContext();
        mTextCancel = v.findViewById(R.id.textCancel);
        mTextConfirm = v.findViewById(R.id.textConfirm);
        wheelView = v.findViewById(R.id.wheelView);
        wheelView.setTextColorCenter(v.getContext().getResources().getColor(R.color.app_primary_color));
        wheelView.setCyclic(false);
        wheelView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return ITEMS.length;
            }

            @Override
            public String getItem(int index) {
                return ITEMS[index];
            }

            @Override
            public int indexOf(String o) {
                return -1;
            }
        });
        // Must run after the view lookups above, since the handlers use mTextCancel, mTextConfirm
        // and wheelView.
        initListener(dialog);
    }

    private void initListener(CustomDialog dialog) {
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on confirm whether or not a listener is set.
                dialog.dismiss();
                if (onHandlerListener != null) {
                    int currentItem = wheelView.getCurrentItem();
                    // Only the label is passed, not the index; e.g. position 5 yields ITEMS[5],
                    // the sixth label.
                    String item = ITEMS[currentItem];
                    onHandlerListener.onEducationListener(item);
                }
            }
        });
    }

    public interface OnHandlerListener {
        void onEducationListener(String education);
    }
}
