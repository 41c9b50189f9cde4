/*
 * Robolectric tests of the verification-code login screen. They cover the get-code button and its
 * countdown, and the input checks in order: phone, code, agreement. A wrong code logs no one in,
 * while the right one opens MainActivity with a session and IM login. An unknown phone opens
 * registration, and both agreement links open the web view. It also provides launch, type and
 * registered, which the other login tests use.
 */
package com.zenroro.beat.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.tencent.imsdk.v2.V2TIMManager;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.web.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.time.Duration;

public class CodeLoginActivityTest extends TestSupport {

    /**
     * Idles the main looper after setup so the screen's posted startup work is done before the
     * caller uses it.
     */
    public static CodeLoginActivity launch() {
        CodeLoginActivity login = Robolectric.buildActivity(CodeLoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Registered on the server, but signed out on this device. */
    public static User registered(String phone, String nickname) {
        // Signs in to create the account on the server, then clears the local user and IM login.
        // The phone is then registered but the device is signed out.
        User user = signIn(phone, nickname, 1);
        User.clear();
        logOutOfIm();
        return user;
    }

    @Test
    public void aCodeIsSentAndTheButtonLockedForAMinute() {
        CodeLoginActivity login = launch();
        click(login, R.id.getCode);
        // Without a phone number no code is requested, only a toast is shown.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        type(login, R.id.editPhone, "13800000501");
        click(login, R.id.getCode);
        waitFor(() -> shows(login, "发送成功"));
        assertNotNull(server.verificationCode("13800000501"));
        Button getCode = login.findViewById(R.id.getCode);
        assertFalse(getCode.isEnabled());
        assertEquals("60s后重发", getCode.getText().toString());
        // The countdown starts at 60 seconds. After 58 seconds the button is still locked; after 3
        // more, 61 in all, it is enabled again with "重新获取".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(getCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(getCode.isEnabled());
        assertEquals("重新获取", getCode.getText().toString());
    }

    @Test
    public void logsInWithTheCodeSent() {
        registered("13800000704", "小04");
        CodeLoginActivity login = launch();
        // Each click adds one missing input, checking that the checks come in order: phone first,
        // then code, then the agreement box.
        click(login, R.id.login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editPhone, "13800000704");
        click(login, R.id.login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editCode, "1");
        click(login, R.id.login);
        assertEquals("请同意《注册协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());

        click(login, R.id.getCode);
        waitFor(() -> server.verificationCode("13800000704") != null);
        String code = server.verificationCode("13800000704");
        click(login, R.id.agreeCheck);
        // Picks a code that surely differs from the real one: "111111" if the real code is
        // "000000", "000000" otherwise.
        type(login, R.id.editCode, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login);
        waitFor(() -> "验证码不正确，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A rejected code must start no activity and store no session id.
        assertNull(User.getUser().getCacheId());

        type(login, R.id.editCode, code);
        click(login, R.id.login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // A successful login finishes the login screen, so back cannot return to it.
        assertTrue(login.isFinishing());
        assertNotNull(User.getUser().getCacheId());
        assertEquals("13800000704", User.getUser().getPhone());
        assertEquals(1, V2TIMManager.getInstance().getLoginStatus());
    }

    @Test
    public void aPhoneWithoutAccountOpensRegistration() {
        CodeLoginActivity login = launch();
        type(login, R.id.editPhone, "13800000705");
        type(login, R.id.editCode, "123456");
        click(login, R.id.agreeCheck);
        click(login, R.id.login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BasicInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000705", next.getStringExtra("EXTRA_PHONE"));
        // The login screen stays open for an unknown phone so it can take the registration result
        // later.
        assertFalse(login.isFinishing());
    }

    @Test
    public void theAgreementsOpenInTheWebView() throws Exception {
        CodeLoginActivity login = launch();
        click(login, R.id.agreementRegister);
        // The register agreement is a bundled asset. The privacy page is loaded from a server
        // path.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("注册协议", ((com.qmuiteam.qmui.widget.QMUITopBarLayout) page.findViewById(R.id.topBarLayout)).getTitleView().getText().toString());
        String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/agreement_register.html", url);
        try (InputStream in = page.getAssets().open("agreement_register.html")) {
            // Reading one byte shows the asset exists and is not empty.
            assertTrue(in.read() >= 0);
        }

        click(login, R.id.agreementPrivacy);
        page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals("隐私协议", ((com.qmuiteam.qmui.widget.QMUITopBarLayout) page.findViewById(R.id.topBarLayout)).getTitleView().getText().toString());
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().endsWith("/app/file/privacyProtocal.html"));
    }
}
