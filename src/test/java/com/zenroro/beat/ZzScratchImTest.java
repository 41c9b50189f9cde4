package com.zenroro.beat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import com.tencent.imsdk.v2.*;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZzScratchImTest {
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    static IUIKitCallBack cb(List<Object> got) { return new IUIKitCallBack() {
        public void onSuccess(Object d) { got.add("ok"); }
        public void onError(String m, int c, String e) { got.add(c); } }; }
    static <T> V2TIMValueCallback<T> vcb(List<Object> got) { return new V2TIMValueCallback<T>() {
        public void onSuccess(T t) { got.add(t); }
        public void onError(int c, String d) { got.add(c); } }; }
    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { T r = find(((ViewGroup) v).getChildAt(i), c); if (r != null) return r; }
        return null; }

    @Test public void flow() {
        List<Object> got = new ArrayList<>();
        TUIKit.login("a", "sig", cb(got)); idle();
        assertEquals("ok", got.get(0)); assertEquals(1, V2TIMManager.getInstance().getLoginStatus());
        got.clear();
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("b"), vcb(got)); idle();
        assertEquals(30539, ((V2TIMFriendOperationResult) got.get(0)).getResultCode());
        TUIKit.logout(cb(got)); idle(); assertEquals(3, V2TIMManager.getInstance().getLoginStatus());
        TUIKit.login("b", "sig", cb(got)); idle(); got.clear();
        V2TIMManager.getFriendshipManager().getFriendApplicationList(vcb(got)); idle();
        V2TIMFriendApplication app = ((V2TIMFriendApplicationResult) got.get(0)).getFriendApplicationList().get(0);
        assertEquals("a", app.getUserID()); got.clear();
        V2TIMManager.getFriendshipManager().acceptFriendApplication(app, V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD, vcb(got)); idle(); got.clear();
        V2TIMManager.getFriendshipManager().checkFriend(Arrays.asList("a", "c"), 1, vcb(got)); idle();
        List<V2TIMFriendCheckResult> r = (List<V2TIMFriendCheckResult>) got.get(0);
        assertEquals(1, r.get(0).getResultType()); assertEquals(0, r.get(1).getResultType()); got.clear();

        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        ChatLayout chat = new ChatLayout(act); act.setContentView(chat); chat.initDefault();
        ChatInfo info = new ChatInfo(); info.setId("a"); info.setChatName("A"); info.setType(1); chat.setChatInfo(info);
        assertEquals("A", chat.getTitleBar().getMiddleTitle().getText().toString());
        find(chat, EditText.class).setText("hi");
        find(chat.getInputLayout(), Button.class).performClick(); idle();
        assertEquals(2, chat.getMessageLayout().getAdapter().getItemCount());
        chat.getInputLayout().updateInputText("Ann", "x");
        assertEquals("@Ann ", find(chat, EditText.class).getText().toString());

        TUIKit.logout(cb(got)); TUIKit.login("a", "s", cb(got)); idle();
        List<Integer> unread = new ArrayList<>();
        ConversationManagerKit.getInstance().addUnreadWatcher(unread::add); idle();
        assertEquals(Integer.valueOf(1), unread.get(unread.size() - 1));
        ConversationLayout conv = new ConversationLayout(act); act.setContentView(conv); conv.initDefault(); idle();
        conv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY)); conv.layout(0,0,720,1280);
        assertEquals(2, conv.getConversationList().getAdapter().getItemCount());
        final List<String> clicked = new ArrayList<>();
        conv.getConversationList().setOnItemClickListener((v, p, ci) -> clicked.add(p + ":" + ci.getId() + ":" + ci.getTitle() + ":" + ci.getUnRead()));
        conv.getConversationList().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1:b:b:1", clicked.get(0));

        FriendProfileLayout prof = new FriendProfileLayout(act); act.setContentView(prof);
        assertNotNull(prof.findViewById(R.id.friend_titlebar));
        prof.initData(new ContactItemBean("b", "", null));
        find(prof, Switch.class).performClick(); idle();
        assertTrue(InMemoryIMService.getInstance().isInBlackList("b"));
        assertFalse(InMemoryIMService.getInstance().isFriend("b"));
        ContactLayout contacts = new ContactLayout(act); act.setContentView(contacts); contacts.initDefault();
        assertEquals(2, contacts.getContactListView().getAdapter().getItemCount());
        got.clear();
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("b"), vcb(got)); idle();
        assertEquals(30515, ((V2TIMFriendOperationResult) got.get(0)).getResultCode());
        android.content.Intent intent = new android.content.Intent(act, com.zenroro.beat.ui.chat.ChatActivity.class);
        intent.putExtra("chatInfo", info);
        Activity chatAct = Robolectric.buildActivity(com.zenroro.beat.ui.chat.ChatActivity.class, intent).setup().get(); idle();
        ChatLayout cl = chatAct.findViewById(R.id.chat_layout);
        find(cl, EditText.class).setText("hello b");
        find(cl.getInputLayout(), Button.class).performClick(); idle();
        assertEquals(3, cl.getMessageLayout().getAdapter().getItemCount());
        System.out.println("SCRATCH OK " + unread);
    }
}
