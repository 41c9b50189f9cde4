/*
 * Covers SplashActivity's start sequence: the privacy agreement dialog, the permission dialog with
 * the system request that follows it, and a countdown that can be skipped. At the end the app must
 * route to CodeLoginActivity when no token is stored and to MainActivity with an IM login when one
 * is. The stored privacy flag and the granted permissions, both set before launch, decide which
 * dialog appears first. The skip view becoming visible is the sign that init() has run. The
 * countdown is driven by moving the main looper's clock with idleFor.
 */
package com.zenroro.beat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.tencent.imsdk.v2.V2TIMManager;
import com.zenroro.beat.ui.login.CodeLoginActivity;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.utils.CommonHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SplashActivityTest extends TestSupport {

    /**
     * setup runs create, start and resume; the idle that follows shows any dialog that was posted
     * during those steps.
     */
    private SplashActivity launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void firstLaunchAsksForThePrivacyAgreementOnce() {
        grantAllPermissions();
        launch();
        // Without a stored agreement, the first dialog is the privacy one, recognised by its
        // WebView.
        Dialog privacy = latestDialog();
        assertNotNull(privacy.findViewById(R.id.webView));
        click(privacy, R.id.tv_confirm);
        assertTrue(CommonHelper.getPrivacyAgreement());
        assertFalse(privacy.isShowing());

        // Resetting ShadowDialog clears the latest dialog, so null on the second launch means that
        // launch showed no dialog; the agreement stored by the first launch carries over.
        ShadowDialog.reset();
        launch();
        assertNull(latestDialog());
    }

    @Test
    public void cancellingThePrivacyAgreementExits() {
        SplashActivity splash = launch();
        // Cancelling the agreement finishes the splash and leaves the stored flag false.
        click(latestDialog(), R.id.tv_cancel);
        assertTrue(splash.isFinishing());
        assertFalse(CommonHelper.getPrivacyAgreement());
    }

    @Test
    public void permissionsAreRequestedAndGrantedBeforeInit() {
        CommonHelper.setPrivacyAgreement(true);
        SplashActivity splash = launch();
        // The agreement is stored but no permission is granted, so the latest dialog is the
        // permission explanation; confirming it issues the system request that is read next.
        Dialog dialog = latestDialog();
        assertNotNull(dialog.findViewById(R.id.tv_confirm));
        click(dialog, R.id.tv_confirm);

        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        grantAllPermissions();
        // A new int array holds zeros, and zero equals PERMISSION_GRANTED, so every result reports
        // a grant; the permissions were granted just before so any check by the activity agrees.
        int[] results = new int[request.requestedPermissions.length];
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // init() runs: the startup image download ends and the countdown shows its skip view.
        waitFor(() -> splash.findViewById(R.id.close).getVisibility() == View.VISIBLE);
    }

    @Test
    public void refusedPermissionsOfferTheSettings() {
        CommonHelper.setPrivacyAgreement(true);
        // This test builds the activity without idling, unlike launch; click idles the looper
        // afterwards.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        click(latestDialog(), R.id.tv_confirm);
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission is reported as PERMISSION_DENIED.
        java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog settings = latestDialog();
        assertTrue(settings.isShowing());
        // The skip view stays hidden because init() has not run while the permissions are refused.
        assertEquals(View.GONE, splash.findViewById(R.id.close).getVisibility());

        // Granted in the system settings, the permissions are checked again on return.
        click(findText(settings.getWindow().getDecorView(), "确定"));
        // Confirming the dialog opens the app's details page in the system settings.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
        grantAllPermissions();
        // Pausing and then resuming the controller plays the return from the settings screen.
        controller.pause().resume();
        waitFor(() -> splash.findViewById(R.id.close).getVisibility() == View.VISIBLE);
    }

    @Test
    public void cancellingThePermissionDialogFinishes() {
        CommonHelper.setPrivacyAgreement(true);
        SplashActivity splash = launch();
        click(latestDialog(), R.id.tv_cancel);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void countdownEndsOnTheLoginScreenWithoutAToken() {
        CommonHelper.setPrivacyAgreement(true);
        grantAllPermissions();
        SplashActivity splash = launch();
        TextView timer = splash.findViewById(R.id.textTimer);
        waitFor(() -> splash.findViewById(R.id.close).getVisibility() == View.VISIBLE);
        // The timer reads like "3s"; the trailing s is stripped before parsing, so one second
        // later the text must read "2s".
        int first = Integer.parseInt(timer.getText().toString().replace("s", ""));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals((first - 1) + "s", timer.getText().toString());
        // No activity has been started in the middle of the countdown.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The remaining two seconds are enough for the countdown to end and route onward.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = shadowOf(splash).getNextStartedActivity();
        // With no stored token the route is CodeLoginActivity, and the splash finishes itself.
        assertEquals(CodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.editPhone));
        assertNotNull(login.findViewById(R.id.getCode));
    }

    @Test
    public void skipChecksLoginAtOnce() {
        CommonHelper.setPrivacyAgreement(true);
        grantAllPermissions();
        SplashActivity splash = launch();
        waitFor(() -> splash.findViewById(R.id.close).getVisibility() == View.VISIBLE);
        // Skipping checks the login at once, without waiting for the countdown.
        click(splash, R.id.close);
        assertEquals(CodeLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredTokenLogsInToImAndOpensTheHome() {
        // signIn stores a token and logs in to IM; logging out of IM again lets the check below
        // show the splash's own IM login.
        signIn("13800000401", "小安", 0);
        logOutOfIm();
        SplashActivity splash = launch();
        waitFor(() -> splash.findViewById(R.id.close).getVisibility() == View.VISIBLE);
        click(splash, R.id.close);
        // The IM login answers off the main thread; peekNextStartedActivity waits without
        // consuming the intent, which getNextStartedActivity then takes.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // 1 is the login status that logOutOfIm waits to leave, meaning logged in.
        assertEquals(1, V2TIMManager.getInstance().getLoginStatus());
        // The skipped countdown doesn't check login again when its time is up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three more seconds pass, more than the countdown's remaining time, and still no second
        // activity is started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        QMUITabSegment tabs = main.findViewById(R.id.tabs);
        // The home screen built from the routed intent shows four tabs.
        assertEquals(4, tabs.getTabCount());
    }
}
