/*
 * Lets the user pick a recommendation area in one of two ways: tap a hot location in a four-column
 * grid, or drill down through three linked province, city and county lists. ScopeViewModel fills
 * the province list; a province tap fills the city list with that province's children, and a city
 * tap fills the county list the same way. Both paths end by posting a Location on the default
 * EventBus and closing the screen. The confirm button reads the three TextViews, so their text,
 * not the index fields, decides what is sent.
 */
package com.zenroro.beat.ui.scope;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseActivity;
import com.zenroro.beat.model.HotLocation;
import com.zenroro.beat.model.Location;
import com.zenroro.beat.model.Scope;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.scope.adapter.HotLocationAdapter;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class ScopeActivity extends BaseActivity {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;

    @BindView(R.id.province)
    TextView mProvinceText;

    @BindView(R.id.city)
    TextView mCityText;

    @BindView(R.id.county)
    TextView mCountyText;

    @BindView(R.id.indicatorProvince)
    View indicatorProvince;

    @BindView(R.id.indicatorCity)
    View indicatorCity;

    @BindView(R.id.indicatorCounty)
    View indicatorCounty;

    @BindView(R.id.listProvince)
    RecyclerView listProvince;

    @BindView(R.id.listCity)
    RecyclerView listCity;

    @BindView(R.id.listCounty)
    RecyclerView listCounty;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Each adapter holds one level of the Scope tree and starts with no data. Its contents are
     * replaced whenever the level above is tapped.
     */
    private ScopeAdapter mProvinceAdapter;
    private ScopeAdapter mCityAdapter;
    private ScopeAdapter mCountyAdapter;

    private HotLocationAdapter mHotLocationAdapter;

    /**
     * A value of -1 means nothing has been picked at that level yet.
     */
    private int indexProvince = -1;
    private int indexCity = -1;
    private int indexCounty = -1;

    private ScopeViewModel mScopeViewModel;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        mScopeViewModel = new ViewModelProvider(this).get(ScopeViewModel.class);

        // initAdapter must run before initListener and loadScope, because both of those use the
        // adapters it creates.
        initTopBar();
        initRecyclerView();
        initAdapter();
        initListener();
        loadScope();
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTopBarLayout.setTitle(getString(R.string.recommendScope));

        // Confirm turns the current drill-down text into a Location. The province is required, and
        // an empty city or county text is sent as null.
        mTopBarLayout.addRightTextButton(R.string.confirm, QMUIViewHelper.generateViewId()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String province = mProvinceText.getText().toString().trim();
                final String city = mCityText.getText().toString().trim();
                final String county = mCountyText.getText().toString().trim();

                // For example, province "A" with empty city and county texts posts a Location with
                // province "A", city null and county null. With an empty province, a tip is shown
                // and the screen stays open.
                if (province == null || province.trim().length() == 0) {
                    PopTip.show("请选择城市");
                } else {
                    final Location location = new Location();
                    location.setProvince(province);
                    location.setCity(city.length() == 0 ? null : city);
                    location.setCounty(county.length() == 0 ? null : county);
                    EventBus.getDefault().post(location);

                    finish();
                }
            }
        });
    }

    private void initRecyclerView() {
        // The hot-location grid shows four entries per row, while the three drill-down lists are
        // single vertical columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        listProvince.setLayoutManager(new LinearLayoutManager(this));
        listCity.setLayoutManager(new LinearLayoutManager(this));
        listCounty.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initAdapter() {
        // Each string in the hotLocation array becomes one HotLocation, in array order, so grid
        // position 0 is the array's first entry.
        final String[] locations = getResources().getStringArray(R.array.hotLocation);

        List<HotLocation> list = new ArrayList<>();
        for (String location : locations) {
            final HotLocation hotLocation = new HotLocation();
            hotLocation.setLocation(location);
            list.add(hotLocation);
        }
        mHotLocationAdapter = new HotLocationAdapter(list);

        mProvinceAdapter = new ScopeAdapter(null);
        mCityAdapter = new ScopeAdapter(null);
        mCountyAdapter = new ScopeAdapter(null);

        recyclerView.setAdapter(mHotLocationAdapter);

        listProvince.setAdapter(mProvinceAdapter);
        listCity.setAdapter(mCityAdapter);
        listCounty.setAdapter(mCountyAdapter);
    }

    private void initListener() {
        mHotLocationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                final HotLocation hotLocation = mHotLocationAdapter.getData().get(position);

                final Location location = new Location();

                // The first hot location stands for the whole country
                if (position == 0) {
                    location.setWholeCountry(true);
                } else {
                    location.setWholeCountry(false);
                }

                location.setCity(hotLocation.getLocation());
                EventBus.getDefault().post(location);

                finish();
            }
        });

        mProvinceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                final Scope scope = mProvinceAdapter.getData().get(position);
                final List<Scope> children = scope.getS();

                // Picking a province replaces the city list with its children and clears the city
                // and county texts. This keeps a city or county from an earlier province from
                // being confirmed under the new one.
                mCityAdapter.setNewInstance(children);
                mProvinceText.setText(scope.getN());

                mCityText.setText(null);
                mCountyText.setText(null);

                indexCity = -1;
                indexCounty = -1;

                indicatorProvince.setVisibility(View.VISIBLE);
                indicatorCity.setVisibility(View.INVISIBLE);
                indicatorCounty.setVisibility(View.INVISIBLE);

                // indexProvince is recorded only on the first province tap, and later taps clear
                // the county list instead. For example, tapping position 3 and then position 5
                // leaves indexProvince at 3 and the county list empty.
                if (indexProvince == -1) {
                    indexProvince = position;
                } else {
                    mCountyAdapter.setNewInstance(new ArrayList<>());
                }
            }
        });

        mCityAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                final Scope scope = mCityAdapter.getData().get(position);
                final List<Scope> children = scope.getS();

                // A city tap replaces the county list with that city's children and clears any
                // county chosen before, so only the city indicator stays lit at this level.
                mCountyAdapter.setNewInstance(children);
                mCityText.setText(scope.getN());
                mCountyText.setText(null);

                indexCounty = -1;

                indicatorCity.setVisibility(View.VISIBLE);
                indicatorCounty.setVisibility(View.INVISIBLE);

                indexCity = position;
            }
        });

        mCountyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Counties have no further level, so a tap only records the choice, shows its name
                // and lights the county indicator.
                indexCounty = position;
                final Scope scope = mCountyAdapter.getData().get(position);
                mCountyText.setText(scope.getN());
                indicatorCounty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadScope() {
        // The observer follows this activity's lifecycle. Only a SUCCESS status fills the province
        // list; loading and any other status change nothing on screen.
        mScopeViewModel.loadScope().observe(this, new Observer<StateData<List<Scope>>>() {
            @Override
            public void onChanged(StateData<List<Scope>> data) {
                if (data.getStatus() == StateData.DataStatus.SUCCESS) {
                    mProvinceAdapter.setNewInstance(data.getData());
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Supplies the layout that BaseActivity uses for this screen.
        return R.layout.activity_scope;
    }
}
