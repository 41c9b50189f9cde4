/*
 * Shows the contact entries loaded from the blacklist data source under a top bar whose back
 * button closes the screen. Views are wired once in onCreate, while the list is reloaded in every
 * onResume. Tapping an entry opens FriendProfileActivity with the tapped contact passed under the
 * "content" extra.
 */
package com.zenroro.beat.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

public class BlackListActivity extends BaseActivity {

    private QMUITopBarLayout mTitleBar;
    private ContactListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        mTitleBar = findViewById(R.id.topBarLayout);
        mTitleBar.setTitle(getResources().getString(R.string.blacklist));
        mTitleBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This list view both displays the blacklist and reports taps, so it must be found before
        // the click listener and any loadDataSource call.
        mListView = findViewById(R.id.black_list);
        mListView.setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                Intent profileIntent = new Intent(BlackListActivity.this, FriendProfileActivity.class);
                // The key "content" has to match the one FriendProfileActivity reads with
                // getSerializableExtra, or the profile screen gets no contact.
                profileIntent.putExtra("content", contact);
                startActivity(profileIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs on every resume rather than once, so changes made while the profile
        // screen was on top show up when the user comes back here.
        loadDataSource();
    }

    /**
     * This is public and only asks the list view to fetch the blacklist source. It depends on
     * mListView, so it must not run before initView.
     */
    public void loadDataSource() {
        mListView.loadDataSource(ContactListView.DataSource.BLACK_LIST);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.contact_blacklist_activity;
    }
}
