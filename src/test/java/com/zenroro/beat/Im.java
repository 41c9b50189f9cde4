package com.zenroro.beat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.tencent.imsdk.v2.InMemoryIMService;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.chat.ChatActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Helpers of the chat and contact tests: making friends, sending a text through the chat screen, and
 * clicking shown texts.
 */
public class Im {

    /** The current user asks the user for friendship, and the user, now the current one, accepts. */
    public static void befriend(User user) {
        InMemoryIMService.getInstance().addFriend(user.getImAccount());
        String asker = InMemoryIMService.getInstance().getLoginUser();
        TestSupport.switchTo(user);
        InMemoryIMService.getInstance().acceptFriendApplication(asker, V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD);
    }

    /** The current user opens the chat with the user and sends the text from its input. */
    public static void send(User to, String text) {
        ChatInfo info = new ChatInfo();
        info.setType(V2TIMConversation.V2TIM_C2C);
        info.setId(to.getImAccount());
        info.setChatName(to.getNickname());
        Intent intent = new Intent(App.getContext(), ChatActivity.class).putExtra("chatInfo", info);
        ActivityController<?> chat = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        View root = chat.get().getWindow().getDecorView();
        EditText input = (EditText) TestSupport.findShown(root, EditText.class, null);
        input.setText(text);
        TestSupport.click(TestSupport.findShownText(root, "发送"));
        chat.pause().stop().destroy();
    }

    /** Clicks the shown text, or the nearest clickable view holding it. */
    public static void clickText(View root, String text) {
        View view = TestSupport.findShownText(root, text);
        while (!view.hasOnClickListeners() && !view.isClickable()) {
            view = (View) view.getParent();
        }
        TestSupport.click(view);
    }
}
