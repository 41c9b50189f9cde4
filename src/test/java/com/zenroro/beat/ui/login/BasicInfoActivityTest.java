/*
 * Robolectric tests of the registration screen. A new phone number fails code login and is sent to
 * registration, started for a result. The save button then rejects each missing field in turn:
 * avatar, nickname, sex, birth date, location. The test picks an avatar in the picker, drives the
 * date and place wheels with fake touch drags, and checks the saved user on the test server. The
 * second test checks the date wheel's limits. It wants February 29 in a leap year, and its latest
 * date is December 31 of the year before the current one.
 */
package com.zenroro.beat.ui.login;

import static com.zenroro.beat.ui.login.CodeLoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.google.gson.JsonObject;
import com.zenroro.beat.R;
import com.zenroro.beat.model.User;
import com.zenroro.beat.TestSupport;
import com.zenroro.beat.ui.main.MainActivity;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

public class BasicInfoActivityTest extends TestSupport {

    /** Drags the wheel up by the given number of rows, as a finger would. */
    static void scroll(WheelView wheel, int rows) {
        float row = 36 * wheel.getResources().getDisplayMetrics().scaledDensity;
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, 1000 - rows * row, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 10, 1000 - rows * row, 0));
    }

    private static void idle() {
        // Moves the main looper clock on by one second, so the dialog's delayed work runs before
        // the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The expected message is also the assertion's failure text, so a failed check names the field
     * that was not refused.
     */
    private static void refused(Activity activity, String message) {
        click(activity, R.id.save);
        assertTrue(message, shows(activity, message));
    }

    @Test
    public void aNewPhoneRegistersAndLogsIn() throws Exception {
        CodeLoginActivity login = CodeLoginActivityTest.launch();
        type(login, R.id.editPhone, "13800000701");
        type(login, R.id.editCode, "123456");
        click(login, R.id.agreeCheck);
        click(login, R.id.login);
        // Registration is started for a result, so the test watches the for-result queue rather
        // than plain starts.
        waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);
        Intent register = shadowOf(login).getNextStartedActivityForResult().intent;
        ActivityController<BasicInfoActivity> screen = Robolectric.buildActivity(BasicInfoActivity.class, register).setup();
        BasicInfoActivity basic = screen.get();
        refused(basic, "请选择头像");

        File picture = new File(basic.getFilesDir(), "me.png");
        // A server file is copied into app storage and added to the device's pictures, so the
        // picker has exactly one image to list.
        Files.copy(new File(server.dataDir, "files/startup.png").toPath(), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        putPicturesOnDevice(picture);
        click(basic, R.id.addAvatar);
        Intent pick = shadowOf(basic).getNextStartedActivityForResult().intent;
        // The registration screen is paused while the picker is in front, as it would be on a
        // device.
        screen.pause();
        ActivityController<MatisseActivity> pickerScreen = Robolectric.buildActivity(MatisseActivity.class, pick).setup();
        MatisseActivity picker = pickerScreen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The grandparent of the "拍照" camera cell is the media grid, and child 1 is the first
        // picture after that cell.
        ViewGroup grid = (ViewGroup) findText(picker.getWindow().getDecorView(), "拍照").getParent().getParent();
        grid.getChildAt(1).performClick();
        findText(picker.getWindow().getDecorView(), "确定(1/1)").performClick();
        // Robolectric does not pass results between activities, so the picker's result is handed
        // to the registration screen by hand before it resumes.
        shadowOf(basic).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        pickerScreen.pause().stop().destroy();
        screen.resume();
        // The avatar view's tag holds the chosen file's path.
        assertEquals(picture.getPath(), basic.findViewById(R.id.avatar).getTag());

        refused(basic, "请输入昵称");
        type(basic, R.id.editNick, "小八");
        refused(basic, "请选择性别");
        click(basic, R.id.viewSexFeMale);
        refused(basic, "请选择出生日期");

        click(basic, R.id.bornDate);
        idle();
        scroll(basic.findViewById(R.id.wheelView1), 35);
        scroll(basic.findViewById(R.id.wheelView2), 4);
        scroll(basic.findViewById(R.id.wheelView3), 19);
        click(basic, R.id.textConfirm);
        idle();
        assertEquals("1995-05-20", ((TextView) basic.findViewById(R.id.bornDate)).getText().toString());
        refused(basic, "请选择现居地");

        click(basic, R.id.nowLocation);
        idle();
        scroll(basic.findViewById(R.id.wheelView1), 12);
        scroll(basic.findViewById(R.id.wheelView2), 1);
        click(basic, R.id.textConfirm);
        idle();
        assertEquals("福建省 厦门市 思明区", ((TextView) basic.findViewById(R.id.nowLocation)).getText().toString());

        click(basic, R.id.save);
        waitFor(basic::isFinishing);
        JsonObject user = server.userByPhone("13800000701");
        assertEquals("小八", user.get("nickname").getAsString());
        // The female option was clicked, and the server is expected to store sex 1.
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals("1995-05-20", user.get("birthday").getAsString());
        assertEquals("福建省", user.get("province").getAsString());
        assertEquals("厦门市", user.get("city").getAsString());
        // The district is stored under the "country" key on the server.
        assertEquals("思明区", user.get("country").getAsString());
        assertTrue(user.get("img").getAsString().contains("/app/upload/"));

        // Clears the start queue so the next peek sees only what login starts after it gets the
        // registration result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(login).receiveResult(register, shadowOf(basic).getResultCode(), shadowOf(basic).getResultIntent());
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000701", User.getUser().getPhone());
        assertNotNull(User.getUser().getCacheId());
    }

    @Test
    public void theDateWheelEndsLastYearAndKnowsLeapDays() {
        BasicInfoActivity basic = Robolectric.buildActivity(BasicInfoActivity.class,
                new Intent().putExtra("EXTRA_PHONE", "13800000702")).setup().get();
        TextView date = basic.findViewById(R.id.bornDate);
        click(basic, R.id.bornDate);
        idle();
        scroll(basic.findViewById(R.id.wheelView1), 40);
        scroll(basic.findViewById(R.id.wheelView2), 1);
        scroll(basic.findViewById(R.id.wheelView3), 40);
        click(basic, R.id.textConfirm);
        idle();
        // Forty rows go past February's last day in a leap year, and the day wheel must stop at
        // 29.
        assertEquals("2000-02-29", date.getText().toString());

        click(basic, R.id.bornDate);
        idle();
        // A thousand rows run past the end of the year wheel, 11 month rows reach December, and 40
        // day rows stop at 31.
        scroll(basic.findViewById(R.id.wheelView1), 1000);
        scroll(basic.findViewById(R.id.wheelView2), 11);
        scroll(basic.findViewById(R.id.wheelView3), 40);
        click(basic, R.id.textConfirm);
        idle();
        // The expected year comes from a GMT+08:00 calendar, minus one.
        int lastYear = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+08:00")).get(java.util.Calendar.YEAR) - 1;
        assertEquals(lastYear + "-12-31", date.getText().toString());
    }
}
