/*
 * Shows the signed-in user's account page: a header with avatar, nickname, invitation count,
 * commission and profile completeness, plus a grouped menu and shortcut buttons that open other
 * screens. init() fills the header from the locally stored User, builds the menu, then calls
 * update(). update() fetches fresh data through CommonViewModel.findMy() and writes it to both the
 * header and the stored User. It runs again on each onResume() and when the fragment becomes
 * visible after loading, replacing the previous request's observer each time. Logging out goes
 * through a confirmation dialog that clears local state before signing out of the IM service.
 */
package com.zenroro.beat.ui.main.home.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.zenroro.beat.App;
import com.zenroro.beat.R;
import com.zenroro.beat.base.AppManager;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.User;
import com.zenroro.beat.model.VersionUpdateEvent;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.ui.login.CodeLoginActivity;
import com.zenroro.beat.ui.main.about.AboutFragment;
import com.zenroro.beat.ui.main.cash.CashOutFragment;
import com.zenroro.beat.ui.main.common.CommonViewModel;
import com.zenroro.beat.ui.main.invitation.InvitationFragment;
import com.zenroro.beat.ui.main.invitation.record.RecordFragment;
import com.zenroro.beat.ui.main.profile.ProfileFragment;
import com.zenroro.beat.ui.main.suggestion.SuggestionFragment;
import com.zenroro.beat.ui.main.vip.VipFragment;
import com.zenroro.beat.ui.main.vip.center.VipCenterFragment;
import com.zenroro.beat.ui.main.visitor.VisitorFragment;
import com.zenroro.beat.ui.web.WebViewActivity;
import com.zenroro.beat.utils.ImageLoader;
import com.zenroro.beat.utils.UIKit;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.simple.eventbus.EventBus;

