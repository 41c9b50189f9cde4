/*
 * Checks a hidden login path. A long press on the code-login logo opens LoginActivity, where
 * entering only the phone number of a registered, signed-out account logs in, opens MainActivity,
 * and stores a session and IM login.
 */
package com.zenroro.beat.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.imsdk.v2.V2TIMManager;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends TestSupport {

    @Test
    public void aLongPressOnTheLogoLogsInByPhone() {
        CodeLoginActivityTest.registered("13800000703", "小03");
        CodeLoginActivity codeLogin = CodeLoginActivityTest.launch();
        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(codeLogin.findViewById(R.id.logo).performLongClick());
        Intent next = shadowOf(codeLogin).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        CodeLoginActivityTest.type(login, R.id.editPhone, "13800000703");
        // No verification code is typed; the phone number alone is enough on this screen.
        click(login, R.id.login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(User.getUser().getCacheId());
        assertEquals(1, V2TIMManager.getInstance().getLoginStatus());
    }
}
