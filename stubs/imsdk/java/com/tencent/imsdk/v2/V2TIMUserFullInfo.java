// Stand-in for the IM SDK's V2TIMUserFullInfo (com.tencent.imsdk.v2), written from this app's calls; not the SDK's code.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    public static final int V2TIM_FRIEND_ALLOW_ANY = 0;
    public static final int V2TIM_FRIEND_NEED_CONFIRM = 1;
    public static final int V2TIM_FRIEND_DENY_ANY = 2;

    String userID;
    String nickName;
    String faceUrl;
    int allowType;

    V2TIMUserFullInfo(String userID, String nickName, String faceUrl, int allowType) {
        this.userID = userID;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.allowType = allowType;
    }

    public void setAllowType(int allowType) {
        this.allowType = allowType;
    }
}
