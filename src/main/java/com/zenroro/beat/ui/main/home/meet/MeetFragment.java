/*
 * Shows a paged feed of Dynamic items, plus a strip of club registrations that scrolls by itself,
 * both filled by observing LiveData from MeetViewModel. init sets up the view model, top bar, both
 * adapters and the refresh layout in that order; registration() needs the registration adapter, so
 * initAdapter must come first. Pull-to-refresh resets page to 0 and reloads, and load-more
 * requests the page after the last one that loaded. EventBus events update likes, comment previews
 * and the badge, and can force a reload, so the fragment stays registered from init until
 * onDestroy.
 */
package com.zenroro.beat.ui.main.home.meet;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.CustomMessage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.AutoLoginSuccess;
import com.zenroro.beat.model.Dynamic;
import com.zenroro.beat.model.DynamicComment;
import com.zenroro.beat.model.DynamicRefreshEvent;
import com.zenroro.beat.model.Registration;
import com.zenroro.beat.model.User;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.ui.main.club.CityClubFragment;
import com.zenroro.beat.ui.main.details.UserDetailsFragment;
import com.zenroro.beat.ui.main.dynamic.DynamicFragment;
import com.zenroro.beat.ui.main.dynamic.details.DynamicDetailsFragment;
import com.zenroro.beat.ui.main.home.meet.adapter.ClubRegistrationAdapter;
import com.zenroro.beat.ui.main.home.meet.adapter.MeetAdapter;
import com.zenroro.beat.ui.main.profile.ProfileFragment;
import com.zenroro.beat.utils.CommonHelper;
import com.zenroro.beat.utils.UIKit;
import com.zenroro.beat.utils.WidgetHelper;
import com.zenroro.beat.widget.AutoPollRecyclerView;
import com.zenroro.beat.widget.bind.BindViewCommentInput;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MeetFragment extends BaseFragment implements BindViewCommentInput.OnHandlerListener {

    /**
     * Assigned by MeetFragment_ViewBinding's constructor and set back to null by its unbind, as
     * are the other bound views below.
     */
    @BindView(R.id.autoPollRecyclerView)
    AutoPollRecyclerView autoPollRecyclerView;

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Badge view inside the top bar's right button; setBadge shows it while the interact message
     * count is above zero and hides it otherwise.
     */
    private View badgeView;

    /**
     * Holds the feed list; the like, comment and EventBus handlers edit its items in place and
     * then call notifyDataSetChanged.
     */
    private MeetAdapter mDynamicAdapter;
    private ClubRegistrationAdapter mClubRegistrationAdapter;
    private MeetViewModel mMeetViewModel;
    // The newest registration() request; registration() takes the observer off the one before.
    private StateLiveData<List<Registration>> mRegistrationData;

    /**
     * The item whose comment button was tapped last; onConfirmClick posts the comment against it
     * and clears it only after a successful post, so a failed post can be retried.
     */
    private Dynamic currentDynamic;

    /**
     * Zero-based index of the next page to request. A successful result for page 0 replaces the
     * list instead of being appended.
     */
    private int page = 0;
    /**
     * Sent as pageSize on every feed request.
     */
    private static final int size = 20;

    private static final long TIME_AUTO_POLL = 32;

    public static MeetFragment newInstance() {
        return new MeetFragment();
    }

    @Override
    protected void init(View view) {
        // Must be matched by the unregister in onDestroy; the @Subscriber methods below receive
        // events only while registered.
        EventBus.getDefault().register(this);
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned while the fragment lives.
        mMeetViewModel = new ViewModelProvider(this).get(MeetViewModel.class);
        initTopBar();
        initAdapter();
        registration();
        initRefreshAndLoadMore();
    }

    private void initTopBar() {
        mTopBarLayout.setBackgroundColor(Color.WHITE);

        // Tapping this text button calls findDynamic with the current page, which after a
        // successful load is the next page, so the result is appended rather than replacing the
        // list.
        View dynamicButton = WidgetHelper.createTextButton(mActivity, getString(R.string.tabSegment3), getResources().getColor(R.color.light_black), 18);
        mTopBarLayout.addLeftView(dynamicButton, QMUIViewHelper.generateViewId());
        dynamicButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findDynamic();
            }
        });

        // The right button is inflated from a layout and holds the badge view that setBadge
        // toggles.
        View btn = WidgetHelper.createView(mActivity, R.layout.custom_button_dynamic_badge);
        badgeView = btn.findViewById(R.id.badgeView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        mTopBarLayout.addRightView(btn, QMUIViewHelper.generateViewId(), lp);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(DynamicFragment.newInstance());
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Passing null gives the adapter an empty list, so getData().isEmpty() in onResume and
        // elsewhere is true until the first page arrives.
        mDynamicAdapter = new MeetAdapter(R.layout.adapter_item_meet, null);
        mRecyclerView.setAdapter(mDynamicAdapter);
        // Only clicks on the avatar child are reported to the child-click listener below.
        mDynamicAdapter.addChildClickViewIds(R.id.avatar);

        mDynamicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.avatar) {
                    Dynamic dynamic = mDynamicAdapter.getData().get(position);
                     // Tapping your own avatar opens ProfileFragment; any other avatar opens
                     // UserDetailsFragment with a User that carries only the user id.
                     if(dynamic.getUserId() == User.getUser().getUserId()){
                         startFragment(ProfileFragment.newInstance());
                     }else {
                         User user = new User();
                         user.setUserId(dynamic.getUserId());
                         startFragment(UserDetailsFragment.newInstance(user));
                     }
                }
            }
        });

        mDynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Dynamic dynamic = mDynamicAdapter.getData().get(position);
                startFragment(DynamicDetailsFragment.newInstance(dynamic));
            }
        });

        mDynamicAdapter.setLikeOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to tag the like view with its Dynamic; an untagged view
                // does nothing.
                Dynamic dynamic = (Dynamic) v.getTag();
                if (dynamic != null) {
                    like(dynamic);
                }
            }
        });

        mDynamicAdapter.setCommentOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be stored before the input is shown, because onConfirmClick reads this
                // field instead of receiving the item.
                currentDynamic = (Dynamic) v.getTag();
                if (currentDynamic != null) {
                    UIKit.showBottomInput(MeetFragment.this);
                }
            }
        });

        autoPollRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mClubRegistrationAdapter = new ClubRegistrationAdapter(mActivity, null);
        autoPollRecyclerView.setAdapter(mClubRegistrationAdapter);
    }

    @OnClick({R.id.clubView, R.id.clubViewButton})
    public void clubViewClick(View view) {
        startFragment(CityClubFragment.newInstance());
    }

    /**
     * 点赞
     */
    private void like(Dynamic dynamic) {
        // Each tap starts a new request with its own LiveData; LOADING and ERROR change nothing on
        // screen.
        mMeetViewModel.like(dynamic.getNewsId()).observe(this, new Observer<StateData<Integer>>() {
            @Override
            public void onChanged(StateData<Integer> response) {
                if (response.getStatus() == StateData.DataStatus.LOADING) {
                } else if (response.getStatus() == StateData.DataStatus.ERROR) {
                } else {
                    Integer likes = response.getData();
                    // On success the like flag is flipped and the count comes from the response,
                    // e.g. islike 0 with 4 likes and a response of 5 becomes islike 1 with 5
                    // likes.
                    if (dynamic.getIslike() == 0) {
                        dynamic.setIslike(1);
                    } else {
                        dynamic.setIslike(0);
                    }
                    dynamic.setLikes(likes);
                    mDynamicAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initRefreshAndLoadMore() {
        // Nested scrolling lets the refresh layout work together with the scrolling list inside
        // it.
        mSmartRefreshLayout.setEnableNestedScroll(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // page must be reset before findDynamic, because findDynamic reads page when it is
                // called to pick the page number and later to choose between replacing and
                // appending.
                registration();
                page = 0;
                findDynamic();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Requests whatever page the last successful load moved page to, e.g. page 2 after
                // pages 0 and 1 succeeded.
                findDynamic();
            }
        });

    }

    /**
     * 加载动态列表
     */
    private void findDynamic() {
        // The page number is sent as a zero-based index, the same value held in page.
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        // The answer is placed by the page it was asked for: another load may have moved page on
        // while this one was on its way.
        final int pageNum = page;

        mMeetViewModel.findDynamic(params).observe(this, new Observer<StateData<List<Dynamic>>>() {
            @Override
            public void onChanged(StateData<List<Dynamic>> response) {
                if (response.getStatus() == StateData.DataStatus.LOADING) {

                } else if (response.getStatus() == StateData.DataStatus.ERROR) {
                    // pageNum selects which indicator to stop. An error leaves page unchanged, so
                    // the next attempt asks for the same page again.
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
                    if (pageNum == 0) {
                        // setNewInstance swaps in the returned list as the adapter's data, while
                        // addData appends to what is shown.
                        mDynamicAdapter.setNewInstance(response.getData());
                    } else {
                        mDynamicAdapter.addData(response.getData());
                    }
                    // Advanced only on success, past the page that was asked for.
                    page = pageNum + 1;
                }
            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the badge and the registration strip every time the fragment resumes.
        setBadge();

        registration();
        // Fetches the first page only while the list is empty, so coming back to this tab keeps the
        // pages already loaded.
        if(mDynamicAdapter.getData().isEmpty()) {
            page = 0;
            findDynamic();
        }
    }

    @Subscriber
    public void onAutoLoginSuccess(AutoLoginSuccess event) {
        // Skips the reload until mLoaded is true; once it is, this mirrors onResume apart from the
        // badge.
        if(mLoaded) {
            registration();
            if(mDynamicAdapter.getData().isEmpty()) {
                page = 0;
                findDynamic();
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Does the same reloads as onResume when the fragment is shown to the user, and only once
        // mLoaded is true.
        if (isVisibleToUser && mLoaded) {
            registration();
            setBadge();
            if(mDynamicAdapter.getData().isEmpty()) {
                page = 0;
                findDynamic();
            }
        }
    }

    private void setBadge() {
        if (CommonHelper.getInteractMessageCount() > 0) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Subscriber
    public void onUpdateRefresh(DynamicRefreshEvent event) {
        // Any DynamicRefreshEvent reloads page 0, which replaces the whole list when it succeeds.
        page = 0;
        findDynamic();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfirmClick(String comment) {
        // Ignores the confirm if no comment target was chosen, or if it was already cleared by an
        // earlier successful post.
        if (currentDynamic == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("content", comment);
        params.put("newsId", String.valueOf(currentDynamic.getNewsId()));

        mMeetViewModel.comment(params).observe(this, new Observer<StateData<Integer>>() {
            @Override
            public void onChanged(StateData<Integer> response) {
                if (response.getStatus() == StateData.DataStatus.LOADING) {
                    WaitDialog.show("提交中...");
                } else if (response.getStatus() == StateData.DataStatus.ERROR) {
                    WaitDialog.dismiss();
                    TipDialog.show(response.getError().getMessage(), WaitDialog.TYPE.ERROR);
                } else {
                    WaitDialog.dismiss();
                    // The comment shown locally is built from the sent text and the current user's
                    // nickname, not from the response; posting it reaches onAddComment in this
                    // fragment as well as any other subscriber.
                    DynamicComment dynamicComment = new DynamicComment();
                    dynamicComment.setNewsId(currentDynamic.getNewsId());
                    dynamicComment.setNickname(User.getUser().getNickname());
                    dynamicComment.setContent(comment);
                    EventBus.getDefault().post(dynamicComment);

                    currentDynamic = null;
                }

            }
        });
    }

    @Subscriber
    public void onAddComment(DynamicComment event) {
        // Updates only the first item with a matching newsId; items that are not loaded are
        // ignored.
        List<Dynamic> list = mDynamicAdapter.getData();
        for (Dynamic dynamic : list) {
            if (dynamic.getNewsId() == event.getNewsId()) {
                if (dynamic.getRecentComments() == null) {
                    dynamic.setRecentComments(new ArrayList<>());
                }
                dynamic.setComments(dynamic.getComments() + 1);
                dynamic.getRecentComments().add(0, event);
                // Keeps the three newest previews: three existing plus the new one at index 0
                // makes four, and subList(0, 3) drops the oldest.
                if(dynamic.getRecentComments().size() > 3) {
                    dynamic.setRecentComments(dynamic.getRecentComments().subList(0, 3));
                }
                mDynamicAdapter.notifyDataSetChanged();
                break;
            }
        }

    }

    @Subscriber
    public void onMessage(CustomMessage message) {
        // Each incoming custom message raises the stored interact count by one and shows the
        // badge.
        CommonHelper.setInteractMessageCount(CommonHelper.getInteractMessageCount() + 1);
        setBadge();
    }


    @Subscriber
    public void updateDynamicLikeEvent(Dynamic event) {
        // Copies the like flag and count from a Dynamic posted elsewhere onto the first loaded
        // item with the same newsId.
        List<Dynamic> list = mDynamicAdapter.getData();
        for (Dynamic dynamic : list) {
            if (dynamic.getNewsId() == event.getNewsId()) {
                dynamic.setIslike(event.getIslike());
                dynamic.setLikes(event.getLikes());
                mDynamicAdapter.notifyDataSetChanged();
                break;
            }
        }

    }


    /**
     * Each call starts a new registration request; removing observers from the previous LiveData
     * ensures only the newest result reaches the strip.
     */
    private void registration() {
        if (mRegistrationData != null) {
            mRegistrationData.removeObservers(this);
        }
        mRegistrationData = mMeetViewModel.registration();
        mRegistrationData.observe(this, new Observer<StateData<List<Registration>>>() {
            @Override
            public void onChanged(StateData<List<Registration>> response) {
                if (response.getStatus() == StateData.DataStatus.SUCCESS) {
                    mClubRegistrationAdapter.setData(response.getData());
                    // The strip starts auto-scrolling only after it has data, and only on SUCCESS;
                    // other states leave it unchanged.
                    autoPollRecyclerView.start();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_meet;
    }
}
