// Stand-in for TUIKit's MessageInfo (com.tencent.qcloud.tim.uikit.modules.message), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.modules.message;

/**
 * One text message as the chat list shows it.
 */
public class MessageInfo {
    private final String id;
    private final String fromUser;
    private final String text;
    private final long timestamp;
    private final boolean self;

    public MessageInfo(String id, String fromUser, String text, long timestamp, boolean self) {
        this.id = id;
        this.fromUser = fromUser;
        this.text = text;
        this.timestamp = timestamp;
        this.self = self;
    }

    public String getId() {
        return id;
    }

    /** The sender's user id. */
    public String getFromUser() {
        return fromUser;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }
}
