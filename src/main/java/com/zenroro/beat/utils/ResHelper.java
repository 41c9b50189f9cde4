/*
 * UI and data builders: an intent to this app's system settings page, a fresh region list parsed
 * from a bundled asset, empty views for lists, HTML snippets for a verification state, and a
 * comment line whose name part is colored. Each method works alone and keeps no state.
 */
package com.zenroro.beat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenroro.beat.R;
import com.zenroro.beat.model.DynamicComment;
import com.zenroro.beat.model.Scope;
import com.zenroro.beat.network.GSONHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ResHelper {

    private static final String REGION_FILE = "region.json";

    /**
     * 打开本应用的系统设置页面
     */
    public static void startSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with this app's package name picks which app's details page opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * 省市区列表，每次读取生成新的可修改列表
     */
    public static List<Scope> generateScopeList(Context context) {
        // The asset is read whole into memory before decoding, so a UTF-8 character split across
        // two 8192-byte reads is never decoded in halves. try-with-resources closes the stream on
        // both paths.
        try (InputStream in = context.getAssets().open(REGION_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return GSONHelper.convertList(out.toString("UTF-8"), Scope.class);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure gives an empty list rather than null, so callers can iterate the
            // result directly.
            return new ArrayList<>();
        }
    }

    public static View createEmptyView(Context context) {
        return createEmptyView(context, null);
    }

    /**
     * 列表空白视图，text为null时显示默认文字
     */
    public static View createEmptyView(Context context, String text) {
        // Inflated against a throwaway parent with attachToRoot false, so the root's layout params
        // are kept but the view stays unattached. The layout's root must be a TextView for the
        // cast to succeed.
        TextView emptyView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_empty, new FrameLayout(context), false);
        if (text != null) {
            emptyView.setText(text);
        }
        return emptyView;
    }

    /**
     * 认证状态：0 未认证，1 审核中，2 未通过，3 已认证
     */
    public static String generateProveText(int state, String value) {
        // The value is HTML-escaped so characters such as < or & show as text. A null or empty
        // value adds nothing; otherwise the value is followed by one space. Example: state 3 with
        // "abc" gives "abc " plus the green label.
        String text = TextUtils.isEmpty(value) ? "" : TextUtils.htmlEncode(value) + " ";
        switch (state) {
            // State 0 ignores the value, and any state outside 0–3 returns only the escaped value.
            case 0:
                return "<font color='#999999'>未认证</font>";
            case 1:
                return text + "<font color='#FF9800'>审核中</font>";
            case 2:
                return text + "<font color='#F44336'>未通过</font>";
            case 3:
                return text + "<font color='#4CAF50'>已认证</font>";
            default:
                return text;
        }
    }

    /**
     * 评论内容：“昵称：内容”
     */
    public static CharSequence generateComment(TextView textView, DynamicComment comment) {
        // A null nickname becomes "", so the line still begins with the separator.
        String nickname = comment.getNickname() == null ? "" : comment.getNickname();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(nickname).append("：");
        // The span is set before the content is appended, so it covers only the nickname and
        // separator. EXCLUSIVE_EXCLUSIVE keeps text appended later out of the color.
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.app_primary_color)),
                0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (comment.getContent() != null) {
            builder.append(comment.getContent());
        }
        return builder;
    }
}
