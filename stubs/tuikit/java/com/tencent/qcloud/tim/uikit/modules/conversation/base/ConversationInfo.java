// Stand-in for TUIKit's ConversationInfo (com.tencent.qcloud.tim.uikit.modules.conversation.base), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

/**
 * One row of the conversation list.
 */
public class ConversationInfo {
    private final String id;
    private final String title;
    private final boolean top;
    private final int unRead;
    private final String lastMessageText;
    private final long lastMessageTime;

    public ConversationInfo(String id, String title, boolean top, int unRead, String lastMessageText, long lastMessageTime) {
        this.id = id;
        this.title = title;
        this.top = top;
        this.unRead = unRead;
        this.lastMessageText = lastMessageText;
        this.lastMessageTime = lastMessageTime;
    }

    /** The peer's user id. */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTop() {
        return top;
    }

    public int getUnRead() {
        return unRead;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    /** Milliseconds since the epoch; 0 when the conversation has no message. */
    public long getLastMessageTime() {
        return lastMessageTime;
    }
}
