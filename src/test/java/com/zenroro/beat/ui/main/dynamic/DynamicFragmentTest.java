/*
 * Tests the list of my own dynamics, reached through the Meet tab's top-right button. Dynamics
 * posted through the stub server's API show their text, picture count and grid, and open their
 * details on click. A long press deletes one through the DialogX bottom menu, which also removes
 * it from the Meet feed. Sign-in, posting and row helpers come from MeetFragmentTest, while choose
 * walks the view tree to find the menu.
 */
package com.zenroro.beat.ui.main.dynamic;

import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.call;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.dynamics;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.list;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.meet;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.publish;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.row;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.Dynamic;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.dynamic.details.DynamicDetailsFragment;
import com.zenroro.beat.ui.main.home.meet.MeetFragment;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class DynamicFragmentTest extends TestSupport {

    /** My dynamics, opened with the Meet tab's top-right button. */
    public static DynamicFragment mine(MainActivity main, MeetFragment meet) {
        // Clicks the badge's parent view, and the fragment this opens is then on top.
        click((View) meet.getView().findViewById(R.id.badgeView).getParent());
        return (DynamicFragment) top(main);
    }

    /** Picks the entry of the DialogX bottom menu on the screen. */
    static void choose(View view, String entry) {
        // Matches a ListView only by its first item, so it can pick an entry only when that entry
        // is first in the menu; any other group is searched depth-first through its children.
        if (view instanceof ListView && entry.equals(((ListView) view).getAdapter().getItem(0).toString())) {
            // A touch first, as the menu takes an item click only from a touch that did not drag it.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            ((ListView) view).performItemClick(null, 0, 0);
            // Idles so the click's effects run before the caller waits on them.
            shadowOf(Looper.getMainLooper()).idle();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                choose(((ViewGroup) view).getChildAt(i), entry);
            }
        }
    }

    @Test
    public void myDynamicsAreListedWithTheirPictures() {
        User me = signIn("13800006201", "小宇", 0);
        publish(me.getCacheId(), "第一条");
        RequestBody picture = RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3});
        // Posts the second dynamic as multipart form data with two picture parts, which is what
        // the count and grid below reflect.
        call("/app/news/my", me.getCacheId(), new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("content", "第二条").addFormDataPart("tags", "旅游|话痨")
                .addFormDataPart("imgFiles", "a.jpg", picture).addFormDataPart("imgFiles", "b.jpg", picture).build());
        MainActivity main = openMain();
        RecyclerView list = list(mine(main, meet(main)));
        waitFor(() -> !dynamics(list).isEmpty());
        // The newest comes first, so 第二条 is in row 0.
        assertEquals(2, dynamics(list).size());
        View row = row(list, 0);
        assertEquals("第二条", text(row, R.id.content));
        assertEquals("共2张", text(row, R.id.count));
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.nineGridLayout)).getChildCount());
        assertEquals("第一条", text(row(list, 1), R.id.content));
        // A dynamic without pictures hides its count.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.count).getVisibility());

        click(row(list, 1));
        assertTrue(top(main) instanceof DynamicDetailsFragment);
    }

    @Test
    public void longPressDeletesMyDynamicHereAndInTheFeed() {
        User me = signIn("13800006211", "小天", 0);
        int kept = publish(me.getCacheId(), "留着");
        int removed = publish(me.getCacheId(), "删掉");
        MainActivity main = openMain();
        MeetFragment meet = meet(main);
        RecyclerView list = list(mine(main, meet));
        waitFor(() -> !dynamics(list).isEmpty());
        row(list, 0).performLongClick();
        // Searches the whole window, because the bottom menu is not inside the list.
        choose(main.getWindow().getDecorView(), "删除");
        waitFor(() -> dynamics(list).size() == 1);
        assertEquals(kept, ((Dynamic) dynamics(list).get(0)).getNewsId());
        // The server confirms that only one dynamic remains.
        assertEquals(1, call("/app/news/my?pageNum=0&pageSize=20", me.getCacheId(), null).getAsJsonArray().size());
        // The feed updates too: its first item is the kept dynamic, and the loop checks that the
        // removed one appears nowhere in it.
        waitFor(() -> !dynamics(list(meet)).isEmpty() && ((Dynamic) dynamics(list(meet)).get(0)).getNewsId() == kept);
        for (Object dynamic : dynamics(list(meet))) {
            assertFalse(((Dynamic) dynamic).getNewsId() == removed);
        }
    }
}
