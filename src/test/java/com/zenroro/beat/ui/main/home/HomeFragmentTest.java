/*
 * Covers the home screen's exits. Logging out from the Mine rows starts the code login screen,
 * finishes the activity and clears both the cached user and the IM login. A second back press
 * within two seconds exits. An incomplete profile is reminded to complete. ExitRefused lets the
 * exit path run without ending the JVM.
 */
package com.zenroro.beat.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;


import com.tencent.imsdk.v2.V2TIMManager;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.login.CodeLoginActivity;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.MainActivityTest;
import com.zenroro.beat.ui.main.profile.ProfileFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

public class HomeFragmentTest extends TestSupport {

    /** Turns System.exit into an exception carrying its status, so the test's JVM goes on. */
    private static class ExitRefused extends SecurityManager {
        /**
         * Stays null until an exit is attempted.
         */
        Integer status;

        /**
         * Permits every other check, so installing this manager changes nothing but exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    public void logOutFromMine() {
        signIn("13800001101", "小十一", 0);
        MainActivity main = openMain();
        MainActivityTest.mineRow(main, "退出登录");
        findText(latestDialog().getWindow().getDecorView(), "确定").performClick();
        // Logout completes asynchronously, so this waits until an activity has been started.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertNull(User.getUser().getCacheId());
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().getLoginStatus());
    }

    @Test
    @SuppressWarnings("removal")
    public void backTwiceWithinTwoSecondsExits() throws InterruptedException {
        signIn("13800001201", "小十二", 1);
        MainActivity main = openMain();
        ExitRefused exit = new ExitRefused();
        // Installed before pressing back, and removed in finally so it does not outlive the test.
        System.setSecurityManager(exit);
        try {
            main.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            // The fragment reads the wall clock.
            Thread.sleep(2100);
            // Cleared so the next assertion sees a fresh toast rather than the first one.
            ShadowToast.reset();
            // More than two seconds after the first press, this counts as a new first press: the
            // toast shows again and nothing exits.
            main.onBackPressed();
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            try {
                // A third press within two seconds of the second calls System.exit(0), which the
                // manager turns into this exception.
                main.onBackPressed();
                fail("no exit");
            } catch (SecurityException e) {
                assertEquals(Integer.valueOf(0), exit.status);
            }
            assertTrue(main.isFinishing());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void anIncompleteProfileIsRemindedToComplete() {
        signIn("13800001401", "小十四", 0);
        MainActivity main = openMain();
        // The reminder appears only after the home screen has loaded, hence the wait.
        waitFor(() -> shows(main, "去完善"));
        click(findText(main.getWindow().getDecorView(), "去完善"));
        assertTrue(top(main) instanceof ProfileFragment);
    }
}
