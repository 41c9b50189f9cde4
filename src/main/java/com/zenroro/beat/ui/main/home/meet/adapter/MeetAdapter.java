/*
 * Renders Dynamic items into a DynamicCardView through BaseQuickAdapter. Like and comment taps on
 * each card go to two adapter-level listeners. Before each tap is forwarded, the tapped Dynamic is
 * stored as the clicked view's tag, so a handler reads the item with getTag.
 */
package com.zenroro.beat.ui.main.home.meet.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.R;
import com.zenroro.beat.model.Dynamic;
import com.zenroro.beat.widget.DynamicCardView;

import java.util.List;

public class MeetAdapter extends BaseQuickAdapter<Dynamic, BaseViewHolder> {

    private View.OnClickListener mLikeOnclickListener;
    private View.OnClickListener mCommentOnclickListener;

    public MeetAdapter(int layoutResId, List<Dynamic> data) {
        super(layoutResId, data);
        addChildClickViewIds();
    }

    @Override
    protected void convert(BaseViewHolder helper, Dynamic dynamic) {
        DynamicCardView cardView = helper.getView(R.id.dynamicCardView);
        cardView.setDynamic(dynamic);
        // Fresh listeners are attached on every bind, each capturing the item bound this time. A
        // recycled card therefore reports its current Dynamic, not an earlier one.
        cardView.setLikeOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, not when the card is bound, so the
                // setter can be called after rows already exist. A null listener makes the tap do
                // nothing.
                if (mLikeOnclickListener != null) {
                    // The tag must be set before forwarding, because the handler receives only the
                    // view and takes the item from its tag.
                    v.setTag(dynamic);
                    mLikeOnclickListener.onClick(v);
                }
            }
        });
        cardView.setCommentOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentOnclickListener != null) {
                    v.setTag(dynamic);
                    mCommentOnclickListener.onClick(v);
                }
            }
        });

    }

    public void setLikeOnclickListener(View.OnClickListener likeOnclickListener) {
        mLikeOnclickListener = likeOnclickListener;
    }

    public void setCommentOnclickListener(View.OnClickListener commentOnclickListener) {
        mCommentOnclickListener = commentOnclickListener;
    }

}
