/*
 * Splash-screen ViewModel that only passes the Application to CommonViewModel.
 */
package com.zenroro.beat.ui;

import android.app.Application;

import com.zenroro.beat.ui.main.common.CommonViewModel;

public class SplashViewModel extends CommonViewModel {
    public SplashViewModel(Application application) {
        super(application);
    }
}
