/*
 * Connects a ProveHouseFragment to its layout: the constructor finds every bound view, failing at
 * once if one is missing or of the wrong type, stores them in the fragment's fields, and hooks the
 * picture, no-house and has-house views to their click methods. Those three views are also kept
 * here so unbind can detach their listeners; unbind then nulls every fragment field it set and
 * refuses a second call.
 */
package com.zenroro.beat.ui.main.prove;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ProveHouseFragment_ViewBinding implements Unbinder {
    private ProveHouseFragment target;

    private View pictureView;
    private View noHouseView;
    private View hasHouseView;

    @UiThread
    public ProveHouseFragment_ViewBinding(ProveHouseFragment target, View source) {
        this.target = target;

        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
        target.iconNoHouse = Utils.findRequiredViewAsType(source, R.id.iconNoHouse, "field 'iconNoHouse'", ImageView.class);
        target.iconHasHouse = Utils.findRequiredViewAsType(source, R.id.iconHasHouse, "field 'iconHasHouse'", ImageView.class);

        View view;
        // The picture view is both a fragment field and a click target, so it is looked up once
        // and then cast to ImageView.
        view = Utils.findRequiredView(source, R.id.picture, "field 'picture' and method 'pictureClick'");
        target.picture = Utils.castView(view, R.id.picture, "field 'picture'", ImageView.class);
        pictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pictureClick(p0);
            }
        });

        // Bound as plain View, matching the fragment fields, which only have their visibility
        // toggled.
        target.houseEditView = Utils.findRequiredView(source, R.id.houseEditView, "field 'houseEditView'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.proveView = Utils.findRequiredView(source, R.id.proveView, "field 'proveView'");

        // The no-house and has-house rows have no fragment field; their listeners are the only
        // link, debounced so a fast double tap runs the handler once.
        view = Utils.findRequiredView(source, R.id.noHouse, "method 'noHouseClick'");
        noHouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.noHouseClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.hasHouse, "method 'hasHouseClick'");
        hasHouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.hasHouseClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProveHouseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind fails the null check above instead of touching the
        // fields again.
        this.target = null;

        target.mTopBarLayout = null;
        target.iconNoHouse = null;
        target.iconHasHouse = null;
        target.picture = null;
        target.houseEditView = null;
        target.recyclerView = null;
        target.proveView = null;

        pictureView.setOnClickListener(null);
        pictureView = null;
        noHouseView.setOnClickListener(null);
        noHouseView = null;
        hasHouseView.setOnClickListener(null);
        hasHouseView = null;
    }
}
