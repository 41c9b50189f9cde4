/*
 * Connects MineFragment to its inflated layout. The constructor looks up each annotated view,
 * casts it into the matching fragment field and installs click listeners that call the fragment's
 * handler methods; unbind() reverses all of that. The clickable views are also kept here, because
 * unbind() needs them to remove their listeners after the fragment's fields are cleared. Each
 * binding can be unbound once; a second unbind() throws.
 */
package com.zenroro.beat.ui.main.home.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  private View vipBtn;

  private View cashOut;

  private View profile;

  private View goInvite;

  private View invitationRecord;

  private View vipCenter;

  /**
   * Every lookup is a required one, so a layout missing any of these ids fails here with a message
   * naming the field or method, instead of leaving a null field to fail later.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.diamonds = Utils.findRequiredViewAsType(source, R.id.diamonds, "field 'diamonds'", ImageView.class);
    target.vipBg = Utils.findRequiredViewAsType(source, R.id.vipBg, "field 'vipBg'", QMUIRadiusImageView2.class);
    target.agent = Utils.findRequiredViewAsType(source, R.id.agent, "field 'agent'", ImageView.class);
    // R.id.vip serves both a field and a click handler, so it is found once, cast into
    // target.vipBtn and also kept in this class's vipBtn for unbinding.
    view = Utils.findRequiredView(source, R.id.vip, "field 'vipBtn' and method 'vip'");
    target.vipBtn = Utils.castView(view, R.id.vip, "field 'vipBtn'", Button.class);
    vipBtn = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not push the
    // same fragment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vip(p0);
      }
    });
    target.vipText = Utils.findRequiredViewAsType(source, R.id.vipText, "field 'vipText'", TextView.class);
    target.mTextName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'mTextName'", TextView.class);
    target.mTextProgress = Utils.findRequiredViewAsType(source, R.id.textProgress, "field 'mTextProgress'", TextView.class);
    target.mTextInvitation = Utils.findRequiredViewAsType(source, R.id.textInvitation, "field 'mTextInvitation'", TextView.class);
    target.mTextMoney = Utils.findRequiredViewAsType(source, R.id.textMoney, "field 'mTextMoney'", TextView.class);
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'mGroupListView'", QMUIGroupListView.class);
    // cashOut, profile, goInvite, invitationRecord and vipCenter have no fields in the fragment;
    // only their click listeners are set, and their views are stored here.
    view = Utils.findRequiredView(source, R.id.cashOut, "method 'cashOut'");
    cashOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cashOut(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile, "method 'profile'");
    profile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.profile(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goInvite, "method 'goInvite'");
    goInvite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goInvite(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitationRecord, "method 'invitationRecord'");
    invitationRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invitationRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vipCenter, "method 'vipCenter'");
    vipCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipCenter(p0);
      }
    });
  }

  /**
   * Clearing this.target first makes any later call fail with IllegalStateException. After that,
   * the fragment's view fields are nulled and each stored click view loses its listener, so none
   * of them still points to the fragment.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.diamonds = null;
    target.vipBg = null;
    target.agent = null;
    target.vipBtn = null;
    target.vipText = null;
    target.mTextName = null;
    target.mTextProgress = null;
    target.mTextInvitation = null;
    target.mTextMoney = null;
    target.mGroupListView = null;

    vipBtn.setOnClickListener(null);
    vipBtn = null;
    cashOut.setOnClickListener(null);
    cashOut = null;
    profile.setOnClickListener(null);
    profile = null;
    goInvite.setOnClickListener(null);
    goInvite = null;
    invitationRecord.setOnClickListener(null);
    invitationRecord = null;
    vipCenter.setOnClickListener(null);
    vipCenter = null;
  }
}
