package com.zenroro.beat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.imsdk.v2.InMemoryIMService;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.chat.ChatActivity;
import com.zenroro.beat.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Helpers of the chat and contact tests: switching the signed-in user, sending a text through the
 * chat screen, and finding shown texts.
 */
public class Im {

    /** Makes an already signed-in user the current one again (stored user and IM login). */
    public static void switchTo(User user) {
        user.save();
        boolean[] done = new boolean[1];
        TUIKit.login(user.getImAccount(), user.getImUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        TestSupport.waitFor(() -> done[0]);
    }

    /** The current user asks the user for friendship, and the user, now the current one, accepts. */
    public static void befriend(User user) {
        InMemoryIMService.getInstance().addFriend(user.getImAccount());
        String asker = InMemoryIMService.getInstance().getLoginUser();
        switchTo(user);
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
        EditText input = (EditText) find(root, EditText.class, null);
        input.setText(text);
        find(root, TextView.class, "发送").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        chat.pause().stop().destroy();
    }

    /** Opens the home screen of the current user. */
    public static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The first shown view of the type (and with the text, when not null) under root. */
    public static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && root.isShown()
                && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View findText(View root, String text) {
        return find(root, TextView.class, text);
    }

    /** Clicks the shown text, or the nearest clickable view holding it. */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners() && !view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
