/*
 * Binds the fragment's three annotated view fields to views in its inflated layout, and clears
 * them again on unbind. The constructor finds each view by id in source and assigns it to the
 * target's field; unbind nulls the fields and drops the target.
 */
package com.zenroro.beat.ui.main.dynamic.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DynamicDetailsFragment_ViewBinding implements Unbinder {
  private DynamicDetailsFragment target;

  public DynamicDetailsFragment_ViewBinding(DynamicDetailsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type; the
    // quoted name is used in that error.
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DynamicDetailsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
