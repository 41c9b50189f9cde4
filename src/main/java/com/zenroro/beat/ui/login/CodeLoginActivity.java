/*
 * Signs a user in by phone number and SMS code. getCode requests a code and, on server code 0,
 * starts a one-minute countdown that disables the resend button; login checks the inputs and the
 * agreement box, then doLogin calls LoginViewModel.login. A successful login saves the user with
 * its phone and signs in to IM with the returned account and signature, and MainActivity opens
 * only after that succeeds. An ApiException with code 500 from either request opens
 * BasicInfoActivity for result, and a RESULT_OK from it runs doLogin again with the returned phone
 * and a null code.
 */
package com.zenroro.beat.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseActivity;
import com.zenroro.beat.model.ServerResponse;
import com.zenroro.beat.model.User;
import com.zenroro.beat.network.GSONHelper;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.ui.web.WebViewActivity;
import com.zenroro.beat.widget.LoadingDialog;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhouyou.http.exception.ApiException;

public class CodeLoginActivity extends BaseActivity {
    private final static String TAG = "CodeLoginActivity";
    /**
     * Must match the key BasicInfoActivity uses for its result extra, since onActivityResult reads
     * the registered phone with it.
     */
    private final static String EXTRA_PHONE = "EXTRA_PHONE";

    /**
     * Request code for the registration form; onActivityResult reacts only to this code.
     */
    private final static int REQUEST_REGISTER = 1;
    private final static long MILLIS_IN_FUTURE = 60000; //总时间 1分钟
    private final static long COUNT_DOWN_INTERVAL = 1000; //时间间隔 1秒

    @BindView(R.id.editPhone)
    EditText editPhone;
    @BindView(R.id.editCode)
    EditText editCode;
    @BindView(R.id.login)
    Button loginButton;
    @BindView(R.id.getCode)
    Button getCode;
    @BindView(R.id.agreeCheck)
    ImageView agreeCheck;
    /**
     * 0 while the agreement box is unchecked and 1 once checked; login refuses to proceed while it
     * is 0.
     */
    private int agree = 0;

    /**
     * Held so onDestroy can cancel a running countdown; each successful code request assigns a new
     * timer here.
     */
    private CountDownTimer mTimer;

