/*
 * Base for fragments. onCreateView inflates the layout from getLayoutId, binds its views, calls
 * init with the root view and then sets mLoaded. onAttach keeps the host as mActivity, onDestroy
 * unbinds, and the drag-back gesture is off.
 */
package com.zenroro.beat.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public abstract class BaseFragment extends QMUIFragment {

    private Unbinder unbinder;

    protected Activity mActivity;

    /**
     * Becomes true only after init has run on a non-zero layout; this class never resets it.
     */
    protected boolean mLoaded;

    @Override
    protected View onCreateView() {

        View rootView = null;

        int layoutId = getLayoutId();

        // With layout 0 the view is null and init is never called.
        if (layoutId == 0) {
            Logger.d("未设定布局文件");
        } else {
            // Inflated with a null parent, so the layout_ attributes on the root element are
            // ignored.
            rootView = LayoutInflater.from(getActivity()).inflate(layoutId, null);
            unbinder = ButterKnife.bind(this, rootView);
            init(rootView);
            mLoaded = true;
        }

        return rootView;
    }

    protected abstract int getLayoutId();

    protected abstract void init(View rootView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other context throws
        // ClassCastException.
        this.mActivity = (Activity) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null && unbinder != Unbinder.EMPTY)
            unbinder.unbind();
    }

    @Override
    protected int backViewInitOffset(Context context, int dragDirection, int moveWholeOffset) {
        // Always 100dp, whatever the direction and offset passed in.
        return QMUIDisplayHelper.dp2px(getContext(), 100);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }
}
