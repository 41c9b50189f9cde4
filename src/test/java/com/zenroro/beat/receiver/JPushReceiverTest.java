/*
 * Checks how the app reacts to JPush broadcasts, delivered as application broadcasts that carry
 * the package name as their category. A broadcast for an opened notification must start
 * MainActivity and reach the notices, both for a fresh home screen and through onNewIntent on a
 * home screen that is already running. A custom message must show a clickable top notice that
 * leads to DynamicFragment. It must also badge the meet tab until the user's dynamics are opened.
 * Each test signs in under its own phone number.
 */
package com.zenroro.beat.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.beat.Im;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.dynamic.DynamicFragment;
import com.zenroro.beat.ui.main.home.meet.MeetFragment;
import com.zenroro.beat.ui.main.notice.NoticeFragmentTest;
import com.zenroro.beat.utils.CommonHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class JPushReceiverTest extends TestSupport {

    /** Delivers a push the way JPush does: a broadcast to the app's receiver. */
    private static void push(String action, String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        // sendBroadcast only queues the delivery; idling the main looper right after it runs the
        // receiver before push returns.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(key, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Custom messages use the MESSAGE_RECEIVED action and carry their text in the MESSAGE extra.
     */
    private static void customPush(String message) {
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", message);
    }

    @Test
    public void anOpenedNotificationShowsTheNotices() {
        signIn("13800000601", "小王", 1);
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "实名认证提醒");
        // The receiver starts its activity from the application, so the intent is read and
        // consumed from the application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // MainActivity is built with the received intent, so its extras reach the activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // Advancing the clock by 800 ms runs work the home screen posts with a delay before the
        // notices are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        NoticeFragmentTest.waitForNotices(main);
    }

    @Test
    public void aNotificationOpenedOverTheRunningHomeShowsTheNotices() {
        signIn("13800000631", "小王", 1);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "实名认证提醒");

        // newIntent hands the intent to the activity that already exists, which covers the
        // onNewIntent path instead of a new onCreate.
        home.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        NoticeFragmentTest.waitForNotices(home.get());
    }

    @Test
    public void aCustomPushShowsATopNoticeThatOpensMyDynamics() {
        signIn("13800000611", "小王", 1);
        MainActivity main = openMain();
        customPush("安安评论了你的动态");

        View container = main.findViewById(R.id.qmui_activity_fragment_container_id);
        // The search starts from the window's root view, so a notice placed outside the fragment
        // container is still found; clickText then climbs to the nearest clickable ancestor.
        Im.clickText(container.getRootView(), "安安评论了你的动态");
        assertTrue(top(main) instanceof DynamicFragment);
    }

    @Test
    public void aCustomPushBadgesTheMeetTabUntilMyDynamicsOpen() {
        // The stored interaction count starts at zero, so the badge starts hidden.
        CommonHelper.setInteractMessageCount(0);
        signIn("13800000621", "小王", 1);
        MainActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        View meet = null;
        for (Fragment fragment : top(main).getChildFragmentManager().getFragments()) {
            if (fragment instanceof MeetFragment) {
                meet = fragment.getView();
            }
        }
        View badge = meet.findViewById(R.id.badgeView);
        assertEquals(View.GONE, badge.getVisibility());

        customPush("安安赞了你的动态");
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge's parent is the tab view that holds the badge, and clicking it opens the
        // dynamics.
        click((View) badge.getParent());
        assertTrue(top(main) instanceof DynamicFragment);
        // Going back pops DynamicFragment, and the badge must stay hidden once the home screen is
        // shown again.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