    private LoginViewModel mLoginViewModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_code_login;
    }

    /**
     * Second step of sign-in, run only after the app login succeeds; MainActivity starts only on
     * SUCCESS, and on failure the user stays on this screen with a toast.
     */
    private void loginIM(String imUserName, String sig) {
        mLoginViewModel.loginTIM(imUserName, sig).observe(this, new Observer<StateData<Boolean>>() {
            @Override
            public void onChanged(StateData<Boolean> booleanStateData) {
                switch (booleanStateData.getStatus()) {
                    case LOADING:
                        LoadingDialog.showProgressDialog(CodeLoginActivity.this, "登录中...");
                        break;
                    case ERROR:
                        LoadingDialog.dismiss();
                        ToastUtil.toastShortMessage("IM登录失败");
                        break;
                    case SUCCESS:
                        LoadingDialog.dismiss();
                        startMain();
                        break;
                }
            }
        });
    }

    private void startMain() {
        MainActivity.start(this);
        finish();
    }

    @OnClick(R.id.login)
    public void login(View view) {
        String phone = editPhone.getText().toString().trim();
        String code = editCode.getText().toString().trim();
        // An empty input shows that field's own hint as the toast, so the message follows the
        // layout's hint text.
        if (phone.length() == 0) {
            ToastUtil.toastShortMessage(editPhone.getHint().toString());
            return;
        }
        if (code.length() == 0) {
            ToastUtil.toastShortMessage(editCode.getHint().toString());
            return;
        }
        if (agree == 0) {
            ToastUtil.toastShortMessage("请同意《注册协议》和《隐私政策》");
            return;
        }
        doLogin(phone, code);
    }

    @OnClick(R.id.agreeCheck)
    public void agreeCheck(View view) {
        // Flips the flag and the checkbox image together so the picture matches the state that
        // login checks.
        if (agree == 0) {
            agree = 1;
            agreeCheck.setImageResource(R.mipmap.checkbox_checked);
        } else {
            agreeCheck.setImageResource(R.mipmap.checkbox_unchecked);
            agree = 0;
        }
    }

    private void doLogin(String phone, String code) {
        mLoginViewModel.login(phone, code).observe(this, new Observer<StateData<User>>() {
            @Override
            public void onChanged(StateData<User> sData) {
                switch (sData.getStatus()) {
                    case LOADING:
                        LoadingDialog.showProgressDialog(CodeLoginActivity.this, "登录中...");
                        break;
                    case ERROR:
                        LoadingDialog.dismiss();
                        Throwable error = sData.getError();
                        // For these two messages the dialog is dismissed and nothing else happens,
                        // which keeps them out of the code-500 check below.
                        if (error.getMessage().contains("验证码已经失效，请重新获取")) {
                        } else if (error.getMessage().contains("验证码不正确，请重新输入")) {
                        } else if (error instanceof ApiException) {
                            // an unregistered phone number leads to the basic info form
                            if (((ApiException) error).getCode() == 500) {
                                BasicInfoActivity.start(CodeLoginActivity.this, phone, REQUEST_REGISTER);
                            }
                        }
                        break;
                    case SUCCESS:
                        LoadingDialog.dismiss();
                        // The phone typed on this screen is written onto the returned user before
                        // saving, then its IM account and signature drive loginIM.
                        User user = sData.getData();
                        user.setPhone(phone);
                        user.save();
                        loginIM(user.getImAccount(), user.getImUserSig());
                        break;
                }
            }
        });
    }

    private void getCode(String phone) {
        mLoginViewModel.verificationCode(phone).observe(this, new Observer<StateData<String>>() {
            @Override
            public void onChanged(StateData<String> sData) {
                switch (sData.getStatus()) {
                    case LOADING:
                        LoadingDialog.showProgressDialog(CodeLoginActivity.this, "登录中...");
                        break;
                    case ERROR:
                        LoadingDialog.dismiss();
                        Throwable error = sData.getError();
                        if (error instanceof ApiException) {
                            // Code 500 on the code request opens the registration form with the
                            // typed phone, the same hand-off as in doLogin.
                            if (((ApiException) error).getCode() == 500) {
                                BasicInfoActivity.start(CodeLoginActivity.this, phone, REQUEST_REGISTER);
                            }
                        }
                        break;
                    case SUCCESS:
                        LoadingDialog.dismiss();
                        // A transport success may still carry a server error code, so the body is
                        // parsed: code 0 shows a tip and starts the countdown, and any other code
                        // except 500 shows the server message.
                        ServerResponse response = GSONHelper.convertEntity(sData.getData(), ServerResponse.class);
                        if (response.getCode() == 0) {
                            PopTip.show("发送成功");
                            startTimer();
                        } else {
                            if (response.getCode() != 500) {
                                PopTip.show(response.getMsg());
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Plain start without a request code; callers get nothing back from this screen.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CodeLoginActivity.class);
        context.startActivity(starter);
    }

    @OnClick(R.id.agreementRegister)
    public void agreementRegisterClick(View view) {
        WebViewActivity.start(this, "注册协议", "file:///android_asset/agreement_register.html");
    }

    @OnClick(R.id.agreementPrivacy)
    public void agreementPrivacyClick(View view) {
        WebViewActivity.start(this, "隐私协议", "http://www.app-site.example/app/file/privacyProtocal.html");
    }

    @OnLongClick(R.id.logo)
    public void logoClick(View view) {
        LoginActivity.start(this, null);
    }

    @OnClick(R.id.getCode)
    public void getCodeClick(View view) {
        String phone = editPhone.getText().toString().trim();
        // Requesting a code needs only a phone number; the agreement box is checked only on login.
        if (phone.length() == 0) {
            ToastUtil.toastShortMessage(editPhone.getHint().toString());
            return;
        }
        getCode(phone);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back navigation from the form yields RESULT_CANCELED, so only a completed registration
        // with its phone extra triggers a login.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            String phone = data.getStringExtra(EXTRA_PHONE);
            doLogin(phone, null);
        }
    }

    private void startTimer() {
        // Ticks every second for 60 seconds; the label adds 1 to the whole seconds left, so 59500
        // ms remaining shows 60s and any value under 1000 ms shows 1s rather than 0s.
        mTimer = new CountDownTimer(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is disabled and dimmed on each tick, so it stays off for the whole
                // countdown even though startTimer itself does not touch it.
                getCode.setEnabled(false);
                getCode.setAlpha(0.6f);
                getCode.setText(((millisUntilFinished / 1000) + 1) + "s后重发");
            }

            @Override
            public void onFinish() {
                // Finishing restores the button so a new code can be requested.
                getCode.setEnabled(true);
                getCode.setAlpha(1.0f);
                getCode.setText("重新获取");
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimer is null until the first successful code request; cancelling stops ticks from
        // touching the button after the activity is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
