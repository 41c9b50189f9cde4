/*
 * Base for activities that sets a light status bar, registers the activity with AppManager, and
 * sets and binds the layout from getLayoutId. It then holds startup behind a privacy dialog and a
 * runtime-permission check. A subclass lists its permissions in needsPermissions and puts its
 * startup work in init. init runs only after the privacy agreement is stored and every listed
 * permission is granted. settingsOpened links a detour to the system settings with onResume, which
 * runs checkPermission again on return. onDestroy unregisters the activity and unbinds the views.
 */
package com.zenroro.beat.base;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenroro.beat.R;
import com.zenroro.beat.utils.CommonHelper;
import com.zenroro.beat.utils.ResHelper;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.tbruyelle.rxpermissions3.RxPermissions;

public abstract class BaseActivity extends QMUIActivity {

    /**
     * Stays null when getLayoutId returns 0, because binding happens only after setContentView;
     * onDestroy checks for that.
     */
    private Unbinder unbinder;

    protected AppManager appManager = AppManager.getAppManager();

    protected RxPermissions rxPermissions = new RxPermissions(this);

    /**
     * Set only when the user goes to the system settings after refusing a permission; onResume
     * clears it and checks again.
     */
    private boolean settingsOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        QMUIStatusBarHelper.setStatusBarLightMode(this);

        appManager.addActivity(this);

        int layoutId = getLayoutId();

        // 0 means no layout: only a log line, with no content view and no view binding.
        if (layoutId == 0) {
            Logger.d("未设定布局文件");
        } else {
            setContentView(layoutId);
            unbinder = ButterKnife.bind(this);
        }

        // Until the stored agreement flag is true, the permission check and init wait for the
        // privacy dialog's confirm button.
        if(CommonHelper.getPrivacyAgreement()){
            checkPermission();
        }else{
            showPrivacyAgreement();
        }
    }

    /**
     * null or an empty array means nothing to request, so checkPermission goes straight to init.
     */
    protected String[] needsPermissions(){
        return null;
    }

    protected void checkPermission() {

        String[] permissions = needsPermissions();

        if(permissions != null && permissions.length > 0){

            boolean needRequestPermission = false;

            // Stops at the first permission not yet granted; one is enough to show the explanation
            // dialog, which then requests the whole list.
            for (String permission : permissions) {
                int permit = ContextCompat.checkSelfPermission(this, permission);
                if (permit != PackageManager.PERMISSION_GRANTED) {
                    needRequestPermission = true;
                    break;
                }
            }

            if(needRequestPermission){
                // Cancel on this dialog finishes only this activity, while cancel on the privacy
                // dialog exits the whole app.
                Dialog dialog = new Dialog(this, R.style.DialogTheme);
                dialog.setContentView(R.layout.dialog_permission_apply_layout);
                dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                });
                dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // needsPermissions() is called again here, so an override must return the
                        // same list each time; the request emits true only when every listed
                        // permission is granted.
                        rxPermissions.request(needsPermissions()).subscribe(granted -> {
                            if (granted) {
                                init();
                            } else {
                                // A refusal never reaches init(); the user either exits the app or
                                // goes to the system settings, and onResume checks again on return.
                                new QMUIDialog.MessageDialogBuilder(BaseActivity.this).setTitle("警告").setMessage("应用缺少运行时权限，是否进入设置授权？").setSkinManager(QMUISkinManager.defaultInstance(BaseActivity.this)).addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        AppManager.getAppManager().exitApp();
                                    }
                                }).addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        // Set before leaving, so the onResume that follows the
                                        // return from settings sees it.
                                        settingsOpened = true;
                                        ResHelper.startSettings(BaseActivity.this);
                                    }
                                }).create(com.qmuiteam.qmui.R.style.QMUI_Dialog).show();
                            }
                        });
                    }
                });
                // Not cancelable, so the back key cannot close it and one of the two buttons must
                // be used.
                dialog.setCancelable(false);
                // The window attributes are read after setContentView and widened to fill the
                // screen before show.
                WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
                wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
                dialog.getWindow().setAttributes(wmlp);
                dialog.show();
            }else{
                init();
            }
        }else{
            init();
        }
    }

    /**
     * Startup work for subclasses; it is reached only through checkPermission, once the agreement
     * is accepted and all listed permissions are granted.
     */
    protected void init() {

    }

    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appManager.finishActivity(this);
        if (unbinder != null && unbinder != Unbinder.EMPTY)
            unbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the system settings, the permissions are checked again.
        if (settingsOpened) {
            // Cleared before the check so a later resume does not repeat it; a new refusal sets it
            // again through the settings button.
            settingsOpened = false;
            checkPermission();
        }
    }

    /**
     * Any font scale other than 1 is reset, so the system font size never resizes this UI.
     * updateConfiguration takes only the fields that newConfig defines, so orientation, night mode
     * and the other qualifiers stay.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    protected boolean canDragBack() {
        // false keeps the swipe-back gesture off for these activities.
        return false;
    }

    private void showPrivacyAgreement() {

        Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(R.layout.dialog_privacy_agreement_layout);

        QMUIWebView webView = dialog.findViewById(R.id.webView);
        // Loads the agreement text from a remote page into the dialog's web view.
        webView.loadUrl("http://www.app-host.example/app/file/privacyProtocal.html");

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AppManager.getAppManager().exitApp();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before dismissing, so later launches skip this dialog and go straight to
                // checkPermission.
                CommonHelper.setPrivacyAgreement(true);
                dialog.dismiss();
                checkPermission();
            }
        });
        dialog.setCancelable(false);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Full width but only as tall as its content, unlike the full-screen permission dialog.
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(wmlp);
        dialog.show();
    }
}
