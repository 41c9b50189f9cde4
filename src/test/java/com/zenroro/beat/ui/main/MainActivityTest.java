/*
 * Robolectric tests of the main screen's session and update handling against the test server. When
 * a stored session is removed from the server, the app is expected to log in again without asking.
 * If that fails because the phone no longer matches an account, it goes back to code login with a
 * toast. When the server offers a newer versionCode, the APK is downloaded to the cache and handed
 * to the installer. The Successes subscriber counts AutoLoginSuccess events from EventBus, and
 * mineRow taps rows of the Mine tab.
 */
package com.zenroro.beat.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.AutoLoginSuccess;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.login.CodeLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.io.File;

public class MainActivityTest extends TestSupport {

    /** Taps a row of the Mine tab. */
    public static void mineRow(MainActivity main, String title) {
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(3);
        // Idles after selecting tab 3 so the Mine tab's rows exist before the search.
        shadowOf(Looper.getMainLooper()).idle();
        View row = findText(main.getWindow().getDecorView(), title);
        // The title is a text view inside the row, so the loop climbs parents until it reaches the
        // clickable list item.
        while (!(row instanceof QMUICommonListItemView)) {
            row = (View) row.getParent();
        }
        click(row);
    }

    /**
     * Counts AutoLoginSuccess events on EventBus. A test must register it before the event is
     * posted and unregister it afterwards, as the finally block does, so it does not outlive that
     * test.
     */
    public static class Successes {
        int count;

        @Subscriber
        public void onAutoLoginSuccess(AutoLoginSuccess event) {
            count++;
        }
    }

    @Test
    public void anExpiredSessionLogsInAgainSilently() {
        signIn("13800001001", "小十", 1);
        String expired = User.getUser().getCacheId();
        // Removing the session id from the server's session map makes the stored id invalid while
        // it is still saved on the device.
        server.sessions.remove(expired);
        Successes successes = new Successes();
        EventBus.getDefault().register(successes);
        try {
            MainActivity main = openMain();
            waitFor(() -> successes.count > 0);
            assertNotEquals(expired, User.getUser().getCacheId());
            // The re-login must store a new session id, one the server actually knows.
            assertTrue(server.sessions.containsKey(User.getUser().getCacheId()));
            assertEquals("13800001001", User.getUser().getPhone());
            assertFalse(main.isFinishing());
        } finally {
            EventBus.getDefault().unregister(successes);
        }
    }

    @Test
    public void aFailedReLoginReturnsToTheLoginScreen() {
        signIn("13800001002", "小十二", 1);
        server.sessions.remove(User.getUser().getCacheId());
        // The number no longer belongs to an account on the server.
        server.userByPhone("13800001002").addProperty("phone", "13800001099");
        MainActivity main = openMain();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("登录超时，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        signIn("13800001301", "小十三", 0);
        // Raising the server's versionCode to 2 makes the app see a newer version. The finally
        // block sets it back to 1, so other tests see no update.
        server.operator.getAsJsonObject("version").addProperty("versionCode", 2);
        try {
            MainActivity main = openMain();
            waitFor(() -> shows(main, "有新版本，是否更新？"));
            findText(main.getWindow().getDecorView(), "确定").performClick();
            waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The installer gets a FileProvider URI. Its last path segment names the downloaded
            // file in the app cache, and that file's length must match the served APK.
            assertEquals("com.zenroro.beat.fileprovider", install.getData().getAuthority());
            File apk = new File(main.getCacheDir(), install.getData().getLastPathSegment());
            assertEquals(new File(server.dataDir, "files/beat-update.apk").length(), apk.length());
            // The download dialog is the one holding circleProgressBar. It must be closed once the
            // download finishes.
            Dialog progress = ShadowDialog.getShownDialogs().stream()
                    .filter(dialog -> dialog.findViewById(R.id.circleProgressBar) != null).findFirst().get();
            assertFalse(progress.isShowing());
        } finally {
            server.operator.getAsJsonObject("version").addProperty("versionCode", 1);
        }
    }

    @Test
    public void checkUpdateFromMineSaysUpToDate() {
        // With the server's versionCode left at 1, checking for updates reports the app as up to
        // date.
        signIn("13800001302", "小十四", 1);
        MainActivity main = openMain();
        mineRow(main, "检查更新");
        waitFor(() -> shows(main, "已是最新版"));
    }
}
