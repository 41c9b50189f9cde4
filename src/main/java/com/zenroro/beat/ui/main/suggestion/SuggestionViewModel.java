/*
 * Sends a feedback form as a POST to /app/suggest and reports progress through a StateLiveData.
 */
package com.zenroro.beat.ui.main.suggestion;

import androidx.lifecycle.ViewModel;

import com.zenroro.beat.network.StateLiveData;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.Map;

public class SuggestionViewModel extends ViewModel {

    /**
     * Returns at once with loading already posted. The EasyHttp callback later posts either the
     * ApiException or the response string, so observers see LOADING and then ERROR or SUCCESS.
     */
    public StateLiveData<String> suggest(Map<String, String> params) {
        StateLiveData<String> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.post("/app/suggest").params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(String s) {
                stateLiveData.postSuccess(s);
            }
        });
        return stateLiveData;
    }
}
