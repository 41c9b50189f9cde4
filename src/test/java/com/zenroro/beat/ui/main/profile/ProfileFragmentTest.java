package com.zenroro.beat.ui.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileFragmentTest extends TestSupport {

    private MainActivity main;

    /** Mine tab → "我的资料" header, as the user goes there; returns once the profile has loaded. */
    private void openProfile(User user) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.tabs) != null);
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(3);
        waitFor(() -> main.findViewById(R.id.profile) != null && main.findViewById(R.id.profile).isShown());
        click(main, R.id.profile);
        waitFor(() -> view(R.id.textNick) != null && user.getNickname().equals(text(R.id.textNick)));
    }

    /** The last view with the id in the window: dialogs are added on top of the page. */
    private View view(int id) {
        View[] found = new View[1];
        walk(main.getWindow().getDecorView(), v -> {
            if (v.getId() == id && v.isShown()) {
                found[0] = v;
            }
        });
        return found[0];
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private boolean shows(String text) {
        boolean[] found = new boolean[1];
        walk(main.getWindow().getDecorView(), v -> {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
                found[0] = true;
            }
        });
        return found[0];
    }

    private static void walk(View view, java.util.function.Consumer<View> visit) {
        visit.accept(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(((ViewGroup) view).getChildAt(i), visit);
            }
        }
    }

    private void tap(int id) {
        view(id).performClick();
        waitFor(() -> true);
    }

    @Test
    public void showsTheProfileAndEachProofState() {
        User user = signIn("13800000901", "小九", 1);
        openProfile(user);
        assertEquals("1995-05-20", text(R.id.textBornDate));
        assertEquals("广东省 广州市 天河区", text(R.id.textLocation));
        assertEquals("未认证", text(R.id.textIdCardStatus));
        assertEquals("未认证", text(R.id.textMarriageStatus));
    }
}
