/*
 * Lists system notices in pages of 20, fetched through NoticeViewModel and shown by NoticeAdapter
 * inside a pull-to-refresh layout. Refresh resets page to 0 and calls message(); load-more calls
 * message() with the current page. Each call observes a fresh LiveData, and the result is routed
 * by page: page 0 ends the refresh and replaces the list, while any later page ends the load-more
 * and appends. page advances only after a non-empty result, so it always names the next page to
 * request.
 */
package com.zenroro.beat.ui.main.notice;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.Notice;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.notice.adapter.NoticeAdapter;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private NoticeViewModel mNoticeViewModel;
    /**
     * Page size sent with every request as pageSize.
     */
    private static final int size = 20;
    /**
     * Zero-based index of the next page to request. It also tells the result handler whether a
     * refresh or a load-more is pending.
     */
    private int page = 0;
    private NoticeAdapter mAdapter;

    public static QMUIFragment newInstance() {
        return new NoticeFragment();
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    protected void init(View view) {
        // The ViewModel must exist before initRefreshAndLoadMore, because autoRefresh there leads
        // to message(), which uses it.
        mNoticeViewModel = new ViewModelProvider(this).get(NoticeViewModel.class);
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
        mTopBarLayout.setTitle(getString(R.string.sysNotice));
    }

    private void initAdapter() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts with no data; the first successful refresh fills it through
        // setNewInstance.
        mAdapter = new NoticeAdapter(R.layout.adapter_item_notice, null);
        mRecyclerView.setAdapter(mAdapter);


    }

    private void initRefreshAndLoadMore() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes the result replace the list rather than append to it.
                page = 0;
                message();

            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                message();
            }
        });
        // autoRefresh fires the refresh listener, so the first page loads as soon as the screen
        // opens. The listeners must be set before this call.
        mSmartRefreshLayout.autoRefresh();
    }

    private void message() {
        Map<String, String> map = new HashMap<>();
        // The first request sends pageNum 0 with pageSize 20.
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(size));
        // Each call gets a new LiveData from the view model and observes it with this fragment as
        // owner, so each observer stays with its own LiveData and ends with the fragment's
        // lifecycle.
        mNoticeViewModel.message(map).observe(this, new Observer<StateData<List<Notice>>>() {
            @Override
            public void onChanged(StateData<List<Notice>> listStateData) {
                if (listStateData.getStatus() == StateData.DataStatus.LOADING) {
                    // still loading, nothing to update yet
                } else if (listStateData.getStatus() == StateData.DataStatus.ERROR) {
                    // On error, page is left as it is, so the next attempt asks for the same page.
                    // Page 0 means a refresh was running, so the refresh indicator is the one to
                    // stop.
                    if (page == 0) {
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                } else {
                    if (page == 0) {
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                    List<Notice> rows = listStateData.getData();
                    // A null or empty first page empties the list. Any null or empty result leaves
                    // page unchanged, so the next load-more asks for the same page again.
                    if (rows == null || rows.isEmpty()) {
                        if (page == 0) {
                            mAdapter.setNewInstance(rows);
                        }
                        return;
                    }
                    // A non-empty page 0 replaces whatever was shown; any later page is appended
                    // after the rows already loaded.
                    if (page == 0) {
                        mAdapter.setNewInstance(rows);
                    } else {
                        mAdapter.addData(rows);
                    }
                    // For example, after page 0 returns 20 rows, page becomes 1, and the next
                    // load-more sends pageNum 1.
                    page++;
                }
            }
        });
    }
}
