/*
 * Binds a list of image URLs into square image cells for a horizontal strip. Each cell is sized by
 * a size mode, and the two ends of the strip get wider margins than the gaps between cells.
 */
package com.zenroro.beat.ui.main.common.adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.R;
import com.zenroro.beat.utils.ImageLoader;
import com.zenroro.beat.utils.WidgetHelper;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Size mode, read on every bind: 0 (the default) gives 90dp squares and any other value gives
     * 150dp, so set it before items are bound.
     */
    private int type;

    public PictureAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String item) {
        ImageView view = holder.getView(R.id.picture);
        FrameLayout.LayoutParams layoutParams = WidgetHelper.createFrameLayoutLayoutParams();
        layoutParams.width = QMUIDisplayHelper.dp2px(view.getContext(), type == 0 ? 90 : 150);
        layoutParams.height = QMUIDisplayHelper.dp2px(view.getContext(), type == 0 ? 90 : 150);
        // For three items, item 0 gets a 15dp left margin, items 1 and 2 get 8dp, and item 2 also
        // gets a 15dp right margin; a single item gets 15dp on both sides.
        if (holder.getLayoutPosition() == 0) {
            layoutParams.leftMargin = QMUIDisplayHelper.dp2px(view.getContext(), 15);
        } else {
            layoutParams.leftMargin = QMUIDisplayHelper.dp2px(view.getContext(), 8);
        }
        if (holder.getLayoutPosition() == getData().size() - 1) {
            layoutParams.rightMargin = QMUIDisplayHelper.dp2px(view.getContext(), 15);
        }
        view.setLayoutParams(layoutParams);
        ImageLoader.load(view, item);
    }

    public void setType(int type) {
        this.type = type;
    }
}
