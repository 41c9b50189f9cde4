/*
 * Connects SeekListFragment's top bar, refresh layout and recycler view fields to views found by
 * id in the given source view, and clears those fields again on unbind.
 */
package com.zenroro.beat.ui.main.seek.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SeekListFragment_ViewBinding implements Unbinder {
    private SeekListFragment target;

    public SeekListFragment_ViewBinding(SeekListFragment target, View source) {
        this.target = target;

        // Each lookup requires a view with this id and type; the quoted field name identifies the
        // field in the error raised when the view is missing or of another type.
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SeekListFragment target = this.target;
        // Unbinding works once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every bound field so the fragment keeps no references to its views after unbind.
        target.mTopBarLayout = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
