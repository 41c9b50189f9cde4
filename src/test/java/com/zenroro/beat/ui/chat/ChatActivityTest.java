package com.zenroro.beat.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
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

public class ChatActivityTest extends TestSupport {

    @Test
    public void aConversationOpensTheChatWhereATextSentReachesThePeerAsUnread() {
        User me = signIn("13800000531", "小王", 1);
        User ann = signIn("13800000532", "安安", 0);
        Im.send(me, "你好");
        switchTo(me);
        MainActivity main = MessageFragmentTest.openMessages();

        MessageFragmentTest.row(main, "你好").performClick();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = chat.getWindow().getDecorView();
        assertEquals(0, ((QMUITabSegment) main.findViewById(R.id.tabs)).getTab(1).getSignCount());
        ((EditText) findShown(root, EditText.class, null)).setText("好的");
        Im.clickText(root, "发送");
        assertNotNull(findShownText(root, "好的"));

        findShown((View) findShownText(root, "你好").getParent(), ImageView.class, null).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FriendProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(ann.getImAccount(), ((ChatInfo) profile.getSerializableExtra("content")).getId());

        switchTo(ann);
        MainActivity annMain = MessageFragmentTest.openMessages();
        assertNotNull(findShownText(MessageFragmentTest.row(annMain, "好的"), "1"));
    }
}
