/*
 * Tests the home's first tab, a list of other users that can be filtered by region in
 * ScopeActivity. register signs up other users over HTTP with a chosen province, city and county,
 * so each region has known members. list waits for the first page of the first child of the
 * fragment on top, and row finds a user by nickname and scrolls to it. ScopeActivity is built from
 * the intent that a click on the label's parent started; pick scrolls its lists half a screen at a
 * time to click a row by its text. The tests cover paging, region reloads (an empty region and a
 * pick made while the first page is on its way), likes, friend requests with and without VIP, and
 * opening a chat.
 */
package com.zenroro.beat.ui.main.home.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.Vip;
import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.ui.main.common.CommonViewModel;
import com.zenroro.beat.model.Location;
import com.zenroro.beat.model.User;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zenroro.beat.ui.chat.ChatActivity;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.vip.VipFragment;
import com.zenroro.beat.ui.scope.ScopeActivity;

import com.tencent.imsdk.v2.InMemoryIMService;
import com.tencent.imsdk.v2.V2TIMFriendApplication;

import org.junit.Test;
import org.simple.eventbus.EventBus;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

public class RecommendFragmentTest extends TestSupport {

    /** Signs up another user on the server, as the app's registration does. */
    public static void register(String phone, String nickname, int sex, String province, String city, String county) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("phone", phone).addFormDataPart("nickname", nickname)
                .addFormDataPart("sex", String.valueOf(sex)).addFormDataPart("birthday", "1996-06-01")
                .addFormDataPart("province", province).addFormDataPart("city", city).addFormDataPart("country", county)
                .build();
        try (okhttp3.Response response = new OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.url() + "/app/register").post(body).build()).execute()) {
            // Success is checked as a substring of the raw reply, without parsing the JSON.
            assertTrue(response.body().string().contains("\"code\":0"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The recommend tab's list once its first page is there. */
    public static RecyclerView list(MainActivity main) {
        // The first child fragment of the home must be the recommend tab; the assertion fails
        // otherwise.
        Fragment tab = top(main).getChildFragmentManager().getFragments().get(0);
        assertTrue(tab instanceof RecommendFragment);
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        waitFor(() -> !users(list).isEmpty());
        return list;
    }

    @SuppressWarnings("unchecked")
    public static List<User> users(RecyclerView list) {
        return ((BaseQuickAdapter<User, ?>) list.getAdapter()).getData();
    }

    /** The row of the user with this nickname, scrolled into view. */
    public static View row(RecyclerView list, String nickname) {
        List<User> users = users(list);
        for (int i = 0; i < users.size(); i++) {
            if (nickname.equals(users.get(i).getNickname())) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                // Scrolling and idling first make sure the found row has a bound view holder.
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(nickname + " not listed");
    }

    /** A view showing exactly this text in the activity's window (DialogX dialogs and tips are there). */
    public static TextView text(Activity activity, String text) {
        return findShownText(activity.getWindow().getDecorView(), text);
    }

    @Test
    public void listsOtherUsersAndMoreOnLoadMore() {
        for (int i = 0; i < 21; i++) {
            // The phones run from 1390000 with 1500 appended (13900001500) up to 1390000 with 1520
            // appended (13900001520).
            register("1390000" + (1500 + i), "推荐" + i, 1, "广东省", "深圳市", "南山区");
        }
        User me = signIn("13900001499", "看推荐", 0);
        MainActivity main = openMain();
        RecyclerView list = list(main);
        int first = users(list).size();
        assertTrue(first <= 20);
        for (User user : users(list)) {
            // The signed-in user is never among the recommended users.
            assertNotEquals(me.getImAccount(), user.getImAccount());
        }

        // Scrolling 2000 px at a time until the bottom is reached triggers loading the next page.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 2000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> users(list).size() > first);
        // Exactly one entry for the first registered user shows that load more appends no repeats.
        assertEquals(1, users(list).stream().filter(user -> "推荐0".equals(user.getNickname())).count());
    }

    @Test
    public void pickedRegionReloadsTheList() {
        register("13900001601", "厦门人", 1, "福建省", "厦门市", "湖里区");
        register("13900001602", "成都人", 1, "四川省", "成都市", "武侯区");
        signIn("13900001600", "选地区", 0);
        MainActivity main = openMain();
        RecyclerView list = list(main);
        TextView label = findShownText(list.getRootView(), "全国");

        ScopeActivity scope = openScope(main, label);
        // Confirming with nothing picked keeps the screen open and asks for a city.
        confirm(scope);
        assertFalse(scope.isFinishing());
        waitFor(() -> text(scope, "请选择城市") != null);
        pick(scope, R.id.listProvince, "福建省");
        pick(scope, R.id.listCity, "厦门市");
        pick(scope, R.id.listCounty, "湖里区");
        confirm(scope);
        assertTrue(scope.isFinishing());
        // After picking the county, the list reloads with only the user registered there.
        waitFor(() -> users(list).size() == 1 && "厦门人".equals(users(list).get(0).getNickname()));
        // The label shows the county picked.
        assertEquals("湖里区", label.getText().toString());

        ScopeActivity nobody = openScope(main, label);
        pick(nobody, R.id.listProvince, "湖北省");
        pick(nobody, R.id.listCity, "宜昌市");
        pick(nobody, R.id.listCounty, "西陵区");
        confirm(nobody);
        // A region with no users empties the list and shows the no-data placeholder.
        waitFor(() -> users(list).isEmpty() && findShownText(list, "暂无数据") != null);

        ScopeActivity hot = openScope(main, label);
        // A hot location in the top list closes the screen without a confirm.
        pick(hot, R.id.recyclerView, "成都市");
        assertTrue(hot.isFinishing());
        waitFor(() -> users(list).size() == 1 && "成都人".equals(users(list).get(0).getNickname()));
    }

    @Test
    public void aRegionPickedWhileTheFirstPageIsOnItsWayReplacesIt() {
        register("13800002111", "昆明人", 1, "云南省", "昆明市", "五华区");
        signIn("13800002110", "等昆明", 0);
        Location kunming = new Location();
        kunming.setProvince("云南省");
        kunming.setCity("昆明市");
        kunming.setCounty("五华区");
        RecyclerView list;
        // The whole country's first page is asked for when the tab resumes; the region is picked
        // (the region screen sends it on the bus) before that answer is in.
        synchronized (server) {
            MainActivity main = openMain();
            list = top(main).getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
            EventBus.getDefault().post(kunming);
        }
        // The region picked later wins: only the user of that region remains, not the country's
        // first page.
        waitFor(() -> users(list).size() == 1 && "昆明人".equals(users(list).get(0).getNickname()));
    }

    @Test
    public void aHotLocationNamesTheLabel() {
        signIn("13900001610", "热门地区", 0);
        MainActivity main = openMain();
        waitFor(() -> text(main, "全国") != null);
        TextView label = text(main, "全国");
        pick(openScope(main, label), R.id.recyclerView, "成都市");
        assertEquals("成都市", label.getText().toString());
        // Picking the country entry puts the label back to the country.
        pick(openScope(main, label), R.id.recyclerView, "全国");
        assertEquals("全国", label.getText().toString());
    }

    private static ScopeActivity openScope(MainActivity main, TextView label) {
        ((View) label.getParent()).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScopeActivity.class.getName(), intent.getComponent().getClassName());
        ScopeActivity scope = Robolectric.buildActivity(ScopeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return scope;
    }

    private static void confirm(ScopeActivity scope) {
        click(text(scope, "确定"));
    }

    /** Clicks the row of the activity's list that shows the text, scrolling down to it. */
    public static void pick(Activity activity, int listId, String text) {
        RecyclerView list = activity.findViewById(listId);
        while (true) {
            // Only laid-out children are scanned; rows not yet shown are reached by scrolling.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (findShownText(list.getChildAt(i), text) != null) {
                    click(list.getChildAt(i));
                    return;
                }
            }
            if (!list.canScrollVertically(1)) {
                throw new AssertionError(text + " not in the list");
            }
            // Half a screen per step, so a row cut off at the bottom edge is seen whole on the
            // next pass.
            list.scrollBy(0, list.getHeight() / 2);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void heartLikesAndUnlikes() {
        register("13900001701", "心动", 1, "浙江省", "宁波市", "鄞州区");
        signIn("13900001700", "点赞者", 0);
        MainActivity main = openMain();
        RecyclerView list = list(main);
        row(list, "心动").findViewById(R.id.loveView).performClick();
        waitFor(() -> "1".equals(((TextView) row(list, "心动").findViewById(R.id.textLove)).getText().toString()));
        // The server's like count for that user goes to 1, then back to 0 after the second click.
        assertEquals(1, server.userByPhone("13900001701").get("likes").getAsInt());
        assertEquals(1, users(list).get(0).getIslike());

        row(list, "心动").findViewById(R.id.loveView).performClick();
        waitFor(() -> "0".equals(((TextView) row(list, "心动").findViewById(R.id.textLove)).getText().toString()));
        assertEquals(0, server.userByPhone("13900001701").get("likes").getAsInt());
    }

    @Test
    public void addFriendAsksAnOrdinaryUserToBecomeVip() {
        register("13900001801", "想加好友", 1, "浙江省", "宁波市", "鄞州区");
        signIn("13900001800", "普通会员", 0);
        MainActivity main = openMain();
        RecyclerView list = list(main);
        // Without VIP, add friend shows a dialog whose add-VIP button opens the VIP page.
        click(row(list, "想加好友").findViewById(R.id.addFriend));
        View addVip = main.getWindow().getDecorView().findViewById(R.id.addVip);
        click(addVip);
        assertTrue(top(main) instanceof VipFragment);
    }

    @Test
    public void addFriendSendsAVipUsersRequest() {
        register("13900001811", "等我同意", 1, "浙江省", "宁波市", "鄞州区");
        Vip.make(signIn("13900001810", "会员加好友", 0));
        MainActivity main = openMain();
        RecyclerView list = list(main);
        row(list, "等我同意").findViewById(R.id.addFriend).performClick();
        waitFor(() -> text(main, "等待好友审核同意") != null);
        // The request only waits for approval, so the row is not marked as a friend.
        assertFalse(users(list).get(0).isFriend());
    }

    @Test
    public void friendsShowAsAdded() {
        register("13900001831", "老朋友", 1, "浙江省", "宁波市", "鄞州区");
        User me = signIn("13900001830", "有好友", 0);
        String friend = server.userByPhone("13900001831").get("imAccount").getAsString();
        InMemoryIMService im = InMemoryIMService.getInstance();
        // The other user sends a request over the IM service and the signed-in user accepts it,
        // making them friends there before the screen opens.
        im.login(friend);
        im.addFriend(me.getImAccount());
        im.login(me.getImAccount());
        im.acceptFriendApplication(friend, V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD);
        MainActivity main = openMain();
        RecyclerView list = list(main);
        // Two seconds of main-looper time run delayed work before the row's state is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "已添加".equals(((TextView) row(list, "老朋友").findViewById(R.id.textAddFriend)).getText().toString()));
        // An added friend's button is shown as added and no longer takes clicks.
        assertFalse(row(list, "老朋友").findViewById(R.id.addFriend).isClickable());

        click(row(list, "老朋友"));
        // The detail page opened from the row shows the same added state.
        assertEquals("已添加", ((TextView) top(main).getView().findViewById(R.id.textAdd)).getText().toString());
        assertFalse(top(main).getView().findViewById(R.id.add).isClickable());
    }

    @Test
    public void addingOneselfIsRefused() {
        signIn("13900001820", "加自己", 0);
        MainActivity main = openMain();
        // The view model is called directly with the signed-in user, so the refusal's message and
        // false result can be checked.
        StateLiveData<Boolean> added = new CommonViewModel(main.getApplication()).addFriend(User.getUser());
        waitFor(() -> text(main, "不能添加自己为好友") != null);
        assertFalse(added.getValue().getData());
    }

    @Test
    public void chatButtonOpensTheChat() {
        register("13900001901", "聊一聊", 1, "浙江省", "宁波市", "鄞州区");
        signIn("13900001900", "想聊天", 0);
        MainActivity main = openMain();
        RecyclerView list = list(main);
        row(list, "聊一聊").findViewById(R.id.interaction).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        // The chat intent carries a ChatInfo whose id is the other user's IM account and whose
        // name is their nickname.
        ChatInfo chatInfo = (ChatInfo) intent.getSerializableExtra("chatInfo");
        assertEquals(server.userByPhone("13900001901").get("imAccount").getAsString(), chatInfo.getId());
        assertEquals("聊一聊", chatInfo.getChatName());
    }
}
