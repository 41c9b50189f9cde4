/*
 * Binds posts into adapter_item_dynamic rows by hand, as a plain RecyclerView adapter that keeps
 * its own list. add appends and setData replaces, and both redraw everything with
 * notifyDataSetChanged. Unlike DynamicAdapter, it hides the text only when it is null, not when it
 * is blank, and it never hides the count label. Each bind sets visibility both ways because
 * holders are reused across posts.
 */
package com.zenroro.beat.ui.main.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.beat.R;
import com.zenroro.beat.model.Dynamic;
import com.zenroro.beat.widget.NineGridLayout;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter2 extends RecyclerView.Adapter<DynamicAdapter2.ViewHolder> {
    private List<Dynamic> mList;

    public DynamicAdapter2(List<Dynamic> list) {
        // A null list becomes an empty one, so getItemCount and add work before any data arrives.
        mList = list == null ? new ArrayList<>() : list;
    }
    
    public void add(List<Dynamic> list) {
        // A null or empty list changes nothing and triggers no redraw.
        if (list == null || list.isEmpty()) return;
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void add(Dynamic dynamic) {
        if (dynamic == null) return;
        mList.add(dynamic);
        notifyDataSetChanged();
    }
    
    public void setData(List<Dynamic> list) {
        // A null or empty list leaves the current rows in place.
        if (list == null || list.isEmpty()) return;
        // Keeps the caller's list object as is, so later add calls change that same list.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Dynamic dynamic = mList.get(position);
        List<String> images = dynamic.getImages();
        holder.textTime.setText(dynamic.getCreateTime());
        // Set even when there are no images; this adapter leaves the label visible with 共0张.
        holder.textCount.setText("共" + (images == null ? 0 : images.size()) + "张");
        if (dynamic.getContent() == null) {
            holder.textContent.setVisibility(View.GONE);
        }
        else {
            holder.textContent.setText(dynamic.getContent());
            // Made visible again explicitly because a reused holder may have hidden it for an
            // earlier post.
            holder.textContent.setVisibility(View.VISIBLE);
        }
        if (images == null || images.isEmpty()) {
            holder.nineGridLayout.setVisibility(View.GONE);
            // Clears images left from the post this holder showed before.
            holder.nineGridLayout.setImageUrls(new ArrayList<>());
        }
        else {
            holder.nineGridLayout.setVisibility(View.VISIBLE);
            // Only the first three images are shown, as in DynamicAdapter.
            if (images.size() > 3) holder.nineGridLayout.setImageUrls(images.subList(0, 3));
            else holder.nineGridLayout.setImageUrls(images);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once per holder, so onBindViewHolder only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textTime;
        TextView textCount;
        TextView textContent;

        NineGridLayout nineGridLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            textTime = itemView.findViewById(R.id.time);
            textCount = itemView.findViewById(R.id.count);
            textContent = itemView.findViewById(R.id.content);
            nineGridLayout = itemView.findViewById(R.id.nineGridLayout);
        }
    }
}
