/*
 * Wires InvitationFragment to its layout. The constructor looks up the four annotated views and
 * attaches debounced click listeners to the share and tip views, and unbind undoes all of it. The
 * two clickable views are kept in fields so unbind can remove their listeners.
 */
package com.zenroro.beat.ui.main.invitation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class InvitationFragment_ViewBinding implements Unbinder {
  private InvitationFragment target;

  private View shareView;

  private View tipsView;

  public InvitationFragment_ViewBinding(final InvitationFragment target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent from source or
    // the view has another type.
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.invitationView = Utils.findRequiredView(source, R.id.invitationView, "field 'invitationView'");
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
    target.mTextTips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'mTextTips'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.share, "method 'shareClick'");
    shareView = view;
    // DebouncingOnClickListener drops extra clicks that arrive right after one another, so a quick
    // double tap calls shareClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tipView, "method 'tipsClick'");
    tipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipsClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    InvitationFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
    target.invitationView = null;
    target.qrcode = null;
    target.mTextTips = null;

    // Removing the listeners stops the views from keeping a reference to the fragment through the
    // anonymous classes.
    shareView.setOnClickListener(null);
    shareView = null;
    tipsView.setOnClickListener(null);
    tipsView = null;
  }
}
