/*
 * Fetches one page of invite records. Each invite call makes a new StateLiveData and posts LOADING
 * right away. It then sends a GET to /app/invite with the map as parameters, and posts the user
 * list on success or the ApiException on failure.
 */
package com.zenroro.beat.ui.main.invitation.record;

import androidx.lifecycle.ViewModel;

import com.zenroro.beat.model.User;
import com.zenroro.beat.network.StateLiveData;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;
import java.util.Map;

public class RecordViewModel extends ViewModel {

    public StateLiveData<List<User>> invite(Map<String, String> map) {
        final StateLiveData<List<User>> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.get("/app/invite").params(map).execute(new SimpleCallBack<List<User>>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(List<User> data) {
                stateLiveData.postSuccess(data);
            }
        });
        return stateLiveData;
    }
}
