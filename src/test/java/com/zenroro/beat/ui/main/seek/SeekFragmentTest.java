/*
 * Exercises the search screen reached from the recommend tab. Filters are set in wheel dialogs,
 * the search opens a result list, and the tests check which registered users come back. turn
 * imitates a finger drag on a wheel, and shown finds views in whichever dialog is open. seekWomen
 * and search chain these into the common path: choose female, age 20-30 and a region, then wait
 * for the first page. Other tests cover refused descending ranges, the VIP gate on height and
 * weight, and that searchers never find themselves.
 */
package com.zenroro.beat.ui.main.seek;

import static com.zenroro.beat.ui.main.home.recommend.RecommendFragmentTest.list;
import static com.zenroro.beat.ui.main.home.recommend.RecommendFragmentTest.register;
import static com.zenroro.beat.ui.main.home.recommend.RecommendFragmentTest.row;
import static com.zenroro.beat.ui.main.home.recommend.RecommendFragmentTest.text;
import static com.zenroro.beat.ui.main.home.recommend.RecommendFragmentTest.users;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.Vip;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.details.UserDetailsFragment;
import com.zenroro.beat.ui.main.seek.list.SeekListFragment;
import com.zenroro.beat.ui.main.vip.VipFragment;

import org.junit.Test;

public class SeekFragmentTest extends TestSupport {

    /** Opens the search screen from the recommend tab's "搜索" button. */
    public static View openSeek(MainActivity main) {
        // The tappable view is the parent of the "搜索" text, which is looked up from the recommend
        // list's root view.
        click((View) findShownText(list(main).getRootView(), "搜索").getParent());
        assertTrue(top(main) instanceof SeekFragment);
        return top(main).getView();
    }

    /** The last shown view of the id in the activity's window: the open dialog's. */
    public static View shown(Activity activity, int id) {
        // Dialog windows come after the screen in the view search, so the last match for the id is
        // the one in the open dialog. The test fails at once when none is shown.
        View found = lastShownView(activity.getWindow().getDecorView(), id);
        assertNotNull(found);
        return found;
    }

