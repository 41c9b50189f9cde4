/*
 * Provides the comment-list request for the dynamic details screen and reports its progress
 * through a StateLiveData. The stream is marked loading before the HTTP call starts, and the
 * callback later posts either the error or the list. The caller observes the returned object for
 * these states.
 */
package com.zenroro.beat.ui.main.dynamic.details;

import android.app.Application;

import com.zenroro.beat.model.DynamicComment;
import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.ui.main.common.CommonViewModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;
import java.util.Map;

public class DynamicDetailsViewModel extends CommonViewModel {

    public DynamicDetailsViewModel(Application application) {
        super(application);
    }

    public StateLiveData<List<DynamicComment>> findComments(Map<String, String> map) {
        StateLiveData<List<DynamicComment>> stateLiveData = new StateLiveData<>();
        // Loading is posted before the call so the observer's first state is LOADING.
        stateLiveData.postLoading();
        // The map is sent as query parameters of an asynchronous GET; the method returns at once,
        // and the result arrives later through the callback.
        EasyHttp.get("/app/comment/")
                .params(map)
                .execute(new SimpleCallBack<List<DynamicComment>>() {
                    @Override
                    public void onError(ApiException e) { stateLiveData.postError(e); }

                    @Override
                    public void onSuccess(List<DynamicComment> dynamicComments) {
                        stateLiveData.postSuccess(dynamicComments);
                    }
                });
        return stateLiveData;
    }
}
