/*
 * Robolectric tests of the one-to-one chat screen, run against the fake IM and server set up
 * through TestSupport. The first test has one user send a message and then switches to the other
 * user. That user opens the conversation from the Messages list and replies, and the test checks
 * three things: the unread badge clears, the peer's avatar opens their profile, and the reply
 * reaches the peer as one unread message. The second test sends the chat activity through a full
 * stop-and-restart cycle. It then checks that the top bar still has a single back button and the
 * history is still shown.
 */
package com.zenroro.beat.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zenroro.beat.App;
import com.zenroro.beat.Im;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.contact.FriendProfileActivity;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.home.message.MessageFragmentTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class ChatActivityTest extends TestSupport {

    @Test
    public void aConversationOpensTheChatWhereATextSentReachesThePeerAsUnread() {
        User me = signIn("13800000531", "小王", 1);
        User ann = signIn("13800000532", "安安", 0);
        Im.send(me, "你好");
        switchTo(me);
        MainActivity main = MessageFragmentTest.openMessages();

        MessageFragmentTest.row(main, "你好").performClick();
        // Clicking the row only records the Intent, so the chat activity is built by hand from the
        // Intent that MainActivity started.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs the posted main-looper work so the message list is filled before any view is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        View root = chat.getWindow().getDecorView();
        // Opening the conversation must reset tab 1's unread sign count to zero.
        assertEquals(0, ((QMUITabSegment) main.findViewById(R.id.tabs)).getTab(1).getSignCount());
        ((EditText) findShown(root, EditText.class, null)).setText("好的");
        Im.clickText(root, "发送");
        assertNotNull(findShownText(root, "好的"));

        // The avatar is looked for inside the parent of the received bubble, so the click lands on
        // the sender's picture, not the user's own.
        findShown((View) findShownText(root, "你好").getParent(), ImageView.class, null).performClick();
        // The profile start is read from the application shadow rather than from the chat
        // activity's shadow.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile gets a ChatInfo under the "content" extra, and its id must be the peer's IM
        // account.
        assertEquals(ann.getImAccount(), ((ChatInfo) profile.getSerializableExtra("content")).getId());

        switchTo(ann);
        MainActivity annMain = MessageFragmentTest.openMessages();
        // On the peer's Messages list, the reply's row must show an unread count of "1".
        assertNotNull(findShownText(MessageFragmentTest.row(annMain, "好的"), "1"));
    }

    @Test
    public void comingBackToTheChatKeepsOneBackButtonAndTheMessages() {
        User ann = signIn("13800002211", "安心", 0);
        signIn("13800002212", "小周", 1);
        Im.send(ann, "在吗");
        // The ChatInfo is built by hand: a C2C conversation whose id is the sender's IM account,
        // passed under the "chatInfo" extra.
        ChatInfo info = new ChatInfo();
        info.setType(V2TIMConversation.V2TIM_C2C);
        info.setId(ann.getImAccount());
        info.setChatName(ann.getNickname());
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent(App.getContext(), ChatActivity.class).putExtra("chatInfo", info)).setup();
        // Back from another screen, e.g. the friend's profile.
        chat.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        View root = chat.get().getWindow().getDecorView();
        // The back button's parent holds the top bar's left-side items, and the loop counts the
        // children that carry the back-button id. If resuming added another button, the count
        // would be 2.
        ViewGroup bar = (ViewGroup) root.findViewById(R.id.qmui_topbar_item_left_back).getParent();
        int backs = 0;
        for (int i = 0; i < bar.getChildCount(); i++) {
            backs += bar.getChildAt(i).getId() == R.id.qmui_topbar_item_left_back ? 1 : 0;
        }
        assertEquals(1, backs);
        // The message sent before the activity was built must still be listed after the restart.
        assertNotNull(findShownText(root, "在吗"));
    }
}
