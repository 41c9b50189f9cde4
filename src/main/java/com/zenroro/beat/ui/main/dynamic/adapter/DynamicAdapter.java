/*
 * Binds each Dynamic into an adapter_item_dynamic row: creation time, an image count label, the
 * text and at most three images in a NineGridLayout. The count, text and grid are hidden when
 * there is nothing to show.
 */
package com.zenroro.beat.ui.main.dynamic.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.R;
import com.zenroro.beat.model.Dynamic;
import com.zenroro.beat.widget.NineGridLayout;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<Dynamic, BaseViewHolder> {

    public DynamicAdapter(int layoutResId, List<Dynamic> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Dynamic item) {
        // The text is hidden when null or only whitespace; the label counts all images, so a post
        // with 5 images reads 共5张 while the grid shows the first 3.
        holder.setText(R.id.time, item.getCreateTime())
                .setText(R.id.count, "共" + (item.getImages() == null ? 0 : item.getImages().size()) + "张")
                .setGone(R.id.count, item.getImages() == null || item.getImages().isEmpty())
                .setGone(R.id.content, item.getContent() == null || item.getContent().trim().length() == 0)
                .setGone(R.id.nineGridLayout, item.getImages() == null || item.getImages().isEmpty())
                .setText(R.id.content, item.getContent());
        NineGridLayout nineGridLayout = holder.getView(R.id.nineGridLayout);
            List<String> images = item.getImages();
            if (images == null || images.isEmpty()) {
                // An empty list clears the images a recycled row may still hold.
                nineGridLayout.setImageUrls(new ArrayList<>());
            }
            else {
                // subList is a view of the item's own list, limited to its first three entries.
                if (images.size() > 3) nineGridLayout.setImageUrls(images.subList(0, 3));
                else nineGridLayout.setImageUrls(images);
            }
    }
}
