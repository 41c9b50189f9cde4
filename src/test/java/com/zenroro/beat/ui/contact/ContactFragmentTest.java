/*
 * Robolectric tests of the contacts screen, opened from an icon on the Messages tab. Users are
 * signed in and made friends, or sent friend requests, through TestSupport, Im and the in-memory
 * IM service. The tests then check the friend list, accepting a request, the blacklist, and the
 * friend profile's remark, delete and send-message actions. Two helpers are shared by every test:
 * openContacts clicks the badge's parent, and open follows whatever activity a clicked row starts.
 * Friendship is then checked on InMemoryIMService, which is asked again after switchTo when the
 * other side matters.
 */
package com.zenroro.beat.ui.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.imsdk.v2.InMemoryIMService;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zenroro.beat.Im;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.chat.ChatActivity;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.home.message.MessageFragmentTest;
import com.zenroro.beat.utils.CommonHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ContactFragmentTest extends TestSupport {

    /** The current user's contacts, opened from the Messages tab's contact icon. */
    private static View openContacts(MainActivity main) {
        // The badge view sits inside the clickable contact icon, so its parent is the view that
        // gets clicked.
        View badge = MessageFragmentTest.messages(main).findViewById(R.id.badgeView);
        click((View) badge.getParent());
        return main.findViewById(R.id.contactLayout);
    }

    /** Clicks the row and opens the activity it starts. */
    private static <T extends Activity> T open(View contacts, String row, Class<T> type) {
        // The click only records an Intent. The helper checks that the Intent targets the expected
        // class, then builds that activity and idles the looper so the caller gets a ready screen.
        Im.clickText(contacts, row);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void contactsListTheFriendsUnderABadgedIcon() {
        User me = signIn("13800000541", "小王", 1);
        User ann = signIn("13800000542", "安安", 0);
        Im.befriend(me);
        User bea = signIn("13800000543", "贝贝", 0);
        // Bea sends a friend request to the current user but is never accepted. That pending
        // request is expected to make the badge visible while keeping bea out of the friend list.
        InMemoryIMService.getInstance().addFriend(me.getImAccount());
        switchTo(me);
        MainActivity main = MessageFragmentTest.openMessages();
        assertEquals(View.VISIBLE, MessageFragmentTest.messages(main).findViewById(R.id.badgeView).getVisibility());

        View contacts = openContacts(main);
        assertNotNull(findShownText(contacts, "新的联系人"));
        assertNotNull(findShownText(contacts, ann.getImAccount()));
        assertNull(findShownText(contacts, bea.getImAccount()));
    }

    @Test
    public void acceptingARequestMakesBothFriends() {
        User me = signIn("13800000551", "小王", 1);
        User ann = signIn("13800000552", "安安", 0);
        InMemoryIMService.getInstance().addFriend(me.getImAccount());
        switchTo(me);
        NewFriendActivity requests = open(openContacts(MessageFragmentTest.openMessages()), "新的联系人", NewFriendActivity.class);

        View root = requests.getWindow().getDecorView();
        assertNotNull(findShownText(root, ann.getImAccount()));
        ListView list = requests.findViewById(R.id.new_friend_list);
        // Selecting the first request shows its details. The looper is idled before "同意" is
        // searched for.
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Im.clickText(root, "同意");
        // Accepting the request empties the list, so the test waits for the empty-state text
        // rather than using a fixed delay.
        waitFor(() -> requests.findViewById(R.id.empty_text).isShown());
        assertEquals(0, CommonHelper.getFriendApplyCount());
        assertTrue(InMemoryIMService.getInstance().isFriend(ann.getImAccount()));
        switchTo(ann);
        // Friendship has to hold from the other side too, so it is checked again after switching
        // to ann's session.
        assertTrue(InMemoryIMService.getInstance().isFriend(me.getImAccount()));
    }

    @Test
    public void aBlockedFriendIsListedInTheBlacklist() {
        User me = signIn("13800000561", "小王", 1);
        User ann = signIn("13800000562", "安安", 0);
        Im.befriend(me);
        View contacts = openContacts(MessageFragmentTest.openMessages());
        FriendProfileActivity profile = open(contacts, ann.getImAccount(), FriendProfileActivity.class);
        // The only Switch on the profile is toggled to blacklist the friend. The second profile,
        // opened from the blacklist, must show it checked.
        findShown(profile.getWindow().getDecorView(), Switch.class, null).performClick();

        // The contacts view taken before the profile opened is reused, since it still belongs to
        // the same MainActivity.
        BlackListActivity blackList = open(contacts, "黑名单", BlackListActivity.class);
        View root = blackList.getWindow().getDecorView();
        profile = open(root, ann.getImAccount(), FriendProfileActivity.class);
        assertTrue(((Switch) findShown(profile.getWindow().getDecorView(), Switch.class, null)).isChecked());
    }

    @Test
    public void aFriendsProfileSetsTheRemarkAndDeletesTheFriend() {
        User me = signIn("13800000571", "小王", 1);
        User ann = signIn("13800000572", "安安", 0);
        Im.befriend(me);
        FriendProfileActivity profile = open(openContacts(MessageFragmentTest.openMessages()), ann.getImAccount(), FriendProfileActivity.class);
        View root = profile.getWindow().getDecorView();

        ((EditText) findShown(root, EditText.class, null)).setText("小安");
        Im.clickText(root, "保存");
        assertNotNull(findShownText(root, "小安"));
        // The remark must show both on the profile and on a freshly opened contact list.
        assertNotNull(findShownText(openContacts(MessageFragmentTest.openMessages()), "小安"));

        Im.clickText(root, "删除好友");
        // Deleting the friend sends the user back to MainActivity, and the friendship is gone from
        // the IM service.
        assertEquals(MainActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertFalse(InMemoryIMService.getInstance().isFriend(ann.getImAccount()));
    }

    @Test
    public void aFriendsProfileOpensTheChat() {
        User me = signIn("13800000581", "小王", 1);
        User ann = signIn("13800000582", "安安", 0);
        Im.befriend(me);
        FriendProfileActivity profile = open(openContacts(MessageFragmentTest.openMessages()), ann.getImAccount(), FriendProfileActivity.class);

        ChatActivity chat = open(profile.getWindow().getDecorView(), "发送消息", ChatActivity.class);
        assertEquals(ann.getImAccount(), ((ChatInfo) chat.getIntent().getSerializableExtra("chatInfo")).getId());
        // No remark was set, so the chat title is expected to be the friend's IM account.
        assertEquals(ann.getImAccount(), ((QMUITopBarLayout) chat.findViewById(R.id.topBarLayout)).getTitleView().getText().toString());
    }
}
