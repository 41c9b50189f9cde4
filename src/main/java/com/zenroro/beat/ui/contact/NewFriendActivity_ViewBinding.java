/*
 * Connects NewFriendActivity's top bar, list view and empty-text view to the views with matching
 * ids under a root view, and sets them to null on unbind. The one-argument constructor uses the
 * activity window's decor view as that root, so the activity's layout must already be set. unbind
 * is allowed once.
 */
package com.zenroro.beat.ui.contact;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class NewFriendActivity_ViewBinding implements Unbinder {
    private NewFriendActivity target;

    public NewFriendActivity_ViewBinding(NewFriendActivity target) {
        // The decor view holds the whole window, so all three ids are searched across the
        // activity's content. If the content view is not yet set, the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public NewFriendActivity_ViewBinding(NewFriendActivity target, View source) {
        this.target = target;

        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
        // Like the other two lookups, this throws if new_friend_list is absent or is not a
        // ListView.
        target.mNewFriendLv = Utils.findRequiredViewAsType(source, R.id.new_friend_list, "field 'mNewFriendLv'", ListView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mEmptyView'", TextView.class);
    }

    @Override
    public void unbind() {
        NewFriendActivity target = this.target;
        // Clearing target first makes any later unbind call throw instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBarLayout = null;
        target.mNewFriendLv = null;
        target.mEmptyView = null;
    }
}
