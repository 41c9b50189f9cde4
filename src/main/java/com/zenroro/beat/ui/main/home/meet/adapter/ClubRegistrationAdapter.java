/*
 * Feeds a RecyclerView with registration entries that repeat without end. getItemCount reports
 * Integer.MAX_VALUE, and onBindViewHolder maps each adapter position back onto the backing list by
 * modulo. Each row gets a sentence built from the nickname and event info, plus an avatar loaded
 * through ImageLoader.
 */
package com.zenroro.beat.ui.main.home.meet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.beat.R;
import com.zenroro.beat.model.Registration;
import com.zenroro.beat.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ClubRegistrationAdapter extends RecyclerView.Adapter<ClubRegistrationAdapter.BaseViewHolder> {

    private List<Registration> mData;
    private Context mContext;

    public ClubRegistrationAdapter(Context context, List<Registration> data) {
        mContext = context;
        // A null list is replaced with an empty one, so bind code can call size() without a null
        // check.
        mData = data == null ? new ArrayList<Registration>() : data;
    }

    public void setData(List<Registration> data) {
        // The same null-to-empty rule as the constructor, followed by a full rebind because every
        // row may change.
        mData = data == null ? new ArrayList<Registration>() : data;
        notifyDataSetChanged();
    }

    public List<Registration> getData() {
        return mData;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_club_registration, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // This guard matters because position % 0 would throw ArithmeticException. With an empty
        // list, rows are still created but nothing is bound into them.
        if (mData.size() > 0) {
            // The position wraps around the list: with 3 registrations, position 7 gives 7 % 3 =
            // 1, the second entry.
            Registration registration = mData.get(position % mData.size());
            holder.content.setText(registration.getNickname() + "报名了" + registration.getEventInfo() + "鹊桥会");
            ImageLoader.load(holder.avatar, registration.getImg());
        }

    }

    @Override
    public int getItemCount() {
        // The count does not depend on mData, which makes the list scroll as if it had no end.
        // Binding copes with this only through the modulo in onBindViewHolder.
        return Integer.MAX_VALUE;
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {

        TextView content;
        ImageView avatar;

        public BaseViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.avatar);
            content = itemView.findViewById(R.id.content);
        }
    }

}
