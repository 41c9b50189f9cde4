/*
 * Stand-in for Matisse's Matisse (com.zhihu.matisse), written from this app's calls; not the library's code.
 * from(activity).choose(types) starts a picker request; obtainPathResult reads the picked file paths from the
 * picker's result intent.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.ui.MatisseActivity;

import java.util.List;
import java.util.Set;

public final class Matisse {

    private final Activity mActivity;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    /**
     * The absolute paths of the picked images, in the order they were picked.
     */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH);
    }

    Activity getActivity() {
        return mActivity;
    }
}
