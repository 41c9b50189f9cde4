/*
 * Shows the member's income and expenditure totals and a paged list of account entries, loaded
 * twenty at a time through VipCenterViewModel. init sets up the top bar, the money labels, the
 * adapter and the load-more listener in that order, and autoLoadMore then starts the first
 * request. Each load-more calls findAccount, which sends the shared page counter and observes a
 * fresh LiveData. Its callback finishes the footer and, only on a non-empty success, replaces or
 * extends the adapter's list and advances page. Pull-to-refresh is switched off, so page only
 * grows while the fragment lives.
 */
package com.zenroro.beat.ui.main.vip.center;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.Account;
import com.zenroro.beat.model.User;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.vip.center.adapter.VipCenterAdapter;
import com.zenroro.beat.utils.ResHelper;
import com.zenroro.beat.utils.UIKit;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VipCenterFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.balanceText)
    TextView balanceText;
    @BindView(R.id.incomeText)
    TextView incomeText;
    @BindView(R.id.expendText)
    TextView expendText;

    private VipCenterAdapter mAdapter;
    /**
     * Zero-based page number sent as pageNum. It is the next page to ask for and, while it is 0,
     * the sign that the list is still unfilled, so the first non-empty reply replaces the list
     * rather than appending to it.
     */
    private int page = 0;
    /**
     * Sent as pageSize with every request.
     */
    private static final int size = 20;
    private VipCenterViewModel model;

    public static QMUIFragment newInstance() {
        return new VipCenterFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip_center;
    }

    @Override
    protected void init(View view) {
        // Scoped to this fragment; the model keeps no state of its own, and each call starts a new
        // request.
        model = new ViewModelProvider(this).get(VipCenterViewModel.class);
        initTopBar();
        // Read once at setup from the User returned by User.getUser(), so the totals are not
        // updated when more entries load.
        showMoney();
        initAdapter();
        initLoadMore();
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mTopBarLayout.setTitle(getString(R.string.vipCenter));
    }

    private void showMoney() {
        User user = User.getUser();
        incomeText.setText("￥" + UIKit.formatMoney(user.getIncome()));
        expendText.setText("￥" + UIKit.formatMoney(user.getExpenditure()));
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no data; the first successful findAccount reply fills it.
        mAdapter = new VipCenterAdapter(R.layout.adapter_item_vip_center, null);
        mAdapter.setEmptyView(ResHelper.createEmptyView(mActivity, "暂无账户明细"));
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initLoadMore() {
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                findAccount();
            }
        });
        // Fires the load-more listener at once, which fetches the first page, since refresh is
        // disabled above.
        mSmartRefreshLayout.autoLoadMore();
    }

    private void findAccount() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        model.account(params)
                .observe(this, new Observer<StateData<List<Account>>>() {
                    @Override
                    public void onChanged(StateData<List<Account>> data) {
                        // The first value posted is LOADING and is skipped. Both the ERROR value
                        // and the success value finish the footer, which would otherwise keep
                        // spinning.
                        if (data.getStatus() != StateData.DataStatus.LOADING) {
                            if (data.getStatus() == StateData.DataStatus.ERROR) {
                                mSmartRefreshLayout.finishLoadMore();
                            } else {
                                mSmartRefreshLayout.finishLoadMore();
                                // Only advance the page when the server returned entries
                                if (data.getData().size() > 0) {
                                    // With page 0 and 20 rows returned, the list becomes those
                                    // rows and page becomes 1, so the next load-more sends pageNum
                                    // 1 and appends. An empty reply leaves page unchanged, so the
                                    // next load-more asks for the same page again.
                                    if (page == 0) {
                                        mAdapter.setNewInstance(data.getData());
                                    } else {
                                        mAdapter.addData(data.getData());
                                    }
                                    page++;
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

}
