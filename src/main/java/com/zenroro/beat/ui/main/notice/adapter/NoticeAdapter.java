/*
 * Fills one notice row with its title, time and content text, and hides the image view when the
 * notice has no image.
 */
package com.zenroro.beat.ui.main.notice.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.R;
import com.zenroro.beat.model.Notice;
import com.zenroro.beat.utils.ImageLoader;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {


    public NoticeAdapter(int layoutResId, List<Notice> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Notice item) {
        holder.setText(R.id.textTitle, item.getTitle())
                .setText(R.id.textTime, item.getCreateTime())
                .setGone(R.id.image, item.getImage() == null)
                .setText(R.id.textContent, item.getContent());
        ImageView image = holder.getView(R.id.image);
        // The load runs for every row, hidden or not, so each bind passes the loader the current
        // item's image.
        ImageLoader.load(image, item.getImage(), true);

    }
}
