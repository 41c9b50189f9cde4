/*
 * Binds the fragment's top bar, refresh layout and list to its fields by view id, using
 * ButterKnife's required lookup, which fails if a view is missing or has the wrong type. unbind
 * nulls those fields and drops the target, so bindings can be cleared only once.
 */
package com.zenroro.beat.ui.main.home.recommend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 使用ButterKnife框架，将View绑定到成员变量中
 */
public class RecommendFragment_ViewBinding implements Unbinder {

    private RecommendFragment target;

    public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
        this.target = target;

        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'",
                QMUITopBarLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout,
                "field 'mSmartRefreshLayout'",
                SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecommendFragment target = this.target;
        // A second unbind finds target already null and throws, because the field is cleared on
        // the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBarLayout = null;
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
