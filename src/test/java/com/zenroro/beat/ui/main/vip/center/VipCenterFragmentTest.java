/*
 * Checks the VIP center's totals and its paged account list for a user who invited 21 others, each
 * of whom then bought VIP.
 */
package com.zenroro.beat.ui.main.vip.center;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.beat.R;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.home.mine.MineTestSupport;

import org.junit.Test;

public class VipCenterFragmentTest extends MineTestSupport {

    @Test
    public void showsTotalsAndAccountRowsWithLoadMore() {
        register("13800000821", "小账", 0, null);
        // Each of the 21 invitees is registered with the inviter's code and made VIP, and the
        // third argument alternates between 0 and 1.
        for (int i = 0; i < 21; i++) {
            String phone = "139000090" + (10 + i);
            register(phone, "友" + i, i % 2, inviteCode("13800000821"));
            buyVip(phone);
        }
        signIn("13800000821", "小账", 0);
        MainActivity main = openMine();
        Fragment center = open(main, mine(main).getView().findViewById(R.id.vipCenter));
        // 1663.20 is 21 × 79.20, the amount the last row shows for a single purchase.
        assertEquals("￥1663.20", text(center.getView().findViewById(R.id.incomeText)));
        assertEquals("￥0.00", text(center.getView().findViewById(R.id.expendText)));
        RecyclerView list = center.getView().findViewById(R.id.recyclerView);
        // The first page holds 20 rows. Scrolling far past the end makes the list load the 21st.
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // Row 20 has no view holder until it is scrolled into view.
        list.scrollToPosition(20);
        waitFor(() -> list.findViewHolderForAdapterPosition(20) != null);
        assertEquals("+79.20", text(list.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.money)));
    }
}
