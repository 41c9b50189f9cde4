/*
 * Drives the dynamic-publishing screen end to end against the test server. Each test signs a user
 * in, opens the publish screen from that user's own dynamics through publisher, and fills in text,
 * tags and optionally pictures. It then reads back what the server stored through the news/my
 * endpoint. The checks cover the order of refusals, picture picking through the Matisse picker
 * with its result handed back to the main activity by hand, and a custom tag that is still listed
 * when the screen opens again.
 */
package com.zenroro.beat.ui.main.publish;

import static com.zenroro.beat.ui.main.dynamic.DynamicFragmentTest.mine;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.call;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.dynamics;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.list;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.meet;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.row;
import static com.zenroro.beat.ui.main.home.meet.MeetFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.Dynamic;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.dynamic.DynamicFragment;
import com.zenroro.beat.ui.main.home.meet.MeetFragment;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PublishDynamicFragmentTest extends TestSupport {

    /** One of the server's operator images, copied onto the device. */
    private static File serverPicture(String name) {
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try {
            // REPLACE_EXISTING makes a second copy under the same name overwrite the first instead
            // of failing.
            Files.copy(new File(server.dataDir, "files/" + name).toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException e) {
            // A missing server file fails the test as an assertion error, so the helper needs no
            // checked exception.
            throw new AssertionError(e);
        }
        return picture;
    }

    /** The publish screen, opened from my dynamics. */
    static PublishDynamicFragment publisher(MainActivity main, MeetFragment meet) {
        DynamicFragment mine = mine(main, meet);
        // The publish screen is reached by tapping the "发布" text on my dynamics screen, and the
        // cast below expects top to return the fragment that tap opened.
        click(findVisibleText(mine.getView(), "发布"));
        return (PublishDynamicFragment) top(main);
    }

    /**
     * Taps the button and reports whether the message then shows anywhere in the main window. The
     * publish checks rely on each refusal leaving the screen open, so the same views can be reused
     * for the next check.
     */
    static boolean refused(MainActivity main, View button, String message) {
        click(button);
        return findVisibleText(main.getWindow().getDecorView(), message) != null;
    }

    @Test
    public void publishNeedsTextAndOneToThreeTagsAndSendsThemWithPictures() {
        User me = signIn("13800006301", "小雨", 1);
        MainActivity main = openMain();
        MeetFragment meet = meet(main);
        View screen = publisher(main, meet).getView();
        View publish = screen.findViewById(R.id.publish);
        // Refusals come in this order: empty text, then no tag, then more than three tags. Each
        // later step fixes only what the previous refusal complained about.
        assertTrue(refused(main, publish, "请输入内容"));
        ((EditText) screen.findViewById(R.id.editText)).setText(" 春天来了 ");
        assertTrue(refused(main, publish, "请添加个性标签"));
        RecyclerView tags = screen.findViewById(R.id.tagManageLayout).findViewById(R.id.recyclerView);
        // Selecting rows 0 to 3 checks four tags, one over the limit of three. Tapping row 3 again
        // unchecks it and leaves rows 0-2, which the server stores as "旅游|好厨艺|时尚达人".
        for (int i = 0; i < 4; i++) {
            click(row(tags, i));
        }
        assertTrue(refused(main, publish, "最多添加3个标签"));
        click(row(tags, 3));

        putPicturesOnDevice(serverPicture("startup.png"), serverPicture("event1.png"), serverPicture("event2.png"));
        ViewGroup pictures = screen.findViewById(R.id.dynamicImageLayout);
        // Child 0 of the picture layout starts the picker for a result, which Robolectric records
        // instead of launching.
        click(pictures.getChildAt(0));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The picker is built from the very intent the main activity sent, so it runs with the
        // same selection settings.
        ActivityController<MatisseActivity> pickerScreen = Robolectric.buildActivity(MatisseActivity.class, pick).setup();
        MatisseActivity picker = pickerScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is two parents above the "拍照" cell. Picking its children 1 and 3 makes the
        // confirm label read "确定(2/9)".
        ViewGroup grid = (ViewGroup) findVisibleText(picker.getWindow().getDecorView(), "拍照").getParent().getParent();
        click(grid.getChildAt(1));
        click(grid.getChildAt(3));
        click(findVisibleText(picker.getWindow().getDecorView(), "确定(2/9)"));
        // Robolectric does not route the picker's result back on its own, so it is passed to the
        // main activity with the original intent. The picker is then torn down and the looper
        // drained so the layout can update.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        pickerScreen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pictures.getChildCount());

        click(publish);
        waitFor(() -> top(main) instanceof DynamicFragment);
        RecyclerView mine = list(top(main));
        // The list fills asynchronously, so the test waits before reading row 0, the newest entry.
        waitFor(() -> !dynamics(mine).isEmpty());
        assertEquals("春天来了", text(row(mine, 0), R.id.content));
        assertEquals("共2张", text(row(mine, 0), R.id.count));
        // Reads the server's own record through the same API, page 0 of size 20, taking entry 0 as
        // the one just sent.
        JsonObject sent = call("/app/news/my?pageNum=0&pageSize=20", me.getCacheId(), null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("旅游|好厨艺|时尚达人", sent.get("tags").getAsString());
        assertEquals(2, sent.getAsJsonArray("images").size());
        // The meet feed refreshes as well, and the test waits until its first item carries the new
        // newsId.
        waitFor(() -> !dynamics(list(meet)).isEmpty()
                && ((Dynamic) dynamics(list(meet)).get(0)).getNewsId() == sent.get("newsId").getAsInt());
    }

    @Test
    public void aDynamicWithoutPicturesIsSentAsAForm() {
        User me = signIn("13800006321", "小溪", 1);
        MainActivity main = openMain();
        View screen = publisher(main, meet(main)).getView();
        ((EditText) screen.findViewById(R.id.editText)).setText("只有文字");
        // Row 5 is the single tag stored below as "话痨".
        click(row(screen.findViewById(R.id.tagManageLayout).findViewById(R.id.recyclerView), 5));
        click(screen.findViewById(R.id.publish));
        waitFor(() -> top(main) instanceof DynamicFragment);
        JsonObject sent = call("/app/news/my?pageNum=0&pageSize=20", me.getCacheId(), null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("只有文字", sent.get("content").getAsString());
        assertEquals("话痨", sent.get("tags").getAsString());
        // With no pictures chosen, the server still records an images array, only an empty one.
        assertEquals(0, sent.getAsJsonArray("images").size());
    }

    @Test
    public void aCustomTagIsCheckedAndKeptForTheNextTime() {
        signIn("13800006311", "小云", 1);
        MainActivity main = openMain();
        MeetFragment meet = meet(main);
        View layout = publisher(main, meet).getView().findViewById(R.id.tagManageLayout);
        EditText input = layout.findViewById(R.id.editText);
        View add = layout.findViewById(R.id.button);
        // The add button checks, in order: empty input, a length outside 2-6 characters ("嗨" is
        // one), and then a duplicate of an existing tag such as "旅游".
        assertTrue(refused(main, add, "请输入"));
        input.setText("嗨");
        assertTrue(refused(main, add, "个性标签2-6个字"));
        input.setText("旅游");
        assertTrue(refused(main, add, "已存在该标签"));
        input.setText("爬山达人");
        click(add);
        RecyclerView tags = layout.findViewById(R.id.recyclerView);
        // The list starts with eight tags, so the new one makes nine at row 8, and the input is
        // cleared.
        assertEquals(9, dynamics(tags).size());
        assertEquals("", input.getText().toString());
        assertEquals("爬山达人", text(row(tags, 8), R.id.tagText));

        // Two back presses leave the publish screen and then my dynamics, each followed by
        // draining the looper so the fragment transactions finish. Only then does publisher open
        // the screen afresh from meet.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView again = publisher(main, meet).getView().findViewById(R.id.tagManageLayout).findViewById(R.id.recyclerView);
        assertNotNull(findVisibleText(row(again, 8), "爬山达人"));
    }
}
