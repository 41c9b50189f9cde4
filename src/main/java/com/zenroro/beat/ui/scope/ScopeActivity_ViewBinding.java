/*
 * Connects each view field of ScopeActivity to the view with the matching id under a root view,
 * and later sets those fields back to null. Only the constructor with a root fills the fields; the
 * one-argument constructor passes in the window's decor view as that root. unbind works once per
 * binding.
 */
package com.zenroro.beat.ui.scope;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ScopeActivity_ViewBinding implements Unbinder {
    private ScopeActivity target;

    public ScopeActivity_ViewBinding(ScopeActivity target) {
        // The decor view covers the whole window, so the activity's content must already be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public ScopeActivity_ViewBinding(ScopeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view has the
        // wrong class. The quoted text names the field in that error.
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
        target.mProvinceText = Utils.findRequiredViewAsType(source, R.id.province, "field 'mProvinceText'", TextView.class);
        target.mCityText = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCityText'", TextView.class);
        target.mCountyText = Utils.findRequiredViewAsType(source, R.id.county, "field 'mCountyText'", TextView.class);
        // The indicator fields are plain View, so no type check is done for them.
        target.indicatorProvince = Utils.findRequiredView(source, R.id.indicatorProvince, "field 'indicatorProvince'");
        target.indicatorCity = Utils.findRequiredView(source, R.id.indicatorCity, "field 'indicatorCity'");
        target.indicatorCounty = Utils.findRequiredView(source, R.id.indicatorCounty, "field 'indicatorCounty'");
        target.listProvince = Utils.findRequiredViewAsType(source, R.id.listProvince, "field 'listProvince'", RecyclerView.class);
        target.listCity = Utils.findRequiredViewAsType(source, R.id.listCity, "field 'listCity'", RecyclerView.class);
        target.listCounty = Utils.findRequiredViewAsType(source, R.id.listCounty, "field 'listCounty'", RecyclerView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ScopeActivity target = this.target;
        // A second call to unbind finds target already null and throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBarLayout = null;
        target.mProvinceText = null;
        target.mCityText = null;
        target.mCountyText = null;
        target.indicatorProvince = null;
        target.indicatorCity = null;
        target.indicatorCounty = null;
        target.listProvince = null;
        target.listCity = null;
        target.listCounty = null;
        target.recyclerView = null;
    }
}
