/*
 * Walks the launch flow one screen at a time and draws each screen's decor view into a PNG. The
 * launcher class comes from the package manager's launch intent instead of being named in code.
 * The agreement dialog is confirmed, the splash is polled until its startup image is set, and then
 * the clock is advanced so the splash starts its next activity. Robolectric does not start that
 * activity itself, so the code builds and draws it too. The main looper is idled after each setup
 * so that posted work runs before anything is drawn.
 */
package com.zenroro.beat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the app in its host: Robolectric opens the manifest's launcher activity, the user accepts
 * the agreement and the permissions, and each screen reached is written as a PNG to target/start/.
 * Run by the README's start command; it is not one of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends TestSupport {

    @Test
    public void start() throws Exception {
        // Permissions are granted up front, so the agreement dialog is the one dialog this flow
        // has to answer.
        grantAllPermissions();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launch intent names its target only as a string; asSubclass turns it into the
        // Activity type that buildActivity takes and throws ClassCastException for any other
        // class.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = latestDialog();
        write(agreement.getWindow().getDecorView(), "1-agreement.png");
        agreement.findViewById(R.id.tv_confirm).performClick();
        // The image loads off the main thread; waitFor idles the looper and polls for up to 30 s,
        // so the splash is never drawn without its picture.
        waitFor(() -> ((android.widget.ImageView) activity.findViewById(R.id.startUp)).getDrawable() != null);
        write(activity.getWindow().getDecorView(), "2-splash.png");
        // Moving the main looper's clock on by 4 s lets the splash's countdown run out and start
        // the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The started intent is only recorded, so it is read and consumed here and then built by
        // hand.
        Intent next = shadowOf(activity).getNextStartedActivity();
        Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(nextClass, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        write(screen.getWindow().getDecorView(), "3-" + nextClass.getSimpleName() + ".png");
    }

    private static void write(View view, String name) throws IOException {
        // The bitmap takes the laid-out size of the view; a view of zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/start", name);
        // mkdirs creates target/start under the working directory when it is missing and does
        // nothing when it already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen written to " + file.getPath());
    }
}
