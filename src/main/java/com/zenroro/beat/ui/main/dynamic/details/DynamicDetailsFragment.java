/*
 * Shows one dynamic post as a header card above a paged list of its comments, and lets the user
 * like it, comment on it or open its author's profile. init reads the post from the arguments,
 * builds the list and card, wires the card's buttons and loads the first comment page. Each
 * request returns a StateData stream from the view model; the observers react to its LOADING,
 * ERROR or success states. Likes and new comments update the card locally, and the changed object
 * is posted on the EventBus.
 */
package com.zenroro.beat.ui.main.dynamic.details;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.Dynamic;
import com.zenroro.beat.model.DynamicComment;
import com.zenroro.beat.model.User;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.details.UserDetailsFragment;
import com.zenroro.beat.ui.main.dynamic.details.adapter.DynamicCommentAdapter;
import com.zenroro.beat.ui.main.profile.ProfileFragment;
import com.zenroro.beat.utils.UIKit;
import com.zenroro.beat.widget.DynamicCardView;
import com.zenroro.beat.widget.bind.BindViewCommentInput;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class DynamicDetailsFragment extends BaseFragment implements BindViewCommentInput.OnHandlerListener {
    private static final String EXTRA_DYNAMIC = "EXTRA_DYNAMIC";
    private static final int PAGE_SIZE = 20;

    /**
     * The post is stored as a Serializable argument, so Dynamic must be Serializable; init reads
     * it back under the same key.
     */
    public static QMUIFragment newInstance(Dynamic dynamic) {
        QMUIFragment fragment = new DynamicDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_DYNAMIC, dynamic);
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private Dynamic mDynamic;
    DynamicCardView mDynamicCardView;
    private DynamicCommentAdapter mDynamicCommentAdapter;
    private DynamicDetailsViewModel mDynamicDetailsViewModel;
    /**
     * Number of the next comment page to request, starting at 0; it only advances after a page
     * that returns at least one comment.
     */
    private int page = 0;

    @Override
    protected boolean canDragBack(Context context, int x, int y) {
        // Swipe-back is allowed from any touch point.
        return true;
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the three views bound above; the binding looks them up by id.
        return R.layout.common_list;
    }

    @Override
    protected void init(View view) {
        mDynamicDetailsViewModel = new ViewModelProvider(this).get(DynamicDetailsViewModel.class);
        mDynamic = (Dynamic) getArguments().getSerializable(EXTRA_DYNAMIC);

        // initAdapter must run before initDynamic because it creates mDynamicCardView, which
        // initDynamic dereferences. initSmartRefreshLayout runs last because it starts the first
        // comment request.
        initTopBar();
        initAdapter();
        initDynamic();
        initSmartRefreshLayout();
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mTopBarLayout.setTitle(getString(R.string.dynamicDetails));
    }

    private void initDynamic() {
        mDynamicCardView.setDynamic(mDynamic);
        mDynamicCardView.setLikeOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like();
            }
        });
        mDynamicCardView.setCommentOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIKit.showBottomInput(DynamicDetailsFragment.this);
            }
        });
        mDynamicCardView.findViewById(R.id.avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping your own avatar opens your own profile rather than the public user page.
                if (mDynamic.getUserId() == User.getUser().getUserId()) {
                    startFragment(ProfileFragment.newInstance());
                    return;
                }
                // The user details page is given a User that carries only the userId.
                User user = new User();
                user.setUserId(mDynamic.getUserId());
                startFragment(UserDetailsFragment.newInstance(user));
            }
        });
    }

    private void initAdapter() {
        mDynamicCardView = new DynamicCardView(mActivity);
        // The card hides its comment section here because the comments are shown by the list below
        // it.
        mDynamicCardView.setHiddenComment(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no data; the card is added as a header, so comment rows sit
        // below it.
        mDynamicCommentAdapter = new DynamicCommentAdapter(R.layout.adapter_item_comment, null);
        mDynamicCommentAdapter.addHeaderView(mDynamicCardView);
        mRecyclerView.setAdapter(mDynamicCommentAdapter);
    }
    
    private void comment(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("newsId", String.valueOf(mDynamic.getNewsId()));

        mDynamicDetailsViewModel.comment(map)
                .observe(this, new Observer<StateData<Integer>>() {
                    @Override
                    public void onChanged(StateData<Integer> stateData) {
                        // LOADING shows a blocking wait dialog, which the ERROR and success
                        // branches both dismiss.
                        if (stateData.getStatus() == StateData.DataStatus.LOADING) {
                            WaitDialog.show("提交中...");
                            return;
                        }

                        if (stateData.getStatus() == StateData.DataStatus.ERROR) {
                            WaitDialog.dismiss();
                            TipDialog.show(stateData.getError().getMessage(), WaitDialog.TYPE.ERROR);
                            return;
                        }

                        WaitDialog.dismiss();

                        // On success the new comment is built locally from the sent text and the
                        // current user's nickname instead of being reloaded. The integer returned
                        // by the server is shown as the card's comment count.
                        DynamicComment dynamicComment = new DynamicComment();
                        dynamicComment.setNewsId(mDynamic.getNewsId());
                        dynamicComment.setNickname(User.getUser().getNickname());
                        dynamicComment.setContent(content);
                        mDynamicCardView.setCommentNumber(stateData.getData());
                        // Inserting at data index 0 puts the newest comment first, just under the
                        // header card.
                        mDynamicCommentAdapter.addData(0, dynamicComment);

                        EventBus.getDefault().post(dynamicComment);
                    }
                });
    }

    private void like() {
        mDynamicDetailsViewModel.like(mDynamic.getNewsId())
                .observe(this, new Observer<StateData<Integer>>() {
                    @Override
                    public void onChanged(StateData<Integer> stateData) {
                        // LOADING and ERROR are ignored, so a failed like changes nothing and
                        // shows no message.
                        if (stateData.getStatus() == StateData.DataStatus.LOADING || stateData.getStatus() == StateData.DataStatus.ERROR) {
                            return;
                        }
                        
                        Integer likes = stateData.getData();
                        // The like flag is flipped locally between 0 and 1, while the count comes
                        // from the server. For example, islike 0 with a returned 5 gives islike 1
                        // and likes 5.
                        if (mDynamic.getIslike() == 0) {
                            mDynamic.setIslike(1);
                        } else {
                            mDynamic.setIslike(0);
                        }
                        mDynamic.setLikes(likes);

                        // The card is redrawn from the changed object, which is then posted so
                        // other screens holding this post can update.
                        mDynamicCardView.setDynamic(mDynamic);
                        EventBus.getDefault().post(mDynamic);
                    }
                });
    }

    private void initSmartRefreshLayout() {
        // Pull-to-refresh is off; only load-more is used, and it fires automatically near the list
        // end.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setVerticalFadingEdgeEnabled(true);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                findComments();
            }
        });

        findComments();
    }

    private void findComments() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(PAGE_SIZE));
        map.put("newsId", String.valueOf(mDynamic.getNewsId()));

        mDynamicDetailsViewModel.findComments(map)
                .observe(this, new Observer<StateData<List<DynamicComment>>>() {
                    @Override
                    public void onChanged(StateData<List<DynamicComment>> stateData) {
                        if (stateData.getStatus() == StateData.DataStatus.LOADING) {
                            return;
                        }

                        if (stateData.getStatus() == StateData.DataStatus.ERROR) {
                            // finishLoadMore is called on both error and success so the load-more
                            // footer stops spinning.
                            mSmartRefreshLayout.finishLoadMore();
                            return;
                        }
                        
                        mSmartRefreshLayout.finishLoadMore();
                        List<DynamicComment> dynamicComments = stateData.getData();
                        // An empty or null page leaves page unchanged, so the next load-more asks
                        // for the same page again.
                        if (dynamicComments != null && dynamicComments.size() > 0) {
                            // The first page replaces the adapter's data and later pages are
                            // appended. For example, 20 comments from page 0 are set as the data
                            // and page becomes 1, so the next request sends pageNum 1.
                            if (page == 0) {
                                mDynamicCommentAdapter.setNewInstance(dynamicComments);
                            } else {
                                mDynamicCommentAdapter.addData(dynamicComments);
                            }
                            page++;
                        }
                    }
                });
    }

    @Override
    public void onConfirmClick(String content) {
        // The fragment is the handler for the bottom comment input; the confirmed text is
        // submitted as a new comment.
        comment(content);
    }
}
