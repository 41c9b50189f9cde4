/*
 * Butter Knife view binding for PublishDynamicFragment. It looks up each annotated view in the
 * inflated layout and stores it in the fragment's fields. It also routes clicks on the publish
 * button to publish(View). unbind() clears those references and the click listener.
 */
package com.zenroro.beat.ui.main.publish;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.zenroro.beat.widget.DynamicImageLayout;
import com.zenroro.beat.widget.TagManageLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PublishDynamicFragment_ViewBinding implements Unbinder {

    private PublishDynamicFragment target;
    private View publishView;

    public PublishDynamicFragment_ViewBinding(PublishDynamicFragment target, View view) {
        this.target = target;
        // Each lookup fails with an exception naming the field if the id is absent or of the wrong
        // type.
        target.mTopBarLayout = Utils.findRequiredViewAsType(view, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
        target.dynamicImageLayout = Utils.findRequiredViewAsType(view, R.id.dynamicImageLayout, "field 'dynamicImageLayout'", DynamicImageLayout.class);
        target.tagManageLayout = Utils.findRequiredViewAsType(view, R.id.tagManageLayout, "field 'tagManageLayout'", TagManageLayout.class);
        target.editText = Utils.findRequiredViewAsType(view, R.id.editText, "field 'editText'", EditText.class);
        target.qmuiFrameLayout = Utils.findRequiredViewAsType(view, R.id.qmuiFrameLayout, "field 'qmuiFrameLayout'", QMUIFrameLayout.class);
        publishView = Utils.findRequiredView(view, R.id.publish, "method 'publish'");
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so one
        // tap starts one publish.
        publishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.publish(clickView);
            }
        });
    }

    @Override
    public void unbind() {
        PublishDynamicFragment target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTopBarLayout = null;
        target.dynamicImageLayout = null;
        target.tagManageLayout = null;
        target.editText = null;
        target.qmuiFrameLayout = null;
        // The listener is cleared so the button no longer holds a reference back to the fragment.
        publishView.setOnClickListener(null);
        publishView = null;
    }
}
