/*
 * Sends the user search request and reports its progress through a state-carrying LiveData that
 * the caller observes.
 */
package com.zenroro.beat.ui.main.seek.list;

import androidx.lifecycle.ViewModel;

import com.zenroro.beat.model.User;
import com.zenroro.beat.network.StateLiveData;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;
import java.util.Map;

public class SeekListViewModel extends ViewModel {
    /**
     * Returns a new StateLiveData on each call, marked loading before the request starts; the
     * query map is sent as GET parameters to the search endpoint, and the callback posts either
     * the error or the user list onto that same instance.
     */
    public StateLiveData<List<User>> search(Map<String, String> map) {
        StateLiveData<List<User>> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.get("/app/search")
                .params(map)
                .execute(new SimpleCallBack<List<User>>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }

                    @Override
                    public void onSuccess(List<User> users) {
                        stateLiveData.postSuccess(users);
                    }
                });
        return stateLiveData;
    }
}
