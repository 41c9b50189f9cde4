// Stand-in for TUIKit's ContactListView (com.tencent.qcloud.tim.uikit.modules.contact), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.imsdk.v2.InMemoryIMService;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of users from the IM service, each with its avatar. The contact list starts with two fixed rows, "新的联系人"
 * (position 0) and "黑名单" (position 1), followed by the friends; the blacklist has no fixed rows.
 */
public class ContactListView extends RecyclerView {
    private final ContactAdapter mAdapter = new ContactAdapter();
    private final List<ContactItemBean> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface DataSource {
        int BLACK_LIST = 2;
        int CONTACT_LIST = 4;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(mAdapter);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** Reloads the list: DataSource.BLACK_LIST (2) or DataSource.CONTACT_LIST (4). */
    public void loadDataSource(int dataSource) {
        InMemoryIMService service = InMemoryIMService.getInstance();
        mData.clear();
        List<String> userIDs;
        if (dataSource == DataSource.BLACK_LIST) {
            userIDs = service.getBlackList();
        } else {
            mData.add(new ContactItemBean(null, null, "新的联系人"));
            mData.add(new ContactItemBean(null, null, "黑名单"));
            userIDs = service.getFriendList();
        }
        for (String userID : userIDs) {
            mData.add(new ContactItemBean(userID, service.getFriendRemark(userID), service.getNickName(userID)));
        }
        mAdapter.notifyDataSetChanged();
    }

    private class ContactAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView textView = new TextView(parent.getContext());
            float density = getResources().getDisplayMetrics().density;
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setMinHeight((int) (56 * density));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            textView.setCompoundDrawablePadding((int) (12 * density));
            textView.setTextSize(16);
            textView.setTextColor(Color.BLACK);
            ViewHolder holder = new ViewHolder(textView) {
            };
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getBindingAdapterPosition();
                    if (mOnItemClickListener != null && position != NO_POSITION) {
                        mOnItemClickListener.onItemClick(position, mData.get(position));
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ContactItemBean contact = mData.get(position);
            String name = contact.getId();
            if (!TextUtils.isEmpty(contact.getRemark())) {
                name = contact.getRemark();
            } else if (!TextUtils.isEmpty(contact.getNickname())) {
                name = contact.getNickname();
            }
            TextView row = (TextView) holder.itemView;
            row.setText(name);
            row.setCompoundDrawablesRelative(null, null, null, null);
            if (contact.getId() != null) {
                int size = (int) (40 * getResources().getDisplayMetrics().density);
                Glide.with(row).load(InMemoryIMService.getInstance().getFaceUrl(contact.getId()))
                        .placeholder(new ColorDrawable(Color.LTGRAY)).override(size)
                        .into(new CustomViewTarget<TextView, Drawable>(row) {
                            @Override
                            protected void onResourceLoading(Drawable placeholder) {
                                show(placeholder);
                            }

                            @Override
                            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                show(resource);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                show(errorDrawable);
                            }

                            @Override
                            protected void onResourceCleared(Drawable placeholder) {
                                show(placeholder);
                            }

                            private void show(Drawable avatar) {
                                if (avatar != null) {
                                    avatar.setBounds(0, 0, size, size);
                                }
                                view.setCompoundDrawablesRelative(avatar, null, null, null);
                            }
                        });
            }
        }
    }
}
