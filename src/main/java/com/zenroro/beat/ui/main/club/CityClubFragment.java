/*
 * Lists clubs page by page in a pull-to-refresh, load-more list and keeps the entries in step with
 * signups made on the details screen. init registers with EventBus, creates ClubViewModel, builds
 * the top bar and adapter, loads the first page, and then attaches the refresh and load-more
 * listeners. findClub shares the page counter with those listeners: refresh resets it to 0 and
 * each successful load advances it. Tapping an item or its signup button opens
 * ClubDetailsFragment, whose signup posts the updated Club back through EventBus to onClub.
 */
package com.zenroro.beat.ui.main.club;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.Club;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.club.adapter.CityClubAdapter;
import com.zenroro.beat.utils.UIKit;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CityClubFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private CityClubAdapter mAdapter;
    /**
     * Index of the next page to request, starting at 0. A value of 0 also tells findClub that the
     * result replaces the list and ends a refresh, rather than appending and ending a load-more.
     */
    private int page = 0;
    /**
     * Page size sent as pageSize with every request.
     */
    private static final int size = 20;

    private ClubViewModel mViewModel;

    public static CityClubFragment newInstance() {
        return new CityClubFragment();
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
    protected void init(View rootView) {
        EventBus.getDefault().register(this);
        mViewModel = new ViewModelProvider(this).get(ClubViewModel.class);
        initTopBar();
        initAdapter();
        findClub();
        initRefreshAndLoadMore();
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBarLayout.setTitle(getString(R.string.cityClub));
        mTopBarLayout.addRightTextButton(getString(R.string.myClub), QMUIViewHelper.generateViewId())
                .setOnClickListener(view -> {
                    startFragment(MyClubFragment.newInstance());
                });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new CityClubAdapter(R.layout.adapter_item_club, null);
        mRecyclerView.setAdapter(mAdapter);
        // Registering these ids sends taps on signup and share to the child click listener rather
        // than the item click listener.
        mAdapter.addChildClickViewIds(R.id.signup, R.id.share);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Club club = mAdapter.getData().get(position);
            startFragment(ClubDetailsFragment.newInstance(club));
        });

        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Club club = mAdapter.getData().get(position);
            if (view.getId() == R.id.share) {
                UIKit.shareClub(getChildFragmentManager(), mActivity, club);
            } else if (view.getId() == R.id.signup) {
                startFragment(ClubDetailsFragment.newInstance(club));
            }
        });
    }

    private void initRefreshAndLoadMore() {
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting before the request makes the result replace the whole list instead of
            // being appended to it.
            page = 0;
            findClub();
        });

        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            findClub();
        });
    }

    private void findClub() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", String.valueOf(size));
        // Each call starts a new observation tied to this fragment's lifecycle, so it stops
        // delivering once the fragment is destroyed.
        mViewModel.findClub(params).observe(this, new Observer<StateData<List<Club>>>() {
            @Override
            public void onChanged(StateData<List<Club>> data) {
                if (data.getStatus() == StateData.DataStatus.LOADING) {

                } else if (data.getStatus() == StateData.DataStatus.ERROR) {
                    // On error the page is not advanced, so the next load-more asks for the same
                    // page again.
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
                    if (page == 0) {
                        mAdapter.setNewInstance(data.getData());
                    } else {
                        mAdapter.addData(data.getData());
                    }
                    // The page advances only on success. For example, after page 0 loads, page
                    // becomes 1, and the next load-more sends pageNum=1 and appends up to 20 more
                    // clubs.
                    page++;
                }
            }
        });
    }

    @Subscriber
    public void onClub(Club model) {
        // Finds the posted Club by eventId, copies its guest counts, marks it registered and
        // redraws the list. The break stops after the first match, and a club that is not in the
        // list is ignored.
        for (Club club : mAdapter.getData()) {
            if (club.getEventId() == model.getEventId()) {
                club.setGentlemanCount(model.getGentlemanCount());
                club.setLadyCount(model.getLadyCount());
                club.setRegistration(true);
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init so EventBus stops delivering to this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
