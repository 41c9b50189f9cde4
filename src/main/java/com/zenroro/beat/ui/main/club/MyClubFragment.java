/*
 * Shows a paged list of the user's clubs with pull-to-refresh and load-more. init wires the view
 * model, top bar and adapter, loads the first page, then attaches the refresh listeners. findClub
 * sends pageNum and pageSize; its observer replaces the list for page 0 or appends otherwise, and
 * closes the matching refresh or load-more indicator. The page field is shared between the
 * listeners, which read or reset it, and the observer, which advances it. Tapping a row opens
 * ClubDetailsFragment, and the share child view shares the club.
 */
package com.zenroro.beat.ui.main.club;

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
import com.zenroro.beat.model.Club;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.club.adapter.CityClubAdapter;
import com.zenroro.beat.utils.UIKit;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我参与过的club
 */
public class MyClubFragment extends BaseFragment {
    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ClubViewModel mViewModel;
    private CityClubAdapter mAdapter;

    /**
     * page is the next page to request. 0 means the first load or a pull-to-refresh, and the
     * observer uses the page its request asked for to pick between finishing a refresh and
     * finishing a load-more. page only advances after a success.
     */
    private int page = 0;
    /**
     * Sent as pageSize on every request.
     */
    private static final int size=20;

    public static MyClubFragment newInstance() {
        return new MyClubFragment();
    }

    @Override
    protected void init(View rootView) {
        // Scoped to this fragment, so the view model is kept across configuration changes for as
        // long as the fragment lives.
        mViewModel= new ViewModelProvider(this).get(ClubViewModel.class);
        initTopBar();
        initAdapter();
        // initAdapter must run first, because the observer writes into mAdapter as soon as the
        // response arrives.
        findClub();
        initRefreshAndLoadMore();
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mTopBarLayout.setTitle(getString(R.string.myClub));
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // A null list starts the adapter empty until the first response.
        mAdapter = new CityClubAdapter(R.layout.adapter_item_club, null);
        mAdapter.setMyClub(true);
        mRecyclerView.setAdapter(mAdapter);
        // Child clicks reach the listener below only for ids registered this way.
        mAdapter.addChildClickViewIds(R.id.share);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Club club = mAdapter.getData().get(position);
                // Clubs on this list are marked as registered before their details page opens.
                club.setHasRegistration(true);
                startFragment(ClubDetailsFragment.newInstance(club));
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Club club = mAdapter.getData().get(position);
                if (view.getId() == R.id.share) {
                    UIKit.shareClub(getChildFragmentManager(), mActivity, club);
                } else if (view.getId() == R.id.signup) {
                    startFragment(ClubDetailsFragment.newInstance(club));
                }
            }
        });
    }

    private void initRefreshAndLoadMore() {
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh( RefreshLayout refreshLayout) {
                // Resetting to 0 makes the observer replace the list instead of appending to it.
                page = 0;
                findClub();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore( RefreshLayout refreshLayout) {
                // Uses page as the last success left it: after the first page (pageNum 0)
                // succeeds, page is 1, so this asks for pageNum 1.
                findClub();
            }
        });
    }

    private void findClub() {
        Map<String,String> params = new HashMap<>();
        params.put("pageNum",String.valueOf(page));
        params.put("pageSize",String.valueOf(size));
        // The answer is placed by the page it was asked for: a refresh may have moved page while
        // this one was on its way.
        final int pageNum = page;
        // Each request observes its own LiveData with this fragment as the lifecycle owner, so
        // updates stop when the fragment is destroyed.
        mViewModel.findMyClub(params).observe(this, new Observer<StateData<List<Club>>>() {
            @Override
            public void onChanged(StateData<List<Club>> data) {
                if(data.getStatus()==StateData.DataStatus.LOADING){

                }else if(data.getStatus()==StateData.DataStatus.ERROR){
                    // On error page is left unchanged, so the next load-more asks for the same
                    // page again.
                    if(pageNum==0){
                        mSmartRefreshLayout.finishRefresh();
                    }else {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                }else {
                    if(pageNum==0){
                        mSmartRefreshLayout.finishRefresh();
                    }else {
                        mSmartRefreshLayout.finishLoadMore();
                    }
                    if(pageNum==0){
                        // setNewInstance swaps in the new list, which drops every page loaded
                        // before the refresh.
                        mAdapter.setNewInstance(data.getData());
                    }else {
                        mAdapter.addData(data.getData());
                    }
                    // Derived from the requested page rather than incremented, so a response for
                    // pageNum 2 always leaves page at 3.
                    page = pageNum + 1;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAdapter.getData().isEmpty()){

        }
    }

    @Override
    protected int getLayoutId() {
        // This shared list layout must contain the topBarLayout, smartRefreshLayout and
        // recyclerView ids that the binding looks up.
        return R.layout.common_list;
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }
}
