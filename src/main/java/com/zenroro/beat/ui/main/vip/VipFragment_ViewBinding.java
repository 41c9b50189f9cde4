/*
 * Binds VipFragment's views by id and wires both openVip and openVipButton to the fragment's
 * openVip method through debouncing click listeners. Each button is looked up once, cast to Button
 * for its field, and kept in a view7f field so unbind can detach its listener. unbind clears all
 * six fields, removes both listeners, and throws if it is called a second time.
 */
package com.zenroro.beat.ui.main.vip;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  /**
   * Holds the openVip view for unbind; view7f0902b9 does the same for openVipButton.
   */
  private View view7f0902b8;

  private View view7f0902b9;

  public VipFragment_ViewBinding(final VipFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.vipText = Utils.findRequiredViewAsType(source, R.id.vipText, "field 'vipText'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    // One lookup serves both the field and the click binding. castView fails if the view with this
    // id is not a Button.
    view = Utils.findRequiredView(source, R.id.openVip, "field 'openVip' and method 'openVip'");
    target.openVip = Utils.castView(view, R.id.openVip, "field 'openVip'", Button.class);
    view7f0902b8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openVipButton, "field 'openVipButton' and method 'openVip'");
    target.openVipButton = Utils.castView(view, R.id.openVipButton, "field 'openVipButton'", Button.class);
    view7f0902b9 = view;
    // Calls the same method as the first button, so both buttons share one purchase path. Each
    // button is debounced separately.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVip(p0);
      }
    });
    target.vipView = Utils.findRequiredView(source, R.id.vipView, "field 'vipView'");
  }

  @Override
  public void unbind() {
    VipFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
    target.vipText = null;
    target.priceText = null;
    target.openVip = null;
    target.openVipButton = null;
    target.vipView = null;

    // The view7f fields still hold the views after the fragment's fields are nulled, so the
    // listeners can be removed here.
    view7f0902b8.setOnClickListener(null);
    view7f0902b8 = null;
    view7f0902b9.setOnClickListener(null);
    view7f0902b9 = null;
  }
}
