/*
 * Shows the current user's commission balance, income and expenditure under a top bar with a back
 * button, reading all three amounts once from User.getUser() when the view is set up. Both
 * withdrawal buttons only show a tip dialog, and no withdrawal request is sent.
 */
package com.zenroro.beat.ui.main.cash;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.TipDialog;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.User;
import com.zenroro.beat.utils.UIKit;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CashOutFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.bottomShadow)
    QMUIFrameLayout bottomShadow;
    @BindView(R.id.balanceText)
    TextView balanceText;
    @BindView(R.id.incomeText)
    TextView incomeText;
    @BindView(R.id.expendText)
    TextView expendText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cash_out;
    }

    public static QMUIFragment newInstance() {
        return new CashOutFragment();
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected void init(View rootView) {
        // Radius 0 keeps the corners square, and the 40dp shadow elevation is converted to pixels
        // for the current display and drawn at full alpha (1).
        bottomShadow.setRadiusAndShadow(0, QMUIDisplayHelper.dp2px(mActivity, 40), 1);
        initTopBar();
        showMoney();
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(v -> {
            popBackStack();
        });
        mTopBarLayout.setTitle(getString(R.string.cash_out));
    }

    private void showMoney() {
        User user = User.getUser();
        // The balance is shown as formatted with no currency sign, while income and expenditure
        // get the ￥ prefix.
        balanceText.setText(UIKit.formatMoney(user.getCommission()));
        incomeText.setText("￥" + UIKit.formatMoney(user.getIncome()));
        expendText.setText("￥" + UIKit.formatMoney(user.getExpenditure()));
    }

    /**
     * Both cashOutNow and cashOutAll are routed here, so the same placeholder tip appears
     * whichever one is tapped.
     */
    @OnClick({R.id.cashOutNow, R.id.cashOutAll})
    public void cashOut(View view) {
        TipDialog.show("敬请期待");
    }
}
