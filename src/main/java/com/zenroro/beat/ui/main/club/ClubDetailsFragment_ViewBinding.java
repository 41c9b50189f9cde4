/*
 * Connects a ClubDetailsFragment to the views of its inflated layout. The constructor looks up
 * each required view by id, casts it to the field's type and stores it on the fragment. It then
 * attaches click listeners that pass taps on the signup and share buttons to the fragment's signup
 * and shareClick methods. unbind reverses all of this exactly once: it clears the fragment's view
 * fields and detaches both listeners, so the fragment no longer points into the old view tree.
 */
package com.zenroro.beat.ui.main.club;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ClubDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null to detect a second call.
   */
  private ClubDetailsFragment target;

  /**
   * Kept only so unbind can remove the listener attached in the constructor.
   */
  private View signupClickView;

  /**
   * The share button has no field on the fragment, so this reference is the only way unbind can
   * reach it.
   */
  private View shareClickView;

  public ClubDetailsFragment_ViewBinding(final ClubDetailsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    // Stored as a plain View, so no cast is checked here.
    target.phoneView = Utils.findRequiredView(source, R.id.phoneView, "field 'phoneView'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.eventTime = Utils.findRequiredViewAsType(source, R.id.eventTime, "field 'eventTime'", TextView.class);
    target.deadline = Utils.findRequiredViewAsType(source, R.id.deadline, "field 'deadline'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address, "field 'addressText'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.basicRequirement = Utils.findRequiredViewAsType(source, R.id.basicRequirement, "field 'basicRequirement'", TextView.class);
    target.otherRequirement = Utils.findRequiredViewAsType(source, R.id.otherRequirement, "field 'otherRequirement'", TextView.class);
    target.signCount = Utils.findRequiredViewAsType(source, R.id.signCount, "field 'signCount'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
    target.inviteGroup = Utils.findRequiredViewAsType(source, R.id.inviteGroup, "field 'inviteGroup'", TextView.class);
    // One lookup serves both the field and the click handler, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.signup, "field 'signup' and method 'signup'");
    target.signup = Utils.castView(view, R.id.signup, "field 'signup'", Button.class);
    signupClickView = view;
    // The debouncing listener swallows taps that follow one another in quick succession, so signup
    // is not called twice for one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signup(p0);
      }
    });
    // Only the click handler needs this view; nothing is written to the fragment.
    view = Utils.findRequiredView(source, R.id.share, "method 'shareClick'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClubDetailsFragment target = this.target;
    // A second unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
    target.phoneView = null;
    target.title = null;
    target.recyclerView = null;
    target.image = null;
    target.eventTime = null;
    target.deadline = null;
    target.addressText = null;
    target.total = null;
    target.phone = null;
    target.basicRequirement = null;
    target.otherRequirement = null;
    target.signCount = null;
    target.remark = null;
    target.price = null;
    target.area = null;
    target.inviteGroup = null;
    target.signup = null;

    // Removing the listeners drops the anonymous classes' captured reference to the fragment, in
    // case the views outlive it.
    signupClickView.setOnClickListener(null);
    signupClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
  }
}
