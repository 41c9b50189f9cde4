// Stand-in for QMUI arch's InnerBaseActivity (com.qmuiteam.qmui.arch), written from this app's calls; not the library's code.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.skin.QMUISkinManager;

/**
 * Base of QMUIActivity and QMUIFragmentActivity: while started, the activity takes part in QMUI's
 * default skin, which gives skinned views their theme colours (the top bar's back arrow its tint).
 */
class InnerBaseActivity extends AppCompatActivity {

    @Override
    protected void onStart() {
        super.onStart();
        QMUISkinManager.defaultInstance(this).register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        QMUISkinManager.defaultInstance(this).unRegister(this);
    }
}
