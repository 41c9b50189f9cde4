// Stand-in for TUIKit's ChatInfo (com.tencent.qcloud.tim.uikit.modules.chat.base), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMGroupAtInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The conversation a chat screen shows: its type, the peer's id and the name in its title.
 */
public class ChatInfo implements Serializable {
    private int type;
    private String id;
    private String chatName;
    private List<V2TIMGroupAtInfo> atInfoList;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    /** @-mentions exist only in group chats, so a one-to-one chat has none (null). */
    public List<V2TIMGroupAtInfo> getAtInfoList() {
        return atInfoList;
    }
}
