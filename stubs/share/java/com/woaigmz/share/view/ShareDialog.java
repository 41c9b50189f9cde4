// Stand-in for woaigmz share's ShareDialog (com.woaigmz.share.view), written from this app's calls; not the library's code.
package com.woaigmz.share.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.woaigmz.share.model.ShareBean;

import java.io.File;

/**
 * Opens the system share sheet: a local image file is shared as an image through the app's
 * FileProvider (authority "<package>.fileprovider"), anything else as text with its link.
 */
public class ShareDialog {

    private final Activity mActivity;

    private final ShareBean mShareBean;

    ShareDialog(Activity activity, ShareBean shareBean) {
        mActivity = activity;
        mShareBean = shareBean;
    }

    /**
     * The sheet is the system's own, so the fragment manager is not needed.
     */
    public void show(FragmentManager fragmentManager) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, mShareBean.title);
        File file = mShareBean.url == null ? null : new File(mShareBean.url);
        if (file != null && file.isFile()) {
            Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, mShareBean.text + "\n" + mShareBean.url);
        }
        mActivity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
