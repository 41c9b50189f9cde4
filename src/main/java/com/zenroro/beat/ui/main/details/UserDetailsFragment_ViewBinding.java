/*
 * Connects UserDetailsFragment to its inflated layout. The constructor finds each annotated view
 * by id in the given root, casts it into the matching fragment field, and installs click listeners
 * that forward to loveViewClick or addVipClick. The views that carry listeners are also kept in
 * this binding's own fields so unbind can detach them later. unbind clears the fragment's view
 * fields and then the listeners, and it works only once per binding.
 */
package com.zenroro.beat.ui.main.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.zenroro.beat.widget.NotePanelLayout;
import com.zenroro.beat.widget.TagDivisionLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UserDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private UserDetailsFragment target;

  /**
   * The four views given click listeners, held only so unbind can remove those listeners.
   */
  private View view2131296836;

  private View view2131296335;

  private View view2131296339;

  private View view2131296782;

  @UiThread
  public UserDetailsFragment_ViewBinding(final UserDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is absent from the
    // layout or the view has a different type, so layout and fields must stay in step.
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'mNickName'", TextView.class);
    target.mWhisper = Utils.findRequiredViewAsType(source, R.id.whisper, "field 'mWhisper'", TextView.class);
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", ImageView.class);
    target.mLove = Utils.findRequiredViewAsType(source, R.id.love, "field 'mLove'", ImageView.class);
    target.mAge = Utils.findRequiredViewAsType(source, R.id.age, "field 'mAge'", TextView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tagView, "field 'mTagView'", TagDivisionLayout.class);
    target.mLike = Utils.findRequiredViewAsType(source, R.id.like, "field 'mLike'", TextView.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.income = Utils.findRequiredViewAsType(source, R.id.income, "field 'income'", TextView.class);
    target.maritalStatus = Utils.findRequiredViewAsType(source, R.id.maritalStatus, "field 'maritalStatus'", TextView.class);
    target.childrenStatus = Utils.findRequiredViewAsType(source, R.id.childrenStatus, "field 'childrenStatus'", TextView.class);
    target.houseStatus = Utils.findRequiredViewAsType(source, R.id.houseStatus, "field 'houseStatus'", TextView.class);
    target.carStatus = Utils.findRequiredViewAsType(source, R.id.carStatus, "field 'carStatus'", TextView.class);
    target.otherAssets = Utils.findRequiredViewAsType(source, R.id.otherAssets, "field 'otherAssets'", TextView.class);
    target.notePanelLayout = Utils.findRequiredViewAsType(source, R.id.notePanelLayout, "field 'notePanelLayout'", NotePanelLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.pictureView = Utils.findRequiredView(source, R.id.pictureView, "field 'pictureView'");
    // loveView is both a fragment field and a listener host, so the same reference is stored in
    // both places.
    view = Utils.findRequiredView(source, R.id.loveView, "field 'loveView' and method 'loveViewClick'");
    target.loveView = view;
    view2131296836 = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicks, so a
    // fast double tap sends one praise request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loveViewClick(p0);
      }
    });
    target.vipView = Utils.findRequiredView(source, R.id.vipView, "field 'vipView'");
    // add is also a fragment field, because the fragment changes its clickable state after a
    // friend check or add.
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'addVipClick'");
    target.add = view;
    view2131296335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVipClick(p0);
      }
    });
    target.textAdd = Utils.findRequiredViewAsType(source, R.id.textAdd, "field 'textAdd'", TextView.class);
    // addVip and interaction are looked up only to attach listeners; the fragment keeps no field
    // for either.
    view = Utils.findRequiredView(source, R.id.addVip, "method 'addVipClick'");
    view2131296339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVipClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.interaction, "method 'addVipClick'");
    view2131296782 = view;
    // All three of add, addVip and interaction route to addVipClick, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addVipClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailsFragment target = this.target;
    // target is cleared before the views, so any later unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree, so fragment code that
    // runs after unbind sees null views.
    target.mTopBarLayout = null;
    target.mAvatar = null;
    target.mNickName = null;
    target.mWhisper = null;
    target.mSex = null;
    target.mLove = null;
    target.mAge = null;
    target.mTagView = null;
    target.mLike = null;
    target.height = null;
    target.weight = null;
    target.income = null;
    target.maritalStatus = null;
    target.childrenStatus = null;
    target.houseStatus = null;
    target.carStatus = null;
    target.otherAssets = null;
    target.notePanelLayout = null;
    target.recyclerView = null;
    target.pictureView = null;
    target.loveView = null;
    target.vipView = null;
    target.add = null;
    target.textAdd = null;

    // Removing the listeners stops the views from holding anonymous listeners that reference the
    // fragment.
    view2131296836.setOnClickListener(null);
    view2131296836 = null;
    view2131296335.setOnClickListener(null);
    view2131296335 = null;
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296782.setOnClickListener(null);
    view2131296782 = null;
  }
}
