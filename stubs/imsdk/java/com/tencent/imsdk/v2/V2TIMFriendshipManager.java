// Stand-in for the IM SDK's V2TIMFriendshipManager (com.tencent.imsdk.v2), written from this app's calls; not the SDK's code.
// It works on the in-memory IM service (InMemoryIMService); callbacks arrive on the main thread.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMFriendshipManager {
    static final V2TIMFriendshipManager INSTANCE = new V2TIMFriendshipManager();

    private static <T> boolean refuseWhenLoggedOut(V2TIMValueCallback<T> callback) {
        if (V2TIMManager.notLoggedIn()) {
            V2TIMManager.post(() -> callback.onError(InMemoryIMService.ERR_SDK_NOT_LOGGED_IN, "not logged in"));
            return true;
        }
        return false;
    }

    /**
     * The operation result tells the outcome: 0 added, 30539 a request now waits for the other user
     * (their allow type is "need confirm"), 30001 already a friend, 30515/30525 blacklist, 30516 the
     * other user refuses all requests.
     */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        if (refuseWhenLoggedOut(callback)) {
            return;
        }
        V2TIMFriendOperationResult result = InMemoryIMService.getInstance().addFriend(application.userID);
        V2TIMManager.post(() -> callback.onSuccess(result));
    }

    public void checkFriend(List<String> userIDList, int checkType, V2TIMValueCallback<List<V2TIMFriendCheckResult>> callback) {
        if (refuseWhenLoggedOut(callback)) {
            return;
        }
        List<V2TIMFriendCheckResult> results = InMemoryIMService.getInstance().checkFriend(userIDList, checkType);
        V2TIMManager.post(() -> callback.onSuccess(results));
    }

    /** The requests other users sent to the logged-in user and that are still pending. */
    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        if (refuseWhenLoggedOut(callback)) {
            return;
        }
        V2TIMFriendApplicationResult result = new V2TIMFriendApplicationResult(InMemoryIMService.getInstance().getFriendApplications());
        V2TIMManager.post(() -> callback.onSuccess(result));
    }

    /** responseType: V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE or V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD. */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        if (refuseWhenLoggedOut(callback)) {
            return;
        }
        V2TIMFriendOperationResult result = InMemoryIMService.getInstance().acceptFriendApplication(application.getUserID(), responseType);
        V2TIMManager.post(() -> callback.onSuccess(result));
    }
}
