// Stand-in for woaigmz share's ShareDialogBuilder (com.woaigmz.share.view), written from this app's calls; not the library's code.
package com.woaigmz.share.view;

import android.app.Activity;

import com.woaigmz.share.model.ShareBean;

public class ShareDialogBuilder {

    private Activity mActivity;

    private ShareBean mShareBean;

    public ShareDialogBuilder() {
    }

    public ShareDialogBuilder setContext(Activity activity) {
        mActivity = activity;
        return this;
    }

    /**
     * The system share sheet lists the apps itself, so channels are not chosen here.
     */
    public ShareDialogBuilder setShareChannels(int[] channels) {
        return this;
    }

    /**
     * The system share sheet lays out its own columns.
     */
    public ShareDialogBuilder setColumn(int column) {
        return this;
    }

    public ShareDialogBuilder setModel(ShareBean shareBean) {
        mShareBean = shareBean;
        return this;
    }

    public ShareDialog build() {
        return new ShareDialog(mActivity, mShareBean);
    }
}
