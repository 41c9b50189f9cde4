/*
 * Provides the province, city and county tree for the scope picker. It reads the tree from
 * ResHelper with the application context and does no network call.
 */
package com.zenroro.beat.ui.scope;

import android.app.Application;

import com.zenroro.beat.model.Scope;
import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.ui.main.common.CommonViewModel;
import com.zenroro.beat.utils.ResHelper;

import java.util.List;

public class ScopeViewModel extends CommonViewModel {

    public ScopeViewModel(Application application) {
        super(application);
    }

    /**
     * Every call builds a fresh tree and a new LiveData. It posts loading and then success at
     * once, so an observer may never see the loading state.
     */
    public StateLiveData<List<Scope>> loadScope() {

        final StateLiveData<List<Scope>> liveData = new StateLiveData<>();
        liveData.postLoading();

        liveData.postSuccess(ResHelper.generateScopeList(getApplication()));

        return liveData;
    }
}
