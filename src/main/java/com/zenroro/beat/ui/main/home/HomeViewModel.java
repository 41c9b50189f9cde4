package com.zenroro.beat.ui.main.home;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zenroro.beat.ui.main.common.CommonViewModel;

public class HomeViewModel extends CommonViewModel {

    public HomeViewModel(@NonNull Application application) {
        super(application);
    }
}
