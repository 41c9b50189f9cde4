package com.zenroro.beat.ui.main.notice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import com.zenroro.beat.Im;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.home.message.MessageFragmentTest;

import org.junit.Test;

public class NoticeFragmentTest extends TestSupport {

    /** Waits for the notices screen on top of the home screen and for its rows. */
    public static View waitForNotices(MainActivity main) {
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.qmui_activity_fragment_container_id) instanceof NoticeFragment
                && Im.findText(main.findViewById(R.id.recyclerView).getRootView(), "实名认证提醒") != null);
        return main.getSupportFragmentManager().findFragmentById(R.id.qmui_activity_fragment_container_id).getView();
    }

    @Test
    public void theBellShowsTheServersNotices() {
        signIn("13800000591", "小王", 1);
        MainActivity main = MessageFragmentTest.openMessages();
        View topBar = MessageFragmentTest.messages(main).findViewById(R.id.topBarLayout);
        Im.find(topBar, ImageButton.class, null).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        View notices = waitForNotices(main);
        View second = (View) Im.findText(notices, "欢迎来到Beat").getParent().getParent();
        assertNotNull(Im.findText(second, "请完善个人资料，让更多有缘人认识你。"));
        assertTrue(second.findViewById(R.id.image).isShown());
        View first = (View) Im.findText(notices, "实名认证提醒").getParent().getParent();
        assertTrue(!first.findViewById(R.id.image).isShown());
    }
}
