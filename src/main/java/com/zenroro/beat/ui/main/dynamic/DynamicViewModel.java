/*
 * Requests the user's posts from the server for the paging parameters it is given and reports the
 * outcome through a StateLiveData. Each call builds a new LiveData, marks it loading, starts an
 * asynchronous GET and posts an error or the list from the callback, so each caller observes only
 * its own request.
 */
package com.zenroro.beat.ui.main.dynamic;

import android.app.Application;

import com.zenroro.beat.model.Dynamic;
import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.ui.main.common.CommonViewModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;
import java.util.Map;

public class DynamicViewModel extends CommonViewModel {
    public DynamicViewModel(Application application) {
        super(application);
    }

    public StateLiveData<List<Dynamic>> findDynamic(Map<String, String> map) {
        final StateLiveData<List<Dynamic>> stateLiveData = new StateLiveData<>();
        // Posted before the request starts, so observers see LOADING before ERROR or SUCCESS.
        stateLiveData.postLoading();
        EasyHttp.get("/app/news/my").params(map).execute(new SimpleCallBack<List<Dynamic>>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(List<Dynamic> dynamics) {
                stateLiveData.postSuccess(dynamics);
            }
        });
        return stateLiveData;
    }
}
