/*
 * Hosts the contact screen as a fragment: a top bar whose back button pops the back stack, above a
 * ContactLayout whose own title bar is hidden. init sets up the top bar and routes list taps by
 * position. Position 0 opens NewFriendActivity, position 1 opens BlackListActivity, and any other
 * row opens FriendProfileActivity with the tapped contact. onResume reinitialises the layout each
 * time, and every activity is started from App.getContext() with FLAG_ACTIVITY_NEW_TASK.
 */
package com.zenroro.beat.ui.contact;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.zenroro.beat.App;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

public class ContactFragment extends BaseFragment {

    private static final String TAG = "ContactFragment";
    /**
     * Filled from the same view ids by ContactFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;

    @BindView(R.id.contactLayout)
    ContactLayout mContactLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact;
    }

    /**
     * Returns a new fragment on every call, typed as QMUIFragment for the caller.
     */
    public static QMUIFragment newInstance() {
        return new ContactFragment();
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBarLayout.setTitle(getString(R.string.contact));
    }

    /**
     * 刷新联系人界面
     */
    private void refreshData() {
        // The layout is reinitialised first and its own title bar hidden afterwards, since this
        // fragment already shows mTopBarLayout.
        mContactLayout.initDefault();
        mContactLayout.getTitleBar().setVisibility(View.GONE);
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    @Override
    protected void init(View rootView) {
        initTopBar();
        mContactLayout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {

            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                // Rows 0 and 1 are treated as the fixed new-friend and blacklist entries, so the
                // contact argument is ignored for them. For example, tapping position 3 passes
                // that row's contact to the profile screen.
                if (position == 0) {
                    Intent intent = new Intent(App.getContext(), NewFriendActivity.class);
                    // Starting from App.getContext() rather than the fragment's activity needs
                    // this flag, because Android rejects activity starts from a non-activity
                    // context without it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(App.getContext(), BlackListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getContext().startActivity(intent);
                } else {
                    Intent profileIntent = new Intent(App.getContext(), FriendProfileActivity.class);
                    profileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Uses the same "content" key that FriendProfileActivity reads back.
                    profileIntent.putExtra("content", contact);
                    App.getContext().startActivity(profileIntent);
                }
            }
        });
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

}
