/*
 * Binds the age-range dialog. Two non-cyclic wheels both list the ages 18 to 60 inclusive, and a
 * confirm click maps each wheel position back through that shared list and reports the pair to the
 * listener. Cancel only dismisses. Confirm dismisses the dialog before it validates, so when the
 * minimum is above the maximum a tip appears after the dialog is gone and the listener is not
 * called. With no listener, confirm only dismisses.
 */
package com.zenroro.beat.widget.bind;

import android.view.View;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zenroro.beat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择年龄
 */
public class BindViewAge extends OnBindView<CustomDialog> {

    private OnHandlerListener mOnHandlerListener;

    private final static int MIN_AGE = 18;

    private final static int MAX_AGE = 60;

    public BindViewAge(OnHandlerListener onHandlerListener) {
        super(R.layout.dialog_age);
        this.mOnHandlerListener = onHandlerListener;
    }

    @Override
    public void onBind(CustomDialog dialog, View v) {
        WheelView minAge = v.findViewById(R.id.minAge);
        WheelView maxAge = v.findViewById(R.id.maxAge);
        minAge.setCyclic(false);
        maxAge.setCyclic(false);
        minAge.setTextColorCenter(v.getContext().getResources().getColor(R.color.app_primary_color));
        maxAge.setTextColorCenter(v.getContext().getResources().getColor(R.color.app_primary_color));

        // Both adapters and the confirm handler index into this one list, so wheel index i is age
        // MIN_AGE + i; for example, index 2 is 20.
        List<Integer> ages = new ArrayList<>();
        for (int i = MIN_AGE; i <= MAX_AGE; i++) {
            ages.add(i);
        }

        minAge.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return ages.size();
            }

            @Override
            public String getItem(int index) {
                return String.valueOf(ages.get(index));
            }

            @Override
            public int indexOf(String o) {
                // There is no lookup from a label back to its position; the wheels are driven only
                // by index.
                return -1;
            }
        });
        maxAge.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return ages.size();
            }

            @Override
            public String getItem(int index) {
                return String.valueOf(ages.get(index));
            }

            @Override
            public int indexOf(String o) {
                return -1;
            }
        });

        // Initial positions 2 and 5 select ages 20 and 25.
        minAge.setCurrentItem(2);
        maxAge.setCurrentItem(5);

        v.findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.textConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mOnHandlerListener != null) {
                    int minIndex = minAge.getCurrentItem();
                    int min = ages.get(minIndex);
                    int maxIndex = maxAge.getCurrentItem();
                    int max = ages.get(maxIndex);
                    // Equal ages pass this check, so picking 30 on both wheels reports the range
                    // 30 to 30.
                    if (min > max) {
                        PopTip.show("年龄段必须从小到大哦");
                        return;
                    }
                    mOnHandlerListener.onAgeListener(min, max);
                }
            }
        });
    }

    public interface OnHandlerListener {
        void onAgeListener(int min, int max);
    }
}
