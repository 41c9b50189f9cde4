/*
 * Binds a list of Happiness items to rows of the given layout resource, but convert sets no views,
 * so every row stays exactly as its layout was inflated.
 */
package com.zenroro.beat.ui.main.home.happiness.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.model.Happiness;

import java.util.List;

public class HappinessAdapter extends BaseQuickAdapter<Happiness, BaseViewHolder> {

    public HappinessAdapter(int layoutResId, List<Happiness> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Happiness item) {
    }
}
