/*
 * Lists invite records as users, 20 per page, using SmartRefreshLayout for pull-to-refresh and
 * load-more. Every load goes through findRecord, which asks RecordViewModel for one page. When the
 * answer arrives, it replaces the list for page 0 or appends otherwise, and then advances page.
 * onResume loads the first page while the list is empty. Tapping a row opens that user's details,
 * except for users of type 0, who get a VIP dialog instead.
 */
package com.zenroro.beat.ui.main.invitation.record;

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
import com.zenroro.beat.ui.main.invitation.record.adapter.RecordAdapter;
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

public class RecordFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    private RecordViewModel mRecordViewModel;
    private RecordAdapter mRecordAdapter;
    /**
     * Page size, sent as pageSize on every request.
     */
    private static final int size = 20;
    /**
     * Next page to ask for. Refresh and onResume reset it to 0, and each successful load sets it
     * to the answered page plus one.
     */
    private int  page = 0;

    public static QMUIFragment newInstance() {
        return new RecordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected void init(View view) {
        // ViewModelProvider(this) keeps one RecordViewModel for this fragment's lifetime, across
        // configuration changes.
        mRecordViewModel = new ViewModelProvider(this).get(RecordViewModel.class);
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
        mTopBarLayout.setTitle(getString(R.string.invite_record));
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data; the first findRecord call fills it.
        mRecordAdapter = new RecordAdapter(R.layout.adapter_item_invate, null);
        mRecordAdapter.setEmptyView(ResHelper.createEmptyView(mActivity, null));
        mRecyclerView.setAdapter(mRecordAdapter);
        mRecordAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (User.getUser().getType() == 0) {
                    UIKit.showVipDialog(RecordFragment.this);
                } else {
                    // position indexes the adapter's own data, which holds the pages loaded so
                    // far, in order.
                    User user = mRecordAdapter.getData().get(position);
                    startFragment(UserDetailsFragment.newInstance(user));
                }
            }
        });
    }

    private void initRefreshAndLoadMore() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                findRecord();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more leaves page as it stands, so it asks for the page after the last one
                // loaded.
                findRecord();
            }
        });
    }

    private void findRecord() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(size));
        // The answer is placed by the page it was asked for: a refresh may have moved page while
        // this one was on its way.
        final int pageNum = page;
        mRecordViewModel.invite(map).observe(this, new Observer<StateData<List<User>>>() {
            @Override
            public void onChanged(StateData<List<User>> listStateData) {
                // The view model posts LOADING before the request goes out; that first value is
                // skipped, so the spinners stop only on a real result.
                if (listStateData.getStatus() ==  StateData.DataStatus.LOADING) return;
                // On error, page is left unchanged, so the next load-more asks for the same page
                // again.
                if (listStateData.getStatus() ==  StateData.DataStatus.ERROR) {
                    if (pageNum == 0) {
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                    return;
                }

                // The spinner that is finished matches how the request began: page 0 came from
                // refresh or onResume, and any other page came from load-more.
                if (pageNum == 0) {
                    mSmartRefreshLayout.finishRefresh();
                } else {
                    mSmartRefreshLayout.finishLoadMore();
                }
                if (pageNum == 0) {
                    mRecordAdapter.setNewInstance(listStateData.getData());
                } else {
                    mRecordAdapter.addData(listStateData.getData());
                }
                // Example: a refresh answers page 0, the list is replaced and page becomes 1; the
                // next load-more asks for page 1, appends the result, and page becomes 2.
                page = pageNum + 1;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading the first page happens only when the list is empty. Coming back from the details
        // screen therefore keeps the pages already loaded.
        if (mRecordAdapter.getData().isEmpty()) {
            page = 0;
            findRecord();
        }
    }
}
