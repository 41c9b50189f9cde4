package com.zenroro.beat.ui.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.vip.VipFragment;
import com.zhihu.matisse.ui.MatisseActivity;

import cc.shinichi.library.view.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class ProfileFragmentTest extends TestSupport {

    private MainActivity main;
    private int pictures;

    /** Mine tab → the profile header, as the user goes there; returns once the profile has loaded. */
    private void openProfile(User user) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.tabs) != null);
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(3);
        waitFor(() -> main.findViewById(R.id.profile) != null && main.findViewById(R.id.profile).isShown());
        click(main, R.id.profile);
        waitFor(() -> view(R.id.textNick) != null && user.getNickname().equals(text(R.id.textNick)));
    }

    /** The last shown view with the id in the window: dialogs are added on top of the page. */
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

    private View shownText(String text) {
        View[] found = new View[1];
        walk(main.getWindow().getDecorView(), v -> {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) {
                found[0] = v;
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

    /** Clicks and lets dialogs finish opening or closing. */
    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void tap(int id) {
        tap(view(id));
    }

    /** A finger tap on the wheel's row that many rows below its centre (rows are 36sp high). */
    private void tapRow(int wheelId, int rows) {
        View wheel = view(wheelId);
        float y = wheel.getHeight() / 2f + rows * 36 * wheel.getResources().getDisplayMetrics().scaledDensity;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private JsonObject onServer(User user) {
        return server.users.get(user.getUserId());
    }

    /** The picker started for a result answers with new photos of the device. */
    private void pick(int count) {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), started.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo" + (++pictures) + ".jpg");
            try {
                ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            paths.add(file.getAbsolutePath());
        }
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
    }

    /** Opens a text dialog, refuses a blank entry with the field's hint, then saves the text. */
    private void editText(String phone, int rowId, String hint, String entered, int shownId, String field) {
        User user = signIn(phone, "小" + field, 1);
        openProfile(user);
        tap(rowId);
        ((EditText) view(R.id.editText)).setText("  ");
        view(R.id.textConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownText(hint) != null);
        ((EditText) view(R.id.editText)).setText(entered);
        tap(R.id.textConfirm);
        waitFor(() -> entered.equals(text(shownId)));
        assertEquals(entered, onServer(user).get(field).getAsString());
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

    @Test
    public void changesTheAvatar() {
        User user = signIn("13800000902", "小头", 1);
        openProfile(user);
        tap(R.id.avatarView);
        pick(1);
        waitFor(() -> onServer(user).has("img") && onServer(user).get("img").getAsString().equals(User.getUser().getImg()));
    }

    @Test
    public void editsTheNickname() {
        editText("13800000921", R.id.nickView, "请输入昵称", "阿九", R.id.textNick, "nickname");
    }

    @Test
    public void editsTheIntroduction() {
        editText("13800000922", R.id.editConfession, "请输入告白内容", "想找个人一起看海", R.id.confession, "introduction");
    }

    @Test
    public void editsTheWhisper() {
        editText("13800000923", R.id.editWhisper, "请输入悄悄话内容", "其实我很怕黑", R.id.whisper, "content");
    }

    @Test
    public void editsTheBirthDate() {
        User user = signIn("13800000903", "小生", 1);
        openProfile(user);
        tap(R.id.bornDate);
        tapRow(R.id.wheelView1, 2);
        tapRow(R.id.wheelView2, 1);
        tapRow(R.id.wheelView3, 2);
        tap(R.id.textConfirm);
        waitFor(() -> "1962-02-03".equals(text(R.id.textBornDate)));
        assertEquals("1962-02-03", onServer(user).get("birthday").getAsString());
    }

    @Test
    public void editsTheSex() {
        User user = signIn("13800000904", "小性", 1);
        openProfile(user);
        tap(R.id.viewSexMale);
        waitFor(() -> onServer(user).get("sex").getAsInt() == 0 && User.getUser().getSex() == 0);
    }

    @Test
    public void editsTheStarSign() {
        User user = signIn("13800000905", "小星", 1);
        openProfile(user);
        tap(R.id.starSign);
        tapRow(R.id.wheelView, 4);
        tap(R.id.textConfirm);
        waitFor(() -> "狮子座".equals(text(R.id.textStartSign)));
        assertEquals("狮子座", onServer(user).get("starSign").getAsString());
    }

    @Test
    public void editsTheLocation() {
        User user = signIn("13800000906", "小地", 1);
        openProfile(user);
        tap(R.id.nowLocation);
        tapRow(R.id.wheelView1, 1);
        tapRow(R.id.wheelView3, 2);
        tap(R.id.textConfirm);
        waitFor(() -> "上海市 上海市 静安区".equals(text(R.id.textLocation)));
        assertEquals("静安区", onServer(user).get("country").getAsString());
    }

    @Test
    public void anApprovedRealNameCheckLocksBirthDateSexAndStarSign() {
        User user = signIn("13800000907", "小实", 1);
        onServer(user).getAsJsonObject("auditStateObject").addProperty("idcard", 3);
        openProfile(user);
        for (int id : new int[]{R.id.bornDate, R.id.viewSexMale, R.id.starSign}) {
            view(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shownText("实名认证后不可修改哦") != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        assertNull(view(R.id.textConfirm));
        assertEquals(1, onServer(user).get("sex").getAsInt());
    }

    @Test
    public void uploadsUpToNinePhotos() {
        User user = signIn("13800000908", "小照", 1);
        openProfile(user);
        tap(R.id.upload);
        pick(8);
        waitFor(() -> onServer(user).getAsJsonArray("images").size() == 8);
        tap(R.id.upload);
        pick(1);
        waitFor(() -> onServer(user).getAsJsonArray("images").size() == 9);
        waitFor(() -> ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount() == 9);
        view(R.id.upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownText("最多上传9张") != null);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    private RecyclerView photosOf(User user, int count) {
        openProfile(user);
        tap(R.id.upload);
        pick(count);
        RecyclerView photos = (RecyclerView) view(R.id.recyclerView);
        waitFor(() -> onServer(user).getAsJsonArray("images").size() == count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return photos;
    }

    @Test
    public void aLongPressDeletesAPhoto() {
        User user = signIn("13800000909", "小删", 1);
        RecyclerView photos = photosOf(user, 2);
        String second = onServer(user).getAsJsonArray("images").get(1).getAsString();
        photos.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shownText("是否删除该张图片？") != null);
        tap(shownText("确定"));
        waitFor(() -> photos.getAdapter().getItemCount() == 1);
        assertEquals(1, onServer(user).getAsJsonArray("images").size());
        assertEquals(second, onServer(user).getAsJsonArray("images").get(0).getAsString());
    }

    @Test
    public void aTapPreviewsThePhotos() {
        User user = signIn("13800000910", "小看", 1);
        RecyclerView photos = photosOf(user, 2);
        photos.getChildAt(1).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
        assertEquals(onServer(user).getAsJsonArray("images").get(1).getAsString(),
                preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES).get(1));
    }

    @Test
    public void proofsOfferMembershipToANonMember() {
        User user = signIn("13800000911", "小证", 1);
        openProfile(user);
        tap(R.id.height);
        assertTrue(shownText("非会员不能提交证明资料，是否加入会员") != null);
        assertFalse(shownText("真实性声明") != null);
        tap(shownText("确定"));
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.qmui_activity_fragment_container_id) instanceof VipFragment);
    }
}
