/*
 * Binds a CityClubFragment's top bar, refresh layout and list to the fragment's fields by looking
 * each required view up by id, and clears those fields again in unbind.
 */
package com.zenroro.beat.ui.main.club;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CityClubFragment_ViewBinding implements Unbinder {
    private CityClubFragment target;

    public CityClubFragment_ViewBinding(CityClubFragment target, View source) {
        this.target = target;

        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CityClubFragment target = this.target;
        // A cleared target means the binding is already unbound, so a second unbind throws instead
        // of quietly repeating the work.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopBarLayout = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
