package com.zenroro.beat.ui.main.home.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;

public class RecommendFragmentTest extends TestSupport {

    /** Signs up another user on the server, as the app's registration does. */
    public static void register(String phone, String nickname, int sex, String province, String city, String county) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("phone", phone).addFormDataPart("nickname", nickname)
                .addFormDataPart("sex", String.valueOf(sex)).addFormDataPart("birthday", "1996-06-01")
                .addFormDataPart("province", province).addFormDataPart("city", city).addFormDataPart("country", county)
                .build();
        try (okhttp3.Response response = new OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.url() + "/app/register").post(body).build()).execute()) {
            assertTrue(response.body().string().contains("\"code\":0"));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    public static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.qmui_activity_fragment_container_id);
    }

    static RecommendFragment recommend(MainActivity main) {
        for (Fragment fragment : top(main).getChildFragmentManager().getFragments()) {
            if (fragment instanceof RecommendFragment) {
                return (RecommendFragment) fragment;
            }
        }
        throw new AssertionError("no recommend tab");
    }

    @SuppressWarnings("unchecked")
    public static List<User> users(RecyclerView list) {
        return ((BaseQuickAdapter<User, ?>) list.getAdapter()).getData();
    }

    /** The row of the user with this nickname, scrolled into view. */
    public static View row(RecyclerView list, String nickname) {
        List<User> users = users(list);
        for (int i = 0; i < users.size(); i++) {
            if (nickname.equals(users.get(i).getNickname())) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(nickname + " not listed");
    }

    /** A view showing exactly this text in the activity's window (DialogX dialogs and tips are there). */
    public static TextView text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsOtherUsersAndMoreOnLoadMore() {
        for (int i = 0; i < 21; i++) {
            register("1390000" + (1500 + i), "推荐" + i, 1, "广东省", "深圳市", "南山区");
        }
        User me = signIn("13900001499", "看推荐", 0);
        MainActivity main = home();
        RecyclerView list = recommend(main).getView().findViewById(R.id.recyclerView);
        waitFor(() -> !users(list).isEmpty());
        int first = users(list).size();
        assertTrue(first <= 20);
        for (User user : users(list)) {
            assertNotEquals(me.getImAccount(), user.getImAccount());
        }
        assertEquals("广东省", users(list).get(0).getProvince());

        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 2000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitFor(() -> users(list).size() > first);
        assertEquals(1, users(list).stream().filter(user -> "推荐20".equals(user.getNickname())).count());
    }
}
