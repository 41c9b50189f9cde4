/*
 * Binds ProveChildrenFragment's annotated fields to the views of its layout and routes clicks on
 * the picture, noChild and hasChild views to the fragment's handlers. The constructor finds each
 * view by id, casts the typed ones and sets debounced listeners. The three clicked views are also
 * kept in fields so that unbind can detach their listeners. unbind nulls every view field of the
 * fragment and may run only once.
 */
package com.zenroro.beat.ui.main.prove;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ProveChildrenFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private ProveChildrenFragment target;

  private View view2131296992;

  private View view2131296937;

  private View view2131296720;

  public ProveChildrenFragment_ViewBinding(final ProveChildrenFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.editSon = Utils.findRequiredViewAsType(source, R.id.editTextSon, "field 'editSon'", EditText.class);
    target.editDaughter = Utils.findRequiredViewAsType(source, R.id.editTextDaughter, "field 'editDaughter'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editContent'", EditText.class);
    // The picture view is looked up once and used both as the fragment's ImageView field and as
    // the view whose clicks call pictureClick.
    view = Utils.findRequiredView(source, R.id.picture, "field 'picture' and method 'pictureClick'");
    target.picture = Utils.castView(view, R.id.picture, "field 'picture'", ImageView.class);
    view2131296992 = view;
    // The debouncing listener lets quick repeated taps call the fragment method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pictureClick(p0);
      }
    });
    target.iconNoChild = Utils.findRequiredViewAsType(source, R.id.iconNoChild, "field 'iconNoChild'", ImageView.class);
    target.iconHasChild = Utils.findRequiredViewAsType(source, R.id.iconHasChild, "field 'iconHasChild'", ImageView.class);
    target.viewChild = Utils.findRequiredView(source, R.id.viewChild, "field 'viewChild'");
    target.viewChildContent = Utils.findRequiredView(source, R.id.viewChildContent, "field 'viewChildContent'");
    // noChild and hasChild have no fields in the fragment; their views are stored here only so
    // that unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.noChild, "method 'noChildClick'");
    view2131296937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noChildClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hasChild, "method 'hasChildClick'");
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hasChildClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProveChildrenFragment target = this.target;
    // Calling unbind twice throws here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after they are released.
    target.mTopBarLayout = null;
    target.editSon = null;
    target.editDaughter = null;
    target.editContent = null;
    target.picture = null;
    target.iconNoChild = null;
    target.iconHasChild = null;
    target.viewChild = null;
    target.viewChildContent = null;

    // Detaching the listeners stops the views from calling into, or keeping a reference to, the
    // fragment.
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131296937.setOnClickListener(null);
    view2131296937 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
  }
}
