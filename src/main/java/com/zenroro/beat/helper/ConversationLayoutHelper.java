/*
 * Applies fixed styling to the list inside a conversation layout: text sizes for the top, bottom
 * and date lines of each item and the avatar corner radius. disableItemUnreadDot(false) leaves the
 * unread dot shown.
 */
package com.zenroro.beat.helper;

import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;

/**
 * 会话界面定制帮助类，可以帮助您自定义会话相关的设置项
 */
public class ConversationLayoutHelper {

    public static void customizeConversation(ConversationLayout layout) {

        ConversationListLayout listLayout = layout.getConversationList();

        listLayout.setItemTopTextSize(16);

        listLayout.setItemBottomTextSize(12);

        listLayout.setItemDateTextSize(10);

        listLayout.setItemAvatarRadius(5);

        listLayout.disableItemUnreadDot(false);
    }
}
