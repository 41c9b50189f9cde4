/*
 * Binds SplashActivity's views. It looks each view up by id in the layout, assigns it to the
 * matching activity field, and routes clicks on the close view to SplashActivity.close through a
 * debouncing listener. The one-argument constructor searches the window's decor view. unbind
 * clears the fields and the click listener and may run only once, since a second call throws
 * IllegalStateException.
 */
package com.zenroro.beat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View closeView;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.mTextTimer = Utils.findRequiredViewAsType(source, R.id.textTimer, "field 'mTextTimer'", TextView.class);
    target.startUp = Utils.findRequiredViewAsType(source, R.id.startUp, "field 'startUp'", ImageView.class);
    View view;
    // One lookup serves both the timeView field and the close click handler.
    view = Utils.findRequiredView(source, R.id.close, "field 'timeView' and method 'close'");
    target.timeView = view;
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTimer = null;
    target.startUp = null;
    target.timeView = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
