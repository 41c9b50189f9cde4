package com.zenroro.beat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.zenroro.beat.model.User;
import com.zenroro.beat.network.GSONHelper;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.utils.CommonHelper;
import com.zenroro.beat.utils.rsa.RSAUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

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

    /** Serves each request while holding itself: a test that holds it keeps every answer back until it lets go. */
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
        switchTo(user);
        CommonHelper.setPrivacyAgreement(true);
        grantAllPermissions();
        return user;
    }

    /** Makes an already signed-in user the current one (stored user and IM login). */
    protected static void switchTo(User user) {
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
    }

    /** Logs the device out of IM and waits until it is logged out. */
    protected static void logOutOfIm() {
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        waitFor(() -> V2TIMManager.getInstance().getLoginStatus() != 1);
    }

    /** The network goes down: the app's requests from now on fail to connect. */
    protected static void networkDown() {
        com.zhouyou.http.EasyHttp.getInstance().addInterceptor(chain -> {
            throw new IOException("network down");
        });
    }

    /** Grants the permissions the app asks for at start. */
    protected static void grantAllPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.READ_PHONE_STATE");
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
        click(dialog.findViewById(id));
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Clicks the view and runs the main looper. */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the home screen of the current user. */
    protected static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The page on top of the home screen's fragment container. */
    protected static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.qmui_activity_fragment_container_id);
    }

    /** The first text view under root with exactly this text, shown or not. */
    protected static TextView findText(View root, String text) {
        return findText(root, text, false);
    }

    /** The first text view under root with exactly this text, it and every view above it up to root visible, or null. */
    protected static TextView findVisibleText(View root, String text) {
        return findText(root, text, true);
    }

    private static TextView findText(View root, String text, boolean visibleOnly) {
        if (visibleOnly && root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text, visibleOnly);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a view of the activity's window (where PopTip puts its tip) shows the text. */
    protected static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The first shown view of the type (and with the text, when not null) under root. */
    protected static View findShown(View root, Class<?> type, String text) {
        if (type.isInstance(root) && root.isShown()
                && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findShown(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown text view under root with exactly this text. */
    protected static TextView findShownText(View root, String text) {
        return (TextView) findShown(root, TextView.class, text);
    }

    /** The last shown view with the id under root (dialogs are added on top of the screen). */
    protected static View lastShownView(View root, int id) {
        return lastShown(root, view -> view.getId() == id);
    }

    /** The last shown view under root that matches (dialogs are added on top of the screen). */
    protected static View lastShown(View root, Predicate<View> match) {
        View found = null;
        if (match.test(root) && root.isShown()) {
            found = root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = lastShown(((ViewGroup) root).getChildAt(i), match);
                if (child != null) {
                    found = child;
                }
            }
        }
        return found;
    }

    /**
     * Counts, from now on, the changes the list's adapter announces: a page that replaces the list
     * or is added to it makes one each (added to an empty list, two).
     */
    protected static java.util.concurrent.atomic.AtomicInteger updates(androidx.recyclerview.widget.RecyclerView list) {
        java.util.concurrent.atomic.AtomicInteger updates = new java.util.concurrent.atomic.AtomicInteger();
        list.getAdapter().registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updates.incrementAndGet();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updates.incrementAndGet();
            }
        });
        return updates;
    }

    /** The platform's media store ("media" provider) as the picker reads it: the pictures a test put on the device. */
    public static class DevicePictures extends android.content.ContentProvider {
        static final java.util.List<String> paths = new java.util.ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
            for (int i = 0; i < paths.size(); i++) {
                cursor.addRow(new Object[]{i + 1, paths.get(i), "image/png"});
            }
            return cursor;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Puts these picture files in the device's media store, where the picture picker finds them. */
    protected static void putPicturesOnDevice(java.io.File... pictures) {
        DevicePictures.paths.clear();
        for (java.io.File picture : pictures) {
            DevicePictures.paths.add(picture.getPath());
        }
        org.robolectric.Robolectric.setupContentProvider(DevicePictures.class, "media");
    }
}
