/*
 * Connects a CodeLoginActivity to its inflated layout. The constructor finds each required view
 * under the source view, stores five of them in the activity's fields and gives six of them
 * listeners that forward to the activity's handler methods. Each view with a listener is also kept
 * in its own field so unbind can detach it later. unbind may run once, after construction.
 */
package com.zenroro.beat.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;

/**
 * Binds CodeLoginActivity's view fields, click handlers and the logo's long click to the inflated
 * layout. unbind releases them again.
 */
public class CodeLoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what marks the bindings as cleared.
   */
  private CodeLoginActivity target;

  /**
   * view2 to view7 hold the login, getCode, agreeCheck, agreementRegister, agreementPrivacy and
   * logo views, in that order, only so unbind can reach them.
   */
  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  private View view7;

  public CodeLoginActivity_ViewBinding(CodeLoginActivity target) {
    // Uses the whole window's decor view as the root, so the ids may sit anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public CodeLoginActivity_ViewBinding(final CodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws at once if the id is missing under source or has another type; the
    // quoted text only names the binding in that error.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.editPhone, "field 'editPhone'", EditText.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.editCode, "field 'editCode'", EditText.class);
    // login, getCode and agreeCheck are both a field and a click target, so each is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.login, "field 'loginButton' and method 'login'");
    target.loginButton = Utils.castView(view, R.id.login, "field 'loginButton'", Button.class);
    view2 = view;
    // The debouncing listener drops a click that arrives before the main looper has run again
    // after an earlier click, so a quick double tap calls login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'getCodeClick'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", Button.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodeClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreeCheck, "field 'agreeCheck' and method 'agreeCheck'");
    target.agreeCheck = Utils.castView(view, R.id.agreeCheck, "field 'agreeCheck'", ImageView.class);
    view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreeCheck(p0);
      }
    });
    // The agreement links and the logo only get handlers; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.agreementRegister, "method 'agreementRegisterClick'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreementRegisterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreementPrivacy, "method 'agreementPrivacyClick'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreementPrivacyClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo, "method 'logoClick'");
    view7 = view;
    // logoClick returns void, so the long click is always reported as consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.logoClick(p0);
        return true;
      }
    });
  }

  @Override
  public void unbind() {
    CodeLoginActivity target = this.target;
    // A second unbind lands here, because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editCode = null;
    target.loginButton = null;
    target.getCode = null;
    target.agreeCheck = null;

    // Each listener captures target, so it is removed before the view reference is dropped; the
    // logo's long-click listener is removed instead of a click listener, since that is the one it
    // was given.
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
    view7.setOnLongClickListener(null);
    view7 = null;
  }
}
