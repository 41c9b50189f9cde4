/*
 * Builds a three-level region picker from the Scope tree that ResHelper returns, with one wheel
 * each for province, city and county. Choosing a province rebuilds the city wheel, and that in
 * turn rebuilds the county wheel. Choosing a city rebuilds only the county wheel. When unlimited
 * is set, onBind first inserts "不限" entries into the tree so that a city or county can be left
 * open. The fields tie the steps together: mScopeList is indexed by wheel positions, and the
 * current adapters hold the label lists that confirm reads.
 */
package com.zenroro.beat.widget.bind;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zenroro.beat.R;
import com.zenroro.beat.model.Scope;
import com.zenroro.beat.utils.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class BindViewScope extends OnBindView<CustomDialog> {

    /**
     * Rows shown at once in each of the three wheels.
     */
    private final static int VISIBLE_COUNT = 7;

    private OnScopeSelectListener onScopeSelectListener;

    private TextView mTextCancel;
    private TextView mTextConfirm;
    private WheelView wheelViewProvince;
    private WheelView wheelViewCity;
    private WheelView wheelViewCounty;
    private TextView mTextLabel1;
    private TextView mTextLabel2;
    private TextView mTextLabel3;

    private Context mContext;

    /**
     * Each of these is replaced whenever its wheel is refilled. Confirm reads the current adapter,
     * so it must match what the wheel shows.
     */
    private ScopeWheelAdapter mProvinceAdapter;
    private ScopeWheelAdapter mCityAdapter;
    private ScopeWheelAdapter mCountyAdapter;

    private List<Scope> mScopeList;

    /**
     * When true, onBind adds "不限" choices to the tree before the wheels are filled.
     */
    private boolean unlimited;

    public BindViewScope(OnScopeSelectListener onScopeSelectListener, boolean unlimited) {
        super(R.layout.dialog_scope);
        this.onScopeSelectListener = onScopeSelectListener;
        this.unlimited = unlimited;
    }

    @Override
    public void onBind(final CustomDialog dialog, View v) {
        mContext = v.getContext();
        int textColorCenter = mContext.getResources().getColor(R.color.app_primary_color);
        int textColorOut = mContext.getResources().getColor(R.color.light_grey_1);

        // The inserts below change the lists inside whatever this call returns.
        mScopeList = ResHelper.generateScopeList(mContext);

        // First pass: prepend a "不限" city to each province. Its county list has exactly one entry,
        // so the county wheel still has a row at index 0 when that city is chosen.
        if (unlimited) {
            for (Scope scope : mScopeList) {
                List<Scope> scopeList = scope.getS();
                Scope county = new Scope("", null);
                // The new city's county list holds only this one entry.
                List<Scope> countyList = new ArrayList<>();
                countyList.add(county);
                scopeList.add(0, new Scope("不限", countyList));
            }

            // Second pass: skip index 0, which is the city just inserted, and prepend "不限" to the
            // county list of every real city. For example, cities [A, B] become [不限, A, B], and
            // A's counties [x, y] become [不限, x, y]. Each real city needs a non-null, modifiable
            // county list here.
            for (Scope scope : mScopeList) {
                List<Scope> scopeList = scope.getS();
                for (int i=0;i<scopeList.size();i++) {
                    if (i == 0) continue;
                    scopeList.get(i).getS().add(0, new Scope("不限", null));
                }
            }
        }

        // view
        mTextCancel = v.findViewById(R.id.textCancel);
        mTextConfirm = v.findViewById(R.id.textConfirm);
        wheelViewProvince = v.findViewById(R.id.wheelView1);
        wheelViewCity = v.findViewById(R.id.wheelView2);
        wheelViewCounty = v.findViewById(R.id.wheelView3);
        mTextLabel1 = v.findViewById(R.id.textLabel1);
        mTextLabel2 = v.findViewById(R.id.textLabel2);
        mTextLabel3 = v.findViewById(R.id.textLabel3);

        wheelViewProvince.setTextColorCenter(textColorCenter);
        wheelViewCity.setTextColorCenter(textColorCenter);
        wheelViewCounty.setTextColorCenter(textColorCenter);

        wheelViewProvince.setTextColorOut(textColorOut);
        wheelViewCity.setTextColorOut(textColorOut);
        wheelViewCounty.setTextColorOut(textColorOut);

        wheelViewProvince.setItemsVisibleCount(VISIBLE_COUNT);
        wheelViewCity.setItemsVisibleCount(VISIBLE_COUNT);
        wheelViewCounty.setItemsVisibleCount(VISIBLE_COUNT);

        wheelViewProvince.setCurrentItem(0);
        wheelViewProvince.setCyclic(false);
        wheelViewCity.setCyclic(false);
        wheelViewCounty.setCyclic(false);

        // create fills all three wheels starting from index 0 before the listeners are attached.
        create();
        initListener(dialog);
    }

    /**
     * With a null or empty list, no adapter is built and the wheels stay empty.
     */
    private void create() {
        if (mScopeList != null && mScopeList.size() > 0) {
            List<String> provinceList = new ArrayList<>();
            for (Scope scope : mScopeList) {
                provinceList.add(scope.getN());
            }

            mProvinceAdapter = new ScopeWheelAdapter(provinceList);
            wheelViewProvince.setAdapter(mProvinceAdapter);
            // Cascades the first province down to its cities through updateCity(0), which then
            // calls updateCounty(0, 0).
            updateCity(0);
        }
    }

    private void initListener(CustomDialog dialog) {
        // 取消
        mTextCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确定
        mTextConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (onScopeSelectListener != null) {
                    int provinceIndex = wheelViewProvince.getCurrentItem();
                    int cityIndex = wheelViewCity.getCurrentItem();
                    int countyIndex = wheelViewCounty.getCurrentItem();

                    // Each wheel position is turned into the label held by the matching current
                    // adapter, so a chosen open entry arrives as "不限".
                    String province = mProvinceAdapter.getScopes().get(provinceIndex);
                    String city = mCityAdapter.getScopes().get(cityIndex);
                    String county = mCountyAdapter.getScopes().get(countyIndex);

                    onScopeSelectListener.onScopeSelect(province, city, county);
                }
            }
        });

        wheelViewProvince.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateCity(index);
            }
        });

        wheelViewCity.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The county list is taken from the province currently selected, so both indices
                // walk the same branch of the tree.
                updateCounty(wheelViewProvince.getCurrentItem(), index);
            }
        });
    }

    private LinearLayout.LayoutParams generateLayoutParams() {
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
    }

    /**
     * Shows the cities of the province at index, resets the city wheel to its first row, then
     * refills counties for that row. If the province has no cities, both lower wheels are left as
     * they were.
     */
    private void updateCity(int index) {
        List<Scope> cityList = mScopeList.get(index).getS();
        if (cityList != null && cityList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (Scope scope : cityList) {
                list.add(scope.getN());
            }

            mCityAdapter = new ScopeWheelAdapter(list);
            wheelViewCity.setAdapter(mCityAdapter);
            wheelViewCity.setCurrentItem(0);
            updateCounty(index, 0);
        }
    }

    /**
     * Walks from province to city to county list, so both indices must be within the tree's
     * bounds.
     */
    private void updateCounty(int provinceIndex, int cityIndex) {
        List<Scope> countyList = mScopeList
                .get(provinceIndex)
                .getS().get(cityIndex)
                .getS();
        if (countyList != null && countyList.size() > 0) {
            List<String> list = new ArrayList<>();
            for (Scope scope : countyList) {
                list.add(scope.getN());
            }

            mCountyAdapter = new ScopeWheelAdapter(list);
            wheelViewCounty.setAdapter(mCountyAdapter);
            wheelViewCounty.setCurrentItem(0);
        }
    }

    /**
     * Wraps a list of labels for a WheelView. A null list becomes an empty one, which gives a
     * count of 0.
     */
    private static class ScopeWheelAdapter implements WheelAdapter<String> {

        private List<String> scopes;

        public ScopeWheelAdapter(List<String> scopes) {
            this.scopes = scopes == null ? new ArrayList<String>() : scopes;
        }

        public List<String> getScopes() {
            return scopes;
        }

        @Override
        public int getItemsCount() {
            return scopes.size();
        }

        @Override
        public String getItem(int index) {
            return scopes.get(index);
        }

        @Override
        public int indexOf(String o) {
            return -1;
        }
    }

    /**
     * Receives the selected labels, not indices.
     */
    public interface OnScopeSelectListener {

        void onScopeSelect(String province, String city, String county);
    }
}
