/*
 * Connects ContactFragment's two view fields to the views with matching ids under the given root,
 * and sets them back to null on unbind. Binding happens once in the constructor, and unbind may be
 * called only once after it.
 */
package com.zenroro.beat.ui.contact;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;

public class ContactFragment_ViewBinding implements Unbinder {
    private ContactFragment target;

    public ContactFragment_ViewBinding(ContactFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted field name is only used in that error message.
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
        target.mContactLayout = Utils.findRequiredViewAsType(source, R.id.contactLayout, "field 'mContactLayout'", ContactLayout.class);
    }

    @Override
    public void unbind() {
        ContactFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBarLayout = null;
        target.mContactLayout = null;
    }
}
