/*
 * Shows the user's own posts as a paged list with pull-to-refresh and load-more, opens a post's
 * details on tap, offers deletion on long press, and opens the publish screen from the top bar.
 * init registers with EventBus, sets the interaction message count to 0, obtains the ViewModel and
 * wires the top bar, adapter and refresh listeners, while the first request is made from onResume.
 * Every load goes through findDynamic, which sends the shared page counter and page size, observes
 * a fresh LiveData and either replaces or appends rows. Refresh, a successful delete and a
 * DynamicUpdateEvent all reset page to 0 before calling it, and the registration made in init is
 * undone in onDestroy.
 */
package com.zenroro.beat.ui.main.dynamic;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.kongzue.dialogx.dialogs.BottomMenu;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnIconChangeCallBack;
import com.kongzue.dialogx.interfaces.OnMenuItemClickListener;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.Dynamic;
import com.zenroro.beat.model.DynamicRefreshEvent;
import com.zenroro.beat.model.DynamicUpdateEvent;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.dynamic.adapter.DynamicAdapter;
import com.zenroro.beat.ui.main.dynamic.details.DynamicDetailsFragment;
import com.zenroro.beat.ui.main.publish.PublishDynamicFragment;
import com.zenroro.beat.utils.CommonHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class DynamicFragment extends BaseFragment {

    /**
     * Sent as pageSize in every request, so each successful load-more appends at most this many
     * rows.
     */
    private static final int size = 20;
    /**
     * Zero-based page to request next. It advances only after a successful load. A result for page
     * 0 replaces the list instead of being appended.
     */
    private int page = 0;

    private DynamicViewModel mDynamicViewModel;

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private DynamicAdapter mDynamicAdapter;


    public static DynamicFragment newInstance() {
        return new DynamicFragment();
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
        // Without this onUpdateDynamic never receives events; it must be matched by the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        CommonHelper.setInteractMessageCount(0);

        // Scoped to this fragment, so the same ViewModel is returned for as long as the fragment
        // lives.
        mDynamicViewModel = new ViewModelProvider(this).get(DynamicViewModel.class);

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
        mTopBarLayout.setTitle(getString(R.string.myDynamic));
        mTopBarLayout.addRightTextButton(getString(R.string.publish), QMUIViewHelper.generateViewId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startFragment(PublishDynamicFragment.newInstance());
                    }
                });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no rows; rows arrive only through setNewInstance or addData in findDynamic.
        mDynamicAdapter = new DynamicAdapter(R.layout.adapter_item_dynamic, null);
        mRecyclerView.setAdapter(mDynamicAdapter);

        mDynamicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, final int position) {
                // position is the adapter index of the tapped row at the time of the tap.
                Dynamic item = mDynamicAdapter.getItem(position);
                startFragment(DynamicDetailsFragment.newInstance(item));
            }
        });

        mDynamicAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Index 0 is delete and index 1 is cancel, and the click handler below depends on
                // that order.
                BottomMenu.show(new String[]{"删除", "取消"})
                        .setOnIconChangeCallBack(new OnIconChangeCallBack<BottomMenu>(true) {
                            @Override
                            public int getIcon(BottomMenu dialog, int index, String menuText) {
                                return 0;
                            }
                        }).setOnMenuItemClickListener(new OnMenuItemClickListener<BottomMenu>() {
                    @Override
                    public boolean onClick(BottomMenu dialog, CharSequence text, int index) {
                        if (index == 1) {
                            dialog.dismiss();
                            return false;
                        }
                        // Uses the position captured when the long press happened, not one looked
                        // up again after the menu closes.
                        Dynamic item = mDynamicAdapter.getItem(position);
                        mDynamicViewModel.dynamicRemove(item.getNewsId()).observe(DynamicFragment.this, new Observer<StateData<Boolean>>() {
                            @Override
                            public void onChanged(StateData<Boolean> booleanStateData) {
                                // Each delete observes its own LiveData. A success removes the row
                                // locally, reloads from the first page (the server's later pages
                                // have moved up by one) and posts DynamicRefreshEvent for other
                                // subscribers.
                                if (booleanStateData.getStatus() == StateData.DataStatus.LOADING) WaitDialog.show("删除中...");
                                else if (booleanStateData.getStatus() == StateData.DataStatus.ERROR) {
                                    WaitDialog.dismiss();
                                    TipDialog.show("删除失败", WaitDialog.TYPE.WARNING);
                                }
                                else {
                                    WaitDialog.dismiss();
                                    mDynamicAdapter.removeAt(position);
                                    page = 0;
                                    findDynamic();
                                    EventBus.getDefault().post(new DynamicRefreshEvent());
                                }
                            }
                        });
                        return false;
                    }
                });
                // Returning true consumes the long press so the item click listener does not fire
                // as well.
                return true;
            }
        });
    }

    private void initRefreshAndLoadMore() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 0 so that the result replaces the list rather
                // than being appended.
                page = 0;
                findDynamic();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is not changed here because it already points past the last loaded page;
                // after pages 0 and 1 have loaded it is 2.
                findDynamic();
            }
        });
    }

    private void findDynamic() {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(size));
        // The answer is placed by the page it was asked for: a refresh may have moved page while
        // this one was on its way.
        final int pageNum = page;
        mDynamicViewModel.findDynamic(map).observe(this, new Observer<StateData<List<Dynamic>>>() {
            @Override
            public void onChanged(StateData<List<Dynamic>> listStateData) {
                // LOADING is ignored because the refresh or load-more indicator already shows
                // progress.
                if (listStateData.getStatus() == StateData.DataStatus.LOADING) return;
                else if (listStateData.getStatus() == StateData.DataStatus.ERROR) {
                    // On error page keeps its value, so the next load-more asks for the same page
                    // again; only the indicator matching the request is finished.
                    if (pageNum == 0) mSmartRefreshLayout.finishRefresh();
                    else mSmartRefreshLayout.finishLoadMore();
                }
                else {
                    if (pageNum == 0) mSmartRefreshLayout.finishRefresh();
                    else mSmartRefreshLayout.finishLoadMore();
                    // With size 20, a load-more after a refresh asks for pageNum 1, and its 20
                    // rows are appended after the first 20.
                    if (pageNum == 0) mDynamicAdapter.setNewInstance(listStateData.getData());
                    else mDynamicAdapter.addData(listStateData.getData());
                    // Set from pageNum rather than incremented, so a late answer for page 0 still
                    // leaves page at 1.
                    page = pageNum + 1;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here rather than in init. It also reloads the first page whenever
        // the list is empty on return, for example after every post was deleted.
        if (mDynamicAdapter.getData().isEmpty()) {
            page = 0;
            findDynamic();
        }
    }

    @Subscriber
    public void onUpdateDynamic(DynamicUpdateEvent event) {
        // Another part of the app reports that the posts changed, so the list is rebuilt from the
        // first page.
        page = 0;
        findDynamic();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is gone, matching the register call in init.
        EventBus.getDefault().unregister(this);
    }
}
