/*
 * Binds MeetFragment's annotated fields and click handlers to views found in the given root view,
 * then releases them again. The constructor looks up each required view by id and assigns it to
 * the matching fragment field. It also sends clicks on both club views to clubViewClick. unbind
 * clears the fields and listeners, and it may be called only once.
 */
package com.zenroro.beat.ui.main.home.meet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.zenroro.beat.widget.AutoPollRecyclerView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeetFragment_ViewBinding implements Unbinder {
  private MeetFragment target;

  private View clubView;

  private View clubViewButton;

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing from source or has the
   * wrong type, so the layout must contain all six views.
   */
  public MeetFragment_ViewBinding(final MeetFragment target, View source) {
    this.target = target;

    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.autoPollRecyclerView = Utils.findRequiredViewAsType(source, R.id.autoPollRecyclerView, "field 'autoPollRecyclerView'", AutoPollRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.clubView, "method 'clubViewClick'");
    clubView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not open CityClubFragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clubViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clubViewButton, "method 'clubViewClick'");
    clubViewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clubViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MeetFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.autoPollRecyclerView = null;

    // The click listeners are removed because they hold a reference to the fragment.
    clubView.setOnClickListener(null);
    clubView = null;
    clubViewButton.setOnClickListener(null);
    clubViewButton = null;
  }
}
