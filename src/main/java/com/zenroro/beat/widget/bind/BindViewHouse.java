/*
 * Shows a non-cyclic wheel with two housing choices and reports both the chosen position and its
 * label. onBind looks up the buttons and wheel, tints the centred item, installs an adapter over
 * ITEMS, and hands off to initListener to wire the buttons on the same dialog.
 */
package com.zenroro.beat.widget.bind;

import android.view.View;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zenroro.beat.R;

public class BindViewHouse extends OnBindView<CustomDialog> {
    private TextView mTextCancel;
    private TextView mTextConfirm;
    private WheelView wheelView;
    private OnHandlerListener onHandlerListener;
    /**
     * Order matters: callers also receive the position, so index 0 is the first label and 1 the
     * second.
     */
    private static final String[] ITEMS = {"无房", "有房"};

    public BindViewHouse(OnHandlerListener onHandlerListener) {
        super(R.layout.dialog_house);
        this.onHandlerListener = onHandlerListener;
    }

    @Override
    public void onBind(CustomDialog dialog, View v) {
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
        // Called last because the handlers it sets read the fields assigned above.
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
                // Confirm always closes the dialog, even with no listener to notify.
                dialog.dismiss();
                if (onHandlerListener != null) {
                    int currentItem = wheelView.getCurrentItem();
                    String item = ITEMS[currentItem];
                    // Both values come from one position, so the index and label always agree;
                    // e.g. position 1 sends (1, ITEMS[1]).
                    onHandlerListener.onHouseListener(currentItem, item);
                }
            }
        });
    }

    public interface OnHandlerListener {
        void onHouseListener(int index, String house);
    }
}
