/*
 * Binds StatementFragment's four view fields by id from the fragment's root view, and clears them
 * again on unbind. Construction fails if an id is missing or a view has the wrong type, and unbind
 * may be called only once.
 */
package com.zenroro.beat.ui.main.statement;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class StatementFragment_ViewBinding implements Unbinder {
  private StatementFragment target;

  public StatementFragment_ViewBinding(StatementFragment target, View source) {
    this.target = target;

    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.editName, "field 'editName'", EditText.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.dateText, "field 'dateText'", TextView.class);
    target.viewStatement = Utils.findRequiredView(source, R.id.viewStatement, "field 'viewStatement'");
  }

  @Override
  public void unbind() {
    StatementFragment target = this.target;
    // A second unbind throws because target was already nulled, which guards against clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment reference is dropped before its fields are nulled, so the binding no longer
    // holds it.
    this.target = null;

    target.mTopBarLayout = null;
    target.editName = null;
    target.dateText = null;
    target.viewStatement = null;
  }
}
