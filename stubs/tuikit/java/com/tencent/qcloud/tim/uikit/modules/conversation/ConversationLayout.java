// Stand-in for TUIKit's ConversationLayout (com.tencent.qcloud.tim.uikit.modules.conversation), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.InMemoryIMService;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/**
 * A title bar above the logged-in user's conversation list.
 */
public class ConversationLayout extends LinearLayout {
    private TitleBarLayout mTitleBar;
    private ConversationListLayout mConversationList;

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mConversationList = new ConversationListLayout(context);
        addView(mConversationList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Sets the title and loads the conversations. */
    public void initDefault() {
        mTitleBar.getMiddleTitle().setText("会话");
        mConversationList.loadConversation();
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    /** Pins the conversation, or unpins it when it is pinned. */
    public void setConversationTop(ConversationInfo conversation, IUIKitCallBack callBack) {
        InMemoryIMService.getInstance().setConversationTop(conversation.getId(), !conversation.isTop());
        mConversationList.loadConversation();
        callBack.onSuccess(null);
    }

    /** Deletes the conversation and its messages; index is its data index (list position - 1). */
    public void deleteConversation(int index, ConversationInfo conversation) {
        InMemoryIMService.getInstance().deleteConversation(conversation.getId());
        mConversationList.loadConversation();
    }
}
