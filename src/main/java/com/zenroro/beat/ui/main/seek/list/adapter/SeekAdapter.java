/*
 * Binds each searched User to a list row: nickname, VIP badge, sex icon, age, avatar and a row of
 * up to three tags.
 */
package com.zenroro.beat.ui.main.seek.list.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.R;
import com.zenroro.beat.model.User;
import com.zenroro.beat.utils.ImageLoader;
import com.zenroro.beat.widget.TagDivisionLayout;

import java.util.ArrayList;
import java.util.List;

public class SeekAdapter extends BaseQuickAdapter<User, BaseViewHolder> {

    public SeekAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        // The VIP badge is hidden when type is 0; sex 0 shows the male icon and any other value
        // the female icon; the age gets a unit suffix.
        helper.setText(R.id.name, item.getNickname())
                .setGone(R.id.vipSign, item.getType() == 0)
                .setImageResource(R.id.sex, item.getSex() == 0 ? R.mipmap.male : R.mipmap.female)
                .setText(R.id.age, item.getAge() + "岁");
        ImageView avatar = helper.getView(R.id.avatar);
        ImageLoader.load(avatar, item.getImg());
        TagDivisionLayout tagDivisionLayout = helper.getView(R.id.tagDivisionLayout);
        // Tags come in the order star sign, education, city, skipping nulls; a user with no star
        // sign but with education and city set gets two tags.
        List<String> tags = new ArrayList<>();
        if (item.getStarSign() != null) {
            tags.add(item.getStarSign());
        }
        if (item.getEducation() != null) {
            tags.add(item.getEducation());
        }
        if (item.getCity() != null) {
            tags.add(item.getCity());
        }
        if (tags.isEmpty()) {
            tagDivisionLayout.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because rows are recycled: a row hidden for a
            // user with no tags must be shown again when it is bound to a user who has some.
            tagDivisionLayout.setVisibility(View.VISIBLE);
            tagDivisionLayout.setTags(tags);
        }
    }
}
