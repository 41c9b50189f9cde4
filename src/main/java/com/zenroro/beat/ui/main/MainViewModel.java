/*
 * Adds to CommonViewModel a download call that turns download callbacks into one StateLiveData,
 * which an observer can watch for progress, completion or error.
 */
package com.zenroro.beat.ui.main;

import android.app.Application;

import com.zenroro.beat.model.DownloadProgress;
import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.ui.main.common.CommonViewModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

public class MainViewModel extends CommonViewModel {

    public MainViewModel(Application application) {
        super(application);
    }

    /**
     * Posts loading at once, then re-posts one shared DownloadProgress object on each update and
     * at completion, so observers see the same instance changed; path and done are set only in
     * onComplete.
     */
    public StateLiveData<DownloadProgress> downLoad(String downloadUrl) {
        StateLiveData<DownloadProgress> liveData = new StateLiveData<>();
        liveData.postLoading();
        DownloadProgress downloadProgress = new DownloadProgress();
        EasyHttp.downLoad(downloadUrl)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Percent read, e.g. 512 of 2,048 bytes gives 25; an unknown or zero
                        // length gives 0.
                        int progress = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 0;
                        downloadProgress.setProgress(progress);
                        downloadProgress.setBytesRead(bytesRead);
                        downloadProgress.setContentLength(contentLength);
                        liveData.postSuccess(downloadProgress);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String path) {
                        downloadProgress.setPath(path);
                        downloadProgress.setDone(true);
                        liveData.postSuccess(downloadProgress);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Passes the ApiException on as the error state.
                        liveData.postError(e);
                    }
                });
        return liveData;
    }
}
