/*
 * Robolectric tests of the profile screen. Each test signs in, sometimes edits the user's JSON
 * held by the fake server, opens the profile through the Mine tab, and then drives dialogs, wheels
 * and the photo picker. Every change is checked both on screen and in the server's stored fields.
 * Two fields are shared across a test: main, which openProfile sets and every lookup reads, so
 * openProfile must run first, and pictures, which numbers generated photo files. Because dialogs
 * are added above the page, lookups take the last shown match. Proof flows first go through
 * openProof, which makes the user a member and accepts the statement.
 */
package com.zenroro.beat.ui.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenroro.beat.R;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.Vip;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.vip.VipFragment;
import com.zhihu.matisse.ui.MatisseActivity;

import cc.shinichi.library.view.ImagePreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

public class ProfileFragmentTest extends TestSupport {

    /**
     * Set by openProfile; view, text and shownText search its window.
     */
    private MainActivity main;
    /**
     * Grows across pick calls so that each generated photo gets a new file name.
     */
    private int pictures;

    /** Mine tab → the profile header, as the user goes there; returns once the profile has loaded. */
    private void openProfile(User user) {
        // A new activity is built on each call, so a test that opens the profile again gets a
        // fresh screen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.tabs) != null);
        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(3);
        waitFor(() -> main.findViewById(R.id.profile) != null && main.findViewById(R.id.profile).isShown());
        click(main, R.id.profile);
        // The profile counts as loaded once the nickname field shows the signed-in user's
        // nickname.
        waitFor(() -> view(R.id.textNick) != null && user.getNickname().equals(text(R.id.textNick)));
    }

