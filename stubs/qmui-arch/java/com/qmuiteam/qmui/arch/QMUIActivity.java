// Stand-in for QMUI arch's QMUIActivity (com.qmuiteam.qmui.arch), written from this app's calls; not the library's code.
package com.qmuiteam.qmui.arch;

public class QMUIActivity extends InnerBaseActivity {

    // The swipe-back gesture is not provided here; this only answers its setting.
    protected boolean canDragBack() {
        return true;
    }
}
