package com.zenroro.beat.ui.login;

import android.app.Application;

import com.zenroro.beat.ui.main.common.CommonViewModel;

/**
 * Adds nothing to CommonViewModel; the login screens use its login, loginTIM and
 * verificationCode.
 */
public class LoginViewModel extends CommonViewModel {
    public LoginViewModel(Application application) {
        super(application);
    }
}
