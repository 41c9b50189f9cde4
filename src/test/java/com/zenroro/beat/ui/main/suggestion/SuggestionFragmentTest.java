/*
 * Covers the feedback screen opened from the mine page. Sending is refused until a question type
 * is picked in a dialog and a description is typed. A successful send is checked in the operator's
 * suggestions array on the test server, and a second test takes the network down to check that a
 * failure keeps the screen and its text.
 */
package com.zenroro.beat.ui.main.suggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.zenroro.beat.R;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.home.mine.MineTestSupport;

import org.junit.Test;

public class SuggestionFragmentTest extends MineTestSupport {

    @Test
    public void asksForTypeAndTextThenSends() {
        User user = signIn("13800000871", "小议", 1);
        MainActivity main = openMine();
        Fragment suggestion = open(main, findVisibleText(mine(main).getView(), "意见反馈"));
        // The array may already hold entries, so the count taken before sending gives the index of
        // the new one.
        int before = server.operator.getAsJsonArray("suggestions").size();
        click(findVisibleText(suggestion.getView(), "确定"));
        waitFor(() -> shows(main, "请选择问题类型"));

        click(suggestion.getView().findViewById(R.id.questionType));
        // The type options live in the dialog's window, not the fragment's, so the latest dialog
        // is searched.
        click(findVisibleText(latestDialog().getWindow().getDecorView(), "会员问题"));
        assertEquals("会员问题", text(suggestion.getView().findViewById(R.id.textTitle)));
        click(findVisibleText(suggestion.getView(), "确定"));
        waitFor(() -> shows(main, "请输入问题描述"));

        ((EditText) suggestion.getView().findViewById(R.id.editText)).setText("开通后没有显示会员标志");
        click(findVisibleText(suggestion.getView(), "确定"));
        // The send has finished once the feedback screen is no longer on top.
        waitFor(() -> top(main) != suggestion);
        assertEquals(before + 1, server.operator.getAsJsonArray("suggestions").size());
        JsonObject sent = server.operator.getAsJsonArray("suggestions").get(before).getAsJsonObject();
        assertEquals(user.getUserId(), sent.get("userId").getAsInt());
        assertEquals("会员问题", sent.get("title").getAsString());
        assertEquals("开通后没有显示会员标志", sent.get("content").getAsString());
    }

    @Test
    public void aFailedSendSaysSoAndKeepsTheFeedback() {
        signIn("13800002201", "小断", 1);
        MainActivity main = openMine();
        Fragment suggestion = open(main, findVisibleText(mine(main).getView(), "意见反馈"));
        click(suggestion.getView().findViewById(R.id.questionType));
        click(findVisibleText(latestDialog().getWindow().getDecorView(), "其他"));
        ((EditText) suggestion.getView().findViewById(R.id.editText)).setText("断网时提交");
        networkDown();
        click(findVisibleText(suggestion.getView(), "确定"));
        waitFor(() -> shows(main, "网络连接失败"));
        // After the failure the same fragment is still on top, and the typed description is not
        // cleared.
        assertSame(suggestion, top(main));
        assertEquals("断网时提交", text(suggestion.getView().findViewById(R.id.editText)));
    }
}
