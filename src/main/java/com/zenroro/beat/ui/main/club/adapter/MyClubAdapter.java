/*
 * Declares a BaseQuickAdapter over Club items. It takes its row layout and initial list from the
 * caller and passes both straight to the base class.
 */
package com.zenroro.beat.ui.main.club.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.model.Club;

import java.util.List;

public class MyClubAdapter extends BaseQuickAdapter<Club, BaseViewHolder> {

    public MyClubAdapter(int layoutResId, @Nullable List<Club> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Club item) {

    }
}
