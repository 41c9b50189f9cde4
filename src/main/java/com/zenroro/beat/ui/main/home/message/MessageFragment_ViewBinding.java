/*
 * Generated ButterKnife binding for the fragment. The constructor assigns the top bar and
 * conversation layout from the source view by id. unbind nulls them and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.zenroro.beat.ui.main.home.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenroro.beat.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // The required lookup fails if the id is absent or the view is not of the expected type. The
    // quoted field name is used in that error message.
    target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topBarLayout, "field 'mTopBarLayout'", QMUITopBarLayout.class);
    target.mConversationLayout = Utils.findRequiredViewAsType(source, R.id.conversationLayout, "field 'mConversationLayout'", ConversationLayout.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // The target is cleared right after this check, which is what makes unbinding a one-time
    // operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBarLayout = null;
    target.mConversationLayout = null;
  }
}
