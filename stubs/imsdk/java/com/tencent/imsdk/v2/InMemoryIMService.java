// Stand-in for the Tencent IM service that the IM SDK (com.tencent.imsdk.v2) talks to; not the SDK's code.
// It keeps every account in memory, shared by everything in the process; one user is logged in at a time.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The IM service's data: logged-in user, profiles, friends, friend requests, blacklists and one-to-one
 * conversations with their messages and unread counts. Used by the V2TIM managers and by the TUIKit
 * stand-in's views. Listeners hear of every change on the main thread.
 */
public class InMemoryIMService {

    /** Error of every call made while nobody is logged in. */
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    /** Sending a message to a user who has put the sender on their blacklist. */
    public static final int ERR_SVR_MSG_IN_PEER_BLACKLIST = 20007;

    private static final int FRIEND_TYPE_SINGLE = 1;

    private static final InMemoryIMService INSTANCE = new InMemoryIMService();

    private final Map<String, Account> accounts = new HashMap<>();
    private final List<Runnable> listeners = new ArrayList<>();
    private String loginUser;
    private long lastMessageId;

    public static InMemoryIMService getInstance() {
        return INSTANCE;
    }

    private static class Account {
        final String userID;
        String nickName;
        String faceUrl;
        int allowType = V2TIMUserFullInfo.V2TIM_FRIEND_NEED_CONFIRM;
        // friend id -> remark ("" when none)
        final Map<String, String> friends = new LinkedHashMap<>();
        final Set<String> blackList = new LinkedHashSet<>();
        // requester id -> request
        final Map<String, V2TIMFriendApplication> applications = new LinkedHashMap<>();
        // peer id -> conversation
        final Map<String, Conversation> conversations = new LinkedHashMap<>();

        Account(String userID) {
            this.userID = userID;
        }
    }

    public static class Conversation {
        private final String userID;
        private final List<Message> messages = new ArrayList<>();
        private int unreadCount;
        private boolean top;

        Conversation(String userID) {
            this.userID = userID;
        }

        public String getUserID() {
            return userID;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public boolean isTop() {
            return top;
        }

        public Message getLastMessage() {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }

        long lastTime() {
            Message last = getLastMessage();
            return last == null ? 0 : last.getTimestamp();
        }
    }

    public static class Message {
        private final String msgID;
        private final String sender;
        private final String text;
        private final long timestamp;

        Message(String msgID, String sender, String text, long timestamp) {
            this.msgID = msgID;
            this.sender = sender;
            this.text = text;
            this.timestamp = timestamp;
        }

        public String getMsgID() {
            return msgID;
        }

        public String getSender() {
            return sender;
        }

        public String getText() {
            return text;
        }

        /** Milliseconds since the epoch. */
        public long getTimestamp() {
            return timestamp;
        }
    }

    // ---- listeners (main thread) ----

    public void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public void removeListener(Runnable listener) {
        listeners.remove(listener);
    }

