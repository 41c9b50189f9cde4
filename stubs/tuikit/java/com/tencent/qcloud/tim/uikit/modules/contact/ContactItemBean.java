// Stand-in for TUIKit's ContactItemBean (com.tencent.qcloud.tim.uikit.modules.contact), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.modules.contact;

import java.io.Serializable;

/**
 * One row of a contact list: a user's id, the logged-in user's remark for them and their nickname.
 */
public class ContactItemBean implements Serializable {
    private final String id;
    private final String remark;
    private final String nickname;

    public ContactItemBean(String id, String remark, String nickname) {
        this.id = id;
        this.remark = remark;
        this.nickname = nickname;
    }

    public String getId() {
        return id;
    }

    public String getRemark() {
        return remark;
    }

    public String getNickname() {
        return nickname;
    }
}
