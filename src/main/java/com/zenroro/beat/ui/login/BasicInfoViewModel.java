/*
 * Sends the registration as a post to /app/register carrying the text parameters plus the avatar
 * file under imgFile. It returns a StateLiveData that reports loading at once, then the error or
 * the raw response string from the HTTP callbacks.
 */
package com.zenroro.beat.ui.login;

import android.app.Application;

import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.ui.main.common.CommonViewModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.util.Map;

public class BasicInfoViewModel extends CommonViewModel {

    public BasicInfoViewModel(Application application) {
        super(application);
    }

    public StateLiveData<String> register(Map<String, String> params, File imgFile) {
        StateLiveData<String> result = new StateLiveData<>();
        // Loading is posted before the request starts so observers show progress right away; the
        // LiveData is returned before either callback fires.
        result.postLoading();
        EasyHttp.post("/app/register")
                .params(params)
                .params("imgFile", imgFile, null)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        result.postError(e);
                    }

                    @Override
                    public void onSuccess(String s) {
                        result.postSuccess(s);
                    }
                });
        return result;
    }
}
