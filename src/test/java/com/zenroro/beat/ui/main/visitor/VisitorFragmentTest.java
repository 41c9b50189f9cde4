/*
 * Tests the "谁喜欢我" list opened from the mine page. Three other users like the registered user
 * through the like API, one of them twice, and the list must show the other two, the newest first.
 * A non-member sees rows with a visible vipText, and opening one leads through an addVip view to
 * the VIP page. After Vip.make the vipText is gone and a row opens the user's details.
 */
package com.zenroro.beat.ui.main.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.beat.R;
import com.zenroro.beat.Vip;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.details.UserDetailsFragment;
import com.zenroro.beat.ui.main.home.mine.MineTestSupport;
import com.zenroro.beat.ui.main.vip.VipFragment;

import org.junit.Test;

import okhttp3.FormBody;

public class VisitorFragmentTest extends MineTestSupport {

    private static RecyclerView openVisitors(MainActivity main) {
        Fragment visitors = open(main, findVisibleText(mine(main).getView(), "谁喜欢我"));
        RecyclerView list = visitors.getView().findViewById(R.id.recyclerView);
        // Waits for both rows and for row 1's holder to exist, since the helpers below read the
        // item views directly.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // There is no holder until the row is laid out, so callers wait first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the row's avatar shows a loaded picture instead of the layout's placeholder. */
    private static boolean showsPicture(RecyclerView list, int position) {
        Drawable avatar = ((ImageView) row(list, position).findViewById(R.id.avatar)).getDrawable();
        // The avatar's ConstantState is compared with that of a freshly loaded place_holder. A
        // different state means another picture is shown.
        return avatar != null && avatar.getConstantState() != list.getContext().getDrawable(R.mipmap.place_holder).getConstantState();
    }

    @Test
    public void listsWhoLikedMeAndGatesTheirDetails() {
        int me = register("13800000881", "小被喜欢", 1, null).get("userId").getAsInt();
        register("13800000882", "先喜欢", 0, null);
        register("13800000883", "后喜欢", 0, null);
        register("13800000884", "又取消", 0, null);
        // The fourth phone calls the like API twice, and the list is expected to hold only two
        // rows, so the second call takes that like back.
        for (String phone : new String[]{"13800000882", "13800000883", "13800000884", "13800000884"}) {
            call("/app/like/" + me, new FormBody.Builder().build(), login(phone));
        }
        User user = signIn("13800000881", "小被喜欢", 1);
        MainActivity main = openMine();
        RecyclerView list = openVisitors(main);
        // The later like comes first, at row 0.
        assertEquals("后喜欢", text(row(list, 0).findViewById(R.id.name)));
        assertEquals("先喜欢", text(row(list, 1).findViewById(R.id.name)));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.vipText).getVisibility());
        // A non-member sees the visitors' pictures blurred.
        waitFor(() -> showsPicture(list, 0) && showsPicture(list, 1));

        click(row(list, 0));
        // As a non-member, tapping a row brings up a view with addVip in the window instead of
        // opening details.
        waitFor(() -> main.getWindow().getDecorView().findViewById(R.id.addVip) != null);
        assertTrue(open(main, main.getWindow().getDecorView().findViewById(R.id.addVip)) instanceof VipFragment);

        Vip.make(user);
        // A new main activity is opened after Vip.make so the list is loaded again with the user
        // as a member.
        MainActivity vipMain = openMine();
        RecyclerView vipList = openVisitors(vipMain);
        assertEquals(View.GONE, row(vipList, 0).findViewById(R.id.vipText).getVisibility());
        assertTrue(open(vipMain, row(vipList, 1)) instanceof UserDetailsFragment);
    }
}
