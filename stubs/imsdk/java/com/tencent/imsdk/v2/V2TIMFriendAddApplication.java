// Stand-in for the IM SDK's V2TIMFriendAddApplication (com.tencent.imsdk.v2), written from this app's calls; not the SDK's code.
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    String userID;
    String addSource;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public void setAddSource(String addSource) {
        this.addSource = addSource;
    }
}
