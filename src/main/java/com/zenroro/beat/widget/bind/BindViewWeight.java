/*
 * Builds a range dialog with two non-cyclic wheels offering the same weight values, and reports a
 * lower and an upper bound to a listener. onBind fills one shared list, so a wheel position maps
 * straight back to the stored integer. Confirm closes the dialog first. A reversed pair shows a
 * toast and the listener is not called.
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

public class BindViewWeight extends OnBindView<CustomDialog> {

    /**
     * Values run from MIN_WEIGHT to MAX_WEIGHT inclusive and are stored unchanged: 40 to 90, 51
     * entries.
     */
    private final static int MIN_WEIGHT = 40;
    private final static int MAX_WEIGHT = 90;

    /**
     * May be null, in which case confirm only closes the dialog.
     */
    private OnHandlerListener mOnHandlerListener;

    public BindViewWeight(OnHandlerListener onHandlerListener) {
        // The layout must provide the min, max, textCancel and textConfirm views looked up in
        // onBind.
        super(R.layout.dialog_weight);
        mOnHandlerListener = onHandlerListener;
    }

    @Override
    public void onBind(final CustomDialog dialog, View v) {
        WheelView minView = v.findViewById(R.id.min);
        WheelView maxView = v.findViewById(R.id.max);

        minView.setTextColorCenter(v.getContext().getResources().getColor(R.color.app_primary_color));
        maxView.setTextColorCenter(v.getContext().getResources().getColor(R.color.app_primary_color));

        minView.setCyclic(false);
        maxView.setCyclic(false);

        // Read by both adapters and by the confirm handler, so the index a wheel reports is also
        // the index into this list.
        final List<Integer> weights = new ArrayList<>();
        for (int i=MIN_WEIGHT;i<=MAX_WEIGHT;i++) {
            weights.add(i);
        }

        minView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return weights.size();
            }

            @Override
            public String getItem(int index) {
                return String.valueOf(weights.get(index));
            }

            @Override
            public int indexOf(String o) {
                // Lookup by label is not used, since selection is set and read by index only.
                return -1;
            }
        });

        maxView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return weights.size();
            }

            @Override
            public String getItem(int index) {
                return String.valueOf(weights.get(index));
            }

            @Override
            public int indexOf(String o) {
                return -1;
            }
        });

        // Start positions by index: 2 selects 42 and 5 selects 45.
        minView.setCurrentItem(2);
        maxView.setCurrentItem(5);

        // 设置取消按钮点击事件
        v.findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 设置确定按钮点击事件
        v.findViewById(R.id.textConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before validation, so a rejected range still closes the
                // dialog.
                dialog.dismiss();
                if (mOnHandlerListener != null) {
                    int minIndex = minView.getCurrentItem();
                    int min = weights.get(minIndex);

                    int maxIndex = maxView.getCurrentItem();
                    int max = weights.get(maxIndex);

                    // Equal bounds are allowed, so 60 to 60 passes. A min of 70 with a max of 50
                    // shows the toast and returns early.
                    if (min > max) {
                        PopTip.show("体重范围必须从小到大哦");
                        return;
                    }

                    mOnHandlerListener.onWeightListener(min, max);
                }
            }
        });
    }

    /**
     * Receives values between 40 and 90, with min no greater than max.
     */
    public interface OnHandlerListener {

        void onWeightListener(int min, int max);
    }
}