public class MineFragment extends BaseFragment {
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.diamonds)
    ImageView diamonds;
    @BindView(R.id.vipBg)
    QMUIRadiusImageView2 vipBg;
    @BindView(R.id.agent)
    ImageView agent;
    @BindView(R.id.vip)
    Button vipBtn;
    @BindView(R.id.vipText)
    TextView vipText;
    @BindView(R.id.textName)
    TextView mTextName;
    @BindView(R.id.textProgress)
    TextView mTextProgress;
    @BindView(R.id.textInvitation)
    TextView mTextInvitation;
    @BindView(R.id.textMoney)
    TextView mTextMoney;
    @BindView(R.id.groupListView)
    QMUIGroupListView mGroupListView;

    /**
     * Scoped to this fragment through ViewModelProvider(this); it is created in init() and every
     * update() call depends on it.
     */
    private CommonViewModel mCommonViewModel;
    // The newest findMy() request; update() takes the observer off the one before.
    private StateLiveData<User> mMyData;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * The stored User is shown first so the header has content before the network answer arrives.
     * Putting the avatar URL into the name view's tag here is what lets update() detect a changed
     * avatar later.
     */
    @Override
    protected void init(View view) {
        mCommonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);

        initGroupListView();

        User user = User.getUser();
        ImageLoader.load(mAvatar, user.getImg());
        mTextName.setText(user.getNickname());
        mTextName.setTag(user.getImg());

        update();
    }

    /**
     * Builds three menu sections: profile and visitors; agreements, about, feedback and version
     * check; and logout. Rows that open another screen get a chevron, while the update and exit
     * rows, which act in place, get none.
     */
    private void initGroupListView() {
        QMUICommonListItemView section1 = mGroupListView.createItemView(ContextCompat.getDrawable(mActivity, R.mipmap.section1), getString(R.string.section1), null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView section3 = mGroupListView.createItemView(ContextCompat.getDrawable(mActivity, R.mipmap.section3), getString(R.string.section3), null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);

        QMUICommonListItemView register = mGroupListView.createItemView(ContextCompat.getDrawable(mActivity, R.mipmap.register), getString(R.string.agreementRegister), null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView privacy = mGroupListView.createItemView(ContextCompat.getDrawable(mActivity, R.mipmap.priv), getString(R.string.agreementPrivacy), null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView section7 = mGroupListView.createItemView(ContextCompat.getDrawable(mActivity, R.mipmap.section7), getString(R.string.section7), null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView section5 = mGroupListView.createItemView(ContextCompat.getDrawable(mActivity, R.mipmap.edit), getString(R.string.feedBack), null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView update = mGroupListView.createItemView(ContextCompat.getDrawable(mActivity, R.mipmap.update), getString(R.string.checkUpdate), null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        QMUICommonListItemView exit = mGroupListView.createItemView(ContextCompat.getDrawable(mActivity, R.mipmap.exit), getString(R.string.exitApp), null, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_NONE);

        // Every section uses this same 18dp icon width so the rows line up.
        int size = QMUIDisplayHelper.dp2px(mActivity, 18);
        QMUIGroupListView.newSection(mActivity)
                .setLeftIconSize(size, -2)
                .addItemView(section1, v -> startFragment(ProfileFragment.newInstance()))
                .addItemView(section3, v -> startFragment(VisitorFragment.newInstance()))
                .addTo(mGroupListView);

        // The registration agreement is a bundled asset page, while the privacy agreement is
        // loaded from a remote page. The version-check row only posts a VersionUpdateEvent on the
        // default EventBus, so the check itself happens in whichever subscriber handles that
        // event.
        QMUIGroupListView.newSection(mActivity)
                .setLeftIconSize(size, -2)
                .addItemView(register, v -> WebViewActivity.start(mActivity, "注册协议", "file:///android_asset/agreement_register.html"))
                .addItemView(privacy, v -> WebViewActivity.start(mActivity, "隐私协议", "http://www.privacy-site.example/app/file/privacyProtocal.html"))
                .addItemView(section7, v -> startFragment(AboutFragment.newInstance()))
                .addItemView(section5, v -> startFragment(SuggestionFragment.newInstance()))
                .addItemView(update, v -> EventBus.getDefault().post(new VersionUpdateEvent()))
                .addTo(mGroupListView);

        QMUIGroupListView.newSection(mActivity)
                .setLeftIconSize(size, -2)
                .addItemView(exit, v -> exitApp())
                .addTo(mGroupListView);
    }

    /**
     * Asks for confirmation before logging out; the cancel action only dismisses the dialog.
     */
    private void exitApp() {
        new QMUIDialog.MessageDialogBuilder(mActivity)
                .setTitle("温馨提示")
                .setMessage("是否退出当前账号？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_POSITIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Local sign-out happens before the IM logout call, so the stored user,
                        // the push registration and the launcher badge (set to 0) are cleared
                        // whether or not the IM logout succeeds.
                        dialog.dismiss();
                        User.clear();
                        JPushInterface.stopPush(mActivity);
                        ShortcutBadger.applyCount(App.getContext(), 0);
                        TUIKit.logout(new IUIKitCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                // On success the login screen is opened and the hosting activity
                                // finished, so back navigation does not return to this account
                                // page.
                                CodeLoginActivity.start(mActivity);
                                mActivity.finish();
                            }

                            @Override
                            public void onError(String module, int errCode, String errMsg) {
                                // If the IM logout fails, a toast is shown and the whole app is
                                // closed through AppManager instead of opening the login screen.
                                ToastUtil.toastShortMessage("IM退出失败");
                                AppManager.getAppManager().exitApp();
                            }
                        });
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Click handlers wired by MineFragment_ViewBinding; each one pushes a new instance of another
     * fragment with startFragment().
     */
    @OnClick(R.id.vip)
    public void vip(View view) {
        startFragment(VipFragment.newInstance());
    }

    @OnClick(R.id.cashOut)
    public void cashOut(View view) {
        startFragment(CashOutFragment.newInstance());
    }

    @OnClick(R.id.profile)
    public void profile(View view) {
        startFragment(ProfileFragment.newInstance());
    }

    @OnClick(R.id.goInvite)
    public void goInvite(View view) {
        startFragment(InvitationFragment.newInstance());
    }

    @OnClick(R.id.invitationRecord)
    public void invitationRecord(View view) {
        startFragment(RecordFragment.newInstance());
    }

    @OnClick(R.id.vipCenter)
    public void vipCenter(View view) {
        startFragment(VipCenterFragment.newInstance());
    }

    /**
     * Refetches the header every time this fragment resumes, for example on returning from a
     * screen pushed from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    /**
     * Visibility hints can arrive before init() has run. update() dereferences vipBg and
     * mCommonViewModel, so it is skipped while mLoaded is false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mLoaded) {
            update();
        }
    }

    /**
     * Starts a new findMy() request and observes it with this fragment as lifecycle owner, so
     * callbacks stop when the fragment is destroyed. Only a SUCCESS state with non-null data
     * changes anything; other statuses leave the current header as it is.
     */
    private void update() {
        vipBg.setRadius(30, 3);

        // Removing the previous request's observer keeps repeated resume and visibility calls from
        // stacking callbacks that would each rewrite the header.
        if (mMyData != null) {
            mMyData.removeObservers(this);
        }
        mMyData = mCommonViewModel.findMy();
        mMyData.observe(this, new Observer<StateData<User>>() {
            @Override
            public void onChanged(StateData<User> userStateData) {
                if (userStateData.getStatus() == StateData.DataStatus.SUCCESS) {
                    User user = userStateData.getData();
                    if (null != user) {
                        // For example, an invitedNumber of 3 shows "3人". The commission goes
                        // through UIKit.formatMoney before "元" is appended.
                        mTextInvitation.setText(user.getInvitedNumber() + "人");
                        String money = UIKit.formatMoney(user.getCommission());
                        mTextMoney.setText(money + "元");
                        mTextProgress.setText(user.getDataIntegrity());

                        // The name view's tag remembers the last loaded avatar, so it is only reloaded on change
                        if (null != mTextName.getTag() && !mTextName.getTag().equals(user.getImg())) {
                            ImageLoader.load(mAvatar, user.getImg());
                            mTextName.setTag(user.getImg());
                        }

                        mTextName.setText(user.getNickname());

                        // The fetched counts, income, type, commission and end date are copied
                        // onto the stored User and saved, so the next init() starts from them.
                        // Nickname and image are only displayed and are not copied.
                        User myUser = User.getUser();
                        myUser.setInvitedNumber(user.getInvitedNumber());
                        myUser.setIncome(user.getIncome());
                        myUser.setType(user.getType());
                        myUser.setCommission(user.getCommission());
                        myUser.setEndDate(user.getEndDate());
                        myUser.save();

                        // Type 0 hides both badges and shows the "open now" texts. Any other type
                        // shows the diamonds badge and the "already opened" texts, and only type 2
                        // also shows the agent badge; type 1, for example, shows diamonds with the
                        // agent badge hidden.
                        if (user.getType() == 0) {
                            diamonds.setVisibility(View.GONE);
                            agent.setVisibility(View.GONE);
                            vipBtn.setText(getString(R.string.open_now));
                            vipText.setText(getString(R.string.add_for_he));
                        } else {
                            diamonds.setVisibility(View.VISIBLE);
                            if (user.getType() == 2) {
                                agent.setVisibility(View.VISIBLE);
                            } else {
                                agent.setVisibility(View.GONE);
                            }
                            vipBtn.setText(getString(R.string.has_open));
                            vipText.setText(getString(R.string.enjoy_vip));
                        }
                    }
                }
            }
        });
    }
}
