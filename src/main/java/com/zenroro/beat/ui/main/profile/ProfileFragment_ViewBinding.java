/*
 * Connects the profile screen's views to ProfileFragment. It looks up twenty-one display views by
 * ID into the fragment's fields and attaches debounced click listeners to twenty clickable views.
 * Each clickable view is kept in a field of its own so that unbind can detach its listener. Eight
 * views call their own handler methods, while the twelve rows from car to marriage all call
 * viewClick with the tapped view. unbind undoes both steps and may run only once.
 */
package com.zenroro.beat.ui.main.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private ProfileFragment target;

  /**
   * Each of these fields holds one clickable view so unbind can remove its listener. They are set
   * only in the constructor.
   */
  private View uploadView;

  private View nickItemView;

  private View editConfessionView;

  private View editWhisperView;

  private View bornDateView;

  private View sexMaleView;

  private View sexFemaleView;

  private View avatarItemView;

  /**
   * The views from here on all route to the same viewClick handler.
   */
  private View carView;

  private View educationView;

  private View childrenView;

  private View assertsView;

  private View authenticationView;

  private View heightView;

  private View weightView;

  private View starSignView;

  private View houseView;

  private View nowLocationView;

  private View incomeView;

  private View marriageView;

  /**
   * target is final so the anonymous listeners can use it. The listeners reference the fragment
   * directly and keep calling it until unbind removes them.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // One scratch variable is reused for every clickable view; the per-view fields keep the
    // references that unbind needs.
    View view;
    // Each required lookup fails at once if its ID is absent or the view has another type, so the
    // layout must hold every one of these views.
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTextConfession = Utils.findRequiredViewAsType(source, R.id.confession, "field 'mTextConfession'", TextView.class);
    target.mTextWhisper = Utils.findRequiredViewAsType(source, R.id.whisper, "field 'mTextWhisper'", TextView.class);
    target.mTextLocation = Utils.findRequiredViewAsType(source, R.id.textLocation, "field 'mTextLocation'", TextView.class);
    target.mTextStartSign = Utils.findRequiredViewAsType(source, R.id.textStartSign, "field 'mTextStartSign'", TextView.class);
    target.mTextBornDate = Utils.findRequiredViewAsType(source, R.id.textBornDate, "field 'mTextBornDate'", TextView.class);
    target.mTextNick = Utils.findRequiredViewAsType(source, R.id.textNick, "field 'mTextNick'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    // mMale and mFemale are only image fields here; the clickable containers around them are bound
    // separately below as viewSexMale and viewSexFemale.
    target.mMale = Utils.findRequiredViewAsType(source, R.id.sexMale, "field 'mMale'", ImageView.class);
    target.mFemale = Utils.findRequiredViewAsType(source, R.id.sexFemale, "field 'mFemale'", ImageView.class);
    // The ten status labels are looked up as QMUISpanTouchFixTextView, so the layout must declare
    // that class for these IDs rather than a plain TextView.
    target.textIdCardStatus = Utils.findRequiredViewAsType(source, R.id.textIdCardStatus, "field 'textIdCardStatus'", QMUISpanTouchFixTextView.class);
    target.textHeightStatus = Utils.findRequiredViewAsType(source, R.id.textHeightStatus, "field 'textHeightStatus'", QMUISpanTouchFixTextView.class);
    target.textWeightStatus = Utils.findRequiredViewAsType(source, R.id.textWeightStatus, "field 'textWeightStatus'", QMUISpanTouchFixTextView.class);
    target.textCarStatus = Utils.findRequiredViewAsType(source, R.id.textCarStatus, "field 'textCarStatus'", QMUISpanTouchFixTextView.class);
    target.textMarriageStatus = Utils.findRequiredViewAsType(source, R.id.textMarriageStatus, "field 'textMarriageStatus'", QMUISpanTouchFixTextView.class);
    target.textIncomeStatus = Utils.findRequiredViewAsType(source, R.id.textIncomeStatus, "field 'textIncomeStatus'", QMUISpanTouchFixTextView.class);
    target.textEducationStatus = Utils.findRequiredViewAsType(source, R.id.textEducationStatus, "field 'textEducationStatus'", QMUISpanTouchFixTextView.class);
    target.textChildStatus = Utils.findRequiredViewAsType(source, R.id.textChildStatus, "field 'textChildStatus'", QMUISpanTouchFixTextView.class);
    target.textHouseStatus = Utils.findRequiredViewAsType(source, R.id.textHouseStatus, "field 'textHouseStatus'", QMUISpanTouchFixTextView.class);
    target.textAssertStatus = Utils.findRequiredViewAsType(source, R.id.textAssertStatus, "field 'textAssertStatus'", QMUISpanTouchFixTextView.class);
    // findRequiredView checks only that the view is present, not its type, because the view is
    // used only for its click listener.
    view = Utils.findRequiredView(source, R.id.upload, "method 'upload'");
    uploadView = view;
    // DebouncingOnClickListener ignores further clicks on debounced views until a reset posted to
    // the main thread has run, so a fast double tap calls upload only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickView, "method 'nickView'");
    nickItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editConfession, "method 'editConfession'");
    editConfessionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editConfession(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editWhisper, "method 'editWhisper'");
    editWhisperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editWhisper(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bornDate, "method 'bornDate'");
    bornDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bornDate(p0);
      }
    });
    // The two sex options have separate handlers, so each call already tells which option was
    // tapped.
    view = Utils.findRequiredView(source, R.id.viewSexMale, "method 'viewSexMaleClick'");
    sexMaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewSexMaleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSexFemale, "method 'viewSexFemaleClick'");
    sexFemaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewSexFemaleClick(p0);
      }
    });
    // avatarView is the tappable row, separate from mAvatar, the image bound above; both IDs must
    // be present in the layout.
    view = Utils.findRequiredView(source, R.id.avatarView, "method 'avatarView'");
    avatarItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarView(p0);
      }
    });
    // car and the eleven rows after it share viewClick, which gets the tapped view as p0. For
    // example, a tap on the income row passes the same view stored in incomeView, so the handler
    // must branch on that view to tell the rows apart.
    view = Utils.findRequiredView(source, R.id.car, "method 'viewClick'");
    carView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.education, "method 'viewClick'");
    educationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.children, "method 'viewClick'");
    childrenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.asserts, "method 'viewClick'");
    assertsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authentication, "method 'viewClick'");
    authenticationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.height, "method 'viewClick'");
    heightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight, "method 'viewClick'");
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.starSign, "method 'viewClick'");
    starSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house, "method 'viewClick'");
    houseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nowLocation, "method 'viewClick'");
    nowLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.income, "method 'viewClick'");
    incomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.marriage, "method 'viewClick'");
    marriageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  /**
   * Clears the fragment's view fields, then removes every listener this binding attached.
   */
  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // A second call throws IllegalStateException because target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment no longer holds the old views after unbinding.
    target.mTopBarLayout = null;
    target.mRecyclerView = null;
    target.mTextConfession = null;
    target.mTextWhisper = null;
    target.mTextLocation = null;
    target.mTextStartSign = null;
    target.mTextBornDate = null;
    target.mTextNick = null;
    target.mAvatar = null;
    target.mMale = null;
    target.mFemale = null;
    target.textIdCardStatus = null;
    target.textHeightStatus = null;
    target.textWeightStatus = null;
    target.textCarStatus = null;
    target.textMarriageStatus = null;
    target.textIncomeStatus = null;
    target.textEducationStatus = null;
    target.textChildStatus = null;
    target.textHouseStatus = null;
    target.textAssertStatus = null;

    // Removing each listener drops the view's reference to the fragment, and then the view field
    // itself is nulled. None of these fields is null here, because the constructor either set all
    // twenty or threw.
    uploadView.setOnClickListener(null);
    uploadView = null;
    nickItemView.setOnClickListener(null);
    nickItemView = null;
    editConfessionView.setOnClickListener(null);
    editConfessionView = null;
    editWhisperView.setOnClickListener(null);
    editWhisperView = null;
    bornDateView.setOnClickListener(null);
    bornDateView = null;
    sexMaleView.setOnClickListener(null);
    sexMaleView = null;
    sexFemaleView.setOnClickListener(null);
    sexFemaleView = null;
    avatarItemView.setOnClickListener(null);
    avatarItemView = null;
    carView.setOnClickListener(null);
    carView = null;
    educationView.setOnClickListener(null);
    educationView = null;
    childrenView.setOnClickListener(null);
    childrenView = null;
    assertsView.setOnClickListener(null);
    assertsView = null;
    authenticationView.setOnClickListener(null);
    authenticationView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    starSignView.setOnClickListener(null);
    starSignView = null;
    houseView.setOnClickListener(null);
    houseView = null;
    nowLocationView.setOnClickListener(null);
    nowLocationView = null;
    incomeView.setOnClickListener(null);
    incomeView = null;
    // marriage is the last of the twenty. Adding a clickable view takes both a constructor entry
    // and a matching pair of lines here.
    marriageView.setOnClickListener(null);
    marriageView = null;
  }
}
