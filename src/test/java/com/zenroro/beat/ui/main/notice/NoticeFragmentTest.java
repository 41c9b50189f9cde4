/*
 * Tests that the bell in the messages top bar opens the notices screen, with rows built from the
 * server's notices. The waitForNotices helper is shared with other tests. It returns once the
 * notices fragment is on top and a known notice row is shown.
 */
package com.zenroro.beat.ui.main.notice;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;

import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.home.message.MessageFragmentTest;

import org.junit.Test;

public class NoticeFragmentTest extends TestSupport {

    /** Waits for the notices screen on top of the home screen and for its rows. */
    public static View waitForNotices(MainActivity main) {
        // Both conditions are needed because the fragment can be on top before its rows have
        // arrived.
        waitFor(() -> top(main) instanceof NoticeFragment
                && findShownText(main.findViewById(R.id.recyclerView).getRootView(), "实名认证提醒") != null);
        return top(main).getView();
    }

    @Test
    public void theBellShowsTheServersNotices() {
        signIn("13800000591", "小王", 1);
        MainActivity main = MessageFragmentTest.openMessages();
        View topBar = MessageFragmentTest.messages(main).findViewById(R.id.topBarLayout);
        // The bell is taken as the first shown ImageButton in the top bar.
        click(findShown(topBar, ImageButton.class, null));

        View notices = waitForNotices(main);
        // A row is reached by going two parents up from its title text.
        View second = (View) findShownText(notices, "欢迎来到Beat").getParent().getParent();
        assertNotNull(findShownText(second, "请完善个人资料，让更多有缘人认识你。"));
        assertTrue(second.findViewById(R.id.image).isShown());
        View first = (View) findShownText(notices, "实名认证提醒").getParent().getParent();
        // Of the two notices, only the second shows an image.
        assertTrue(!first.findViewById(R.id.image).isShown());
    }
}
