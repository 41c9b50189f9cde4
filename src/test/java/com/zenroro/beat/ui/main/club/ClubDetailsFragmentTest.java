/*
 * Exercises the club event details page opened from the city club list: the fields and process
 * steps it shows, its share link, and signing up. A free event registers at once and raises the
 * server's count, while a paid one registers only after payment, switched on through the
 * EasyPay.paid flag. A second signup from a stale screen shows the server's refusal on screen
 * rather than as a toast. Registration is checked directly against the stub server through
 * OrderRoutes.registered.
 */
package com.zenroro.beat.ui.main.club;

import static com.zenroro.beat.ui.main.club.CityClubFragmentTest.list;
import static com.zenroro.beat.ui.main.club.CityClubFragmentTest.openCityClub;
import static com.zenroro.beat.ui.main.club.CityClubFragmentTest.row;
import static com.zenroro.beat.ui.main.club.CityClubFragmentTest.sharedText;
import static com.zenroro.beat.ui.main.club.CityClubFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.xgr.easypay.EasyPay;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrderRoutes;

public class ClubDetailsFragmentTest extends TestSupport {

    /**
     * The city club list, then the row's details.
     */
    private static View openDetails(MainActivity main, int position) {
        // Clicks the row on the fragment currently on top, so the city club list must be on top
        // when this is called.
        click(row(top(main), position));
        assertTrue(top(main) instanceof ClubDetailsFragment);
        return top(main).getView();
    }

    @Test
    public void detailsShowTheEventAndItsProcessAndShareItsLink() {
        signIn("13900070011", "七夕", 0);
        MainActivity main = openCityClub();
        View details = openDetails(main, 0);
        assertEquals("春日草坪交友会", text(details, R.id.title));
        assertEquals("报名后可见", text(details, R.id.address));
        assertEquals("杭州市", text(details, R.id.area));
        assertEquals("2030-05-20 14:00-17:00", text(details, R.id.eventTime));
        assertEquals("2030-05-18 18:00", text(details, R.id.deadline));
        assertEquals("0571-00000000", text(details, R.id.phone));
        assertEquals("男士免费", text(details, R.id.price));
        assertEquals("40人，男女嘉宾各20人", text(details, R.id.total));
        assertEquals("单身，年满22周岁", text(details, R.id.basicRequirement));
        assertEquals("雨天改至室内举行", text(details, R.id.remark));
        assertEquals("立即报名", text(details, R.id.signup));
        Fragment fragment = top(main);
        // The details page has its own recyclerView, here the event's three process steps; list
        // and row resolve against whichever fragment they are given.
        assertEquals(3, list(fragment).getAdapter().getItemCount());
        assertEquals("签到", text(row(fragment, 0), R.id.title));
        assertEquals("14:00-14:30", text(row(fragment, 0), R.id.time));

        click(details.findViewById(R.id.share));
        assertTrue(sharedText(main).endsWith("/app/event/share/1"));
    }

    @Test
    public void signingUpForAFreeEventRegistersAtOnce() {
        signIn("13900070012", "七巧", 1);
        MainActivity main = openCityClub();
        JsonObject event = server.operator.getAsJsonArray("events").get(0).getAsJsonObject();
        // Read before signing up so the count afterwards can be compared against it.
        int ladies = event.get("ladyCount").getAsInt();
        click(openDetails(main, 0).findViewById(R.id.signup));
        // Success pops back to the list; waiting for both the fragment and the message avoids
        // reading the list before it has returned.
        waitFor(() -> top(main) instanceof CityClubFragment && shows(main, "报名成功"));

        assertNotNull(OrderRoutes.registered(server, User.getUser().getUserId(), 1));
        // The signup updates the server's JSON object in place, so this same reference shows the
        // new count.
        assertEquals(ladies + 1, event.get("ladyCount").getAsInt());
        View row = row(top(main), 0);
        assertEquals("已报名", text(row, R.id.signup));
        // After signup the address is no longer hidden behind 报名后可见.
        assertEquals("滨江公园南门草坪", text(row, R.id.address));
        assertTrue(text(row, R.id.signCount).endsWith("女嘉宾" + (ladies + 1) + "人"));
    }

    @Test
    public void aPaidEventRegistersOnlyOncePaid() {
        signIn("13900070013", "七里", 0);
        MainActivity main = openCityClub();
        View details = openDetails(main, 1);
        click(details.findViewById(R.id.signup));
        // Without payment the signup fails, and the wait dialog switches to its error type; the
        // user stays on the details page and nothing is registered.
        waitFor(() -> shows(main, "报名失败"));
        assertEquals(WaitDialog.TYPE.ERROR.ordinal(), WaitDialog.getType());
        assertNull(OrderRoutes.registered(server, User.getUser().getUserId(), 2));
        assertTrue(top(main) instanceof ClubDetailsFragment);

        // With the flag set, the same click completes and returns to the list; resetting it in
        // finally keeps it from carrying over into other tests.
        EasyPay.paid = true;
        try {
            click(details.findViewById(R.id.signup));
            waitFor(() -> top(main) instanceof CityClubFragment);
        } finally {
            EasyPay.paid = false;
        }
        assertNotNull(OrderRoutes.registered(server, User.getUser().getUserId(), 2));

        details = openDetails(main, 1);
        assertEquals("已报名", text(details, R.id.signup));
        // Reopened details for a registered event show 已报名 with the button disabled.
        assertFalse(details.findViewById(R.id.signup).isEnabled());
        assertEquals("西湖北山街集合", text(details, R.id.address));
    }

    @Test
    public void signingUpAgainShowsTheServersRefusalWithoutAToast() {
        signIn("13900070014", "七色", 0);
        MainActivity first = openCityClub();
        View stale = openDetails(first, 0);
        // Registered meanwhile on another screen; this one still offers the signup.
        MainActivity second = openCityClub();
        click(openDetails(second, 0).findViewById(R.id.signup));
        // Registration through the second screen completes here, so the stale click below targets
        // an event already registered.
        waitFor(() -> top(second) instanceof CityClubFragment);

        click(stale.findViewById(R.id.signup));
        // Either activity may host the message, so both are checked.
        waitFor(() -> shows(first, "您已经报过名了") || shows(second, "您已经报过名了"));
        // The refusal must not arrive as a toast; ShadowToast records the text of the latest
        // toast.
        assertNotEquals("您已经报过名了", ShadowToast.getTextOfLatestToast());
    }
}
