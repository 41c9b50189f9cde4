/*
 * Fetches the current user's clubs from /app/event/my and reports progress through a
 * StateLiveData. Loading is posted at once, then error or success is posted when the EasyHttp
 * callback fires.
 */
package com.zenroro.beat.ui.main.club;

import android.app.Application;

import com.zenroro.beat.model.Club;
import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.ui.main.common.CommonViewModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;
import java.util.Map;

public class ClubViewModel extends CommonViewModel {
    public ClubViewModel(Application application) {
        super(application);
    }

    /**
     * Each call builds a fresh LiveData and sends the params as query parameters, so callers must
     * observe the returned instance.
     */
    public StateLiveData<List<Club>> findMyClub(Map<String,String> params ){
        final StateLiveData<List<Club>> stateLiveData = new StateLiveData<>();
        // Posted before the request starts, so observers always see loading first.
        stateLiveData.postLoading();
         EasyHttp.get("/app/event/my").params(params).execute(new SimpleCallBack<List<Club>>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(List<Club> data) {
                stateLiveData.postSuccess(data);
            }
        });
        return stateLiveData;
    }
}
