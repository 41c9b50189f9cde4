/*
 * Looks up the top bar in the fragment's layout and stores it in the fragment's field, then clears
 * that field again on unbind.
 */
package com.zenroro.beat.ui.main.invitation.rule;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RuleFragment_ViewBinding implements Unbinder {
  private RuleFragment target;

  public RuleFragment_ViewBinding(RuleFragment target, View source) {
    this.target = target;

    // The lookup fails at once if the ID is missing or the view has another type, so the layout
    // must hold a QMUITopBarLayout with this ID.
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    RuleFragment target = this.target;
    // Because target is nulled on the first unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
  }
}
