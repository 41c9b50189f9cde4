/*
 * Checks the Mine tab's summary card and agreement rows, using MineTestSupport to register other
 * users, make invites and buy VIP over HTTP before the signed-in user opens the tab.
 */
package com.zenroro.beat.ui.main.home.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.zenroro.beat.R;
import com.zenroro.beat.Vip;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.web.WebViewActivity;

import org.junit.Test;

public class MineFragmentTest extends MineTestSupport {

    @Test
    public void summaryCardShowsTheServersCountsMoneyAndVip() {
        // The inviter is registered first, then the invitee with the inviter's code, and the
        // invitee buys VIP; the card's money and invitation count come from the server after that.
        register("13800000811", "小邀", 0, null);
        register("13800000812", "小受", 1, inviteCode("13800000811"));
        buyVip("13800000812");
        User user = signIn("13800000811", "小邀", 0);
        MainActivity main = openMine();
        View card = mine(main).getView();
        // The card is filled from a server answer, so this waits for the money before reading the
        // rest.
        waitFor(() -> text(card.findViewById(R.id.textMoney)).equals("79.20元"));
        assertEquals("1人", text(card.findViewById(R.id.textInvitation)));
        assertEquals(server.userByPhone("13800000811").get("dataIntegrity").getAsString(), text(card.findViewById(R.id.textProgress)));
        assertEquals("小邀", text(card.findViewById(R.id.textName)));
        waitFor(() -> ((ImageView) card.findViewById(R.id.avatar)).getDrawable() != null);
        // A user without VIP has the diamonds hidden and the button offering to open VIP.
        assertEquals(View.GONE, card.findViewById(R.id.diamonds).getVisibility());
        assertEquals("立即开通", text(card.findViewById(R.id.vip)));

        Vip.make(user);
        // A new main screen is opened after Vip.make so the card is built again with VIP.
        View vipCard = mine(openMine()).getView();
        waitFor(() -> vipCard.findViewById(R.id.diamonds).getVisibility() == View.VISIBLE);
        assertEquals("已开通", text(vipCard.findViewById(R.id.vip)));
        assertEquals(View.GONE, vipCard.findViewById(R.id.agent).getVisibility());
    }

    @Test
    public void agreementRowsOpenTheirPages() {
        signIn("13800000813", "小读", 1);
        MainActivity main = openMine();
        click(findVisibleText(mine(main).getView(), "注册协议"));
        // getNextStartedActivity takes the intent off the queue, so the next click's intent is the
        // one read next.
        Intent register = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("file:///android_asset/agreement_register.html", register.getStringExtra("EXTRA_URL"));
        click(findVisibleText(mine(main).getView(), "隐私协议"));
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals("http://www.privacy-site.example/app/file/privacyProtocal.html", privacy.getStringExtra("EXTRA_URL"));
        // The page is built from the intent itself to check that the WebView loads the URL passed
        // in the extra.
        WebViewActivity page = org.robolectric.Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        assertEquals("http://www.privacy-site.example/app/file/privacyProtocal.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
