/*
 * Connects a ProveMarriageFragment to its layout: the constructor writes the top bar, status text
 * and picture views into the fragment, failing at once if a required view is missing, and forwards
 * clicks on the picture and marriageView to pictureClick and marriageViewClick. unbind, allowed
 * once, nulls those fields and detaches both listeners.
 */
package com.zenroro.beat.ui.main.prove;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ProveMarriageFragment_ViewBinding implements Unbinder {
    private ProveMarriageFragment target;

    private View pictureView;
    private View marriageView;

    @UiThread
    public ProveMarriageFragment_ViewBinding(ProveMarriageFragment target, View source) {
        this.target = target;

        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
        // The layout id is text while the field is textMarriage; the description string names the
        // field for the failure message.
        target.textMarriage = Utils.findRequiredViewAsType(source, R.id.text, "field 'textMarriage'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.picture, "field 'picture' and method 'pictureClick'");
        target.picture = Utils.castView(view, R.id.picture, "field 'picture'", ImageView.class);
        pictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pictureClick(p0);
            }
        });
        // marriageView gets no fragment field, only a debounced listener that is kept here so
        // unbind can remove it.
        view = Utils.findRequiredView(source, R.id.marriageView, "method 'marriageViewClick'");
        marriageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.marriageViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProveMarriageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBarLayout = null;
        target.textMarriage = null;
        target.picture = null;

        pictureView.setOnClickListener(null);
        pictureView = null;
        marriageView.setOnClickListener(null);
        marriageView = null;
    }
}
