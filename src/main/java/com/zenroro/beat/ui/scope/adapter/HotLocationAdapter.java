package com.zenroro.beat.ui.scope.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.R;
import com.zenroro.beat.model.HotLocation;

import java.util.List;

/**
 * One cell per hot location, showing its name; the cell layout is the one ScopeAdapter uses.
 */
public class HotLocationAdapter extends BaseQuickAdapter<HotLocation, BaseViewHolder> {
    public HotLocationAdapter(List<HotLocation> list) {
        super(R.layout.adapter_item_scope, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, HotLocation item) {
        holder.setText(R.id.textScope, item.getLocation());
    }
}
