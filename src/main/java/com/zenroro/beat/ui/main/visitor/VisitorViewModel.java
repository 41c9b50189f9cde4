/*
 * Requests one page of users from /app/wholikeme and reports the result through a StateLiveData
 * that goes from loading to either error or success.
 */
package com.zenroro.beat.ui.main.visitor;

import androidx.lifecycle.ViewModel;

import com.zenroro.beat.model.User;
import com.zenroro.beat.network.StateLiveData;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;
import java.util.Map;

public class VisitorViewModel extends ViewModel {

    public StateLiveData<List<User>> focusMe(Map<String, String> params) {
        StateLiveData<List<User>> stateLiveData = new StateLiveData<>();
        // Sent first, so the observer sees LOADING before the outcome; VisitorFragment ignores
        // this state.
        stateLiveData.postLoading();
        EasyHttp.get("/app/wholikeme")
                .params(params)
                .execute(new SimpleCallBack<List<User>>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }

                    @Override
                    public void onSuccess(List<User> data) {
                        stateLiveData.postSuccess(data);
                    }
                });
        // Returns a new LiveData on each call, at once and while the request is still running;
        // VisitorFragment observes each one it receives.
        return stateLiveData;
    }
}
