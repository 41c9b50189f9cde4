/*
 * Renders each DynamicComment row into the layout the caller supplies. It looks up the row's
 * span-aware text view and fills it with text built from the comment by ResHelper.
 */
package com.zenroro.beat.ui.main.dynamic.details.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.R;
import com.zenroro.beat.model.DynamicComment;
import com.zenroro.beat.utils.ResHelper;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import java.util.List;

public class DynamicCommentAdapter extends BaseQuickAdapter<DynamicComment, BaseViewHolder> {
    public DynamicCommentAdapter(int layoutResId, List<DynamicComment> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DynamicComment item) {
        QMUISpanTouchFixTextView comment = holder.getView(R.id.spanTouchFixTextView);
        comment.setTextSize(14);
        // The default movement method lets clickable spans in the generated comment text respond
        // to taps.
        comment.setMovementMethodDefault();
        comment.setText(ResHelper.generateComment(comment, item));
    }
}
