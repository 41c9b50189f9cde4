/*
 * Binds each User in a BaseQuickAdapter list to one row. The nickname and creation time go into
 * text views, the image is loaded into the avatar with Glide, and a status label is picked from
 * the user's type.
 */
package com.zenroro.beat.ui.main.invitation.record.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.R;
import com.zenroro.beat.model.User;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<User, BaseViewHolder> {


    public RecordAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, User item) {
        holder.setText(R.id.name, item.getNickname())
                .setText(R.id.time, item.getCreateTime());
        TextView status = holder.getView(R.id.status);
        ImageView avatar = holder.getView(R.id.avatar);

        // Center-crop makes the image fill the avatar view. Glide.with takes the avatar's own
        // context, so the load is tied to that view's host.
        Glide.with(avatar.getContext())
                .load(item.getImg())
                .apply(RequestOptions.centerCropTransform()).into(avatar);
        // Only type 0 gets the first label. Every other value, including ones not otherwise
        // handled, shows the second.
        if (item.getType() == 0) {
            status.setText("已注册");
        } else {
            status.setText("已购买VIP");
        }

    }
}
