// Stand-in for TUIKit's ToastUtil (com.tencent.qcloud.tim.uikit.utils), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.utils;

import android.widget.Toast;

import com.zenroro.beat.App;

/**
 * Toasts from any thread; the toast is shown on the main thread with the application context.
 */
public class ToastUtil {

    public static void toastShortMessage(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    private static void toast(String message, int duration) {
        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(App.getContext(), message, duration).show();
            }
        });
    }
}
