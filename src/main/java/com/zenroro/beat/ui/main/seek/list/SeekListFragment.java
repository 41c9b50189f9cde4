/*
 * Shows paged search results for the criteria held in a User passed in as an argument, and opens a
 * user's details when a row is tapped. init reads that argument, gets the view model, then sets up
 * the top bar, the list adapter and the refresh and load-more listeners; onResume starts the first
 * search while the list is empty. search builds a query from the current page and the criteria,
 * observes a fresh LiveData from the view model, closes the matching refresh or load-more
 * indicator and either replaces or appends rows. The page field is shared state: refresh resets it
 * to 0, and a non-empty answer moves it one past the page it asked for.
 */
package com.zenroro.beat.ui.main.seek.list;

import android.os.Bundle;
import android.view.View;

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
import com.zenroro.beat.model.User;
import com.zenroro.beat.network.GSONHelper;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.details.UserDetailsFragment;
import com.zenroro.beat.ui.main.seek.list.adapter.SeekAdapter;
import com.zenroro.beat.utils.ResHelper;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SeekListFragment extends BaseFragment {
    /**
     * Argument key under which newInstance stores the criteria user and init reads it back.
     */
    private static final String EXTRA_USER = "KEY_EXTRA_USER";
    /**
     * Page size sent as pageSize with every search.
     */
    private static final int size = 20;

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private SeekAdapter mSeekAdapter;
    private User mUser;
    /**
     * Zero-based number of the next page to request; 0 also means the answer replaces the list
     * rather than adding to it.
     */
    private int page = 0;
    private SeekListViewModel mSeekListViewModel;

    /**
     * The criteria user travels in the argument Bundle as a Serializable, so it is read back from
     * the arguments in init.
     */
    public static QMUIFragment newInstance(User user) {
        QMUIFragment fragment = new SeekListFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list;
    }

    @Override
    protected void init(View v) {
        // A null user is allowed here; search then sends only the paging parameters.
        mUser = (User) getArguments().getSerializable(EXTRA_USER);
        // Scoped to this fragment, so every search call goes through the same view model instance.
        mSeekListViewModel = new ViewModelProvider(this).get(SeekListViewModel.class);
        initTopBar();
        initAdapter();
        initRefreshAndLoadMore();
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener((v) -> popBackStack());
        mTopBarLayout.setTitle(getString(R.string.seekResult));
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Starts with no rows; they arrive from search through setNewInstance or addData.
        mSeekAdapter = new SeekAdapter(R.layout.adapter_item_seek, null);
        // Shown while the adapter holds no rows, for example after an empty first page.
        mSeekAdapter.setEmptyView(ResHelper.createEmptyView(mActivity, null));
        mRecyclerView.setAdapter(mSeekAdapter);
        mSeekAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Looks the tapped row up in the adapter's own list and opens that user's details
                // on top of this fragment.
                User user = mSeekAdapter.getData().get(position);
                startFragment(UserDetailsFragment.newInstance(user));
            }
        });
        mSeekAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    private void initRefreshAndLoadMore() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from the first page, and the answer then replaces the list
                // instead of appending.
                page = 0;
                search();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more uses page as left by the last non-empty answer: after pages 0 and 1
                // each returned rows, page is 2 and this asks for page 2.
                search();
            }
        });
    }

    private void search() {
        // Built from scratch on each call: pageNum and pageSize always, then each criterion only
        // when it is set, so unset criteria are left out of the query rather than sent empty.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", String.valueOf(page));
        map.put("pageSize", String.valueOf(size));
        if (mUser != null) {
            if (mUser.getProvince() != null) {
                map.put("province", mUser.getProvince());
            }
            if (mUser.getCity() != null) {
                map.put("city", mUser.getCity());
            }
            if (mUser.getCountry() != null) {
                map.put("country", mUser.getCountry());
            }
            // Unlike the fields around it, sex is sent whenever a criteria user exists, with no
            // null check.
            map.put("sex", String.valueOf(mUser.getSex()));

            if (mUser.getAssets() != null) {
                map.put("assets", mUser.getAssets());
            }
            if (mUser.getChildren() != null) {
                map.put("children", mUser.getChildren());
            }
            if (mUser.getEducation() != null) {
                map.put("education", mUser.getEducation());
            }
            if (mUser.getHeight() != null) {
                map.put("height", mUser.getHeight());
            }
            if (mUser.getMaritalStatus() != null) {
                map.put("maritalStatus", mUser.getMaritalStatus());
            }
            if (mUser.getRealEstate() != null) {
                map.put("realEstate", mUser.getRealEstate());
            }
            if (mUser.getSalary() != null) {
                map.put("salary", mUser.getSalary());
            }
            if (mUser.getSeekAge() != null) {
                map.put("seekAge", mUser.getSeekAge());
            }
            if (mUser.getStarSign() != null) {
                map.put("starSign", mUser.getStarSign());
            }
            if (mUser.getVehicle() != null) {
                map.put("vehicle", mUser.getVehicle());
            }
            if (mUser.getWeight() != null) {
                map.put("weight", mUser.getWeight());
            }
        }
        // Logs the outgoing query as JSON.
        Logger.json(GSONHelper.toJSONString(map));
        // The answer is placed by the page it was asked for: a refresh may have moved page while
        // this one was on its way.
        final int pageNum = page;
        // Each call gets its own LiveData, and this observer is bound to the fragment's lifecycle.
        mSeekListViewModel.search(map).observe(this, new Observer<StateData<List<User>>>() {
            @Override
            public void onChanged(StateData<List<User>> listStateData) {
                // The loading state needs no UI change; the refresh or load-more indicator is
                // already running.
                if (listStateData.getStatus() == StateData.DataStatus.LOADING) {
                    return;
                }
                if (listStateData.getStatus() == StateData.DataStatus.ERROR) {
                    // pageNum == 0 means the request came from refresh or the first load.
                    if (pageNum == 0) {
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                } else {
                    // The indicator to close is picked by pageNum, the page this request asked
                    // for, the same way as in the error branch.
                    if (pageNum == 0) {
                        mSmartRefreshLayout.finishRefresh();
                    } else {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                    List<User> users = listStateData.getData();
                    // Emptiness is checked before the logged-in user is removed, so a page holding
                    // only that user still counts as non-empty: it adds no visible row, yet page
                    // still advances.
                    if (users != null && !users.isEmpty()) {
                        // Leave the logged-in user out of the results
                        Iterator<User> iterator = users.iterator();
                        while (iterator.hasNext()) {
                            // Matches the logged-in user by user id only.
                            if (User.getUser().getUserId() == iterator.next().getUserId()) {
                                iterator.remove();
                            }
                        }
                        if (pageNum == 0) {
                            mSeekAdapter.setNewInstance(users);
                        } else {
                            mSeekAdapter.addData(users);
                        }
                        // Advances from the page asked for: an answer for page 1 sets page to 2.
                        // An empty or failed answer leaves page unchanged, so the next load more
                        // asks for the same page again.
                        page = pageNum + 1;
                    } else if (pageNum == 0) {
                        // An empty first page still replaces what an earlier search showed.
                        mSeekAdapter.setNewInstance(users);
                    }
                }
            }
        });
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Searches only while the list is empty: the first resume loads page 0, and coming back
        // from a details screen with rows already shown does not reload. If the last answer left
        // the list empty, each resume searches again.
        if (mSeekAdapter.getData().isEmpty()) {
            search();
        }
    }
}
