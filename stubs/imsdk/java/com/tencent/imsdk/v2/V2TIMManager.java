// Stand-in for the IM SDK's V2TIMManager (com.tencent.imsdk.v2), written from this app's calls; not the SDK's code.
// It works on the in-memory IM service (InMemoryIMService); callbacks arrive on the main thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    private static final V2TIMManager INSTANCE = new V2TIMManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return V2TIMFriendshipManager.INSTANCE;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static boolean notLoggedIn() {
        return InMemoryIMService.getInstance().getLoginUser() == null;
    }

    /** Logs the user in, replacing whoever was logged in. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        // The userSig is never checked and no initSDK call is needed. The SDK fails login until
        // initSDK has run and the UserSig verifies.
        if (TextUtils.isEmpty(userID)) {
            post(() -> callback.onError(6017, "invalid userID"));
            return;
        }
        InMemoryIMService.getInstance().login(userID);
        post(callback::onSuccess);
    }

    public void logout(V2TIMCallback callback) {
        InMemoryIMService.getInstance().logout();
        post(callback::onSuccess);
    }

    public int getLoginStatus() {
        return notLoggedIn() ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        if (notLoggedIn()) {
            post(() -> callback.onError(InMemoryIMService.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        List<V2TIMUserFullInfo> infos = new ArrayList<>();
        for (String userID : userIDList) {
            infos.add(InMemoryIMService.getInstance().getUserInfo(userID));
        }
        post(() -> callback.onSuccess(infos));
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        if (notLoggedIn()) {
            post(() -> callback.onError(InMemoryIMService.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        InMemoryIMService.getInstance().setSelfInfo(info);
        post(callback::onSuccess);
    }
}
