package com.zenroro.beat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.zenroro.beat.model.User;
import com.zenroro.beat.network.GSONHelper;
import com.zenroro.beat.utils.CommonHelper;
import com.zenroro.beat.utils.rsa.RSAUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

import stubserver.StubServer;

/**
 * Base of the app's tests: the stand-in server runs in the test's process and the app reaches it
 * through the beat.server setting (see TestApp).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class TestSupport {

    protected static final StubServer server = new StubServer().start();

    @Before
    public void resetUser() throws ReflectiveOperationException {
        // The current user is cached in a static field, which outlives Robolectric's per-test reset.
        User.clear();
        // So are FileProvider's roots, which lie in each test's own data folder.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void settle() {
        // ButterKnife lets the next click through only once the main looper has run again.
        shadowOf(Looper.getMainLooper()).idle();
        ((TestApp) RuntimeEnvironment.getApplication()).destroyActivities();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A user registered on the server and logged in on this device (the stored token and the IM
     * login), as after J06; the privacy agreement and permissions are settled.
     */
    protected static User signIn(String phone, String nickname, int sex) {
        post("/app/register", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("phone", phone).addFormDataPart("nickname", nickname)
                .addFormDataPart("sex", String.valueOf(sex)).addFormDataPart("birthday", "1995-05-20")
                .addFormDataPart("province", "广东省").addFormDataPart("city", "广州市").addFormDataPart("country", "天河区")
                .build());
        String body = post("/app/login", new FormBody.Builder().add("cryptPhone", RSAUtils.encode(phone)).build());
        User user = GSONHelper.convertEntity(GSONHelper.convertEntity(body, com.google.gson.JsonObject.class).get("data").toString(), User.class);
        user.setPhone(phone);
        user.save();
        boolean[] done = new boolean[1];
        TUIKit.login(user.getImAccount(), user.getImUserSig(), new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                done[0] = true;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                throw new AssertionError(errMsg);
            }
        });
        waitFor(() -> done[0]);
        CommonHelper.setPrivacyAgreement(true);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.READ_PHONE_STATE");
        return user;
    }

    private static String post(String path, okhttp3.RequestBody body) {
        try (okhttp3.Response response = new OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.url() + path).post(body).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
