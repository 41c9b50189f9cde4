/*
 * Robolectric tests of the invitation screen reached from the Mine tab. Each test signs a user in
 * through the shared Mine support, opens MainActivity on that tab and reaches screens by clicking
 * their entry views. The tests check the commission share shown in the tips text for a plain user
 * and for a member, the QR poster and the share intent it produces, and the link from the tip to
 * the rules page.
 */
package com.zenroro.beat.ui.main.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.zenroro.beat.R;
import com.zenroro.beat.Vip;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.home.mine.MineTestSupport;
import com.zenroro.beat.ui.main.invitation.rule.RuleFragment;

import org.junit.Test;

public class InvitationFragmentTest extends MineTestSupport {

    @Test
    public void showsAndSharesThePoster() {
        signIn("13800000841", "小海", 0);
        MainActivity main = openMine();
        Fragment invitation = open(main, mine(main).getView().findViewById(R.id.goInvite));
        assertEquals("40%", text(invitation.getView().findViewById(R.id.tips)));
        // Sharing waits until the QR code image has been set, so the share step runs only after
        // the poster content has loaded.
        waitFor(() -> ((ImageView) invitation.getView().findViewById(R.id.qrcode)).getDrawable() != null);

        click(invitation.getView().findViewById(R.id.share));
        // The share is started asynchronously, so this polls with peek, which leaves the intent
        // queued, before getNext consumes it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        // The started activity is a chooser, and the real SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri poster = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The poster is handed over as a content URI, not as a file path.
        assertTrue(poster.toString().startsWith("content://"));
    }

    @Test
    public void aVipInviterIsShownAndPaidHalf() {
        User user = signIn("13800000843", "小半", 0);
        Vip.make(user);
        // The fourth argument ties the new user to the inviter through its invite code. Passing
        // null, as other tests do, registers a user with no inviter.
        register("13800000844", "小买", 1, inviteCode("13800000843"));
        buyVip("13800000844");
        MainActivity main = openMine();
        // Waits until the Mine balance reflects the invitee's purchase before the invitation
        // screen is opened.
        waitFor(() -> text(mine(main).getView().findViewById(R.id.textMoney)).equals("99.00元"));
        Fragment invitation = open(main, mine(main).getView().findViewById(R.id.goInvite));
        assertEquals("50%", text(invitation.getView().findViewById(R.id.tips)));
    }

    @Test
    public void theTipOpensTheRules() {
        signIn("13800000842", "小规", 1);
        MainActivity main = openMine();
        Fragment invitation = open(main, mine(main).getView().findViewById(R.id.goInvite));
        Fragment rule = open(main, invitation.getView().findViewById(R.id.tipView));
        assertTrue(rule instanceof RuleFragment);
        assertTrue(findVisibleText(rule.getView(), "邀请规则") != null);
    }
}
