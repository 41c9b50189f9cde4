/*
 * Posts a new StateData for each state, so an instance that has already been delivered never
 * changes; postValue may be called from any thread.
 */
package com.zenroro.beat.network;

import androidx.lifecycle.MutableLiveData;

/**
 * 网络状态请求
 */
public class StateLiveData<T> extends MutableLiveData<StateData<T>> {

    public void postLoading() {
        postValue(new StateData<T>().loading());
    }

    public void postError(Throwable error) {
        postValue(new StateData<T>().error(error));
    }

    public void postSuccess(T data) {
        postValue(new StateData<T>().success(data));
    }

    /**
     * A fresh instance carries no data, so a completion posted here reports null data.
     */
    public void postComplete() {
        postValue(new StateData<T>().complete());
    }
}
