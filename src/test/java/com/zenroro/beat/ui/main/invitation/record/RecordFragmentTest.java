/*
 * Tests of the invitation record list. The first test checks which invitees are shown, their
 * status, their time and what a row tap opens for a non-member and for a member. The second test
 * checks that an invitee who registers while the list is covered appears once the list is shown
 * again. Rows are read through a helper that polls until the RecyclerView has laid out the
 * requested position.
 */
package com.zenroro.beat.ui.main.invitation.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.zenroro.beat.R;
import com.zenroro.beat.Vip;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.about.AboutFragment;
import com.zenroro.beat.ui.main.details.UserDetailsFragment;
import com.zenroro.beat.ui.main.home.mine.MineTestSupport;
import com.zenroro.beat.ui.main.vip.VipFragment;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

public class RecordFragmentTest extends MineTestSupport {

    /**
     * findViewHolderForAdapterPosition returns null until the row is bound and laid out, so the
     * helper waits for it before returning the item view.
     */
    private static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsInviteesAndGatesTheirDetails() {
        register("13800000851", "小记", 0, null);
        register("13800000852", "先注册", 1, inviteCode("13800000851"));
        register("13800000853", "后买会员", 1, inviteCode("13800000851"));
        buyVip("13800000853");
        User user = signIn("13800000851", "小记", 0);
        MainActivity main = openMine();
        Fragment records = open(main, mine(main).getView().findViewById(R.id.invitationRecord));
        RecyclerView list = records.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is the invitee who registered later and then bought membership. Row 1 is the
        // earlier invitee who only registered.
        assertEquals("后买会员", text(row(list, 0).findViewById(R.id.name)));
        assertEquals("已购买VIP", text(row(list, 0).findViewById(R.id.status)));
        assertEquals("已注册", text(row(list, 1).findViewById(R.id.status)));
        // The time column shows the server's createTime string exactly as stored.
        assertEquals(server.userByPhone("13800000852").get("createTime").getAsString(), text(row(list, 1).findViewById(R.id.time)));

        click(row(list, 0));
        // The membership offer is searched in the whole window because it is not part of the
        // records fragment's view.
        waitFor(() -> main.getWindow().getDecorView().findViewById(R.id.addVip) != null);
        Fragment vip = open(main, main.getWindow().getDecorView().findViewById(R.id.addVip));
        assertTrue(vip instanceof VipFragment);

        Vip.make(user);
        // A fresh activity is opened after the user becomes a member, so the list is loaded again
        // with the new membership.
        MainActivity vipMain = openMine();
        Fragment vipRecords = open(vipMain, mine(vipMain).getView().findViewById(R.id.invitationRecord));
        RecyclerView vipList = vipRecords.getView().findViewById(R.id.recyclerView);
        waitFor(() -> vipList.getAdapter().getItemCount() == 2);
        // For a member, tapping a row opens the invitee's details instead of the membership offer.
        assertTrue(open(vipMain, row(vipList, 1)) instanceof UserDetailsFragment);
    }

    @Test
    public void anInviteeWhoCameWhileAwayShowsOnReturn() {
        register("13800002170", "小等", 0, null);
        signIn("13800002170", "小等", 0);
        MainActivity main = openMine();
        QMUIFragment records;
        AtomicInteger updates;
        // The fragment is opened and the update counter attached inside one block synchronized on
        // server. Any other code that synchronizes on server therefore cannot run between the two
        // steps.
        synchronized (server) {
            records = (QMUIFragment) open(main, mine(main).getView().findViewById(R.id.invitationRecord));
            updates = updates(records.getView().findViewById(R.id.recyclerView));
        }
        // The first page comes back empty.
        waitFor(() -> updates.get() > 0);

        // The invitee registers only after the first, empty page has arrived, so the open list
        // does not yet hold it.
        register("13800002171", "新朋友", 1, inviteCode("13800002170"));
        // Covering the list with another fragment and pressing back returns to it. Idling the main
        // looper lets each transition finish, and the wait then needs the list to reload on
        // return.
        records.startFragment(AboutFragment.newInstance());
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> findShownText(records.getView(), "新朋友") != null);
    }
}
