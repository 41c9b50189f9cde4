/*
 * Binds a two-option picker dialog. A non-cyclic wheel shows the fixed ITEMS labels, and confirm
 * dismisses the dialog, then gives the listener the selected index together with the label at that
 * index. Cancel only dismisses. The view fields are filled in onBind and then read by
 * initListener's handlers, so the lookups have to come first.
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
 * 选择车
 */
public class BindViewCar extends OnBindView<CustomDialog> {
    /**
     * Wheel position equals array index, so position 0 is the first label and 1 the second, and
     * the listener receives that same number.
     */
    private static final String[] ITEMS = new String[]{
            "无代步车",
            "有代步车"
    };
    private OnHandlerListener onHandlerListener;
    private TextView mTextCancel;
    private TextView mTextConfirm;
    private WheelView wheelView;

    public BindViewCar(OnHandlerListener listener) {
        super(R.layout.dialog_car);
        this.onHandlerListener = listener;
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

        // Runs after the findViewById calls, because the click handlers use mTextCancel,
        // mTextConfirm and wheelView.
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
                dialog.dismiss();
                if (onHandlerListener != null) {
                    // The current item is used directly as an ITEMS index; with two items on a
                    // non-cyclic wheel it is 0 or 1.
                    int index = wheelView.getCurrentItem();
                    String item = ITEMS[index];
                    onHandlerListener.onCarListener(index, item);
                }
            }
        });
    }

    public interface OnHandlerListener {
        void onCarListener(int index, String name);
    }
}