    /** The last shown view with the id in the window: dialogs are added on top of the page. */
    private View view(int id) {
        return lastShownView(main.getWindow().getDecorView(), id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private View shownText(String text) {
        // Matches the whole text exactly. It returns null when nothing matches, which the tests
        // use to mean the text is not shown.
        return lastShown(main.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
    }

    /** Clicks and lets dialogs finish opening or closing. */
    private void tap(View view) {
        view.performClick();
        // idleFor advances Robolectric's main looper clock, so anything posted within 500 ms, such
        // as dialog animations, runs before the test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void tap(int id) {
        tap(view(id));
    }

    /** A finger tap on the wheel's row that many rows below its centre (rows are 36sp high). */
    private void tapRow(int wheelId, int rows) {
        View wheel = view(wheelId);
        // The tap lands rows × 36sp below the wheel's centre, with sp turned into pixels by
        // scaledDensity. For example, a wheel 300 px high, scaledDensity 2 and rows 2 give y = 150
        // + 2 × 36 × 2 = 294.
        float y = wheel.getHeight() / 2f + rows * 36 * wheel.getResources().getDisplayMetrics().scaledDensity;
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, form a tap rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }

    private JsonObject onServer(User user) {
        // The stored JsonObject is returned itself, so tests can change it before the app reads it
        // and can read what the app has sent.
        return server.users.get(user.getUserId());
    }

    /** The picker started for a result answers with new photos of the device. */
    private void pick(int count) {
        // Consumes the pending request for a result and checks that it went to the Matisse picker.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MatisseActivity.class.getName(), started.intent.getComponent().getClassName());
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // For example, pick(8) followed by pick(1) writes photo1 to photo8 and then photo9, so
            // no earlier file is overwritten.
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo" + (++pictures) + ".jpg");
            try {
                // A real 64 × 48 JPEG is written, so the app receives a decodable image.
                ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            paths.add(file.getAbsolutePath());
        }
        // Answers the picker's request the way Matisse does, with RESULT_OK and the chosen paths
        // as the selection extra.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH, paths));
    }

    /** Opens a text dialog, refuses a blank entry with the field's hint, then saves the text. */
    private void editText(String phone, int rowId, String hint, String entered, int shownId, String field) {
        // The nickname is 小 followed by the field name, for example 小nickname.
        User user = signIn(phone, "小" + field, 1);
        openProfile(user);
        tap(rowId);
        ((EditText) view(R.id.editText)).setText("  ");
        // Two spaces count as blank, so the confirm is refused and the field's hint is shown.
        click(view(R.id.textConfirm));
        assertTrue(shownText(hint) != null);
        ((EditText) view(R.id.editText)).setText(entered);
        tap(R.id.textConfirm);
        waitFor(() -> entered.equals(text(shownId)));
        // The trimmed-free entered text must reach the server under the given field name.
        assertEquals(entered, onServer(user).get(field).getAsString());
    }

    @Test
    public void showsTheProfileAndEachProofState() {
        User user = signIn("13800000901", "小九", 1);
        Vip.make(user);
        // The operator's review: height approved, education rejected, the car still under review.
        JsonObject held = onServer(user);
        // Height, education and vehicle are set directly on the server's copy before the profile
        // is opened. The vehicle is a JSON array stored as a string.
        held.addProperty("height", "170");
        held.addProperty("education", "本科");
        held.addProperty("vehicle", "[{\"brand\":\"宝马\",\"price\":\"30\"}]");
        // As the assertions below show, audit state 3 displays as approved, 2 as rejected and 1 as
        // under review.
        held.getAsJsonObject("auditStateObject").addProperty("height", 3);
        held.getAsJsonObject("auditStateObject").addProperty("education", 2);
        held.getAsJsonObject("auditStateObject").addProperty("vehicle", 1);
        openProfile(user);
        // Birth date and location are not set here, so they come from the data the sign-in
        // created.
        assertEquals("1995-05-20", text(R.id.textBornDate));
        assertEquals("广东省 广州市 天河区", text(R.id.textLocation));
        assertEquals("170cm 已认证", text(R.id.textHeightStatus));
        assertEquals("本科 未通过", text(R.id.textEducationStatus));
        assertEquals("有车1辆 审核中", text(R.id.textCarStatus));
        // Proofs without an audit state show as not verified.
        assertEquals("未认证", text(R.id.textIdCardStatus));
        assertEquals("未认证", text(R.id.textMarriageStatus));
    }

    @Test
    public void changesTheAvatar() {
        User user = signIn("13800000902", "小头", 1);
        openProfile(user);
        tap(R.id.avatarView);
        pick(1);
        // The upload is complete when the server's img equals the locally held user's img.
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
        // Taps two, one and two rows below the centres of the three date wheels, then confirms.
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
        // Both the server and the local user must switch to 0 after tapping male; the sign-in set
        // 1.
        waitFor(() -> onServer(user).get("sex").getAsInt() == 0 && User.getUser().getSex() == 0);
    }

    @Test
    public void editsTheStarSign() {
        User user = signIn("13800000905", "小星", 1);
        openProfile(user);
        tap(R.id.starSign);
        // Four rows below the centre selects the sign that is asserted next.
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
        // Only the first and third wheels are moved. The server keeps the third-level district
        // under the field country.
        tapRow(R.id.wheelView1, 1);
        tapRow(R.id.wheelView3, 2);
        tap(R.id.textConfirm);
        waitFor(() -> "天津市 天津市 河西区".equals(text(R.id.textLocation)));
        assertEquals("河西区", onServer(user).get("country").getAsString());
    }

    @Test
    public void anApprovedRealNameCheckLocksBirthDateSexAndStarSign() {
        User user = signIn("13800000907", "小实", 1);
        // Audit state 3 on idcard marks the real-name check as approved.
        onServer(user).getAsJsonObject("auditStateObject").addProperty("idcard", 3);
        openProfile(user);
        for (int id : new int[]{R.id.bornDate, R.id.viewSexMale, R.id.starSign}) {
            // click is used here instead of tap, so the toast is checked before any idling. The
            // three-second idle lets that toast go away, so the next loop pass cannot match the
            // previous one.
            click(view(id));
            assertTrue(shownText("实名认证后不可修改哦") != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        // None of the three rows opened a picker with a confirm button.
        assertNull(view(R.id.textConfirm));
        // The sex stays at the 1 given at sign-in.
        assertEquals(1, onServer(user).get("sex").getAsInt());
    }

    @Test
    public void uploadsUpToNinePhotos() {
        User user = signIn("13800000908", "小照", 1);
        openProfile(user);
        tap(R.id.upload);
        // Eight photos then one more makes nine.
        pick(8);
        waitForPhotos(user, 8);
        tap(R.id.upload);
        pick(1);
        waitForPhotos(user, 9);
        click(view(R.id.upload));
        assertTrue(shownText("最多上传9张") != null);
        // The tenth attempt is refused with a toast, and no picker is started.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    /** Waits for the server to hold the photos and the reloaded profile to show them. */
    private void waitForPhotos(User user, int count) {
        // The server's list and the adapter's data, serialized by Gson, must match in both order
        // and content, so the reloaded screen shows exactly what was stored.
        waitFor(() -> onServer(user).getAsJsonArray("images").size() == count
                && onServer(user).getAsJsonArray("images").toString().equals(new Gson().toJson(
                ((BaseQuickAdapter<?, ?>) ((RecyclerView) view(R.id.recyclerView)).getAdapter()).getData())));
        // Lets pending toasts and dialogs finish before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void photosThatFailToUploadLeaveTheList() {
        User user = signIn("13800002202", "小丢", 1);
        openProfile(user);
        networkDown();
        tap(R.id.upload);
        pick(2);
        waitFor(() -> shownText("网络连接失败") != null);
        // Photos whose upload failed are removed from the list again.
        assertTrue(((BaseQuickAdapter<?, ?>) ((RecyclerView) view(R.id.recyclerView)).getAdapter()).getData().isEmpty());
    }

    private RecyclerView photosOf(User user, int count) {
        openProfile(user);
        tap(R.id.upload);
        pick(count);
        waitForPhotos(user, count);
        return (RecyclerView) view(R.id.recyclerView);
    }

    @Test
    public void aLongPressDeletesAPhoto() {
        User user = signIn("13800000909", "小删", 1);
        RecyclerView photos = photosOf(user, 2);
        // The URL of the second photo is kept so the test can check that it is the one left after
        // the first is deleted.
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
        // Tapping the second photo opens the preview at index 1, with the server's full list of
        // images.
        assertEquals(1, preview.getIntExtra(ImagePreviewActivity.EXTRA_INDEX, -1));
        assertEquals(onServer(user).getAsJsonArray("images").get(1).getAsString(),
                preview.getStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGES).get(1));
    }

    @Test
    public void proofsOfferMembershipToANonMember() {
        User user = signIn("13800000911", "小证", 1);
        openProfile(user);
        tap(R.id.height);
        waitFor(() -> shownText("非会员不能提交证明资料，是否加入会员") != null);
        // A non-member gets the membership offer and never sees the statement of truth.
        assertFalse(shownText("真实性声明") != null);
        tap(shownText("确定"));
        waitFor(() -> top(main) instanceof VipFragment);
    }

    /** A member opens a proof row and, the first time, accepts the statement of truth. */
    private User openProof(String phone, int rowId) {
        // The nickname uses the phone number's last two digits; for example, 13800000931 gives
        // 小31.
        User user = signIn(phone, "小" + phone.substring(9), 1);
        Vip.make(user);
        openProfile(user);
        tap(rowId);
        // The statement must be the latest dialog and must be showing before it is accepted.
        Dialog statement = ShadowDialog.getLatestDialog();
        assertTrue(statement.isShowing());
        tap(statement.findViewById(R.id.confirm));
        return user;
    }

    private void refused(String message) {
        tap(shownText("确定"));
        // The expected message is also the assertion message, so a failure names what was missing.
        assertTrue(message, shownText(message) != null);
    }

    private void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    private JsonObject proof(User user, String key) {
        // Submitted proofs are held per user, then per key, in the fake server's profile routes.
        return server.profileRoutes.proofs.get(user.getUserId()).get(key);
    }

    @Test
    public void sendsTheRealNameCheck() {
        User user = openProof("13800000931", R.id.authentication);
        View form = view(R.id.editName).getRootView();
        // Each missing piece is refused in turn: name, ID number, front image, back image.
        refused("请输入姓名");
        type(form, R.id.editName, "王九");
        refused("请输入身份证号");
        type(form, R.id.editId, "440106199505200019");
        refused("请选择身份证正面");
        tap(R.id.idFront);
        pick(1);
        refused("请选择身份证反面");
        tap(R.id.idBack);
        pick(1);
        tap(shownText("确定"));
        waitFor(() -> "审核中".equals(text(R.id.textIdCardStatus)));
        assertEquals("440106199505200019", proof(user, "idcard").get("idcard").getAsString());
        assertEquals(2, proof(user, "idcard").getAsJsonArray("images").size());
        // After sending, the idcard audit state on the server is 1, which displays as under
        // review.
        assertEquals(1, onServer(user).getAsJsonObject("auditStateObject").get("idcard").getAsInt());
    }

    /** A proof dialog refuses a blank value, then sends the value with a picture. */
    private void proveInDialog(String phone, int rowId, String refusal, String value, String field, int statusId, String shown) {
        User user = openProof(phone, rowId);
        refused(refusal);
        // Text is entered through the dialog's root view so that the field is found inside the
        // dialog.
        type(view(R.id.editText).getRootView(), R.id.editText, value);
        tap(R.id.picture);
        pick(1);
        tap(shownText("确定"));
        waitFor(() -> shown.equals(text(statusId)));
        assertEquals(value, onServer(user).get(field).getAsString());
        // Exactly one picture must be attached to the proof.
        assertEquals(1, proof(user, field).getAsJsonArray("images").size());
    }

    @Test
    public void provesTheHeight() {
        proveInDialog("13800000932", R.id.height, "请输入身高", "175", "height", R.id.textHeightStatus, "175cm 审核中");
    }

    @Test
    public void provesTheWeight() {
        proveInDialog("13800000933", R.id.weight, "请输入体重", "60", "weight", R.id.textWeightStatus, "60kg 审核中");
    }

    @Test
    public void provesTheMonthlyIncome() {
        proveInDialog("13800000934", R.id.income, "请输入月收入", "15000", "salary", R.id.textIncomeStatus, "15000元 审核中");
    }

    @Test
    public void provesOtherAssets() {
        proveInDialog("13800000935", R.id.asserts, "请输入资产说明", "一间商铺", "assets", R.id.textAssertStatus, "一间商铺 审核中");
    }

    @Test
    public void provesTheCars() {
        User user = openProof("13800000936", R.id.car);
        tap(R.id.hasCar);
        RecyclerView rows = (RecyclerView) view(R.id.recyclerView);
        refused("请输入品牌");
        type(rows.getChildAt(0), R.id.editBrand, "宝马");
        refused("请输入价格");
        type(rows.getChildAt(0), R.id.editPrice, "0");
        // A price of 0 is refused with its own message, separate from a missing price.
        refused("价格必须大于0哦");
        tap(rows.getChildAt(0).findViewById(R.id.add));
        tap(rows.getChildAt(1).findViewById(R.id.add));
        tap(rows.getChildAt(2).findViewById(R.id.add));
        // The third add is refused, and the list stays at three rows.
        assertTrue(shownText("最多添加三个") != null);
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            type(rows.getChildAt(i), R.id.editBrand, "车" + i);
            // Prices 030, 031 and 032 are stored as 30, 31 and 32, as the assertion below shows,
            // so the leading zero is dropped.
            type(rows.getChildAt(i), R.id.editPrice, "03" + i);
        }
        tap(R.id.picture);
        pick(1);
        tap(shownText("确定"));
        waitFor(() -> "有车3辆 审核中".equals(text(R.id.textCarStatus)));
        assertEquals("[{\"brand\":\"车0\",\"price\":\"30\"},{\"brand\":\"车1\",\"price\":\"31\"},{\"brand\":\"车2\",\"price\":\"32\"}]",
                onServer(user).get("vehicle").getAsString());
        assertEquals(1, proof(user, "vehicle").getAsJsonArray("images").size());
        // The proof picture does not go into the profile's photo list.
        assertEquals(0, onServer(user).getAsJsonArray("images").size());
    }

    @Test
    public void aPriceTooLargeIsRefused() {
        openProof("13800002000", R.id.car);
        tap(R.id.hasCar);
        View row = ((RecyclerView) view(R.id.recyclerView)).getChildAt(0);
        type(row, R.id.editBrand, "宝马");
        // An eleven-digit price is refused as incorrect.
        type(row, R.id.editPrice, "99999999999");
        refused("请输入正确的价格");
    }

    @Test
    public void provesTheHouse() {
        User user = openProof("13800000937", R.id.house);
        tap(R.id.hasHouse);
        View row = ((RecyclerView) view(R.id.recyclerView)).getChildAt(0);
        refused("请输入住房面积");
        type(row, R.id.editArea, "0");
        refused("住房面积必须大于0哦");
        type(row, R.id.editArea, "89");
        tap(row.findViewById(R.id.houseType));
        View choice = null;
        // Walks up from the option's text to the first clickable ancestor, which is the view that
        // takes the tap.
        for (View v = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "房改房"); v != null; v = (View) v.getParent()) {
            if (v.isClickable()) {
                choice = v;
                break;
            }
        }
        tap(choice);
        tap(shownText("确定"));
        waitFor(() -> "有房1套 审核中".equals(text(R.id.textHouseStatus)));
        // The house is stored as a JSON array string with the chosen type and the area.
        assertEquals("[{\"houseType\":\"房改房\",\"area\":\"89\"}]", onServer(user).get("realEstate").getAsString());
    }

    @Test
    public void anAreaTooLargeIsRefused() {
        openProof("13800002001", R.id.house);
        tap(R.id.hasHouse);
        type(((RecyclerView) view(R.id.recyclerView)).getChildAt(0), R.id.editArea, "99999999999");
        refused("请输入正确的住房面积");
    }

    @Test
    public void yesAfterNoShowsAgainWhatNoHid() {
        // Each entry lists the proof row, its no button, its yes button and the view that no
        // hides.
        int[][] pages = {{R.id.car, R.id.noCar, R.id.hasCar, R.id.proveView},
                {R.id.house, R.id.noHouse, R.id.hasHouse, R.id.proveView},
                {R.id.children, R.id.noChild, R.id.hasChild, R.id.viewChildContent}};
        for (int i = 0; i < pages.length; i++) {
            // The phone numbers are 13800000950 to 13800000952, so each pass signs in a new user.
            openProof("1380000095" + i, pages[i][0]);
            tap(pages[i][1]);
            // view returns only shown views, so null here means no has hidden the section.
            assertEquals(null, view(pages[i][3]));
            tap(pages[i][2]);
            assertTrue(view(pages[i][3]).isShown());
        }
    }

    @Test
    public void provesTheChildren() {
        User user = openProof("13800000938", R.id.children);
        tap(R.id.hasChild);
        View form = view(R.id.editTextSon).getRootView();
        type(form, R.id.editTextSon, "-2");
        // A negative son count is refused with the at-least-one message.
        refused("子女数量至少有一个哦");
        type(form, R.id.editTextSon, "2");
        type(form, R.id.editTextDaughter, "1");
        type(form, R.id.editText, "都在上学");
        tap(shownText("确定"));
        waitFor(() -> "2子1女 审核中".equals(text(R.id.textChildStatus)));
        // The children proof is stored as a JSON string holding the summary text and the note.
        JsonObject value = JsonParser.parseString(onServer(user).get("children").getAsString()).getAsJsonObject();
        assertEquals("2子1女", value.get("children").getAsString());
        assertEquals("都在上学", value.get("content").getAsString());
    }

    /** A proof page with a wheel refuses an empty choice, then sends the chosen item. */
    private void proveByWheel(String phone, int rowId, String refusal, int openId, int rows, String chosen, String field, int statusId) {
        User user = openProof(phone, rowId);
        // Confirming with nothing chosen is refused first.
        refused(refusal);
        // openId is the row itself for education but a separate view for marital status.
        tap(openId);
        tapRow(R.id.wheelView, rows);
        tap(R.id.textConfirm);
        tap(shownText("确定"));
        waitFor(() -> (chosen + " 审核中").equals(text(statusId)));
        assertEquals(chosen, onServer(user).get(field).getAsString());
    }

    @Test
    public void provesTheEducation() {
        proveByWheel("13800000939", R.id.education, "请选择您的学历", R.id.education, 5, "本科", "education", R.id.textEducationStatus);
    }

    @Test
    public void provesTheMaritalStatus() {
        proveByWheel("13800000940", R.id.marriage, "请选择婚姻状态", R.id.marriageView, 1, "离异", "maritalStatus", R.id.textMarriageStatus);
    }
}
