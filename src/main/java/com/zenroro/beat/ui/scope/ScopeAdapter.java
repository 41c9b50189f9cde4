/*
 * Shows each Scope as a single row in the adapter_item_scope layout, with its n value as the text.
 * The list given to the constructor becomes the initial data.
 */
package com.zenroro.beat.ui.scope;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.R;
import com.zenroro.beat.model.Scope;

import java.util.List;

public class ScopeAdapter extends BaseQuickAdapter<Scope, BaseViewHolder> {
    public ScopeAdapter(List<Scope> list) {
        super(R.layout.adapter_item_scope, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, Scope item) {
        holder.setText(R.id.textScope, item.getN());
    }
}
