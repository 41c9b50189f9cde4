// Stand-in for QMUI arch's QMUIFragmentActivity (com.qmuiteam.qmui.arch), written from this app's calls; not the library's code.
package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.zenroro.beat.R;

/**
 * Hosts QMUIFragments in a full-screen container; the first one comes from @DefaultFirstFragment
 * and the back key goes to the fragment on top.
 */
public abstract class QMUIFragmentActivity extends InnerBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.qmui_activity_fragment_container_id);
        setContentView(container);

        DefaultFirstFragment defaultFirstFragment = getClass().getAnnotation(DefaultFirstFragment.class);
        if (savedInstanceState == null && defaultFirstFragment != null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), defaultFirstFragment.value().getName());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.qmui_activity_fragment_container_id, fragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.qmui_activity_fragment_container_id);
        if (fragment instanceof QMUIFragment) {
            ((QMUIFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
