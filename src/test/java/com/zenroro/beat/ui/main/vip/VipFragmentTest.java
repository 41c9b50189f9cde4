package com.zenroro.beat.ui.main.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.xgr.easypay.EasyPay;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.Vip;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.home.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VipFragmentTest extends TestSupport {

    /** Main screen, fourth tab (Mine). */
    static MainActivity openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The page on top. */
    static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.qmui_activity_fragment_container_id);
    }

    /** Clicks a view of the Mine page and waits for the page it opens. */
    static Fragment open(MainActivity main, int id) {
        Fragment home = current(main);
        for (Fragment child : home.getChildFragmentManager().getFragments()) {
            if (child instanceof MineFragment) {
                child.getView().findViewById(id).performClick();
            }
        }
        waitFor(() -> current(main) != home && current(main).getView() != null);
        return current(main);
    }

    /** Whether a visible text view of the window shows the text (DialogX tips are views of the window). */
    static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsBothPricesAndBuysVipOnlyWhenPaid() {
        User user = signIn("13800000801", "小会", 0);
        MainActivity main = openMine();
        Fragment vip = open(main, R.id.vip);
        waitFor(() -> text(vip, R.id.priceText).equals("198.00"));
        assertEquals("298.00", text(vip, R.id.vipText));
        assertEquals("立即开通会员", text(vip, R.id.openVipButton));

        vip.getView().findViewById(R.id.openVipButton).performClick();
        waitFor(() -> shows(main.getWindow().getDecorView(), "支付失败"));
        assertEquals(0, server.users.get(user.getUserId()).get("type").getAsInt());

        EasyPay.paid = true;
        try {
            vip.getView().findViewById(R.id.openVip).performClick();
            waitFor(() -> shows(main.getWindow().getDecorView(), "开通成功"));
        } finally {
            EasyPay.paid = false;
        }
        assertEquals(1, server.users.get(user.getUserId()).get("type").getAsInt());
        assertEquals(1, User.getUser().getType());
        waitFor(() -> current(main) != vip);
    }

    @Test
    public void aVipSeesTheEndDate() {
        User user = signIn("13800000802", "小钻", 1);
        Vip.make(user);
        String endDate = server.users.get(user.getUserId()).get("endDate").getAsString();
        Fragment vip = open(openMine(), R.id.vip);
        assertEquals("已开通(" + endDate.split(" ")[0] + "过期)", text(vip, R.id.openVipButton));
        assertTrue(!vip.getView().findViewById(R.id.openVip).isClickable());
    }
}
