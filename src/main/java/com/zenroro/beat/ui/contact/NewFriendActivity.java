/*
 * Loads pending friend applications from the Tencent IM SDK each time the screen resumes, shows
 * each applicant's display name in a plain list and, after a confirm dialog, accepts the tapped
 * one. mApplicationList and the adapter's names are rebuilt together on every successful load, so
 * a row's position indexes the matching application. After a successful accept the list is fetched
 * again, so both the rows and the stored count match the server's state.
 */
package com.zenroro.beat.ui.contact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseActivity;
import com.zenroro.beat.utils.CommonHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the pending IM friend applications; tapping one offers to accept it. Every load also
 * stores the list size as the friend-apply count that drives the contact badge.
 */
public class NewFriendActivity extends BaseActivity {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.new_friend_list)
    ListView mNewFriendLv;
    @BindView(R.id.empty_text)
    TextView mEmptyView;

    /**
     * Replaced, never appended to, on each load; it starts empty, and no row can be tapped before
     * the first adapter is set.
     */
    private List<V2TIMFriendApplication> mApplicationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The top bar's back button only closes this screen.
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopBarLayout.setTitle("新的朋友");
        // The ListView shows mEmptyView itself while its adapter is empty.
        mNewFriendLv.setEmptyView(mEmptyView);
        mNewFriendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes this list directly, which holds because the adapter's names
                // were built from the same list, in the same order, at the last load.
                V2TIMFriendApplication application = mApplicationList.get(position);
                MessageDialog.show("好友申请", "同意" + getName(application) + "的好友申请？", "同意", "取消")
                        .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                accept(application);
                                // Returning false lets DialogX dismiss the dialog after the tap.
                                return false;
                            }
                        });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refreshes the list every time the screen
        // returns to the foreground, not just on first open.
        loadFriendApplication();
    }

    private void loadFriendApplication() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult applicationResult) {
                // A null list from the SDK becomes an empty one, so size() is 0 and the empty view
                // shows instead of a crash on the loop below.
                if (applicationResult.getFriendApplicationList() == null) {
                    mApplicationList = new ArrayList<>();
                } else {
                    mApplicationList = applicationResult.getFriendApplicationList();
                }
                // The stored count is the full list size: three pending applications store 3, and
                // after the last one is accepted and the reload comes back empty it becomes 0.
                CommonHelper.setFriendApplyCount(mApplicationList.size());
                List<String> names = new ArrayList<>();
                for (V2TIMFriendApplication application : mApplicationList) {
                    names.add(getName(application));
                }
                // A new adapter replaces the old one on each load instead of updating it in place.
                mNewFriendLv.setAdapter(new ArrayAdapter<>(NewFriendActivity.this, android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void onError(int code, String desc) {
                // On error, the previous list and adapter stay as they were; only a toast with the
                // SDK's description appears.
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    /**
     * Accepts and adds the applicant as a friend, then reloads the list, which also lowers the
     * count.
     */
    private void accept(V2TIMFriendApplication application) {
        V2TIMManager.getFriendshipManager().acceptFriendApplication(application, V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                ToastUtil.toastShortMessage("已添加");
                // Nothing is removed locally; the row and the count change only when this reload
                // succeeds.
                loadFriendApplication();
            }

            @Override
            public void onError(int code, String desc) {
                // A failed accept leaves the list and the count untouched.
                ToastUtil.toastShortMessage(desc);
            }
        });
    }

    /**
     * The nickname, or the user id when the nickname is empty.
     */
    private String getName(V2TIMFriendApplication application) {
        // An application with an empty nickname and user id u1 is shown as u1.
        if (TextUtils.isEmpty(application.getNickname())) {
            return application.getUserID();
        }
        return application.getNickname();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_friend;
    }
}
