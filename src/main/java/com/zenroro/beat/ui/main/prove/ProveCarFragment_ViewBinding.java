/*
 * Connects ProveCarFragment's annotated view fields and click methods to the views of its layout,
 * and releases them again. The constructor looks up each view by id and casts it where the field
 * needs a type. It also sets debounced click listeners that call pictureClick, noCarClick and
 * hasCarClick. The three clicked views are kept in fields so that unbind can remove their
 * listeners. After unbind, the fragment's view fields are null, and a second call throws.
 */
package com.zenroro.beat.ui.main.prove;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ProveCarFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings have already been released.
   */
  private ProveCarFragment target;

  private View view2131296992;

  private View view2131296936;

  private View view2131296719;

  public ProveCarFragment_ViewBinding(final ProveCarFragment target, View source) {
    this.target = target;

    View view;
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.iconNoCar = Utils.findRequiredViewAsType(source, R.id.iconNoCar, "field 'iconNoCar'", ImageView.class);
    target.iconHasCar = Utils.findRequiredViewAsType(source, R.id.iconHasCar, "field 'iconHasCar'", ImageView.class);
    // The picture view is both a field and a click target, so it is found once, cast for the field
    // and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.picture, "field 'picture' and method 'pictureClick'");
    target.picture = Utils.castView(view, R.id.picture, "field 'picture'", ImageView.class);
    view2131296992 = view;
    // ButterKnife's DebouncingOnClickListener lets rapid repeated taps reach the fragment method
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pictureClick(p0);
      }
    });
    target.carEditView = Utils.findRequiredView(source, R.id.carEditView, "field 'carEditView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.proveView = Utils.findRequiredView(source, R.id.proveView, "field 'proveView'");
    // noCar has no field in the fragment; its view is kept here only so that unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.noCar, "method 'noCarClick'");
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.noCarClick(p0);
      }
    });
    // Same as noCar: only the listener binding needs the hasCar view.
    view = Utils.findRequiredView(source, R.id.hasCar, "method 'hasCarClick'");
    view2131296719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hasCarClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ProveCarFragment target = this.target;
    // A second unbind fails here instead of working on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
    target.iconNoCar = null;
    target.iconHasCar = null;
    target.picture = null;
    target.carEditView = null;
    target.recyclerView = null;
    target.proveView = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296719.setOnClickListener(null);
    view2131296719 = null;
  }
}
