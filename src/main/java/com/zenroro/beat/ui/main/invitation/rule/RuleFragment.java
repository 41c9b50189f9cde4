/*
 * Shows the invitation rules screen from a fixed layout. init only sets up the top bar: a back
 * button that leaves the screen, and the rules title. That needs mTopBarLayout to be bound before
 * init runs.
 */
package com.zenroro.beat.ui.main.invitation.rule;

import android.view.View;

import butterknife.BindView;

import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class RuleFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;

    public static QMUIFragment newInstance() {
        return new RuleFragment();
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rule;
    }

    @Override
    protected void init(View view) {
        initTopBar();
    }

    private void initTopBar() {
        // Tapping the back button pops this fragment from the back stack.
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        mTopBarLayout.setTitle(getString(R.string.invitationRule));
    }
}
