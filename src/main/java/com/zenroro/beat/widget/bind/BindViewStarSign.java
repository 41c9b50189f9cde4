/*
 * Builds a single-wheel dialog that offers the twelve star signs in a fixed order and reports the
 * chosen name to a listener. The adapter reads the constant array directly, so a wheel position is
 * also an array index. Cancel only closes the dialog. Confirm closes it and then passes the
 * selected entry along.
 */
package com.zenroro.beat.widget.bind;

import android.view.View;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zenroro.beat.R;

/**
 * 星座选择弹窗
 */
public class BindViewStarSign extends OnBindView<CustomDialog> {

    /**
     * Order matters: the wheel shows entries by array index, and confirm reads back the same
     * index.
     */
    private final static String[] ITEMS = new String[] {
            "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"
    };

    private OnStarSignSelectListener onStarSignSelectListener;

    private TextView mTextCancel;
    private TextView mTextConfirm;
    private WheelView wheelView;

    public BindViewStarSign(OnStarSignSelectListener onStarSignSelectListener) {
        super(R.layout.dialog_star_sign);
        this.onStarSignSelectListener = onStarSignSelectListener;
    }

    @Override
    public void onBind(final CustomDialog dialog, View v) {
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
            public int indexOf(String s) {
                return -1;
            }
        });

        // Must run after the view fields are assigned above, since the click handlers use them.
        initListener(dialog);
    }

    private void initListener(CustomDialog dialog) {
        // 取消
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确定
        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog before notifying, so the listener runs after the dialog has
                // been dismissed.
                dialog.dismiss();

                if (onStarSignSelectListener != null) {
                    int selectedIndex = wheelView.getCurrentItem();
                    // Index 0 yields "白羊座" and index 11 yields "双鱼座".
                    String starSign = ITEMS[selectedIndex];

                    onStarSignSelectListener.onStarSignSelect(starSign);
                }
            }
        });
    }

    /**
     * Receives the sign's name as it appears in the wheel.
     */
    public interface OnStarSignSelectListener {

        void onStarSignSelect(String starSign);
    }
}
