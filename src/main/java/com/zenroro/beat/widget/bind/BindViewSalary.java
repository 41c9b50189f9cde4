/*
 * Builds a range dialog with two non-cyclic wheels that both show the same income list, and
 * reports a lower and an upper bound to a listener. onBind fills one shared list, and both
 * adapters read from it, so a wheel position maps straight back to the stored integer. Confirm
 * closes the dialog first and then checks the order. A reversed pair shows a toast instead of
 * reaching the listener.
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
 * 月收入范围选择弹窗
 */
public class BindViewSalary extends OnBindView<CustomDialog> {

    /**
     * Wheel steps run from MIN_THOUSANDS to MAX_THOUSANDS inclusive, each multiplied by 1000, so
     * the list is 1000, 2000 … 30000 (30 entries).
     */
    private final static int MIN_THOUSANDS = 1;
    private final static int MAX_THOUSANDS = 30;

    /**
     * May be null, in which case confirm only closes the dialog.
     */
    private OnHandlerListener mOnHandlerListener;

    public BindViewSalary(OnHandlerListener onHandlerListener) {
        // The layout must hold the min, max, textCancel and textConfirm views looked up in onBind.
        super(R.layout.dialog_height);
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

        // Shared by both adapters and the confirm handler, so the index a wheel reports is also
        // the index into this list.
        final List<Integer> salaries = new ArrayList<>();
        for (int i=MIN_THOUSANDS;i<=MAX_THOUSANDS;i++) {
            salaries.add(i * 1000);
        }

        minView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return salaries.size();
            }

            @Override
            public String getItem(int index) {
                return String.valueOf(salaries.get(index));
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
                return salaries.size();
            }

            @Override
            public String getItem(int index) {
                return String.valueOf(salaries.get(index));
            }

            @Override
            public int indexOf(String o) {
                return -1;
            }
        });

        // Start positions by index: 2 selects 3000 and 5 selects 6000.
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
                // Dismissal comes before validation, so the dialog closes even when the range is
                // rejected below.
                dialog.dismiss();
                if (mOnHandlerListener != null) {
                    int minIndex = minView.getCurrentItem();
                    int min = salaries.get(minIndex);

                    int maxIndex = maxView.getCurrentItem();
                    int max = salaries.get(maxIndex);

                    // Equal bounds pass, so 5000 to 5000 is accepted. Picking 8000 as min and 3000
                    // as max shows the toast and returns without calling the listener.
                    if (min > max) {
                        PopTip.show("月收入范围必须从小到大哦");
                        return;
                    }

                    mOnHandlerListener.onSalaryListener(min, max);
                }
            }
        });
    }

    /**
     * Receives the stored values themselves, such as 3000 and 6000, with min never greater than
     * max.
     */
    public interface OnHandlerListener {

        void onSalaryListener(int min, int max);
    }
}
