/*
 * Shows a splash screen that downloads a startup image, shows it with Glide, and then runs a
 * three-second countdown before routing the user. The countdown starts from the download's
 * completion or error callback. It ends either on its own through onFinish or when the close view
 * is tapped, and both paths lead to checkLogin. Without a login token the user goes to code login.
 * When IM is already logged in the user goes straight to MainActivity; otherwise IM login runs
 * through LoginViewModel first. onDestroy stops the countdown and the download.
 */
package com.zenroro.beat.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenroro.beat.App;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseActivity;
import com.zenroro.beat.model.User;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.login.CodeLoginActivity;
import com.zenroro.beat.ui.login.LoginViewModel;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.utils.CommonHelper;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.Disposable;

public class SplashActivity extends BaseActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Countdown length of 3000 ms; with the 1000 ms tick interval, onTick shows whole seconds.
     */
    private static final long MILLIS_IN_FUTURE = 3 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;
    /**
     * Created in onCreate and used only by loginIM.
     */
    private LoginViewModel mLoginViewModel;
    @BindView(R.id.textTimer)
    TextView mTextTimer;
    @BindView(R.id.startUp)
    ImageView startUp;
    /**
     * Stays null until startTimer runs after the download ends, hence the null check in onDestroy.
     */
    private CountDownTimer mTimer;
    /**
     * Handle to the startup download, disposed in onDestroy to stop it when the activity goes
     * away.
     */
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // If the system set FLAG_ACTIVITY_BROUGHT_TO_FRONT on the launch intent, this splash
        // finishes at once instead of showing again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected void init() {
        // The countdown is started only from onComplete or onError, so navigation waits until the
        // download has ended one way or the other.
        disposable = EasyHttp.downLoad("http://www.startup-host.example/app/startup")
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {

                    }

                    @Override
                    public void onComplete(String imageUrl) {
                        // Loads the received value into startUp as the startup image, then starts
                        // the countdown.
                        Glide.with(App.getContext()).load(imageUrl).into(startUp);
                        startTimer();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed download still starts the countdown, and startUp is left
                        // without the loaded image.
                        startTimer();
                    }
                });
    }

    @Override
    protected String[] needsPermissions() {
        return new String[] {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
        };
    }

    private void startTimer() {
        // The close view, bound as timeView, becomes visible only once the countdown starts.
        timeView.setVisibility(View.VISIBLE);
        mTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows the remaining seconds rounded up: at 2400 ms left, 2400 / 1000 = 2, plus 1
                // gives "3s".
                mTextTimer.setText(millisUntilFinished / 1000 + 1 + "s");
            }

            @Override
            public void onFinish() {
                checkLogin();
            }
        }.start();
    }

    /**
     * Only SUCCESS moves on to MainActivity. ERROR shows a toast and leaves the user on the splash
     * screen, and other statuses are ignored.
     */
    private void loginIM(String imAccount, String imUserSig) {
        mLoginViewModel.loginTIM(imAccount, imUserSig).observe(this, new Observer<StateData<Boolean>>() {
            @Override
            public void onChanged(StateData<Boolean> booleanStateData) {
                switch (booleanStateData.getStatus()) {
                    case SUCCESS:
                        startMain();
                        break;
                    case ERROR:
                        ToastUtil.toastShortMessage("IM登录失败");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Called from the countdown's onFinish or from the skip click. Each branch leaves the splash
     * screen, except when IM login fails.
     */
    private void checkLogin() {
        // 没token
        if (!CommonHelper.isLogin()) {
            // Finishing right after starting login removes the splash from the back stack.
            CodeLoginActivity.start(this);
            finish();
            return;
        }
        // 有token，IM已登录
        if (V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED) {
            startMain();
        } else {
            // 有token，IM未登录，登录IM
            loginIM(User.getUser().getImAccount(), User.getUser().getImUserSig());
        }
    }

    /**
     * Finishing here keeps Back on the main screen from returning to the splash.
     */
    private void startMain() {
        MainActivity.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer is still null if the download never ended before the activity was destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * The close view serves both as the countdown container shown by startTimer and as the skip
     * button handled by close.
     */
    @BindView(R.id.close)
    View timeView;
    @OnClick(R.id.close)
    public void close(View view) {
        // Skipping ends the countdown, so its onFinish can't check login a second time.
        mTimer.cancel();
        checkLogin();
    }
}
