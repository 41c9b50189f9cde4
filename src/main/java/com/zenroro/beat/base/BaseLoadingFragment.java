/*
 * Fragment that shows the fragment_base_loading layout and does no setup of its own in init.
 */
package com.zenroro.beat.base;

import android.view.View;

import com.zenroro.beat.R;

public class BaseLoadingFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_loading;
    }

    @Override
    protected void init(View rootView) {

    }
}
