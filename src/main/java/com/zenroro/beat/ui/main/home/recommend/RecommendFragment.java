/*
 * Shows a paged list of recommended users, filtered by the region from the current user's scope or
 * by a Location received over the event bus. Pull-to-refresh resets page to 0 and load-more asks
 * for the current page. A response for page 0 replaces the list, and any other page is appended.
 * The current user is removed from each page, and two seconds after a page arrives the IM SDK is
 * asked which loaded users are already friends. Row buttons add a friend, open a chat or toggle a
 * like, and event bus subscribers keep likes, friend flags and the region in step with other
 * screens.
 */
package com.zenroro.beat.ui.main.home.recommend;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.AutoLoginSuccess;
import com.zenroro.beat.model.FriendAddEvent;
import com.zenroro.beat.model.Location;
import com.zenroro.beat.model.User;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.details.UserDetailsFragment;
import com.zenroro.beat.ui.main.home.recommend.adapter.RecommendAdapter;
import com.zenroro.beat.ui.main.seek.SeekFragment;
import com.zenroro.beat.utils.ResHelper;
import com.zenroro.beat.utils.SelectorHelper;
import com.zenroro.beat.utils.UIKit;
import com.zenroro.beat.utils.WidgetHelper;
import com.zenroro.beat.widget.LoadingDialog;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RecommendFragment extends BaseFragment {

    /**
     * Request code passed to the scope selector opened from the left top-bar button.
     */
    private static final int REQUEST_SCOPE = 1;
    /**
     * Page size sent as pageSize on every recommend request.
     */
    private static final int size = 20;

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private RecommendViewModel mViewModel;
    private RecommendAdapter mAdapter;
    /**
     * Index of the next page to ask for, starting at 0. Refresh and onLocation reset it to 0, and
     * only a successful non-empty response moves it forward.
     */
    private int page = 0;
    //当前位置
    private Location location;
    //左侧view
    private LinearLayout mLeftView;

    public static RecommendFragment newInstance() {
        return new RecommendFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    protected void init(View rootView) {
        EventBus.getDefault().register(this);
        // The ViewModel is scoped to this fragment, so each recommend call returns a new LiveData
        // observed with this fragment as lifecycle owner.
        mViewModel = new ViewModelProvider(this).get(RecommendViewModel.class);

        // The adapter must exist before any refresh or event can reach recommend or the
        // subscribers, so initAdapter runs before the refresh listeners are set.
        initTopBar();
        initAdapter();
        initRefreshAndLoadMore();
    }

    private void initTopBar() {
        mTopBarLayout.setBackgroundColor(Color.WHITE);
        // The label follows the stored scope string: one value shows the scope word itself, the
        // province and city scopes show those fields, and any other scope shows getCountry.
        String leftStr = "";
        if ("全国".equals(User.getUser().getScope())) {
            leftStr = "全国";
        } else if ("省".equals(User.getUser().getScope())) {
            leftStr = User.getUser().getProvince();
        } else if ("市".equals(User.getUser().getScope())) {
            leftStr = User.getUser().getCity();
        } else {
            leftStr = User.getUser().getCountry();
        }
        //左侧view
        mLeftView = (LinearLayout) WidgetHelper.createImageTextButton(mActivity,
                R.mipmap.icon1,
                leftStr, getResources().getColor(R.color.light_black));
        mTopBarLayout.addLeftView(mLeftView, QMUIViewHelper.generateViewId());
        mLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the scope selector, tagged with REQUEST_SCOPE.
                SelectorHelper.ofScope(mActivity, REQUEST_SCOPE);
            }
        });
        //右侧view
        View rightView = WidgetHelper.createImageTextButton(mActivity, R.mipmap.icon2, getString(R.string
                .seek), getResources()
                .getColor(R.color.app_primary_color));
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(SeekFragment.newInstance());
            }
        });
        mTopBarLayout.addRightView(rightView, QMUIViewHelper.generateViewId());
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new RecommendAdapter(R.layout.adapter_item_recommend, null);
        // Only views registered here make onItemChildClick fire, and the listener below tells them
        // apart by view id.
        mAdapter.addChildClickViewIds(R.id.interaction, R.id.addFriend, R.id.loveView);
        mAdapter.addChildClickViewIds(R.id.add);
        mAdapter.setEmptyView(ResHelper.createEmptyView(mActivity));
        mRecyclerView.setAdapter(mAdapter);
        //监听
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.addFriend) {
                    //添加
                    if (User.getUser().getType() == 0) {
                        //普通会员，显示vip会员框
                        UIKit.showVipDialog(RecommendFragment.this);
                    } else {
                        // The row's User is captured so the callback updates that same object when
                        // the request ends.
                        final User user = mAdapter.getData().get(position);
                        mViewModel.addFriend(user)
                                .observe(RecommendFragment.this, new Observer<StateData<Boolean>>() {
                                    @Override
                                    public void onChanged(StateData<Boolean> data) {
                                        if (data.getStatus() == StateData.DataStatus.LOADING) {
                                            //请求中
                                            LoadingDialog.showProgressDialog(mActivity, "添加中...");
                                        } else if (data.getStatus() == StateData.DataStatus.ERROR) {
                                            //错误
                                            LoadingDialog.dismiss();
                                        } else {
                                            LoadingDialog.dismiss();
                                            Boolean b = data.getData();
                                            // On success the row is marked as a friend locally and
                                            // redrawn, with no second fetch.
                                            if (b) {
                                                //添加成功后，刷新好友状态
                                                user.setFriend(true);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                    }

                } else if (view.getId() == R.id.interaction) {
                    //互动
                    User user = mAdapter.getData().get(position);
                    UIKit.startP2PConversation(mActivity, user.getImAccount(), user.getNickname());
                } else if (view.getId() == R.id.loveView) {
                    //点赞
                    final User user = mAdapter.getData().get(position);
                    // The praise response carries the new like count, which replaces the row's
                    // likes. islike is then flipped locally, so 0 becomes 1 and any other value
                    // becomes 0.
                    mViewModel.praise(user.getUserId())
                            .observe(RecommendFragment.this, new Observer<StateData<Integer>>() {
                                @Override
                                public void onChanged(StateData<Integer> data) {
                                    if (data.getStatus() == StateData.DataStatus.LOADING) {
                                        //请求中
                                        LoadingDialog.showProgressDialog(mActivity, "请求中...");
                                    } else if (data.getStatus() == StateData.DataStatus.ERROR) {
                                        //错误
                                        LoadingDialog.dismiss();
                                    } else {
                                        LoadingDialog.dismiss();
                                        Integer count = data.getData();
                                        user.setLikes(count);
                                        //更新点赞按钮
                                        if (user.getIslike() == 0) {
                                            user.setIslike(1);
                                        } else {
                                            user.setIslike(0);
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                }
            }
        });
        //点击查看用户信息
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // A plain row tap opens the user's details page for that row's User.
                User user = mAdapter.getData().get(position);
                startFragment(UserDetailsFragment.newInstance(user));
            }
        });
    }

    private void initRefreshAndLoadMore() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes the response replace the list and end the refresh state,
                // not the load-more state.
                page = 0;
                recommend();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more sends the current page unchanged. After page 0 has loaded, page is 1,
                // so the request carries pageNum=1 and pageSize=20.
                recommend();
            }
        });
    }

    private void recommend() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(size));
        // The IM account is sent on every request, whatever the region.
        map.put("imAccount", User.getUser().getImAccount());
        // With no Location received, the region comes from the stored scope. The province scope
        // sends only province, the city scope adds city, and the district scope also adds the
        // county under the key "country". Any other scope sends no region keys.
        if (location == null) {
            if ("省".equals(User.getUser().getScope())) {
                map.put("province", User.getUser().getProvince());
            }
            if ("市".equals(User.getUser().getScope())) {
                map.put("province", User.getUser().getProvince());
                map.put("city", User.getUser().getCity());
            }
            if ("区县".equals(User.getUser().getScope())) {
                map.put("province", User.getUser().getProvince());
                map.put("city", User.getUser().getCity());
                map.put("country", User.getUser().getCountry());
            }
        } else {
            // A received Location overrides the stored scope, and each field is sent only when it
            // is non-null.
            if (location.getProvince() != null)
                map.put("province", location.getProvince());
            if (location.getCity() != null)
                map.put("city", location.getCity());
            if (location.getCounty() != null)
                map.put("country", location.getCounty());
        }
        // The answer is placed by the page it was asked for: a later request may have moved page
        // while this one was on its way.
        final int pageNum = page;

        mViewModel.recommend(map)
                .observe(RecommendFragment.this, new Observer<StateData<List<User>>>() {
                    @Override
                    public void onChanged(StateData<List<User>> data) {
                        // Loading needs no action because the refresh layout already shows its own
                        // indicator.
                        if (data.getStatus() == StateData.DataStatus.LOADING) {
                            //请求中
                        } else if (data.getStatus() == StateData.DataStatus.ERROR) {
                            //错误
                            if (pageNum == 0) {
                                mSmartRefreshLayout.finishRefresh();
                            } else {
                                mSmartRefreshLayout.finishLoadMore();
                            }
                        } else {
                            if (pageNum == 0) {
                                mSmartRefreshLayout.finishRefresh();
                            } else {
                                mSmartRefreshLayout.finishLoadMore();
                            }
                            List<User> users = data.getData();
                            // On an empty reply to page 0 the list is cleared and shows the empty
                            // view. An empty later page leaves the list as it is and does not
                            // advance page, so the next load-more asks for the same page again.
                            if (users == null || users.isEmpty()) {
                                if (pageNum == 0) {
                                    mAdapter.getData().clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                return;
                            }

                            //删除自己的信息
                            Iterator<User> iterator = users.iterator();
                            // Rows whose IM account equals the current user's are dropped. This
                            // runs after the empty check, so a page 0 holding only the current
                            // user ends up replacing the list with an empty one.
                            while (iterator.hasNext()) {
                                User user = iterator.next();
                                if (User.getUser().getImAccount().equals(user.getImAccount()))
                                    iterator.remove();
                            }

                            if (pageNum == 0) {
                                // setNewInstance replaces the adapter's data with this page, while
                                // addData appends it after the pages already shown.
                                mAdapter.setNewInstance(users);
                            } else {
                                mAdapter.addData(users);
                            }
                            // This is the only place page advances, past the page asked for.
                            page = pageNum + 1;

                            //查找哪些是好友
                            mRecyclerView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkFriend();
                                }
                            }, 2_000);
                        }
                    }
                });
    }

    /**
     * Sends the IM accounts of all adapter rows to the IM SDK friendship check and flags the
     * matching rows as friends in its callback.
     */
    private void checkFriend() {
        List<String> users = new ArrayList<>();
        for (User user : mAdapter.getData()) {
            users.add(user.getImAccount());
        }
        V2TIMManager.getFriendshipManager().checkFriend(users, 1, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendCheckResult> friendCheckResults) {
                // A null or empty result leaves every row unchanged.
                if (friendCheckResults == null || friendCheckResults.isEmpty()) {
                    return;
                }
                for (V2TIMFriendCheckResult friendCheckResult : friendCheckResults) {
                    // Only the in-my-list and both-way relation types count as friends. Other
                    // types never clear a flag that is already set.
                    if (friendCheckResult.getResultType() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST
                            || friendCheckResult.getResultType() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY) {
                        //已经是自己好友
                        for (User user : mAdapter.getData()) {
                            // Rows are matched by IM account, so every row with that account is
                            // flagged, and the adapter is redrawn once per match.
                            if (user.getImAccount().equals(friendCheckResult.getUserID())) {
                                user.setFriend(true);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Data is fetched only while the list is empty, so returning to this screen keeps the rows
        // already loaded and the current page.
        if (mAdapter.getData().isEmpty()) {
            recommend();
        }
    }

    //为了已打开fragment，能够重新刷新
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads when the page becomes visible, but only once mLoaded is set and the list is still
        // empty. This is the same guard used by onAutoLoginSuccess.
        if (isVisibleToUser && mLoaded && mAdapter.getData().isEmpty()) {
            recommend();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in init, so the event bus stops calling this fragment
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscriber
    public void onUser(User user) {
        // Copies like state from a User posted elsewhere onto the first row with the same userId
        // and stops there. Rows with other ids are untouched.
        for (User u : mAdapter.getData()) {
            if (u.getUserId() == user.getUserId()) {
                u.setIslike(user.getIslike());
                u.setLikes(user.getLikes());
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscriber
    public void onAutoLoginSuccess(AutoLoginSuccess event) {
        // After an automatic login, an empty list is loaded again, provided mLoaded is set.
        if (mLoaded && mAdapter.getData().isEmpty()) {
            recommend();
        }
    }

    @Subscriber
    public void onFriendAdd(FriendAddEvent event) {
        // Marks the first row whose IM account matches the event as a friend and returns. If no
        // row matches, nothing changes.
        for (User user : mAdapter.getData()) {
            if (event.imAccount.equals(user.getImAccount())) {
                user.setFriend(true);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Subscriber
    public void onLocation(Location location) {
        // Resetting page here makes the request below replace the list with results for the new
        // region.
        page = 0;
        TextView tv = getTextView();
        this.location = location;
        // The label shows the most specific part present. If all three parts are set it shows the
        // county, and if province and city are set it shows the city. Otherwise it shows the
        // province, or the city when the province is null. For example, province "A" with city and
        // county null shows "A".
        if (location.getProvince() != null && location.getCity() != null && location.getCounty() != null) {
            tv.setText(location.getCounty());
        } else if (location.getProvince() != null && location.getCity() != null) {
            tv.setText(location.getCity());
        } else {
            tv.setText(location.getProvince() != null ? location.getProvince() : location.getCity());
        }
        recommend();
    }

    private TextView getTextView() {
        // The left button's second child is cast to TextView, so the label can only be updated
        // while the view built in initTopBar keeps its text at index 1.
        return (TextView) mLeftView.getChildAt(1);
    }
}
