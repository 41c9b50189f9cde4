/*
 * Checks the other user's details page opened from the home recommend list: profile text and
 * photos, the photo preview, liking and unliking, the add-friend flow that depends on VIP, opening
 * chat, and the VIP banner. Each test first registers the other user on the stub server; open then
 * signs a viewer in if nobody is, opens that user's row, and stores the activity and list in
 * fields for the assertions. Likes are checked in three places: the page, the server's user JSON
 * and the list's data.
 */
package com.zenroro.beat.ui.main.details;

import static com.zenroro.beat.ui.main.home.recommend.RecommendFragmentTest.list;
import static com.zenroro.beat.ui.main.home.recommend.RecommendFragmentTest.register;
import static com.zenroro.beat.ui.main.home.recommend.RecommendFragmentTest.row;
import static com.zenroro.beat.ui.main.home.recommend.RecommendFragmentTest.text;
import static com.zenroro.beat.ui.main.home.recommend.RecommendFragmentTest.users;
import static com.zenroro.beat.ui.main.seek.SeekFragmentTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.Vip;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.chat.ChatActivity;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.vip.VipFragment;

import org.junit.Test;

import java.util.Arrays;

import cc.shinichi.library.view.ImagePreviewActivity;

public class UserDetailsFragmentTest extends TestSupport {

    /**
     * Set by open and read after it; each test calls open before using these fields.
     */
    private MainActivity main;
    private RecyclerView list;

    /** Signs me in (unless signed in) and opens the other user's card from the recommend list. */
    private View open(String phone, String nickname) {
        // A null cache id means nobody is signed in; addFriendSendsAVipUsersRequest signs in its
        // own VIP viewer first, so this is skipped there.
        if (User.getUser().getCacheId() == null) {
            // The viewer's phone is the other user's with the last digit replaced by 0, e.g.
            // 13900002301 gives 13900002300, so each test gets its own viewer.
            signIn(phone.substring(0, 10) + "0", "看详情", 0);
        }
        main = openMain();
        list = list(main);
        click(row(list, nickname));
        assertTrue(top(main) instanceof UserDetailsFragment);
        View details = top(main).getView();
        // The page fills in after loading; waiting on the nickname ensures the fields are set
        // before any assertion.
        waitFor(() -> nickname.equals(((TextView) details.findViewById(R.id.nickName)).getText().toString()));
        return details;
    }

    @Test
    public void showsTheProfileAndPhotosFromTheServer() {
        JsonArray images = new JsonArray();
        // Image URLs point at the stub server so the app loads them from it.
        images.add(server.url() + "/app/upload/a.jpg");
        images.add(server.url() + "/app/upload/b.jpg");
        register("13900002301", "看我照片", 1, "江苏省", "苏州市", "吴中区");
        server.userByPhone("13900002301").add("images", images);
        server.userByPhone("13900002301").addProperty("content", "周末去爬山");
        View details = open("13900002301", "看我照片");
        // The age comes from the server's JSON with 岁 appended.
        assertEquals(server.userByPhone("13900002301").get("age") + "岁", ((TextView) details.findViewById(R.id.age)).getText().toString());
        assertEquals("周末去爬山", ((TextView) details.findViewById(R.id.whisper)).getText().toString());
        RecyclerView photos = details.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, details.findViewById(R.id.pictureView).getVisibility());
        assertEquals(2, photos.getAdapter().getItemCount());

        // Clicking the second photo should open the preview at index 1 with the whole list.
        photos.getChildAt(1).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList(images.get(0).getAsString(), images.get(1).getAsString()),
                preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES));
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
    }

    @Test
    public void heartLikesAndTheListFollows() {
        register("13900002401", "详情点赞", 1, "江苏省", "苏州市", "姑苏区");
        View details = open("13900002401", "详情点赞");
        details.findViewById(R.id.loveView).performClick();
        waitFor(() -> "1".equals(((TextView) details.findViewById(R.id.like)).getText().toString()));
        assertEquals(1, server.userByPhone("13900002401").get("likes").getAsInt());
        // The list's data for this user follows the like without a reload: likes and islike both
        // become 1.
        assertEquals(1, users(list).get(0).getLikes());
        assertEquals(1, users(list).get(0).getIslike());

        details.findViewById(R.id.loveView).performClick();
        waitFor(() -> "0".equals(((TextView) details.findViewById(R.id.like)).getText().toString()));
        // A second click unlikes, and the server count drops back to 0.
        assertEquals(0, server.userByPhone("13900002401").get("likes").getAsInt());
    }

    @Test
    public void addFriendAsksAnOrdinaryUserToBecomeVip() {
        register("13900002501", "详情加好友", 1, "江苏省", "苏州市", "姑苏区");
        View details = open("13900002501", "详情加好友");
        click(details.findViewById(R.id.add));
        View addVip = shown(main, R.id.addVip);
        // An ordinary viewer gets a separate prompt with its own addVip button, distinct from the
        // one in the page's banner.
        assertTrue(addVip != details.findViewById(R.id.addVip));
        click(addVip);
        assertTrue(top(main) instanceof VipFragment);
    }

    @Test
    public void addFriendSendsAVipUsersRequest() {
        register("13900002511", "详情待同意", 1, "江苏省", "苏州市", "姑苏区");
        signIn("13900002510", "会员看详情", 0);
        // Made VIP before open, so open skips signIn, and the page hides the VIP banner.
        Vip.make(User.getUser());
        View details = open("13900002511", "详情待同意");
        assertEquals(View.GONE, details.findViewById(R.id.vipView).getVisibility());
        details.findViewById(R.id.add).performClick();
        // A VIP's request goes to the server, and the screen shows that it awaits approval.
        waitFor(() -> text(main, "等待好友审核同意") != null);
    }

    @Test
    public void chatButtonOpensTheChat() {
        register("13900002601", "详情聊天", 1, "江苏省", "苏州市", "姑苏区");
        View details = open("13900002601", "详情聊天");
        details.findViewById(R.id.interaction).performClick();
        // ButterKnife lets the next click through only once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), intent.getComponent().getClassName());
        ChatInfo chatInfo = (ChatInfo) intent.getSerializableExtra("chatInfo");
        // The chat targets the other user's IM account as stored on the server.
        assertEquals(server.userByPhone("13900002601").get("imAccount").getAsString(), chatInfo.getId());
        assertEquals("详情聊天", chatInfo.getChatName());
    }

    @Test
    public void vipBannerOpensVip() {
        register("13900002701", "详情会员", 1, "江苏省", "苏州市", "姑苏区");
        View details = open("13900002701", "详情会员");
        // An ordinary viewer sees the banner, unlike the VIP viewer above.
        assertEquals(View.VISIBLE, details.findViewById(R.id.vipView).getVisibility());
        click(details.findViewById(R.id.addVip));
        assertTrue(top(main) instanceof VipFragment);
    }
}
