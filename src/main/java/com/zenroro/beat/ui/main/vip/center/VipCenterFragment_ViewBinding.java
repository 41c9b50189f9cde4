/*
 * Connects VipCenterFragment's @BindView fields to the views in its inflated layout and later
 * releases them. The constructor looks up each id in source and casts the view to the field's
 * type. unbind nulls the same six fields and the stored target, so the fragment stops holding its
 * views. The constructor must run first, and unbind works only once.
 */
package com.zenroro.beat.ui.main.vip.center;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VipCenterFragment_ViewBinding implements Unbinder {
  private VipCenterFragment target;

  public VipCenterFragment_ViewBinding(VipCenterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing from the layout or the
    // view has another type, so a layout mismatch fails at bind time rather than as a later null.
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.balanceText = Utils.findRequiredViewAsType(source, R.id.balanceText, "field 'balanceText'", TextView.class);
    target.incomeText = Utils.findRequiredViewAsType(source, R.id.incomeText, "field 'incomeText'", TextView.class);
    target.expendText = Utils.findRequiredViewAsType(source, R.id.expendText, "field 'expendText'", TextView.class);
  }

  @Override
  public void unbind() {
    VipCenterFragment target = this.target;
    // The first unbind cleared target, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.balanceText = null;
    target.incomeText = null;
    target.expendText = null;
  }
}