    /** Drags the wheel up by the rows (down when negative), as a finger would. */
    public static void turn(View wheel, int rows) {
        // Each row is 18 scaled pixels, doubled. At a scaledDensity of 1.0, a turn of 7 rows drags
        // 7 × 18 × 2 = 252 pixels. Positive rows subtract from y, which makes an upward drag.
        float distance = rows * 18 * wheel.getResources().getDisplayMetrics().scaledDensity * 2;
        float y = wheel.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, y - distance, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, y - distance, 0));
        // Draining the looper lets any scrolling the wheel posts finish before the caller reads or
        // confirms it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Women aged 20-30 in the province and city at those rows of the region wheels ("不限" is city row 0). */
    private static void seekWomen(MainActivity main, View seek, int province, int city) {
        click(seek.findViewById(R.id.viewSexFemale));
        click(seek.findViewById(R.id.ageScope));
        turn(shown(main, R.id.maxAge), 7);
        click(shown(main, R.id.textConfirm));
        assertEquals("20-30岁", ((TextView) seek.findViewById(R.id.textAge)).getText().toString());
        click(seek.findViewById(R.id.nowLocation));
        // Rows are counted from where each wheel opens. In the tests, 18 and 4 give "广东省-珠海市", and
        // the label then shows no district.
        turn(shown(main, R.id.wheelView1), province);
        turn(shown(main, R.id.wheelView2), city);
        click(shown(main, R.id.textConfirm));
    }

    /** Starts the search and waits for its first page. */
    private static RecyclerView search(MainActivity main, View seek) {
        // The list loads asynchronously, so search waits for a non-empty page. A search expected
        // to match nobody therefore cannot use this helper.
        click(seek.findViewById(R.id.button));
        assertTrue(top(main) instanceof SeekListFragment);
        RecyclerView list = top(main).getView().findViewById(R.id.recyclerView);
        waitFor(() -> !users(list).isEmpty());
        return list;
    }

    @Test
    public void descendingAgesAreRefusedAndAdvancedFiltersNeedVip() {
        signIn("13900002100", "去寻觅", 0);
        MainActivity main = openMain();
        View seek = openSeek(main);
        click(seek.findViewById(R.id.ageScope));
        // Turning the minimum 40 rows puts it above the maximum. The range is refused, and the
        // label keeps its starting "18-21岁".
        turn(shown(main, R.id.minAge), 40);
        click(shown(main, R.id.textConfirm));
        waitFor(() -> text(main, "年龄段必须从小到大哦") != null);
        assertEquals("18-21岁", ((TextView) seek.findViewById(R.id.textAge)).getText().toString());

        // For a user not made VIP, the height filter shows an addVip prompt instead of wheels, and
        // tapping it opens VipFragment.
        click(seek.findViewById(R.id.heightScope));
        click(shown(main, R.id.addVip));
        assertTrue(top(main) instanceof VipFragment);
    }

    @Test
    public void searchListsMatchingUsersAndOpensOne() {
        // Of the three users registered here, only the first is both female and in 珠海市, so exactly
        // one row is expected.
        register("13900002201", "珠海姑娘", 1, "广东省", "珠海市", "香洲区");
        register("13900002202", "珠海小伙", 0, "广东省", "珠海市", "香洲区");
        register("13900002203", "广州姑娘", 1, "广东省", "广州市", "越秀区");
        signIn("13900002200", "去搜索", 0);
        MainActivity main = openMain();
        View seek = openSeek(main);
        // The screen starts from a full province-city-district location. Choosing a region on the
        // wheels replaces it with province-city.
        assertEquals("广东省-广州市-天河区", ((TextView) seek.findViewById(R.id.textLocation)).getText().toString());
        seekWomen(main, seek, 18, 4);
        assertEquals("广东省-珠海市", ((TextView) seek.findViewById(R.id.textLocation)).getText().toString());
        RecyclerView list = search(main, seek);
        assertEquals(1, users(list).size());

        click(row(list, "珠海姑娘"));
        assertTrue(top(main) instanceof UserDetailsFragment);
        View details = top(main).getView();
        waitFor(() -> "珠海姑娘".equals(((TextView) details.findViewById(R.id.nickName)).getText().toString()));
    }

    @Test
    public void vipFiltersOpenTheirWheelsAndNarrowTheSearch() {
        register("13900002211", "高个姑娘", 1, "湖北省", "武汉市", "江岸区");
        register("13900002212", "娇小姑娘", 1, "湖北省", "武汉市", "江岸区");
        // Heights are written straight onto the server records. 165 lies inside the default
        // 150cm-170cm range confirmed below and 148 lies under it, so only the first woman is
        // found.
        server.userByPhone("13900002211").addProperty("height", "165");
        server.userByPhone("13900002212").addProperty("height", "148");
        Vip.make(signIn("13900002210", "会员搜索", 0));
        MainActivity main = openMain();
        View seek = openSeek(main);
        seekWomen(main, seek, 16, 1);
        click(seek.findViewById(R.id.heightScope));
        click(shown(main, R.id.textConfirm));
        assertEquals("150cm-170cm", ((TextView) seek.findViewById(R.id.heightText)).getText().toString());
        click(seek.findViewById(R.id.weightScope));
        // Raising the weight minimum 10 rows is refused as in the age case. No weight range
        // applies, so the label gains no "kg".
        turn(shown(main, R.id.min), 10);
        click(shown(main, R.id.textConfirm));
        waitFor(() -> text(main, "体重范围必须从小到大哦") != null);
        assertFalse(((TextView) seek.findViewById(R.id.weightText)).getText().toString().contains("kg"));

        RecyclerView list = search(main, seek);
        assertEquals(1, users(list).size());
        assertEquals("高个姑娘", users(list).get(0).getNickname());
    }

    @Test
    public void searchLeavesOneselfOut() {
        register("13900002221", "天河小伙", 0, "广东省", "广州市", "天河区");
        User me = signIn("13900002220", "搜自己", 0);
        MainActivity main = openMain();
        View seek = openSeek(main);
        click(seek.findViewById(R.id.ageScope));
        // The location is left at its start, and the result must hold the other man while never
        // containing the searcher's own userId.
        turn(shown(main, R.id.maxAge), 15);
        click(shown(main, R.id.textConfirm));
        RecyclerView list = search(main, seek);
        assertEquals("天河小伙", users(list).get(0).getNickname());
        assertTrue(users(list).stream().noneMatch(user -> user.getUserId() == me.getUserId()));
    }
}
