// Stand-in for TUIKit's ConversationManagerKit (com.tencent.qcloud.tim.uikit.modules.conversation), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.v2.InMemoryIMService;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells watchers the logged-in user's total unread count, on the main thread: once when added, then
 * whenever the IM service changes, until they are removed.
 */
public class ConversationManagerKit {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private final List<MessageUnreadWatcher> mUnreadWatchers = new ArrayList<>();

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    private ConversationManagerKit() {
        InMemoryIMService.getInstance().addListener(new Runnable() {
            @Override
            public void run() {
                int total = InMemoryIMService.getInstance().getTotalUnreadCount();
                for (MessageUnreadWatcher watcher : new ArrayList<>(mUnreadWatchers)) {
                    watcher.updateUnread(total);
                }
            }
        });
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        if (!mUnreadWatchers.contains(watcher)) {
            mUnreadWatchers.add(watcher);
            watcher.updateUnread(InMemoryIMService.getInstance().getTotalUnreadCount());
        }
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) {
        mUnreadWatchers.remove(watcher);
    }
}
