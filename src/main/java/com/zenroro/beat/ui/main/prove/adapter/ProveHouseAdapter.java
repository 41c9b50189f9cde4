/*
 * Binds HouseInfo rows to an area field, a house-type label and an add icon. It keeps each row's
 * HouseInfo current as the user types or picks a type. The area watcher is swapped per bind
 * through the view tag, as the car adapter does. The type comes from a single-choice dialog. The
 * add icon on the last row appends empty rows up to three.
 */
package com.zenroro.beat.ui.main.prove.adapter;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.R;
import com.zenroro.beat.model.HouseInfo;
import com.zenroro.beat.utils.SelectorHelper;

import java.util.List;

/**
 * 房产适配器
 */
public class ProveHouseAdapter extends BaseQuickAdapter<HouseInfo, BaseViewHolder> {

    public ProveHouseAdapter(int layoutResId, List<HouseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder vh, HouseInfo houseEdit) {
        EditText editText = vh.getView(R.id.editArea);
        TextView houseType = vh.getView(R.id.houseType);
        ImageView add = vh.getView(R.id.add);
        if (vh.getLayoutPosition() == getData().size() - 1) {
            add.setVisibility(View.VISIBLE);
        } else {
            add.setVisibility(View.INVISIBLE);
        }
        // The model's house type is read from the label on every bind; the label itself changes
        // only in the chooser callback below.
        houseEdit.setHouseType(houseType.getText().toString());

        // A row bound again (recycled, or after a data change) first drops the watcher it got for the
        // house it showed before and shows this house's area.
        editText.removeTextChangedListener((TextWatcher) editText.getTag());
        // The text is set before the new watcher is added, so loading the stored area is not
        // echoed back into the model.
        editText.setText(houseEdit.getArea());
        TextWatcher areaWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 监听面积
                String area = editText.getText().toString().trim();
                // Trimmed empty input becomes null in the model, not an empty string.
                if (area.length() == 0) {
                    houseEdit.setArea(null);
                } else {
                    houseEdit.setArea(area);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editText.addTextChangedListener(areaWatcher);
        editText.setTag(areaWatcher);

        houseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] items = {"商品房", "房改房", "集资房", "经济适用房", "廉租房", "公租房", "安置房", "小产权房"};
                SelectorHelper.showSingleChoiceDialog(houseType.getContext(), items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen index `which` picks from the same items array, so the label
                        // and the model always receive the same string.
                        dialog.dismiss();
                        // 监听房屋类型
                        houseType.setText(items[which]);
                        houseEdit.setHouseType(items[which]);
                    }
                });
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap counts existing rows: with three houses the tip shows and nothing is
                // added.
                if (getData().size() >= 3) {
                    PopTip.show("最多添加三个");
                    return;
                }
                addData(new HouseInfo());
                // This row is no longer the last one, so its add button hides as convert hides it.
                add.setVisibility(View.INVISIBLE);
            }
        });
    }
}
