/*
 * Connects BasicInfoActivity to its layout: the constructor looks up each annotated view by id,
 * assigns it to the activity's fields, and attaches click listeners that forward to the activity's
 * handler methods. The six clickable views are kept in fields so unbind can detach their listeners
 * and drop every reference. unbind works once, and a second call throws IllegalStateException. The
 * lookups are required, so a layout lacking one of these ids fails during binding instead of
 * later.
 */
package com.zenroro.beat.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class BasicInfoActivity_ViewBinding implements Unbinder {
  private BasicInfoActivity target;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public BasicInfoActivity_ViewBinding(BasicInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BasicInfoActivity_ViewBinding(final BasicInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup also checks the view's type, and the description string is what the
    // error message names when the id is missing or the type differs.
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarImage'", ImageView.class);
    target.mEditNick = Utils.findRequiredViewAsType(source, R.id.editNick, "field 'mEditNick'", EditText.class);
    target.mSexMale = Utils.findRequiredViewAsType(source, R.id.sexMale, "field 'mSexMale'", ImageView.class);
    target.mSexFemale = Utils.findRequiredViewAsType(source, R.id.sexFemale, "field 'mSexFemale'", ImageView.class);
    // The birth date view is both a field and a click target, so it is found once, cast for the
    // field and kept in view2 for unbinding.
    view = Utils.findRequiredView(source, R.id.bornDate, "field 'mBornDate' and method 'bornDate'");
    target.mBornDate = Utils.castView(view, R.id.bornDate, "field 'mBornDate'", TextView.class);
    view2 = view;
    // DebouncingOnClickListener keeps rapid repeated taps from calling the handler more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bornDate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nowLocation, "field 'mNowLocation' and method 'nowLocation'");
    target.mNowLocation = Utils.castView(view, R.id.nowLocation, "field 'mNowLocation'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nowLocation(p0);
      }
    });
    target.invitationEdit = Utils.findRequiredViewAsType(source, R.id.invitationEdit, "field 'invitationEdit'", TextView.class);
    // The save, avatar and two sex rows are click targets only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addAvatar, "method 'addAvatar'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAvatar(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSexMale, "method 'sexMale'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexMale(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSexFeMale, "method 'sexFemale'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexFemale(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BasicInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the rest makes any later unbind call fail the null check above.
    this.target = null;

    target.mTopBarLayout = null;
    target.mAvatarImage = null;
    target.mEditNick = null;
    target.mSexMale = null;
    target.mSexFemale = null;
    target.mBornDate = null;
    target.mNowLocation = null;
    target.invitationEdit = null;

    // Removing the listeners from the stored views stops them from holding the activity after
    // unbinding.
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
  }
}
