/*
 * Fills one row of the visitor list for each User, setting the name, age, sex icon and two VIP
 * markers, then loading the avatar with Glide. Both the vipText visibility and the avatar style
 * depend on the signed-in user from User.getUser(), not on the visitor shown in the row.
 */
package com.zenroro.beat.ui.main.visitor.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.R;
import com.zenroro.beat.model.User;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class VisitorAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    public VisitorAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        // The time text is always cleared. vipSign shows only for visitors whose type is 1, and
        // vipText shows only when the viewer's own type is 0.
        helper.setText(R.id.name, item.getNickname())
                .setText(R.id.time, null)
                .setGone(R.id.vipSign, item.getType() != 1)
                .setGone(R.id.vipText, User.getUser().getType() != 0)
                .setImageResource(R.id.sex, item.getSex() == 0 ? R.mipmap.male : R.mipmap.female)
                .setText(R.id.age, item.getAge() + "岁");

        ImageView avatar = helper.getView(R.id.avatar);

        // Non-VIP viewers only see a blurred avatar
        if (User.getUser().getType() == 0) {
            // BlurTransformation(25, 1) uses a blur radius of 25 and a sampling factor of 1, so
            // the image is blurred at full size without downscaling.
            Glide.with(avatar.getContext()).load(item.getImg()).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 1))).into(avatar);
        } else {
            // Viewers with any type other than 0 get the plain image, center-cropped to fill the
            // view.
            Glide.with(avatar.getContext()).load(item.getImg()).apply(RequestOptions.centerCropTransform()).into(avatar);
        }
    }
}
