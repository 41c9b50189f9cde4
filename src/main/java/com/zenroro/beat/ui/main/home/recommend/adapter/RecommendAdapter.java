/*
 * Binds each User in the list to the RecommendCardView found under R.id.fateCardView in the item
 * layout passed to the constructor; BaseQuickAdapter calls convert once for each row it binds.
 */
package com.zenroro.beat.ui.main.home.recommend.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.R;
import com.zenroro.beat.model.User;
import com.zenroro.beat.widget.RecommendCardView;

import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    public RecommendAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        ((RecommendCardView) helper.getView(R.id.fateCardView)).setRecommend(item);
    }
}
