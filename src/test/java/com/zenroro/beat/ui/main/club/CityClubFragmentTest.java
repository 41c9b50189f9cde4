/*
 * Drives the city club list under the Meet tab against the stub server: which events are listed,
 * how prices and signup labels change with the third signIn argument, paging with load-more and
 * pull-to-refresh, and the share sheet. Its static helpers openCityClub, list, row, text and
 * sharedText are reused by the club details and my-club tests in this package. The test that grows
 * the server's event list trims it back in a finally block, so the added events do not outlive it.
 */
package com.zenroro.beat.ui.main.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.utils.UIKit;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CityClubFragmentTest extends TestSupport {

    /**
     * Home, the Meet tab, its club view: CityClubFragment on top with its first page shown.
     */
    static MainActivity openCityClub() {
        MainActivity main = openMain();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(2);
        click(main, R.id.clubView);
        // Waits until CityClubFragment is on top and its first page holds at least one item, so
        // callers can read rows straight away.
        waitFor(() -> top(main) instanceof CityClubFragment && list(top(main)).getAdapter().getItemCount() > 0);
        return main;
    }

    static RecyclerView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    static View row(Fragment fragment, int position) {
        // Idles the main looper first so pending layout has run; before layout,
        // findViewHolderForAdapterPosition returns null for newly bound items.
        shadowOf(Looper.getMainLooper()).idle();
        return list(fragment).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The text the last share sheet offers.
     */
    static String sharedText(Activity activity) {
        // Takes the next started activity, so each call consumes one share; the chooser wraps the
        // real send intent, whose EXTRA_TEXT holds the shared text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void listsTheEventsPricedForTheUserWithRefreshAndLoadMore() {
        signIn("13900070001", "七月", 1);
        JsonArray events = server.operator.getAsJsonArray("events");
        // With the two events the server starts with, 19 copies give 21: a full first page of 20
        // and one left for load-more, as the counts below show. New eventIds keep the copies
        // distinct.
        for (int i = 0; i < 19; i++) {
            JsonObject copy = events.get(0).getAsJsonObject().deepCopy();
            copy.addProperty("eventId", 100 + i);
            events.add(copy);
        }
        try {
            MainActivity main = openCityClub();
            Fragment clubs = top(main);
            assertEquals(20, list(clubs).getAdapter().getItemCount());
            View free = row(clubs, 0);
            assertEquals("春日草坪交友会", text(free, R.id.title));
            assertEquals("女士免费", text(free, R.id.price));
            assertEquals("未开始", text(free, R.id.status));
            assertEquals("报名后可见", text(free, R.id.address));
            assertEquals("立即报名", text(free, R.id.signup));
            // With 1 as the third signIn argument the paid event shows 39;
            // aMalePaysTheGentlemanFee sees 59 with 0.
            assertEquals("¥39.00/人", text(row(clubs, 1), R.id.price));

            SmartRefreshLayout refreshLayout = clubs.getView().findViewById(R.id.smartRefreshLayout);
            refreshLayout.autoLoadMore();
            // Load-more appends the second page, which holds only the 21st event.
            waitFor(() -> list(clubs).getAdapter().getItemCount() == 21);

            // Someone else signs up on the server; a pull-down shows the new count.
            JsonObject paid = events.get(1).getAsJsonObject();
            // The server JSON is edited in place, so the next refresh returns the higher lady
            // count.
            paid.addProperty("ladyCount", paid.get("ladyCount").getAsInt() + 1);
            String signCount = "男嘉宾" + paid.get("gentlemanCount") + "人，女嘉宾" + paid.get("ladyCount") + "人";
            refreshLayout.autoRefresh();
            // A refresh reloads from page one, so the count drops from 21 back to 20 and row 1
            // shows the new signup count.
            waitFor(() -> list(clubs).getAdapter().getItemCount() == 20 && signCount.equals(text(row(clubs, 1), R.id.signCount)));
        } finally {
            // Removes the 19 copies, leaving the two original events.
            while (events.size() > 2) {
                events.remove(events.size() - 1);
            }
        }
    }

    @Test
    public void aMalePaysTheGentlemanFee() {
        signIn("13900070002", "七星", 0);
        Fragment clubs = top(openCityClub());
        // With 0 the free event reads 男士免费 and the paid one costs 59 instead of 39.
        assertEquals("男士免费", text(row(clubs, 0), R.id.price));
        assertEquals("¥59.00/人", text(row(clubs, 1), R.id.price));
    }

    @Test
    public void shareOpensTheShareSheetWithTheEventsLink() {
        signIn("13900070003", "七彩", 0);
        MainActivity main = openCityClub();
        click(row(top(main), 1).findViewById(R.id.share));
        String text = sharedText(main);
        // The shared link ends with the event's id; row 1 is event 2.
        assertTrue(text, text.endsWith("/app/event/share/2"));
    }

    @Test
    public void statusFollowsTheEventTime() {
        // A past date, today with a window spanning the whole day, and a future date cover the
        // three statuses; the whole-day window keeps the middle case independent of the wall-clock
        // time.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals("已结束", UIKit.getStatusText("2020-01-01 10:00-12:00"));
        assertEquals("正在进行", UIKit.getStatusText(today + " 00:00-23:59"));
        assertEquals("未开始", UIKit.getStatusText("2030-05-20 14:00-17:00"));
    }
}
