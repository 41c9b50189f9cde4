/*
 * Loads one page of the feed over HTTP and reports its progress through a StateLiveData that the
 * caller observes.
 */
package com.zenroro.beat.ui.main.home.meet;

import android.app.Application;

import com.zenroro.beat.model.Dynamic;
import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.ui.main.common.CommonViewModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;
import java.util.Map;

public class MeetViewModel extends CommonViewModel {

    public MeetViewModel(Application application) {
        super(application);
    }


    /**
     * Returns a new LiveData right away, marked as loading; the asynchronous GET later posts
     * either the error or the list to it. Each call gets its own LiveData, so separate requests
     * never share results.
     */
    public StateLiveData<List<Dynamic>> findDynamic(Map<String, String> params) {
        StateLiveData<List<Dynamic>> liveData = new StateLiveData<>();
        liveData.postLoading();
        EasyHttp.get("/app/news/")
                .params(params).execute(new SimpleCallBack<List<Dynamic>>() {
            @Override
            public void onError(ApiException e) {
                liveData.postError(e);
            }

            @Override
            public void onSuccess(List<Dynamic> list) {
                liveData.postSuccess(list);
            }
        });

        return liveData;
    }

}
