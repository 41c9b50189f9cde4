/*
 * Keeps a list of CarInfo rows in sync with their brand and price fields and lets the user grow
 * the list from the last row. Each bind drops the old watchers, fills the fields from the model,
 * then attaches fresh watchers. The watchers write every edit straight back into that row's
 * CarInfo. The views' tags hold the current watchers so the next bind can find and remove them.
 */
package com.zenroro.beat.ui.main.prove.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.R;
import com.zenroro.beat.model.CarInfo;

import java.util.List;

/**
 * 车产适配器
 */
public class ProveCarAdapter extends BaseQuickAdapter<CarInfo, BaseViewHolder> {

    public ProveCarAdapter(int layoutResId, List<CarInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder vh, CarInfo carEdit) {
        EditText editBrand = vh.getView(R.id.editBrand);
        EditText editPrice = vh.getView(R.id.editPrice);
        ImageView add = vh.getView(R.id.add);
        // Only the last position shows the add icon. With two cars, position 1 shows it and
        // position 0 hides it. INVISIBLE keeps the icon's space, so rows stay aligned.
        if (vh.getLayoutPosition() == getData().size() - 1) {
            add.setVisibility(View.VISIBLE);
        } else {
            add.setVisibility(View.INVISIBLE);
        }

        // A row bound again (recycled, or after a data change) first drops the watchers it got for the
        // car it showed before and shows this car's values.
        editBrand.removeTextChangedListener((TextWatcher) editBrand.getTag());
        editPrice.removeTextChangedListener((TextWatcher) editPrice.getTag());
        // The values are set while neither new watcher is attached, so filling the fields does not
        // write back into the model.
        editBrand.setText(carEdit.getBrand());
        editPrice.setText(carEdit.getPrice());
        TextWatcher brandWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 监听品牌
                String brand = editBrand.getText().toString().trim();
                // Input is trimmed, and empty or whitespace-only text is stored as null rather
                // than an empty string.
                if (brand.length() == 0) {
                    carEdit.setBrand(null);
                } else {
                    carEdit.setBrand(brand);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editBrand.addTextChangedListener(brandWatcher);
        // The tag is what the next bind reads to remove this watcher.
        editBrand.setTag(brandWatcher);
        TextWatcher priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 监听价格
                String price = editPrice.getText().toString().trim();
                if (price.length() == 0) {
                    carEdit.setPrice(null);
                } else {
                    carEdit.setPrice(price);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editPrice.addTextChangedListener(priceWatcher);
        editPrice.setTag(priceWatcher);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit counts rows already present. At three rows the tap only shows the tip;
                // at two it appends a third, empty CarInfo.
                if (getData().size() >= 3) {
                    PopTip.show("最多添加三个");
                    return;
                }
                addData(new CarInfo());
                // This row is no longer the last one, so its add button hides as convert hides it.
                add.setVisibility(View.INVISIBLE);
            }
        });
    }
}
