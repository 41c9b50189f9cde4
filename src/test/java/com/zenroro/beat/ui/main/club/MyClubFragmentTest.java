/*
 * Registers for the free event, opens 我的活动 from the city club list, and checks that it lists only
 * that event. The address is revealed and no signup button is shown, both in the row and in the
 * details opened from it. Sharing from the row gives the event's link.
 */
package com.zenroro.beat.ui.main.club;

import static com.zenroro.beat.ui.main.club.CityClubFragmentTest.list;
import static com.zenroro.beat.ui.main.club.CityClubFragmentTest.openCityClub;
import static com.zenroro.beat.ui.main.club.CityClubFragmentTest.row;
import static com.zenroro.beat.ui.main.club.CityClubFragmentTest.sharedText;
import static com.zenroro.beat.ui.main.club.CityClubFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.ui.main.MainActivity;

import org.junit.Test;

public class MyClubFragmentTest extends TestSupport {

    @Test
    public void listsTheEventsTheUserRegisteredForWithTheirAddress() {
        signIn("13900070021", "七弦", 0);
        MainActivity main = openCityClub();
        click(row(top(main), 0));
        click(top(main).getView().findViewById(R.id.signup));
        waitFor(() -> top(main) instanceof CityClubFragment);

        click(findText(top(main).getView(), "我的活动"));
        Fragment mine = top(main);
        assertTrue(mine instanceof MyClubFragment);
        // Waits for the list to load first, then checks that exactly one registration is listed.
        waitFor(() -> list(mine).getAdapter().getItemCount() > 0);
        assertEquals(1, list(mine).getAdapter().getItemCount());
        View row = row(mine, 0);
        assertEquals("春日草坪交友会", text(row, R.id.title));
        assertEquals("滨江公园南门草坪", text(row, R.id.address));
        // Rows here hide signup, since every listed event is already registered.
        assertEquals(View.GONE, row.findViewById(R.id.signup).getVisibility());

        click(row.findViewById(R.id.share));
        assertTrue(sharedText(main).endsWith("/app/event/share/1"));

        // The row click opens the same details page, which also hides signup in this case.
        click(row);
        View details = top(main).getView();
        assertEquals("滨江公园南门草坪", text(details, R.id.address));
        assertEquals(View.GONE, details.findViewById(R.id.signup).getVisibility());
    }
}
