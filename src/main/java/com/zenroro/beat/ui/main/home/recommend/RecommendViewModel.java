/*
 * Fetches recommended users with a GET to /app/recommend, sending the given map as request
 * parameters. Each call makes its own StateLiveData: loading is posted before the request is sent,
 * then the HTTP callback posts either the error or the user list. The caller observes the returned
 * object, so one fragment observer is tied to each request.
 */
package com.zenroro.beat.ui.main.home.recommend;

import android.app.Application;

import com.zenroro.beat.model.User;
import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.ui.main.common.CommonViewModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;
import java.util.Map;

public class RecommendViewModel extends CommonViewModel {

    public RecommendViewModel(Application application) {
        super(application);
    }

    public StateLiveData<List<User>> recommend(final Map<String, String> map) {
        final StateLiveData<List<User>> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.get("/app/recommend")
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
