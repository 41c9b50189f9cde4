/*
 * Shows a statement form with a top bar, a name field and today's date text. The confirm button
 * renders the statement view to a bitmap only when a non-blank name is entered, and otherwise
 * shows a tip. Views are bound through StatementFragment_ViewBinding, and the back button pops the
 * fragment.
 */
package com.zenroro.beat.ui.main.statement;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.utils.UIKit;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class StatementFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.editName)
    EditText editName;
    @BindView(R.id.dateText)
    TextView dateText;
    @BindView(R.id.viewStatement)
    View viewStatement;

    public static QMUIFragment newInstance() {
        return new StatementFragment();
    }

    @Override
    protected void init(View view) {
        initTopBar();

        // The date comes from UIKit.getDate and is set once, each time the view is built.
        dateText.setText(UIKit.getDate());
    }

    private void initTopBar() {

        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        mTopBarLayout.setTitle(getString(R.string.realStatement));

        // generateViewId gives the confirm button a fresh id so it cannot clash with ids from the
        // layout.
        mTopBarLayout.addRightTextButton(R.string.confirm, QMUIViewHelper.generateViewId())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Trimming makes a whitespace-only name count as empty, so "  " fails the
                        // check and shows the tip.
                        if (editName.getText().toString().trim().length() > 0) {
                            QMUIDrawableHelper.createBitmapFromView(viewStatement);
                        } else {
                            PopTip.show("请输入真实姓名");
                        }
                    }
                });
    }


    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_statement;
    }
}
