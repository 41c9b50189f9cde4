/*
 * Binds SuggestionFragment's top bar, title text and edit text by id, and routes clicks on the
 * questionType view to questionTypeClick through a debouncing listener. unbind clears those
 * fields, detaches the listener, and throws if it is called twice.
 */
package com.zenroro.beat.ui.main.suggestion;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SuggestionFragment_ViewBinding implements Unbinder {
  private SuggestionFragment target;

  /**
   * Kept so unbind can remove the click listener from the questionType view, which has no field of
   * its own in the fragment.
   */
  private View view7f090335;

  public SuggestionFragment_ViewBinding(final SuggestionFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.questionType, "method 'questionTypeClick'");
    view7f090335 = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps does not open the
    // type dialog several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.questionTypeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SuggestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
    target.textTitle = null;
    target.editText = null;

    // Detaching the listener removes the view's reference back to the fragment held by the
    // anonymous class.
    view7f090335.setOnClickListener(null);
    view7f090335 = null;
  }
}
