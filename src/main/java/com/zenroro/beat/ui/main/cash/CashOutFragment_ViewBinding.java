/*
 * Connects a CashOutFragment to its inflated view. The constructor looks up each required view by
 * id, casts it into the matching fragment field, and wires both withdrawal buttons to cashOut.
 * unbind undoes this by clearing the fields and listeners, and it may run only once per binding.
 */
package com.zenroro.beat.ui.main.cash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CashOutFragment_ViewBinding implements Unbinder {
    private CashOutFragment target;

    /**
     * Kept, along with view7f0900b9, so unbind can detach the click listeners set in the
     * constructor. This one holds cashOutNow and the other holds cashOutAll.
     */
    private View view7f0900ba;

    private View view7f0900b9;

    public CashOutFragment_ViewBinding(final CashOutFragment target, View source) {
        this.target = target;

        View view;
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
        target.bottomShadow = Utils.findRequiredViewAsType(source, R.id.bottomShadow, "field 'bottomShadow'", QMUIFrameLayout.class);
        target.balanceText = Utils.findRequiredViewAsType(source, R.id.balanceText, "field 'balanceText'", TextView.class);
        target.incomeText = Utils.findRequiredViewAsType(source, R.id.incomeText, "field 'incomeText'", TextView.class);
        target.expendText = Utils.findRequiredViewAsType(source, R.id.expendText, "field 'expendText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.cashOutNow, "method 'cashOut'");
        view7f0900ba = view;
        // DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a
        // double tap reaches cashOut once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cashOut(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cashOutAll, "method 'cashOut'");
        view7f0900b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cashOut(p0);
            }
        });
    }

    @Override
    public void unbind() {
        CashOutFragment target = this.target;
        // target also serves as the bound flag: a second unbind finds it null and throws instead
        // of clearing the views again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTopBarLayout = null;
        target.bottomShadow = null;
        target.balanceText = null;
        target.incomeText = null;
        target.expendText = null;

        // Removing the listeners drops the anonymous listeners' references to the fragment along
        // with the stored views.
        view7f0900ba.setOnClickListener(null);
        view7f0900ba = null;
        view7f0900b9.setOnClickListener(null);
        view7f0900b9 = null;
    }
}
