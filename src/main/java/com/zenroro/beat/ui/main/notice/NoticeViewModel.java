/*
 * Wraps the GET request for system notices in a StateLiveData that reports loading first, then
 * either the notice list or the error. Each call starts its own request and returns its own
 * LiveData. The view model keeps no state between calls.
 */
package com.zenroro.beat.ui.main.notice;

import androidx.lifecycle.ViewModel;

import com.zenroro.beat.model.Notice;
import com.zenroro.beat.network.StateLiveData;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;

import java.util.List;
import java.util.Map;

public class NoticeViewModel extends ViewModel {


    public StateLiveData<List<Notice>> message(Map<String, String> map) {
        StateLiveData<List<Notice>> listStateLiveData = new StateLiveData<>();
        listStateLiveData.postLoading();
        GetRequest getRequest = EasyHttp.get("/app/message");
        // The caller's map becomes the query parameters; NoticeFragment passes pageNum and
        // pageSize.
        getRequest.params(map);
        // execute runs asynchronously, so this method returns before either callback runs.
        // Observers get the result later through the returned LiveData.
        getRequest.execute(new SimpleCallBack<List<Notice>>() {
            @Override
            public void onError(ApiException e) {
                listStateLiveData.postError(e);
            }

            @Override
            public void onSuccess(List<Notice> notices) {
                listStateLiveData.postSuccess(notices);
            }
        });
        return listStateLiveData;

    }

}
