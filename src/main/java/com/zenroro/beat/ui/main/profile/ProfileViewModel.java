/*
 * Wraps five profile-related POST requests so that each one's outcome can be observed through a
 * StateLiveData. Every method makes a fresh StateLiveData, marks it loading, starts the request
 * through EasyHttp and returns at once, before any reply has come. The request's callback later
 * posts either the ApiException or the server's parsed reply. No state is kept between calls, so
 * every call gets its own result object and calls do not affect each other.
 */
package com.zenroro.beat.ui.main.profile;

import android.app.Application;
import android.util.Log;

import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.ui.main.common.CommonViewModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.util.List;
import java.util.Map;

public class ProfileViewModel extends CommonViewModel {

    public ProfileViewModel(Application application) {
        super(application);
    }

    /**
     * Sends the files as the multipart part pictureFiles to the same profile endpoint that update
     * and updateAvatar use; on success the observer gets the server's Boolean.
     */
    public StateLiveData<Boolean> updatePicture(List<File> file) {
        StateLiveData<Boolean> stateLiveData=new StateLiveData<>();
        // Loading is posted before the request is even started, ahead of the success or error that
        // the callback posts later.
        stateLiveData.postLoading();
        EasyHttp.post("/app/profile")
                .addFileParams("pictureFiles",file, null)
                .execute(new SimpleCallBack<Boolean>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }
                    @Override
                    public void onSuccess(Boolean done) {
                        stateLiveData.postSuccess(done);
                    }
                });
        // Returned while the request is still running; the caller must observe it to learn the
        // outcome.
        return  stateLiveData;
    }

    /**
     * Sends the form params together with the files under imgFiles to the ID card endpoint; the
     * String reply body is passed on to the observer unchanged.
     */
    public StateLiveData<String> authentication(Map<String, String> params, List<File> file) {
        StateLiveData<String> stateLiveData=new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.post("/app/idcard")
                .params(params)
                .addFileParams("imgFiles",file, null)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }
                    @Override
                    public void onSuccess(String code) {
                        stateLiveData.postSuccess(code);
                    }
                });
        return  stateLiveData;
    }

    /**
     * Text-only profile update: the params go as form fields with no file part.
     */
    public StateLiveData<Boolean> update(Map<String, String> params) {
        StateLiveData<Boolean> stateLiveData=new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.post("/app/profile")
                .params(params)
                .execute(new SimpleCallBack<Boolean>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }
                    @Override
                    public void onSuccess(Boolean done) {
                        stateLiveData.postSuccess(done);
                    }
                });
        return  stateLiveData;
    }

    /**
     * Unlike updatePicture, the single file is added through params under the key imgFile, not
     * through addFileParams.
     */
    public StateLiveData<Boolean> updateAvatar(File file) {
        StateLiveData<Boolean> stateLiveData=new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.post("/app/profile")
                .params("imgFile",file,null)
                .execute(new SimpleCallBack<Boolean>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }
                    @Override
                    public void onSuccess(Boolean done) {
                        stateLiveData.postSuccess(done);
                    }
                });
        return  stateLiveData;
    }

    /**
     * Before the request, each param is written to the debug log as key=value in the map's
     * iteration order; a null map throws NullPointerException here, before any StateLiveData
     * exists.
     */
    public StateLiveData<String> updateProve(Map<String, String> params,List<File> imgFile) {
        for (Map.Entry<String, String> entry:params.entrySet()){
            Log.d("updateProve", entry.getKey()+"="+ entry.getValue());
        }
        StateLiveData<String> stateLiveData=new StateLiveData<>();
        stateLiveData.postLoading();
        // Posts the params and the imgFiles to the submission endpoint; the String reply is posted
        // as the success value.
        EasyHttp.post("/app/submission")
                .params(params)
                .addFileParams("imgFiles",imgFile,null)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }
                    @Override
                    public void onSuccess(String code) {
                        stateLiveData.postSuccess(code);
                    }
                    });
        return  stateLiveData;
    }
}
