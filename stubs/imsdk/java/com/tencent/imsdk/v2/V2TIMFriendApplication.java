// Stand-in for the IM SDK's V2TIMFriendApplication (com.tencent.imsdk.v2), written from this app's calls; not the SDK's code.
package com.tencent.imsdk.v2;

/**
 * A pending friend request sent to the logged-in user.
 */
public class V2TIMFriendApplication {
    /** Accept: the requester gets the accepting user as a friend. */
    public static final int V2TIM_FRIEND_ACCEPT_AGREE = 0;
    /** Accept and add back: both users become friends of each other. */
    public static final int V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD = 1;

    private final String userID;
    private final String nickname;

    V2TIMFriendApplication(String userID, String nickname) {
        this.userID = userID;
        this.nickname = nickname;
    }

    public String getUserID() {
        return userID;
    }

    public String getNickname() {
        return nickname;
    }
}
