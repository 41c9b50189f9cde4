/*
 * Signs in, opens the About page from the Mine screen by its visible label, and checks the version
 * text it shows.
 */
package com.zenroro.beat.ui.main.about;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.zenroro.beat.R;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.main.home.mine.MineTestSupport;

import org.junit.Test;

public class AboutFragmentTest extends MineTestSupport {

    @Test
    public void showsTheVersionName() {
        signIn("13800000861", "小关", 0);
        MainActivity main = openMine();
        // The About row is found by its visible text 关于 rather than by a view id.
        Fragment about = open(main, findVisibleText(mine(main).getView(), "关于"));
        assertEquals("版本v1.0", text(about.getView().findViewById(R.id.version)));
    }
}
