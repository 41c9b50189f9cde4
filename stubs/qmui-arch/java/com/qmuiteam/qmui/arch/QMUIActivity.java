// Stand-in for QMUI arch's QMUIActivity (com.qmuiteam.qmui.arch), written from this app's calls; not the library's code.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    // The swipe-back gesture is not provided here; this only answers its setting.
    protected boolean canDragBack() {
        return true;
    }
}
