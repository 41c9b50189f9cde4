package com.zenroro.beat.ui.main.home.happiness;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.AutoLoginSuccess;
import com.zenroro.beat.ui.main.home.happiness.adapter.HappinessAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HappinessFragment extends BaseFragment {

    private static final int size = 20;

    private HappinessViewModel mHappinessViewModel;
    private HappinessAdapter mAdapter;

    private int page = 0;

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    public static HappinessFragment newInstance() {
        return new HappinessFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    protected void init(View view) {
        EventBus.getDefault().register(this);

        mHappinessViewModel = new ViewModelProvider(this).get(HappinessViewModel.class);

        initTopBar();

        initAdapter();

        initRefreshAndLoadMore();
    }

    private void initTopBar() {
        mTopBarLayout.setBackgroundColor(Color.WHITE);
        mTopBarLayout.setTitle(R.string.happiness);
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mAdapter = new HappinessAdapter(R.layout.adapter_item_happiness, null);
        View header = LayoutInflater.from(mActivity)
                .inflate(R.layout.header_adapter_item_happiness, null);
        mAdapter.addHeaderView(header);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initRefreshAndLoadMore() {
        mSmartRefreshLayout.setEnableNestedScroll(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                findHappiness();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                findHappiness();
            }
        });
    }

    private void findHappiness() {
        Map<String, String> formats = new HashMap<>();
        formats.put("pageNum", String.valueOf(page));
        formats.put("pageSize", String.valueOf(size));
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mAdapter.getData().isEmpty()) {
            findHappiness();
        }
    }

    @Subscriber
    public void onAutoLoginSuccess(AutoLoginSuccess event) {
        if (mLoaded && mAdapter.getData().isEmpty()) {
            findHappiness();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && mLoaded && mAdapter.getData().isEmpty()) {
            findHappiness();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
