/*
 * Lists the ClubProcess steps of a club, each row showing the step title and a begin-end time
 * range. A timeline connector view is drawn under every row except the last, so the steps appear
 * joined into one vertical line.
 */
package com.zenroro.beat.ui.main.club.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.R;
import com.zenroro.beat.model.ClubProcess;

import java.util.List;

public class ClubProcessAdapter extends BaseQuickAdapter<ClubProcess, BaseViewHolder> {

    public ClubProcessAdapter(int layoutResId, @Nullable List<ClubProcess> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubProcess item) {
        // The connector is hidden only when the row's adapter position equals the last data index.
        // With three steps, positions 0 and 1 show it and position 2 hides it. Time text is the
        // begin and end strings joined by a hyphen, unformatted.
        helper.setText(R.id.title, item.getTitle())
                .setVisible(R.id.timeLine, helper.getAdapterPosition() != getData().size() - 1)
                .setText(R.id.time, item.getBeginTime() + "-" + item.getEndTime());
    }
}
