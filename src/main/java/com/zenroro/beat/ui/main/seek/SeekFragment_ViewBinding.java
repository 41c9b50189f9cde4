/*
 * Connects SeekFragment to its inflated layout and undoes that connection on request. The
 * constructor looks up sixteen views by id and stores them directly into the fragment's fields. It
 * then attaches click listeners to fifteen other views, each calling the fragment's matching
 * handler, and ten of them share viewClick. Each clickable view is also kept in its own field so
 * unbind can later remove its listener. unbind works once: it clears the target, every bound field
 * of the fragment and every listener, and a second call throws.
 */
package com.zenroro.beat.ui.main.seek;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SeekFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, which marks the binding as
   * cleared.
   */
  private SeekFragment target;

  /**
   * Each clickable view is held only so unbind can detach its listener and then drop the
   * reference.
   */
  private View buttonView;
  private View viewSexMaleView;
  private View viewSexFemaleView;
  private View ageScopeView;
  private View nowLocationView;
  private View heightScopeView;
  private View weightScopeView;
  private View educationViewView;
  private View starSignViewView;
  private View monthMoneyViewView;
  private View childrenViewView;
  private View houseViewView;
  private View otherAssetsViewView;
  private View carViewView;
  private View marriageViewView;

  /**
   * source is the root of the fragment's layout, and every lookup below searches under it.
   */
  public SeekFragment_ViewBinding(final SeekFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field named in its message if the id is missing under source or
    // the view has another type. A layout change therefore fails here, not later as a null field.
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.mMale = Utils.findRequiredViewAsType(source, R.id.sexMale, "field 'mMale'", ImageView.class);
    target.mFemale = Utils.findRequiredViewAsType(source, R.id.sexFemale, "field 'mFemale'", ImageView.class);
    target.textAge = Utils.findRequiredViewAsType(source, R.id.textAge, "field 'textAge'", TextView.class);
    target.textLocation = Utils.findRequiredViewAsType(source, R.id.textLocation, "field 'textLocation'", TextView.class);
    target.heightText = Utils.findRequiredViewAsType(source, R.id.heightText, "field 'heightText'", TextView.class);
    target.weightText = Utils.findRequiredViewAsType(source, R.id.weightText, "field 'weightText'", TextView.class);
    target.educationText = Utils.findRequiredViewAsType(source, R.id.educationText, "field 'educationText'", TextView.class);
    target.starSignText = Utils.findRequiredViewAsType(source, R.id.starSignText, "field 'starSignText'", TextView.class);
    target.monthMoneyText = Utils.findRequiredViewAsType(source, R.id.monthMoneyText, "field 'monthMoneyText'", TextView.class);
    target.marriageText = Utils.findRequiredViewAsType(source, R.id.marriageText, "field 'marriageText'", TextView.class);
    target.houseText = Utils.findRequiredViewAsType(source, R.id.houseText, "field 'houseText'", TextView.class);
    target.carText = Utils.findRequiredViewAsType(source, R.id.carText, "field 'carText'", TextView.class);
    target.otherAssetsText = Utils.findRequiredViewAsType(source, R.id.otherAssetsText, "field 'otherAssetsText'", TextView.class);
    target.childrenText = Utils.findRequiredViewAsType(source, R.id.childrenText, "field 'childrenText'", TextView.class);
    target.qmuiFrameLayout = Utils.findRequiredViewAsType(source, R.id.qmuiFrameLayout, "field 'qmuiFrameLayout'", QMUIFrameLayout.class);
    // One local is reused for each clickable view in turn, so its value is copied into the
    // matching field before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.button, "method 'buttonClick'");
    buttonView = view;
    // DebouncingOnClickListener suppresses clicks that arrive in quick succession, which helps
    // keep a fast double tap from calling buttonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buttonClick(p0);
      }
    });
    // The two sex rows have separate handlers, and each one sets both checkbox images.
    view = Utils.findRequiredView(source, R.id.viewSexMale, "method 'viewSexMaleClick'");
    viewSexMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewSexMaleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSexFemale, "method 'viewSexFemaleClick'");
    viewSexFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewSexFemaleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ageScope, "method 'ageScopeClick'");
    ageScopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ageScopeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nowLocation, "method 'nowLocationClick'");
    nowLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nowLocationClick(p0);
      }
    });
    // This binding and the next nine all pass the tapped view to viewClick, which switches on its
    // id. An id bound here without a case there does nothing beyond the type 0 check.
    view = Utils.findRequiredView(source, R.id.heightScope, "method 'viewClick'");
    heightScopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weightScope, "method 'viewClick'");
    weightScopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.educationView, "method 'viewClick'");
    educationViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.starSignView, "method 'viewClick'");
    starSignViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.monthMoneyView, "method 'viewClick'");
    monthMoneyViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.childrenView, "method 'viewClick'");
    childrenViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.houseView, "method 'viewClick'");
    houseViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.otherAssetsView, "method 'viewClick'");
    otherAssetsViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.carView, "method 'viewClick'");
    carViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.marriageView, "method 'viewClick'");
    marriageViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local so the fragment's fields can still be cleared after this.target is
    // nulled.
    SeekFragment target = this.target;
    // A second call finds target null and throws here, before touching the view fields below,
    // which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else so that any later call fails at the check above.
    this.target = null;

    // Drops the fragment's references to the layout's views. Any use of these fields after unbind
    // throws NullPointerException.
    target.mTopBarLayout = null;
    target.mMale = null;
    target.mFemale = null;
    target.textAge = null;
    target.textLocation = null;
    target.heightText = null;
    target.weightText = null;
    target.educationText = null;
    target.starSignText = null;
    target.monthMoneyText = null;
    target.marriageText = null;
    target.houseText = null;
    target.carText = null;
    target.otherAssetsText = null;
    target.childrenText = null;
    target.qmuiFrameLayout = null;

    // Listeners are removed before each reference is dropped. The anonymous listeners hold target,
    // so the views no longer keep the fragment reachable.
    buttonView.setOnClickListener(null);
    buttonView = null;
    viewSexMaleView.setOnClickListener(null);
    viewSexMaleView = null;
    viewSexFemaleView.setOnClickListener(null);
    viewSexFemaleView = null;
    ageScopeView.setOnClickListener(null);
    ageScopeView = null;
    nowLocationView.setOnClickListener(null);
    nowLocationView = null;
    heightScopeView.setOnClickListener(null);
    heightScopeView = null;
    weightScopeView.setOnClickListener(null);
    weightScopeView = null;
    educationViewView.setOnClickListener(null);
    educationViewView = null;
    starSignViewView.setOnClickListener(null);
    starSignViewView = null;
    monthMoneyViewView.setOnClickListener(null);
    monthMoneyViewView = null;
    childrenViewView.setOnClickListener(null);
    childrenViewView = null;
    houseViewView.setOnClickListener(null);
    houseViewView = null;
    otherAssetsViewView.setOnClickListener(null);
    otherAssetsViewView = null;
    carViewView.setOnClickListener(null);
    carViewView = null;
    marriageViewView.setOnClickListener(null);
    marriageViewView = null;
  }
}
