/*
 * Tests the VIP purchase page against the test server and the EasyPay class, whose static paid
 * flag decides whether a payment succeeds. The first test reads both prices and sees a failed
 * payment leave the user's type at 0. It then pays and checks that the type becomes 1 on the
 * server and in User.getUser(). The second test checks that an existing member sees the expiry
 * date and cannot start another purchase.
 */
package com.zenroro.beat.ui.main.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;

import com.xgr.easypay.EasyPay;
import com.zenroro.beat.R;
import com.zenroro.beat.Vip;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.home.mine.MineTestSupport;

import org.junit.Test;

public class VipFragmentTest extends MineTestSupport {

    private static Fragment openVip(MainActivity main) {
        // The page is opened by tapping the vip view on the mine page.
        return open(main, mine(main).getView().findViewById(R.id.vip));
    }

    @Test
    public void showsBothPricesAndBuysVipOnlyWhenPaid() {
        User user = signIn("13800000801", "小会", 0);
        MainActivity main = openMine();
        Fragment vip = openVip(main);
        waitFor(() -> text(vip.getView().findViewById(R.id.priceText)).equals("198.00"));
        assertEquals("298.00", text(vip.getView().findViewById(R.id.vipText)));
        assertEquals("立即开通会员", text(vip.getView().findViewById(R.id.openVipButton)));

        click(vip.getView().findViewById(R.id.openVipButton));
        // paid starts false, so this first payment fails and the server record keeps type 0.
        waitFor(() -> shows(main, "支付失败"));
        assertEquals(0, server.users.get(user.getUserId()).get("type").getAsInt());

        // paid is static and shared across tests, so finally resets it even when the wait fails.
        EasyPay.paid = true;
        try {
            click(vip.getView().findViewById(R.id.openVip));
            waitFor(() -> shows(main, "开通成功"));
        } finally {
            EasyPay.paid = false;
        }
        assertEquals(1, server.users.get(user.getUserId()).get("type").getAsInt());
        assertEquals(1, User.getUser().getType());
        waitFor(() -> top(main) != vip);
        // Back on Mine the refresh brings the end date, which the VIP page then shows.
        String endDate = server.users.get(user.getUserId()).get("endDate").getAsString();
        // The end date reaches User.getUser() only through the mine page's refresh, so the test
        // waits for it before reopening the page.
        waitFor(() -> endDate.equals(User.getUser().getEndDate()));
        Fragment again = openVip(main);
        // The label uses only the part of endDate before its first space.
        assertEquals("已开通(" + endDate.split(" ")[0] + "过期)", text(again.getView().findViewById(R.id.openVipButton)));
    }

    @Test
    public void aVipSeesTheEndDate() {
        User user = signIn("13800000802", "小钻", 1);
        Vip.make(user);
        String endDate = server.users.get(user.getUserId()).get("endDate").getAsString();
        Fragment vip = openVip(openMine());
        assertEquals("已开通(" + endDate.split(" ")[0] + "过期)", text(vip.getView().findViewById(R.id.openVipButton)));
        // A member's buy control is not clickable.
        assertFalse(vip.getView().findViewById(R.id.openVip).isClickable());
    }
}
