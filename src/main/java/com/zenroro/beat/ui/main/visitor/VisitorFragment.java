/*
 * Lists users from the who-likes-me endpoint in pages of twenty, with pull-to-refresh and
 * load-more. onResume starts the first load when the adapter is empty. A refresh resets page to 0
 * and a load-more keeps it, and both call focusMe. focusMe captures the page it asked for; on the
 * reply it finishes the matching indicator, replaces or appends the list, and sets page to one
 * past the captured value. Tapping a row opens that user's details, or shows a VIP dialog when the
 * current user's type is 0.
 */
package com.zenroro.beat.ui.main.visitor;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.User;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.details.UserDetailsFragment;
import com.zenroro.beat.ui.main.visitor.adapter.VisitorAdapter;
import com.zenroro.beat.utils.ResHelper;
import com.zenroro.beat.utils.UIKit;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitorFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private VisitorAdapter mVisitorAdapter;
    private VisitorViewModel mVisitorViewModel;
    /**
     * Next page to request. Only a refresh, onResume on an empty list, or a successful reply
     * changes it.
     */
    private int page = 0;
    private static final int size = 20;

    public static QMUIFragment newInstance() {
        return new VisitorFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    protected void init(View view) {
        mVisitorViewModel = new ViewModelProvider(this).get(VisitorViewModel.class);
        initTopBar();
        initAdapter();
        initRefreshAndLoadMore();
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mTopBarLayout.setTitle(getString(R.string.whoLikeMe));
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts empty; onResume sees the empty list and triggers the first load.
        mVisitorAdapter = new VisitorAdapter(R.layout.adapter_item_visitor, null);
        mVisitorAdapter.setEmptyView(ResHelper.createEmptyView(mActivity, null));
        mRecyclerView.setAdapter(mVisitorAdapter);
        mVisitorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Users of type 0 are offered the VIP dialog instead of the details page
                if (User.getUser().getType() == 0) {
                    UIKit.showVipDialog(VisitorFragment.this);
                } else {
                    // position indexes the adapter's current data, so the user opened is the one
                    // shown in the tapped row.
                    User user = mVisitorAdapter.getData().get(position);
                    startFragment(UserDetailsFragment.newInstance(user));
                }
            }
        });
    }

    private void initRefreshAndLoadMore() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting page before the call makes the request ask for page 0, so its reply
                // replaces the list instead of appending to it.
                page = 0;
                focusMe();
            }
        });

        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses page as the last successful reply left it: after replies for pages 0 and 1,
                // this asks for page 2.
                focusMe();
            }
        });
    }

    private void focusMe() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        // The answer is placed by the page it was asked for: a refresh may have moved page while
        // this one was on its way.
        final int pageNum = page;
        mVisitorViewModel.focusMe(params)
                .observe(this, new Observer<StateData<List<User>>>() {
                    @Override
                    public void onChanged(StateData<List<User>> data) {
                        // When page 0 was asked for, the request came from a refresh or the first
                        // load, so the refresh header is finished. Otherwise the load-more footer
                        // is finished.
                        if (data.getStatus() != StateData.DataStatus.LOADING) {
                            if (data.getStatus() == StateData.DataStatus.ERROR) {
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
                                // Unlike the VIP center list, an empty success still moves on:
                                // with pageNum 1 and no users returned, nothing visible is added
                                // and page becomes 2.
                                if (pageNum == 0) {
                                    mVisitorAdapter.setNewInstance(data.getData());
                                } else {
                                    mVisitorAdapter.addData(data.getData());
                                }
                                // Set from pageNum rather than incremented, so page ends one past
                                // the request whose reply arrived last.
                                page = pageNum + 1;
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing else starts the first load, so an empty list on resume loads the first page.
        // Coming back to a filled list keeps it as it was.
        if (mVisitorAdapter.getData().isEmpty()) {
            page = 0;
            focusMe();
        }
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }
}
