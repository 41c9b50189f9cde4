// Stand-in for QMUI arch's QMUIFragment (com.qmuiteam.qmui.arch), written from this app's calls; not the library's code.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.zenroro.beat.R;

/**
 * A fragment living in the fragment container of its QMUIFragmentActivity. Started fragments are
 * added over the current one on the activity's back stack; the covered fragment is hidden and
 * paused, and comes back with its view when the top one pops.
 */
public abstract class QMUIFragment extends Fragment {

    private QMUIFragment mSourceFragment;

    private int mSourceRequestCode;

    private int mResultCode = Activity.RESULT_CANCELED;

    private Intent mResultData;

    public QMUIFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView();
    }

    protected abstract View onCreateView();

    /**
     * Pushes the fragment on the activity's back stack, also when called from a child fragment.
     */
    public int startFragment(QMUIFragment fragment) {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        Fragment current = fragmentManager.findFragmentById(R.id.qmui_activity_fragment_container_id);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (current != null) {
            transaction.hide(current).setMaxLifecycle(current, Lifecycle.State.STARTED);
        }
        return transaction.add(R.id.qmui_activity_fragment_container_id, fragment)
                .addToBackStack(null)
                .commit();
    }

    protected int startFragmentForResult(QMUIFragment fragment, int requestCode) {
        fragment.mSourceFragment = this;
        fragment.mSourceRequestCode = requestCode;
        return startFragment(fragment);
    }

    protected void setFragmentResult(int resultCode, Intent data) {
        mResultCode = resultCode;
        mResultData = data;
    }

    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Pops this fragment and hands its result to the fragment that started it for a result; the
     * activity finishes when nothing is left under it.
     */
    protected void popBackStack() {
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 0) {
            requireActivity().finish();
            return;
        }
        fragmentManager.popBackStack();
        if (mSourceFragment != null) {
            mSourceFragment.onFragmentResult(mSourceRequestCode, mResultCode, mResultData);
        }
    }

    protected boolean canDragBack() {
        return true;
    }

    // The swipe-back gesture is not provided here; these only answer its settings.
    protected boolean canDragBack(Context context, int dragDirection, int moveEdge) {
        return canDragBack();
    }

    protected int backViewInitOffset(Context context, int dragDirection, int moveEdge) {
        return 0;
    }

    protected void onBackPressed() {
        popBackStack();
    }
}
