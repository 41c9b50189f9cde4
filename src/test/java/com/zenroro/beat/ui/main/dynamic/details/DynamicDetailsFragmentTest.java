/*
 * Follows a dynamic from the Meet feed into its details page. It checks the card and existing
 * comments, then likes and comments there and confirms both reach the feed's data. Finally the
 * author avatar opens the user's details for someone else's dynamic and the profile editor for my
 * own.
 */
package com.zenroro.beat.ui.main.dynamic.details;

import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.call;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.comment;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.dynamics;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.list;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.feed;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.member;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.publish;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.row;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.Dynamic;
import com.zenroro.beat.model.DynamicComment;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.details.UserDetailsFragment;
import com.zenroro.beat.ui.main.profile.ProfileFragment;

import org.junit.Test;

import okhttp3.FormBody;

public class DynamicDetailsFragmentTest extends TestSupport {

    @Test
    public void detailsShowCommentsLikeCommentAndOpenTheAuthor() {
        // Posted and commented on by a second account before signing in, so the feed holds another
        // user's dynamic with one comment.
        String red = member("13800006101", "小雪", 1);
        int newsId = publish(red, "周末去爬山");
        call("/app/comment", red, new FormBody.Builder().add("content", "有人一起吗").add("newsId", String.valueOf(newsId)).build());
        User me = signIn("13800006102", "小飞", 0);
        publish(me.getCacheId(), "我的第一条动态");
        MainActivity main = openMain();
        RecyclerView feed = feed(main);
        // My own later dynamic is in row 0, so the other user's is in row 1.
        assertEquals(newsId, ((Dynamic) dynamics(feed).get(1)).getNewsId());

        click(row(feed, 1));
        assertTrue(top(main) instanceof DynamicDetailsFragment);
        RecyclerView comments = list(top(main));
        waitFor(() -> !dynamics(comments).isEmpty());
        View card = row(comments, 0);
        assertEquals("周末去爬山", text(card, R.id.content));
        // Comment rows show the commenter's nickname, a full-width colon and the text.
        assertEquals("小雪：有人一起吗", text(row(comments, 1), R.id.spanTouchFixTextView));

        click(card.findViewById(R.id.like));
        waitFor(() -> "1".equals(text(card, R.id.likes)));
        // The like reaches the feed's data without a reload.
        assertEquals(1, ((Dynamic) dynamics(feed).get(1)).getIslike());

        comment(main, card.findViewById(R.id.comment), "我也去");
        // The earlier comment plus this one makes 2.
        waitFor(() -> "评论 2".equals(text(card, R.id.comment)));
        // The new comment is data item 0 but row 1, below the card in row 0, so comments are
        // listed newest first.
        assertEquals("我也去", ((DynamicComment) dynamics(comments).get(0)).getContent());
        assertEquals("小飞：我也去", text(row(comments, 1), R.id.spanTouchFixTextView));
        assertEquals(2, ((Dynamic) dynamics(feed).get(1)).getComments());

        click(card.findViewById(R.id.avatar));
        assertTrue(top(main) instanceof UserDetailsFragment);
        // Two backs leave the user details and then the dynamic details, returning to the feed;
        // idling lets the transactions finish.
        main.onBackPressed();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(row(feed, 0));
        click(row(list(top(main)), 0).findViewById(R.id.avatar));
        // My own dynamic's avatar opens ProfileFragment instead.
        assertTrue(top(main) instanceof ProfileFragment);
    }
}
