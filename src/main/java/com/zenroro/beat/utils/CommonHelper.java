/*
 * Static helpers used across the app: a flag in private preferences, a login check on the saved
 * user, the package version, launching the installer for an apk path, string joining, and an
 * object cache in the files directory. read and write pair by file name, using Java serialization.
 * The two counters are plain static ints, so they last only as long as the process.
 */
package com.zenroro.beat.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.zenroro.beat.App;
import com.zenroro.beat.model.User;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class CommonHelper {

    /**
     * Every preference read and write goes through this file, opened in MODE_PRIVATE.
     */
    private static final String PREFERENCES_NAME = "config";
    private static final String KEY_PRIVACY_AGREEMENT = "privacyAgreement";

    // 未读互动消息数
    private static int interactMessageCount;
    // 好友申请数
    private static int friendApplyCount;

    private static SharedPreferences getPreferences() {
        return App.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 是否已同意隐私政策
     */
    public static boolean getPrivacyAgreement() {
        // Returns false until setPrivacyAgreement has stored a value.
        return getPreferences().getBoolean(KEY_PRIVACY_AGREEMENT, false);
    }

    public static void setPrivacyAgreement(boolean agree) {
        // commit() writes synchronously, so the value is stored before this returns.
        getPreferences().edit().putBoolean(KEY_PRIVACY_AGREEMENT, agree).commit();
    }

    /**
     * 本地保存的用户有token即为已登录
     */
    public static boolean isLogin() {
        // Logged in means the saved user's cache id is neither null nor empty.
        return !isEmpty(User.getUser().getCacheId());
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A failed package lookup is logged and reported as version 0.
            return 0;
        }
    }

    /**
     * 安装下载好的apk
     */
    public static void install(Context context, String path) {
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The separator goes only before elements after the first. Example: "," and [a, b, c] give
     * "a,b,c", one element gives itself, and an empty list gives "".
     */
    public static String join(String separator, List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }

    /**
     * 读取文件缓存，没有缓存时返回null
     */
    public static Object read(String fileName) {
        File file = new File(App.getContext().getFilesDir(), fileName);
        if (!file.exists()) {
            // A missing file is the normal "no cache" case and returns null without opening a
            // stream.
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 写入文件缓存
     */
    public static void write(Serializable content, String fileName) {
        File file = new File(App.getContext().getFilesDir(), fileName);
        // FileOutputStream truncates an existing file, so each write replaces the earlier cache of
        // that name. Failures are only logged.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Held in memory only; the count is 0 again after a process restart until it is set.
     */
    public static int getInteractMessageCount() {
        return interactMessageCount;
    }

    public static void setInteractMessageCount(int count) {
        interactMessageCount = count;
    }

    public static int getFriendApplyCount() {
        return friendApplyCount;
    }

    public static void setFriendApplyCount(int count) {
        friendApplyCount = count;
    }
}