    private void notifyChanged() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Runnable listener : new ArrayList<>(listeners)) {
                    listener.run();
                }
            }
        });
    }

    // ---- login ----

    private Account account(String userID) {
        // Any user ID gets an account the first time it is mentioned. So looking up a profile,
        // adding a friend or sending a message to an ID that never logged in succeeds here,
        // whereas the service knows only accounts that exist on it.
        Account account = accounts.get(userID);
        if (account == null) {
            account = new Account(userID);
            accounts.put(userID, account);
        }
        return account;
    }

    private Account me() {
        return loginUser == null ? null : account(loginUser);
    }

    public synchronized void login(String userID) {
        loginUser = userID;
        account(userID);
        notifyChanged();
    }

    public synchronized void logout() {
        loginUser = null;
        notifyChanged();
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    // ---- profiles ----

    public synchronized V2TIMUserFullInfo getUserInfo(String userID) {
        Account account = account(userID);
        return new V2TIMUserFullInfo(account.userID, account.nickName, account.faceUrl, account.allowType);
    }

    /** Applies what the info's setters change (the stand-in's info has only setAllowType). */
    public synchronized void setSelfInfo(V2TIMUserFullInfo info) {
        me().allowType = info.allowType;
        notifyChanged();
    }

    /** A user's nickname, as set through the IM service's REST profile call. */
    public synchronized void setNickName(String userID, String nickName) {
        account(userID).nickName = nickName;
        notifyChanged();
    }

    /** A user's avatar URL, as set through the IM service's REST profile call. */
    public synchronized void setFaceUrl(String userID, String faceUrl) {
        account(userID).faceUrl = faceUrl;
        notifyChanged();
    }

    public synchronized String getNickName(String userID) {
        return account(userID).nickName;
    }

    public synchronized String getFaceUrl(String userID) {
        return account(userID).faceUrl;
    }

    /** The name the logged-in user sees for a user: friend remark, else nickname, else id. */
    public synchronized String getDisplayName(String userID) {
        String remark = getFriendRemark(userID);
        if (remark != null && remark.length() > 0) {
            return remark;
        }
        String nickName = account(userID).nickName;
        if (nickName != null && nickName.length() > 0) {
            return nickName;
        }
        return userID;
    }

    // ---- friends ----

    private static V2TIMFriendOperationResult result(int code, String info) {
        return new V2TIMFriendOperationResult(code, info);
    }

    private static void makeFriend(Account account, String userID) {
        if (!account.friends.containsKey(userID)) {
            account.friends.put(userID, "");
        }
    }

    public synchronized V2TIMFriendOperationResult addFriend(String userID) {
        Account me = me();
        Account other = account(userID);
        if (me.blackList.contains(userID)) {
            return result(30515, "Err_SNS_FriendAdd_In_Self_Blacklist");
        }
        if (other.blackList.contains(me.userID)) {
            return result(30525, "Err_SNS_FriendAdd_In_Other_Side_Blacklist");
        }
        if (me.friends.containsKey(userID)) {
            return result(30001, "Err_SNS_FriendAdd_Friend_Exist");
        }
        if (other.allowType == V2TIMUserFullInfo.V2TIM_FRIEND_DENY_ANY) {
            return result(30516, "Err_SNS_FriendAdd_Deny_All");
        }
        if (other.allowType == V2TIMUserFullInfo.V2TIM_FRIEND_NEED_CONFIRM) {
            other.applications.put(me.userID, new V2TIMFriendApplication(me.userID, me.nickName));
            notifyChanged();
            return result(30539, "Err_SNS_FriendAdd_Need_Confirm");
        }
        makeFriend(me, userID);
        makeFriend(other, me.userID);
        notifyChanged();
        return result(0, "");
    }

    /** Relation types of V2TIMFriendCheckResult; checkType 1 looks only at the user's own list. */
    public synchronized List<V2TIMFriendCheckResult> checkFriend(List<String> userIDList, int checkType) {
        Account me = me();
        List<V2TIMFriendCheckResult> results = new ArrayList<>();
        for (String userID : userIDList) {
            boolean inMine = me.friends.containsKey(userID);
            boolean inOther = checkType != FRIEND_TYPE_SINGLE && account(userID).friends.containsKey(me.userID);
            int type;
            if (inMine && inOther) {
                type = V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY;
            } else if (inMine) {
                type = V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST;
            } else if (inOther) {
                type = V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST;
            } else {
                type = V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE;
            }
            results.add(new V2TIMFriendCheckResult(userID, type));
        }
        return results;
    }

    /** Pending requests sent to the logged-in user. */
    public synchronized List<V2TIMFriendApplication> getFriendApplications() {
        return new ArrayList<>(me().applications.values());
    }

    public synchronized V2TIMFriendOperationResult acceptFriendApplication(String userID, int responseType) {
        Account me = me();
        me.applications.remove(userID);
        makeFriend(account(userID), me.userID);
        if (responseType == V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD) {
            makeFriend(me, userID);
        }
        notifyChanged();
        return result(0, "");
    }

    /** Friends of the logged-in user, in the order they were added. */
    public synchronized List<String> getFriendList() {
        Account me = me();
        return me == null ? new ArrayList<String>() : new ArrayList<>(me.friends.keySet());
    }

    public synchronized boolean isFriend(String userID) {
        Account me = me();
        return me != null && me.friends.containsKey(userID);
    }

    /** The logged-in user's remark for a friend; null when not a friend. */
    public synchronized String getFriendRemark(String userID) {
        Account me = me();
        return me == null ? null : me.friends.get(userID);
    }

    public synchronized void setFriendRemark(String userID, String remark) {
        me().friends.put(userID, remark);
        notifyChanged();
    }

    /** Removes the friendship both ways. */
    public synchronized void deleteFriend(String userID) {
        Account me = me();
        me.friends.remove(userID);
        account(userID).friends.remove(me.userID);
        notifyChanged();
    }

    public synchronized List<String> getBlackList() {
        Account me = me();
        return me == null ? new ArrayList<String>() : new ArrayList<>(me.blackList);
    }

    public synchronized boolean isInBlackList(String userID) {
        Account me = me();
        return me != null && me.blackList.contains(userID);
    }

    /** Blocking a user also ends the friendship both ways. */
    public synchronized void addToBlackList(String userID) {
        Account me = me();
        me.blackList.add(userID);
        me.friends.remove(userID);
        account(userID).friends.remove(me.userID);
        notifyChanged();
    }

    public synchronized void deleteFromBlackList(String userID) {
        me().blackList.remove(userID);
        notifyChanged();
    }

    // ---- conversations and messages ----

    private static Conversation conversation(Account account, String userID) {
        Conversation conversation = account.conversations.get(userID);
        if (conversation == null) {
            conversation = new Conversation(userID);
            account.conversations.put(userID, conversation);
        }
        return conversation;
    }

    /** Pinned conversations first, then the most recent first. */
    public synchronized List<Conversation> getConversationList() {
        Account me = me();
        if (me == null) {
            return new ArrayList<>();
        }
        List<Conversation> list = new ArrayList<>(me.conversations.values());
        Collections.sort(list, (a, b) -> {
            if (a.top != b.top) {
                return a.top ? -1 : 1;
            }
            return Long.compare(b.lastTime(), a.lastTime());
        });
        return list;
    }

    public synchronized List<Message> getMessages(String userID) {
        Account me = me();
        Conversation conversation = me == null ? null : me.conversations.get(userID);
        return conversation == null ? new ArrayList<Message>() : new ArrayList<>(conversation.messages);
    }

    /** Sends a text to a user; 0 on success, else the error code. */
    public synchronized int sendTextMessage(String userID, String text) {
        Account me = me();
        if (me == null) {
            return ERR_SDK_NOT_LOGGED_IN;
        }
        Account other = account(userID);
        if (other.blackList.contains(me.userID)) {
            return ERR_SVR_MSG_IN_PEER_BLACKLIST;
        }
        Message message = new Message(String.valueOf(++lastMessageId), me.userID, text, System.currentTimeMillis());
        Conversation mine = conversation(me, userID);
        mine.messages.add(message);
        Conversation theirs = conversation(other, me.userID);
        // A chat with oneself is a single conversation.
        if (theirs != mine) {
            theirs.messages.add(message);
            theirs.unreadCount++;
        }
        notifyChanged();
        return 0;
    }

    public synchronized void markAsRead(String userID) {
        Account me = me();
        Conversation conversation = me == null ? null : me.conversations.get(userID);
        if (conversation != null && conversation.unreadCount > 0) {
            conversation.unreadCount = 0;
            notifyChanged();
        }
    }

    public synchronized void deleteMessage(String userID, String msgID) {
        Conversation conversation = me().conversations.get(userID);
        for (Message message : conversation.messages) {
            if (message.msgID.equals(msgID)) {
                conversation.messages.remove(message);
                break;
            }
        }
        notifyChanged();
    }

    public synchronized void setConversationTop(String userID, boolean top) {
        conversation(me(), userID).top = top;
        notifyChanged();
    }

    /** Deletes the conversation and its messages for the logged-in user only. */
    public synchronized void deleteConversation(String userID) {
        me().conversations.remove(userID);
        notifyChanged();
    }

    public synchronized int getTotalUnreadCount() {
        Account me = me();
        int total = 0;
        if (me != null) {
            for (Conversation conversation : me.conversations.values()) {
                total += conversation.unreadCount;
            }
        }
        return total;
    }
}
