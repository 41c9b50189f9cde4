// Stand-in for TSnackbar (com.androidadvance.topsnackbar), written from this app's calls; not the library's code.
package com.androidadvance.topsnackbar;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * A notice bar laid over the top of the screen's content for a while. Its message TextView
 * carries R.id.snackbar_text.
 */
public final class TSnackbar {

    /**
     * Milliseconds the notice stays.
     */
    public static final int LENGTH_LONG = 3500;

    private final ViewGroup mParent;

    private final FrameLayout mView;

    private final TextView mMessageView;

    private final int mDuration;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        mDuration = duration;
        float density = parent.getResources().getDisplayMetrics().density;
        mView = new FrameLayout(parent.getContext());
        mMessageView = new TextView(parent.getContext());
        mMessageView.setId(R.id.snackbar_text);
        mMessageView.setText(text);
        mMessageView.setCompoundDrawablePadding((int) (8 * density));
        mMessageView.setPadding((int) (16 * density), (int) (14 * density), (int) (16 * density), (int) (14 * density));
        mView.addView(mMessageView);
    }

    /**
     * The notice goes over the content of the window that holds the given view.
     */
    public static TSnackbar make(View view, CharSequence text, int duration) {
        return new TSnackbar((ViewGroup) view.getRootView().findViewById(android.R.id.content), text, duration);
    }

    /**
     * The notice has no action button, so there is nothing to colour.
     */
    public TSnackbar setActionTextColor(int color) {
        return this;
    }

    public TSnackbar setIconLeft(int drawableRes, float sizeDp) {
        Drawable drawable = ContextCompat.getDrawable(mView.getContext(), drawableRes);
        int size = (int) (sizeDp * mView.getResources().getDisplayMetrics().density);
        drawable.setBounds(0, 0, size, size);
        mMessageView.setCompoundDrawables(drawable, null, null, null);
        return this;
    }

    public View getView() {
        return mView;
    }

    public void show() {
        mParent.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mParent.removeView(mView);
            }
        }, mDuration);
    }
}
