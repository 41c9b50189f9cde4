/*
 * Shows two wheels for a minimum and a maximum height and reports the chosen pair to a listener.
 * Both wheels share one list of heights built in onBind, each with its own adapter over it; the
 * confirm handler reads both positions back through that list, refuses a reversed range with a
 * short tip, and otherwise calls the listener.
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

public class BindViewHeight extends OnBindView<CustomDialog> {
    private OnHandlerListener mOnHandlerListener;
    /**
     * The list runs from MIN_HEIGHT to MAX_HEIGHT inclusive, which is 140 to 220 or 81 entries.
     * Wheel position p maps to 140 + p.
     */
    private static final int MIN_HEIGHT = 140;
    private static final int MAX_HEIGHT = 220;

    public BindViewHeight(OnHandlerListener mOnHandlerListener) {
        super(R.layout.dialog_height);
        this.mOnHandlerListener = mOnHandlerListener;
    }

    @Override
    public void onBind(CustomDialog dialog, View v) {
        WheelView minView = v.findViewById(R.id.min);
        WheelView maxView = v.findViewById(R.id.max);
        minView.setTextColorCenter(v.getContext().getResources().getColor(R.color.app_primary_color));
        maxView.setTextColorCenter(v.getContext().getResources().getColor(R.color.app_primary_color));
        minView.setCyclic(false);
        maxView.setCyclic(false);
        // Built fresh on each onBind and captured by both adapters and the confirm handler, so a
        // position on either wheel indexes the same value.
        List<Integer> heights = new ArrayList<>();
        for (int i = MIN_HEIGHT; i <= MAX_HEIGHT; i++) {
            heights.add(i);
        }
        minView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return heights.size();
            }

            @Override
            public String getItem(int index) {
                return String.valueOf(heights.get(index));
            }

            @Override
            public int indexOf(String o) {
                return -1;
            }
        });
        maxView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return heights.size();
            }

            @Override
            public String getItem(int index) {
                return String.valueOf(heights.get(index));
            }

            @Override
            public int indexOf(String o) {
                return -1;
            }
        });
        // Initial positions: 10 shows 150 on the min wheel and 30 shows 170 on the max wheel.
        minView.setCurrentItem(10);
        maxView.setCurrentItem(30);
        v.findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        v.findViewById(R.id.textConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens first, regardless of the range check below or of a listener
                // being set.
                dialog.dismiss();
                if (mOnHandlerListener != null) {
                    int minIndex = minView.getCurrentItem();
                    int minHeight = heights.get(minIndex);
                    int maxIndex = maxView.getCurrentItem();
                    int maxHeight = heights.get(maxIndex);
                    // Equal values pass; only a strictly reversed range is refused, e.g. min 180
                    // with max 170 shows the tip and the listener is not called.
                    if (minHeight > maxHeight) {
                        PopTip.show("身高范围必须从小到大哦");
                        return;
                    }
                    // Values are heights, not wheel positions: positions 10 and 30 arrive as 150
                    // and 170.
                    mOnHandlerListener.onHeightListener(minHeight, maxHeight);
                }
            }
        });
    }

    public interface OnHandlerListener {
        void onHeightListener(int min, int max);
    }
}
