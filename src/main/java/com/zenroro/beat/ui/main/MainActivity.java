/*
 * Hosts the app's main screen and handles app-wide EventBus events: silent re-login, version
 * checks and notification launches. onCreate builds the update dialog, registers for events, gets
 * MainViewModel and runs a silent version check, in that order, because versionUpdate needs both
 * the dialog and the view model. When a newer version is found and the user confirms, download
 * runs, and its callbacks drive the shared dialog and the downloading flag that versionUpdate
 * reads. The autoLoginIng and downloading flags stop a second login or download while one runs,
 * and onDestroy unregisters, closes the dialog and disposes the download.
 */
package com.zenroro.beat.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragmentActivity;
import com.zenroro.beat.model.AutoLoginEvent;
import com.zenroro.beat.model.AutoLoginSuccess;
import com.zenroro.beat.model.SystemMessageEvent;
import com.zenroro.beat.model.User;
import com.zenroro.beat.model.VersionUpdate;
import com.zenroro.beat.model.VersionUpdateEvent;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.login.CodeLoginActivity;
import com.zenroro.beat.ui.main.home.HomeFragment;
import com.zenroro.beat.utils.CommonHelper;
import com.zenroro.beat.widget.LoadingDialog;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主入口
 *
 */
@DefaultFirstFragment(HomeFragment.class)
@LatestVisitRecord
public class MainActivity extends BaseFragmentActivity {
    /**
     * Supplies the login and version LiveData; created in onCreate before the first version check
     * reads it.
     */
    private MainViewModel mMainViewModel;
    private long mPressedTime = 0;
    /**
     * Update progress dialog, built once in initDialog and shown or dismissed by the download
     * callbacks, by versionUpdate during a download, and by onDestroy.
     */
    private Dialog mDialog;
    private QMUIProgressBar qmuiProgressBar;
    /**
     * True from the start of a re-login until it ends in error or success; further AutoLoginEvents
     * are ignored meanwhile.
     */
    private boolean autoLoginIng;
    /**
     * Set in the download onStart callback and cleared on completion or error; while true,
     * versionUpdate reopens the dialog and download refuses to start again.
     */
    private boolean downloading;
    /**
     * Handle of the running download, disposed in onDestroy so the transfer stops with the
     * activity.
     */
    private Disposable disposable;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built first because versionUpdate, the download callbacks and onDestroy all use this
        // dialog.
        initDialog();
        FileUtil.initPath();
        // Registers the @Subscriber methods so AutoLoginEvent and VersionUpdateEvent reach this
        // activity until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mMainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // A null event marks a silent check: no checking spinner and no up-to-date tip, only the
        // prompt when a newer version exists.
        versionUpdate(null);
        parseIntent();
    }

    private void initDialog() {
        mDialog = new QMUIDialog(this);
        mDialog.setContentView(R.layout.dialog_app_update);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Dialog is 85% of the screen width, e.g. 918 px on a 1080 px screen, with its height
        // following the content.
        lp.width = (int) (QMUIDisplayHelper.getScreenWidth(this) * 0.85);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        qmuiProgressBar = mDialog.findViewById(R.id.circleProgressBar);
        qmuiProgressBar.setQMUIProgressBarTextGenerator(new QMUIProgressBar.QMUIProgressBarTextGenerator() {
            @Override
            public String generateText(QMUIProgressBar progressBar, int value, int maxValue) {
                // Integer percentage of value over max, e.g. 50 of 200 gives 25%; download passes
                // progress already scaled to 0-100.
                return value * 100 / maxValue + "%";
            }
        });
        mDialog.findViewById(R.id.backUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only hides the dialog; the download keeps running and a later VersionUpdateEvent
                // shows the dialog again.
                mDialog.dismiss();
            }
        });
    }

    // Persistable state is not saved.
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops events reaching a destroyed activity; the dialog is then closed so its window is
        // not left on a finished activity.
        EventBus.getDefault().unregister(this);
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Subscriber
    public void autoLogin(AutoLoginEvent autoLoginEvent) {
        // Drops repeat events while a login is in flight, so several events lead to only one
        // login.
        if (autoLoginIng) {
            return;
        }
        autoLoginIng = true;
        // Logs in again with the phone from User.getUser() and null as the second argument; each
        // status change updates the loading dialog.
        mMainViewModel.login(User.getUser().getPhone(), null).observe(this, new Observer<StateData<User>>() {
            @Override
            public void onChanged(StateData<User> dataState) {
                switch (dataState.getStatus()) {
                    case LOADING:
                        LoadingDialog.showProgressDialog(MainActivity.this, "重新登录中...");
                        break;
                    case ERROR:
                        autoLoginIng = false;
                        ToastUtil.toastLongMessage("登录超时，请重新登录");
                        LoadingDialog.dismiss();
                        CodeLoginActivity.start(MainActivity.this);
                        finish();
                        break;
                    case SUCCESS:
                        autoLoginIng = false;
                        LoadingDialog.dismiss();
                        User user = dataState.getData();
                        // Copies the stored phone onto the returned user before saving, so the
                        // saved user still has it for the next re-login; AutoLoginSuccess then
                        // tells subscribers the login is done.
                        user.setPhone(User.getUser().getPhone());
                        user.save();
                        EventBus.getDefault().post(new AutoLoginSuccess());
                        break;
                }
            }
        });
    }

    @Subscriber
    public void versionUpdate(VersionUpdateEvent versionUpdateEvent) {
        // During a download no new check is made; only the progress dialog is brought back.
        if (downloading) {
            mDialog.show();
            return;
        }
        mMainViewModel.version().observe(this, new Observer<StateData<VersionUpdate>>() {
            @Override
            public void onChanged(StateData<VersionUpdate> dataState) {
                switch (dataState.getStatus()) {
                    case LOADING:
                        if (versionUpdateEvent != null) {
                            LoadingDialog.showProgressDialog(MainActivity.this, "正在检查新版本...");
                        }
                        break;
                    case ERROR:
                        LoadingDialog.dismiss();
                        break;
                    case SUCCESS:
                        LoadingDialog.dismiss();
                        VersionUpdate versionUpdate = dataState.getData();
                        // Offers the update only when the server code is higher, e.g. 12 against
                        // an installed 11, but not 11 against 11.
                        if (versionUpdate.getVersionCode() > CommonHelper.getVersionCode(MainActivity.this)) {
                            MessageDialog.show("温馨提示", "有新版本，是否更新？", "确定", "取消")
                                    .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                                        @Override
                                        public boolean onClick(MessageDialog baseDialog, View v) {
                                            download(versionUpdate.getDownloadUrl());
                                            return false;
                                        }
                                    });
                        } else {
                            // The up-to-date tip appears only when the user asked, not on the
                            // startup check.
                            if (versionUpdateEvent != null) {
                                TipDialog.show("已是最新版", WaitDialog.TYPE.SUCCESS);
                            }
                        }
                        break;
                }
            }
        });
    }

    private void download(String downloadUrl) {
        // Refuses a second download while one runs and tells the user an update is in progress.
        if (downloading) {
            ToastUtil.toastShortMessage("正在更新...");
            return;
        }
        disposable = EasyHttp.downLoad(downloadUrl)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Percent read, e.g. 2,500 of 10,000 bytes gives 25; an unknown or zero
                        // length gives 0 instead of dividing by zero.
                        int progress = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 0;
                        Logger.d("progress->" + (progress) + "%");
                        qmuiProgressBar.setProgress(progress);
                    }

                    @Override
                    public void onStart() {
                        downloading = true;
                        // Resets the bar so the value from an earlier run does not show.
                        qmuiProgressBar.setProgress(0);
                        mDialog.show();
                    }

                    @Override
                    public void onComplete(String path) {
                        mDialog.dismiss();
                        downloading = false;
                        // Passes the downloaded file path to CommonHelper.install after the dialog
                        // closes and the flag clears.
                        CommonHelper.install(MainActivity.this, path);
                    }

                    @Override
                    public void onError(ApiException e) {
                        mDialog.dismiss();
                        // Clearing the flag lets the user retry from a new version check.
                        downloading = false;
                        PopTip.show("版本更新失败");
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes parseIntent read the new extras instead of the intent that first
        // launched the activity.
        setIntent(intent);
        parseIntent();
    }

    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        // An intent without extras or without the notification title extra, such as a normal
        // launch, does nothing.
        if (bundle == null) {
            return;
        }
        String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        if (title == null) {
            return;
        }
        // Posted 800 ms later on this thread's looper instead of at once, so it runs after the
        // current creation or intent handling finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new SystemMessageEvent());
            }
        }, 800);
    }


}
