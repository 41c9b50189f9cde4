/*
 * Exercises the home screen's Messages tab with conversations set up through the Im test helpers.
 * withTwoConversations makes two peers each send the current user one text, then switches back to
 * that user, so the list holds two unread conversations. Rows are found by their last message's
 * text and climbed two parents up to the row. Long presses open a dialog whose menu items are
 * clicked by text. logIn goes through the code-login screen end to end, and seesByNickname checks
 * the peer's nickname in the list, the chat title and the contacts.
 */
package com.zenroro.beat.ui.main.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenroro.beat.Im;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.chat.ChatActivity;
import com.zenroro.beat.ui.login.CodeLoginActivity;
import com.zenroro.beat.ui.login.CodeLoginActivityTest;
import com.zenroro.beat.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MessageFragmentTest extends TestSupport {

    /** The home screen of the current user, on the Messages tab. */
    public static MainActivity openMessages() {
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The view of the Messages tab. */
    public static View messages(MainActivity main) {
        Fragment home = top(main);
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (fragment instanceof MessageFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Messages tab");
    }

    /** The conversation row that shows the text as its last message. */
    public static ViewGroup row(MainActivity main, String lastMessage) {
        View text = findShownText(main.findViewById(R.id.conversationLayout), lastMessage);
        assertNotNull(lastMessage, text);
        // The row is two parents above the text view, so this depends on that nesting in the row's
        // layout.
        return (ViewGroup) text.getParent().getParent();
    }

    private static RecyclerView list(MainActivity main) {
        return (RecyclerView) findShown(main.findViewById(R.id.conversationLayout), RecyclerView.class, null);
    }

    private static void longPress(MainActivity main, String lastMessage, String menuItem) {
        row(main, lastMessage).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The menu is in the newest dialog's window, not in the activity's.
        Im.clickText(latestDialog().getWindow().getDecorView(), menuItem);
    }

    /** Two peers have each sent the current user a text: "你好" (older), then "hi". */
    private static void withTwoConversations(String phone) {
        // Each signIn makes that user the current one, so each Im.send comes from the peer just
        // signed in; the order makes the first text older than the second.
        User me = signIn(phone + "1", "小王", 1);
        signIn(phone + "2", "安安", 0);
        Im.send(me, "你好");
        signIn(phone + "3", "贝贝", 0);
        Im.send(me, "hi");
        switchTo(me);
    }

    @Test
    public void conversationsShowTheirUnreadCountsAndTheTabTheTotal() {
        withTwoConversations("1380000050");
        MainActivity main = openMessages();
        // Each conversation has one unread text, and the tab's sign shows their sum, 2.
        assertNotNull(findShownText(row(main, "你好"), "1"));
        assertNotNull(findShownText(row(main, "hi"), "1"));
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTab(1).getSignCount());
    }

    @Test
    public void longPressPinsAConversationOnTopAndUnpinsIt() {
        withTwoConversations("1380000051");
        MainActivity main = openMessages();
        RecyclerView list = list(main);
        // Before any pin the newer conversation sits at child 1; pinning the older one moves it
        // there, and unpinning puts the newer one back.
        assertEquals(row(main, "hi"), list.getChildAt(1));

        longPress(main, "你好", "置顶聊天");
        assertEquals(row(main, "你好"), list.getChildAt(1));

        longPress(main, "你好", "取消置顶");
        assertEquals(row(main, "hi"), list.getChildAt(1));
    }

    @Test
    public void longPressDeletesThatConversationOnly() {
        withTwoConversations("1380000052");
        MainActivity main = openMessages();

        longPress(main, "hi", "删除聊天");
        // Deleting one conversation leaves the other listed.
        assertNull(findShownText(main.findViewById(R.id.conversationLayout), "hi"));
        assertNotNull(row(main, "你好"));
    }

    /** Registers the user, then logs in on this device with the code sent to the phone. */
    private static User logIn(String phone, String nickname) {
        User user = CodeLoginActivityTest.registered(phone, nickname);
        CodeLoginActivity login = CodeLoginActivityTest.launch();
        CodeLoginActivityTest.type(login, R.id.editPhone, phone);
        click(login, R.id.getCode);
        // The code is produced on the server, so this waits until the server has recorded one for
        // the phone.
        waitFor(() -> server.verificationCode(phone) != null);
        CodeLoginActivityTest.type(login, R.id.editCode, server.verificationCode(phone));
        click(login, R.id.agreeCheck);
        // Clearing earlier started activities makes the activity seen after the login click the
        // one that click started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(login, R.id.login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return user;
    }

    /** The user's conversation list, contacts and chat show the peer's nickname. */
    private static void seesByNickname(User user, String nickname) {
        switchTo(user);
        MainActivity main = openMessages();
        waitFor(() -> findShownText(row(main, "你好"), nickname) != null);
        row(main, "你好").performClick();
        // The chat is built from the intent the row's click started, to read the peer's name from
        // its top bar.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(nickname, ((QMUITopBarLayout) chat.findViewById(R.id.topBarLayout)).getTitleView().getText().toString());
        // The parent of the badge view is the clickable entry that switches to the contacts.
        click((View) messages(main).findViewById(R.id.badgeView).getParent());
        assertNotNull(findShownText(main.findViewById(R.id.contactLayout), nickname));
    }

    @Test
    public void friendsWhoLoggedInSeeEachOtherByNickname() {
        User lin = logIn("13800000641", "林夕");
        User bai = logIn("13800000642", "柏舟");
        // Both users logged in through the screen; the check runs both ways, from each user's
        // device.
        Im.befriend(lin);
        Im.send(bai, "你好");

        seesByNickname(lin, "柏舟");
        seesByNickname(bai, "林夕");
    }
}
