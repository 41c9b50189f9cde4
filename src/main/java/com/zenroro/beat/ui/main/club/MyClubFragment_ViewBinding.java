/*
 * Finds the top bar, refresh layout and list in MyClubFragment's root view and stores them on its
 * fields; unbind clears those fields once.
 */
package com.zenroro.beat.ui.main.club;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyClubFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null to reject a second call.
   */
  private MyClubFragment target;

  public MyClubFragment_ViewBinding(MyClubFragment target, View source) {
    this.target = target;

    // Throws if an id is missing from the layout or its view has another type.
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyClubFragment target = this.target;
    // A second unbind fails here instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
