/*
 * Opens the cash-out page from the Mine screen and checks that each of its two buttons shows the
 * same coming-soon tip, and that the tip goes away once dismissed.
 */
package com.zenroro.beat.ui.main.cash;

import androidx.fragment.app.Fragment;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zenroro.beat.R;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.home.mine.MineTestSupport;

import org.junit.Test;

public class CashOutFragmentTest extends MineTestSupport {

    @Test
    public void bothButtonsAreComingSoon() {
        signIn("13800000831", "小提", 0);
        MainActivity main = openMine();
        Fragment cashOut = open(main, mine(main).getView().findViewById(R.id.cashOut));
        for (int id : new int[]{R.id.cashOutNow, R.id.cashOutAll}) {
            click(cashOut.getView().findViewById(id));
            waitFor(() -> shows(main, "敬请期待"));
            // The tip is DialogX's waiting kind, which stays until dismissed.
            WaitDialog.dismiss();
            // Waiting for the tip to vanish keeps the first button's tip from satisfying the
            // second button's wait.
            waitFor(() -> !shows(main, "敬请期待"));
        }
    }
}
