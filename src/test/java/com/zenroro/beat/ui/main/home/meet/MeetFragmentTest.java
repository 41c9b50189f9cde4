/*
 * Drives the home screen's third tab under Robolectric against a test server. Other users are set
 * up over HTTP: they sign up, publish dynamics, comment and sign up for events. The tests then
 * open the main activity as the user signed in on the device and read the tab's list through its
 * BaseQuickAdapter data and bound rows. Every HTTP helper goes through `call`, which asserts that
 * the server's envelope code is 0 and answers its data. UI helpers idle the main looper after
 * acting, so posted work has run before views are read. waitFor covers answers that still have to
 * come back from the server.
 */
package com.zenroro.beat.ui.main.home.meet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.Dynamic;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.club.CityClubFragment;
import com.zenroro.beat.utils.rsa.RSAUtils;
import com.zenroro.beat.widget.AutoPollRecyclerView;

import org.junit.Test;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class MeetFragmentTest extends TestSupport {

    /** The envelope's data of a request to the server as the user of loginId (GET when body is null). */
    public static JsonElement call(String path, String loginId, RequestBody body) {
        // The path is appended to the server's base URL as is, so it may carry a query string, as
        // the page request in publish does.
        okhttp3.Request.Builder request = new okhttp3.Request.Builder().url(server.url() + path);
        if (loginId != null) {
            request.header("loginId", loginId);
        }
        // Without a body the builder stays a GET; any body, even the empty FormBody the like test
        // sends, makes it a POST.
        if (body != null) {
            request.post(body);
        }
        // A fresh OkHttpClient per call and try-with-resources, so each response is closed and
        // nothing carries over from one user's call to the next.
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // The whole envelope is the assertion message, so a refused request shows the server's
            // full reply in the failure.
            assertEquals(envelope.toString(), 0, envelope.get("code").getAsInt());
            return envelope.get("data");
        } catch (IOException e) {
            // Wrapping the IOException in an AssertionError lets callers skip a throws clause
            // while a network failure still fails the test.
            throw new AssertionError(e);
        }
    }

    /** Another user, signed up and logged in on the server (not on this device); answers its loginId. */
    public static String member(String phone, String nickname, int sex) {
        call("/app/register", null, new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("phone", phone).addFormDataPart("nickname", nickname)
                .addFormDataPart("sex", String.valueOf(sex)).addFormDataPart("birthday", "1996-03-08")
                .addFormDataPart("province", "广东省").addFormDataPart("city", "广州市").addFormDataPart("country", "天河区")
                .build());
        // The phone travels RSA-encoded; the login data's cacheId is the value later calls send in
        // the loginId header.
        return call("/app/login", null, new FormBody.Builder().add("cryptPhone", RSAUtils.encode(phone)).build())
                .getAsJsonObject().get("cacheId").getAsString();
    }

    /** Publishes a dynamic as the user of loginId; answers its newsId. */
    public static int publish(String loginId, String content) {
        call("/app/news/my", loginId, new FormBody.Builder().add("content", content).add("tags", "旅游").build());
        // The publish reply is not read for an id; instead page 0 of size 1 of the user's own
        // dynamics is fetched and its first newsId taken, which is the new one only if the server
        // lists them newest first.
        return call("/app/news/my?pageNum=0&pageSize=1", loginId, null).getAsJsonArray().get(0).getAsJsonObject().get("newsId").getAsInt();
    }

    /** The home's third tab, selected. */
    public static MeetFragment meet(MainActivity main) {
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2);
        // Selecting the tab posts fragment work to the main looper; idling runs it before the
        // fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return tab(main);
    }

    /** The meet tab's fragment, shown or not (the home pager keeps every tab). */
    private static MeetFragment tab(MainActivity main) {
        // Tabs are found by type among the child fragments of the fragment on top, so the pager's
        // order of creation does not matter.
        for (Fragment fragment : top(main).getChildFragmentManager().getFragments()) {
            if (fragment instanceof MeetFragment) {
                return (MeetFragment) fragment;
            }
        }
        throw new AssertionError("no meet tab");
    }

    /** The dynamics of the home's third tab, once its first page has come. */
    public static RecyclerView feed(MainActivity main) {
        RecyclerView list = list(meet(main));
        // The first page arrives from the network, so this polls until the adapter holds data
        // rather than reading it right after the tab is shown.
        waitFor(() -> !dynamics(list).isEmpty());
        return list;
    }

    public static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> dynamics(RecyclerView list) {
        // getData is the adapter's own list, so a list fetched once later reflects refreshes and
        // appended pages; the element type is whatever the caller names, Dynamic for this tab.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    /** The row at the position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition answers null for a row that is not laid out, so the
        // scroll and the idle must come first or the itemView read throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The last view with the id in the window (a DialogX dialog is added over the screen). */
    public static View last(View view, int id) {
        // A pre-order walk in which a later match replaces an earlier one; if the content and a
        // dialog added after it both hold the id, the dialog's view is the one answered.
        View found = view.getId() == id ? view : null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = last(((ViewGroup) view).getChildAt(i), id);
                // Only a non-null child result replaces the current one, so a subtree without a
                // match keeps a match found earlier.
                found = child != null ? child : found;
            }
        }
        return found;
    }

    /** Writes a comment in the bottom input opened by the comment button and confirms it. */
    public static void comment(MainActivity main, View commentButton, String comment) {
        click(commentButton);
        // The input and the confirm button are searched in the whole decor view, not in the row,
        // because the dialog's views are added there.
        View window = main.getWindow().getDecorView();
        ((EditText) last(window, R.id.editText)).setText(comment);
        click(last(window, R.id.textConfirm));
    }

    @Test
    public void feedShowsEveryonesDynamicsPagedAndRefreshed() {
        String red = member("13800006001", "小红", 1);
        // Twenty-one dynamics is one more than the first page's 20, so loading more must bring
        // exactly one, the oldest.
        for (int i = 1; i <= 21; i++) {
            publish(red, "小红的动态" + i);
        }
        signIn("13800006002", "小明", 0);
        MainActivity main = openMain();
        // The tab asks for the first page when it resumes, and again when it is shown while still empty.
        waitFor(() -> !dynamics(list(tab(main))).isEmpty());
        MeetFragment meet = meet(main);
        RecyclerView list = list(meet);
        // A page holds 20, newest first, so row 0 shows the 21st dynamic.
        assertEquals(20, dynamics(list).size());
        View card = row(list, 0);
        assertEquals("小红的动态21", text(card, R.id.content));
        assertEquals("小红", text(card, R.id.nickname));

        SmartRefreshLayout refresh = meet.getView().findViewById(R.id.smartRefreshLayout);
        refresh.autoLoadMore();
        waitFor(() -> dynamics(list).size() > 20);
        // After load more, index 20 is the one left off the first page, the first published.
        assertEquals("小红的动态1", ((Dynamic) dynamics(list).get(20)).getContent());

        publish(red, "小红的动态22");
        // A refresh replaces the list with the new first page rather than adding to it: the 22nd
        // dynamic is on top and the size is back to 20.
        refresh.autoRefresh();
        waitFor(() -> "小红的动态22".equals(((Dynamic) dynamics(list).get(0)).getContent()));
        assertEquals(20, dynamics(list).size());
    }

    @Test
    public void theFirstPageAskedForTwiceAtOnceIsShownOnce() {
        // Only one dynamic exists, so any repeated newsId in the feed can only come from both
        // first-page answers being added.
        publish(member("13800002101", "小双", 1), "只出现一次");
        signIn("13800002102", "小单", 0);
        MainActivity main;
        AtomicInteger updates;
        // The tab asks for the first page when it resumes and again when it is shown, both before
        // either answer is in.
        synchronized (server) {
            // Opening the activity and showing the tab both run while this thread holds the server
            // object's monitor.
            main = openMain();
            updates = updates(list(meet(main)));
        }
        // One update per first-page request; after both are in, the feed must still list each
        // dynamic once.
        waitFor(() -> updates.get() >= 2);
        List<Dynamic> feed = dynamics(list(tab(main)));
        // The count of distinct newsIds equals the size only when no dynamic appears twice.
        assertEquals(feed.size(), feed.stream().mapToInt(Dynamic::getNewsId).distinct().count());
    }

    @Test
    public void likeAndUnlikeTakeTheCountFromTheServer() {
        String red = member("13800006011", "小丽", 1);
        int newsId = publish(red, "今天天气真好");
        signIn("13800006012", "小刚", 0);
        RecyclerView list = feed(openMain());
        click(row(list, 0).findViewById(R.id.like));
        waitFor(() -> "1".equals(text(row(list, 0), R.id.likes)));
        assertEquals(1, ((Dynamic) dynamics(list).get(0)).getIslike());

        // The publisher likes the dynamic too, so the server's count becomes 2 while the row still
        // shows 1.
        call("/app/news/like/" + newsId, red, new FormBody.Builder().build());
        click(row(list, 0).findViewById(R.id.like));
        // The viewer's unlike must show the server's answer: 2 minus 1 is 1. A local decrement of
        // the shown 1 would give 0, so the assertion below tells the two apart.
        waitFor(() -> ((Dynamic) dynamics(list).get(0)).getIslike() == 0);
        assertEquals("1", text(row(list, 0), R.id.likes));
    }

    @Test
    public void aCommentFromTheCardIsShownAndCounted() {
        String red = member("13800006021", "小芳", 1);
        int newsId = publish(red, "推荐一本书");
        for (String comment : new String[]{"活着", "围城", "平凡的世界"}) {
            call("/app/comment", red, new FormBody.Builder().add("content", comment).add("newsId", String.valueOf(newsId)).build());
        }
        signIn("13800006022", "小强", 0);
        MainActivity main = openMain();
        RecyclerView list = feed(main);
        // A comment of spaces only is refused with a prompt, and the input stays open.
        comment(main, row(list, 0).findViewById(R.id.comment), "  ");
        assertNotNull(findVisibleText(main.getWindow().getDecorView(), "请输入评论内容"));

        ((EditText) last(main.getWindow().getDecorView(), R.id.editText)).setText("三体");
        click(last(main.getWindow().getDecorView(), R.id.textConfirm));
        // Three seeded comments plus this one make 4.
        waitFor(() -> "评论 4".equals(text(row(list, 0), R.id.comment)));
        LinearLayout recent = row(list, 0).findViewById(R.id.recentComments);
        // Recent comments are the three newest, newest first: the new one at 0, then the third
        // seeded, then the second at 2; the first seeded drops out.
        assertEquals(3, recent.getChildCount());
        assertEquals("小强：三体", ((TextView) recent.getChildAt(0)).getText().toString());
        assertEquals("小芳：围城", ((TextView) recent.getChildAt(2)).getText().toString());
        // The server's own comment list, newest first, confirms the comment was stored and not
        // only shown.
        assertEquals("三体", call("/app/comment?pageNum=0&pageSize=20&newsId=" + newsId, red, null)
                .getAsJsonArray().get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void theStripShowsWhoSignedUpForWhichEvent() {
        String lan = member("13800006041", "小兰", 1);
        // An order for event 1 is created, and its payment is confirmed with an RSA-encoded JSON
        // of orderId, the user's id and eventId.
        String orderId = call("/app/order/new", lan, new FormBody.Builder().add("type", "鹊桥会报名").add("eventId", "1").build())
                .getAsJsonObject().get("orderId").getAsString();
        call("/app/order/paySuccess", lan, new FormBody.Builder().add("paySign",
                RSAUtils.encode("{\"orderId\":\"" + orderId + "\",\"userId\":" + server.userByPhone("13800006041").get("userId") + ",\"eventId\":1}")).build());
        signIn("13800006042", "小松", 0);
        MainActivity main = openMain();
        meet(main);
        AutoPollRecyclerView strip = main.findViewById(R.id.autoPollRecyclerView);
        // The strip's first row joins the nickname with the event's name, once the sign-up list
        // has loaded.
        waitFor(() -> "小兰报名了春日草坪交友会鹊桥会".equals(text(strip.getChildAt(0), R.id.content)));
        int top = strip.getChildAt(0).getTop();
        // 320 ms of main-looper time with no input; the first row moving up shows that the strip
        // scrolls on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(320));
        assertTrue(strip.getChildAt(0).getTop() < top);
    }

    @Test
    public void theClubViewsOpenTheCityClubs() {
        signIn("13800006031", "小军", 0);
        MainActivity main = openMain();
        meet(main);
        click(main.findViewById(R.id.clubViewButton));
        assertTrue(top(main) instanceof CityClubFragment);
        // Back pops the club screen so the home's second entry can be clicked.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.clubView));
        assertTrue(top(main) instanceof CityClubFragment);
    }
}
