package com.zenroro.beat.ui.main.home.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.utils.rsa.RSAUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The Mine tab's screens reached as the user does (home screen, fourth tab, a view of Mine), and
 * other users set up over HTTP as their own app would.
 */
public abstract class MineTestSupport extends TestSupport {

    /** Main screen, fourth tab (Mine). */
    protected static MainActivity openMine() {
        MainActivity main = openMain();
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    protected static MineFragment mine(MainActivity main) {
        for (Fragment child : top(main).getChildFragmentManager().getFragments()) {
            if (child instanceof MineFragment) {
                return (MineFragment) child;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** Clicks the view of the page on top and waits for the page it opens. */
    protected static Fragment open(MainActivity main, View view) {
        Fragment before = top(main);
        click(view);
        waitFor(() -> top(main) != before && top(main).getView() != null);
        return top(main);
    }

    /** Whether the window shows the text (DialogX tips are views of the activity's window). */
    protected static boolean shows(MainActivity main, String text) {
        return findVisibleText(main.getWindow().getDecorView(), text) != null;
    }

    /** Clicks the view, or the nearest clickable view holding it. */
    protected static void click(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Registers a user as the registration screen does, with an avatar and an optional invite code. */
    protected static JsonObject register(String phone, String nickname, int sex, String inviteCode) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("phone", phone).addFormDataPart("nickname", nickname)
                .addFormDataPart("sex", String.valueOf(sex)).addFormDataPart("birthday", "1996-03-08")
                .addFormDataPart("province", "青海省").addFormDataPart("city", "西宁市").addFormDataPart("country", "城中区")
                .addFormDataPart("imgFile", "avatar.png", RequestBody.create(MediaType.parse("image/png"), png()));
        if (inviteCode != null) {
            body.addFormDataPart("inviteCode", inviteCode);
        }
        call("/app/register", body.build(), null);
        return server.userByPhone(phone);
    }

    /** Another user buys VIP from their own device: login, "会员充值" order, paid. */
    protected static void buyVip(String phone) {
        String loginId = login(phone);
        JsonObject order = call("/app/order/new", new FormBody.Builder().add("type", "会员充值").build(), loginId).getAsJsonObject("data");
        String paySign = RSAUtils.encode("{\"orderId\":\"" + order.get("orderId").getAsString() + "\",\"userId\":"
                + server.userByPhone(phone).get("userId") + "}");
        call("/app/order/paySuccess", new FormBody.Builder().add("paySign", paySign).build(), loginId);
    }

    /** Another user's login from their own device; answers their loginId. */
    protected static String login(String phone) {
        return call("/app/login", new FormBody.Builder().add("cryptPhone", RSAUtils.encode(phone)).build(), null)
                .getAsJsonObject("data").get("cacheId").getAsString();
    }

    protected static String inviteCode(String phone) {
        return server.userByPhone(phone).get("inviteCode").getAsString();
    }

    protected static JsonObject call(String path, RequestBody body, String loginId) {
        Request.Builder request = new Request.Builder().url(server.url() + path).post(body);
        if (loginId != null) {
            request.header("loginId", loginId);
        }
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            if (reply.get("code").getAsInt() != 0) {
                throw new AssertionError(path + ": " + reply);
            }
            return reply;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] png() {
        try {
            return java.nio.file.Files.readAllBytes(new java.io.File(server.dataDir, "files/notice1.png").toPath());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
