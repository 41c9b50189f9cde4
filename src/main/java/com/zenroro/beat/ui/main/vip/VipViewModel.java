/*
 * Loads the membership price for VipFragment and reports it through a StateLiveData. It extends
 * CommonViewModel and passes the Application up to it.
 */
package com.zenroro.beat.ui.main.vip;

import android.app.Application;

import com.zenroro.beat.model.VipPrice;
import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.ui.main.common.CommonViewModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

public class VipViewModel extends CommonViewModel {

    public VipViewModel(Application application) {
        super(application);
    }

    /**
     * Posts loading first, then starts an asynchronous GET to /app/memberPrice and returns at
     * once. The callback posts either the ApiException or the parsed VipPrice, which VipFragment
     * reads in its observer.
     */
    public StateLiveData<VipPrice> memberPrice() {
        StateLiveData<VipPrice> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.get("/app/memberPrice").execute(new SimpleCallBack<VipPrice>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(VipPrice vipPrice) {
                stateLiveData.postSuccess(vipPrice);
            }
        });
        return stateLiveData;
    }
}
