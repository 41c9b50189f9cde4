/*
 * Settings screen with a top bar that has a back button and a grouped list of two sections. The
 * first section opens the register agreement from the app's assets or the privacy agreement from a
 * web page in WebViewActivity, opens AboutFragment, or posts a VersionUpdateEvent to the default
 * EventBus for whichever subscriber handles it. The second section asks for confirmation and then
 * clears the stored user and exits the app.
 */
package com.zenroro.beat.ui.main.setting;

import android.view.View;

import butterknife.BindView;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.zenroro.beat.R;
import com.zenroro.beat.base.AppManager;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.User;
import com.zenroro.beat.model.VersionUpdateEvent;
import com.zenroro.beat.ui.main.about.AboutFragment;
import com.zenroro.beat.ui.web.WebViewActivity;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

import org.simple.eventbus.EventBus;

public class SettingFragment extends BaseFragment {
    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.groupListView)
    QMUIGroupListView mGroupListView;

    public static QMUIFragment newInstance() {
        return new SettingFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void init(View v) {
        initTopBar();
        initGroupList();
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener((v) -> popBackStack());
        mTopBarLayout.setTitle(getString(R.string.setting));
    }

    private void initGroupList() {
        // The three items that open another screen carry a chevron; check update and exit carry no
        // accessory.
        QMUICommonListItemView agreementRegisterItem = mGroupListView.createItemView(null
                , getString(R.string.agreementRegister), null
                , QMUICommonListItemView.HORIZONTAL
                , QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView agreementPrivacyItem = mGroupListView.createItemView(null
                , getString(R.string.agreementPrivacy), null
                , QMUICommonListItemView.HORIZONTAL
                , QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView aboutItem = mGroupListView.createItemView(null
                , getString(R.string.section7), null
                , QMUICommonListItemView.HORIZONTAL
                , QMUICommonListItemView.ACCESSORY_TYPE_CHEVRON);
        QMUICommonListItemView checkUpdateItem = mGroupListView.createItemView(null
                , getString(R.string.checkUpdate), null
                , QMUICommonListItemView.HORIZONTAL
                , QMUICommonListItemView.ACCESSORY_TYPE_NONE);
        QMUICommonListItemView exitItem = mGroupListView.createItemView(null
                , getString(R.string.exitApp), null
                , QMUICommonListItemView.HORIZONTAL
                , QMUICommonListItemView.ACCESSORY_TYPE_NONE);

        // Sections appear in the order they are added to mGroupListView, so exit sits alone in a
        // second section below the rest.
        QMUIGroupListView.newSection(mActivity)
                .addItemView(agreementRegisterItem, (v) ->
                        WebViewActivity.start(mActivity, "注册协议", "file:///android_asset/agreement_register.html"))
                .addItemView(agreementPrivacyItem, (v) ->
                        WebViewActivity.start(mActivity, "隐私协议", "http://www.app-host.example/app/file/privacyProtocal.html"))
                .addItemView(aboutItem, (v) -> startFragment(AboutFragment.newInstance()))
                .addItemView(checkUpdateItem, (v) -> EventBus.getDefault().post(new VersionUpdateEvent()))
                .addTo(mGroupListView);
        QMUIGroupListView.newSection(mActivity)
                .addItemView(exitItem, (v) -> exitApp())
                .addTo(mGroupListView);
    }

    private void exitApp() {
        // Nothing is cleared until the OK button of this dialog is pressed.
        MessageDialog.show("温馨提示", "是否退出当前账号？", "确定", "取消")
                .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                    @Override
                    public boolean onClick(MessageDialog baseDialog, View v) {
                        // The logged-in user is cleared before AppManager is asked to exit the
                        // app.
                        User.clear();
                        AppManager.getAppManager().exitApp();
                        return false;
                    }
                });
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

}
