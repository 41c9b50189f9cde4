/*
 * Takes a phone number, asks the view model to log in with it and a null second argument, and
 * handles the result in two chained stages. On the first SUCCESS the returned user gets the typed
 * phone and is saved, and an IM login starts with the account and signature from that user. The
 * main screen opens only after the IM stage succeeds. Each stage is a LiveData observed with this
 * activity as owner: LOADING shows the dialog, and ERROR or SUCCESS dismisses it first.
 */
package com.zenroro.beat.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseActivity;
import com.zenroro.beat.model.User;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.MainActivity;
import com.zenroro.beat.widget.LoadingDialog;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * Login by phone number alone, without an SMS code. The user is saved and logged in to IM as in
 * CodeLoginActivity, and the main screen opens once the IM login succeeds.
 */
public class LoginActivity extends BaseActivity {
    /**
     * Key under which start() stores the phone and onCreate reads it back.
     */
    private final static String EXTRA_PHONE = "EXTRA_PHONE";

    private EditText editPhone;

    /**
     * Obtained through ViewModelProvider, so it belongs to this activity's ViewModelStore and
     * outlives a configuration change.
     */
    private LoginViewModel mLoginViewModel;

    /**
     * The phone fills the field; null leaves it empty.
     */
    public static void start(Context context, String phone) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra(EXTRA_PHONE, phone);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        QMUITopBarLayout topBarLayout = findViewById(R.id.topBarLayout);
        topBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBarLayout.setTitle("登录");
        editPhone = findViewById(R.id.editPhone);
        // getStringExtra returns null when the extra is missing, and setText(null) leaves the
        // field empty.
        editPhone.setText(getIntent().getStringExtra(EXTRA_PHONE));
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    private void login() {
        String phone = editPhone.getText().toString().trim();
        if (phone.length() == 0) {
            // The field's hint is reused as the message that asks for a phone, and no request is
            // sent.
            ToastUtil.toastShortMessage(editPhone.getHint().toString());
            return;
        }
        // Observed with this activity as lifecycle owner, so callbacks stop once it is destroyed.
        mLoginViewModel.login(phone, null).observe(this, new Observer<StateData<User>>() {
            @Override
            public void onChanged(StateData<User> sData) {
                switch (sData.getStatus()) {
                    case LOADING:
                        LoadingDialog.showProgressDialog(LoginActivity.this, "登录中...");
                        break;
                    case ERROR:
                        LoadingDialog.dismiss();
                        ToastUtil.toastShortMessage(sData.getError().getMessage());
                        break;
                    case SUCCESS:
                        LoadingDialog.dismiss();
                        User user = sData.getData();
                        // The typed phone is set on the returned user before save(), so the saved
                        // record carries it.
                        user.setPhone(phone);
                        user.save();
                        // The main screen is not opened here; that waits for the IM login result
                        // below.
                        loginIM(user.getImAccount(), user.getImUserSig());
                        break;
                }
            }
        });
    }

    private void loginIM(String imUserName, String sig) {
        mLoginViewModel.loginTIM(imUserName, sig).observe(this, new Observer<StateData<Boolean>>() {
            @Override
            public void onChanged(StateData<Boolean> booleanStateData) {
                switch (booleanStateData.getStatus()) {
                    case LOADING:
                        LoadingDialog.showProgressDialog(LoginActivity.this, "登录中...");
                        break;
                    case ERROR:
                        LoadingDialog.dismiss();
                        // A failed IM login keeps the user on this screen, although the user was
                        // already saved in the first stage.
                        ToastUtil.toastShortMessage("IM登录失败");
                        break;
                    case SUCCESS:
                        LoadingDialog.dismiss();
                        MainActivity.start(LoginActivity.this);
                        // finish() after starting the main screen takes this screen off the back
                        // stack, so Back does not return to it.
                        finish();
                        break;
                }
            }
        });
    }
}
