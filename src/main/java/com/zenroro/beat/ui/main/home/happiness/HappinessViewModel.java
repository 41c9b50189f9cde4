package com.zenroro.beat.ui.main.home.happiness;

import android.app.Application;

import androidx.annotation.NonNull;

import com.zenroro.beat.ui.main.common.CommonViewModel;

public class HappinessViewModel extends CommonViewModel {

    public HappinessViewModel(@NonNull Application application) {
        super(application);
    }
}
