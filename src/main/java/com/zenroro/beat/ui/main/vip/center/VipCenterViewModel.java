/*
 * Fetches one page of account entries from /app/account and exposes the outcome as a StateLiveData
 * that goes from loading to either error or success.
 */
package com.zenroro.beat.ui.main.vip.center;

import androidx.lifecycle.ViewModel;

import com.zenroro.beat.model.Account;
import com.zenroro.beat.network.StateLiveData;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.List;
import java.util.Map;

public class VipCenterViewModel extends ViewModel {

    public StateLiveData<List<Account>> account(Map<String, String> params) {
        StateLiveData<List<Account>> stateLiveData = new StateLiveData<>();
        // Posted before the request starts, so an observer sees LOADING first; VipCenterFragment
        // skips this state.
        stateLiveData.postLoading();
        EasyHttp.get("/app/account")
                .params(params)
                .execute(new SimpleCallBack<List<Account>>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }

                    @Override
                    public void onSuccess(List<Account> data) {
                        stateLiveData.postSuccess(data);
                    }
                });
        // Returned before the request finishes. Each call makes a new request and a new LiveData,
        // so callers observe every instance they get.
        return stateLiveData;
    }

}
