/*
 * View model behind the publish screen. Each method returns a StateLiveData at once, already
 * marked loading. Later it posts success or error from a callback or worker thread. post() uploads
 * the form to the server, and loadTag() reads the tag list bundled in the app's assets.
 */
package com.zenroro.beat.ui.main.publish;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.ui.main.common.CommonViewModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * @Description 发布动态
 */
public class PublishDynamicViewModel extends CommonViewModel {

    public PublishDynamicViewModel(Application application) {
        super(application);
    }

    /**
     * The result is set to loading before the request starts. The EasyHttp callback later posts
     * either the server's Boolean or the ApiException.
     */
    public StateLiveData<Boolean> post(Map<String, String> params, List<File> fileList) {
        final StateLiveData<Boolean> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        PostRequest postRequest = EasyHttp.post("/app/news/my").params(params);
        // The files go as a multipart field named "imgFiles" next to the plain params.
        postRequest.addFileParams("imgFiles", fileList,null);
        postRequest.execute(new SimpleCallBack<Boolean>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(Boolean status) {
                stateLiveData.postSuccess(status);
            }
        });
        return stateLiveData;
    }

    public StateLiveData<List<String>> loadTag() {
        final StateLiveData<List<String>> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        // Reading the asset runs on a plain new thread. Results reach observers through
        // postSuccess, which can be called off the main thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                InputStream inputStream;
                try {
                    inputStream = getApplication().getResources().getAssets().open("tag.json");
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // The asset is copied in 1024-byte chunks until read returns -1.
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.close();
                    inputStream.close();
                    // The bytes are decoded with the platform default charset, which on Android is
                    // UTF-8.
                    String json = new String(outputStream.toByteArray());
                    // The TypeToken carries the generic List<String> type so Gson builds a list of
                    // strings, not raw objects.
                    List<String> tags = new Gson().fromJson(json, new TypeToken<List<String>>() {
                    }.getType());
                    stateLiveData.postSuccess(tags);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        return stateLiveData;
    }

}
