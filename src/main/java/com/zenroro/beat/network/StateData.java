/*
 * Wraps one request outcome as a status plus either data or an error. Each transition method
 * overwrites the fields and returns the same instance, so calls can be chained.
 */
package com.zenroro.beat.network;

/**
 * 网络状态返回
 */

public class StateData<T> {

    public enum DataStatus { CREATED, SUCCESS, ERROR, LOADING, COMPLETE }

    private DataStatus status;

    private T data;

    private Throwable error;

    public StateData() {
        this.status = DataStatus.CREATED;
        this.data = null;
        this.error = null;
    }

    public StateData<T> loading() {
        this.status = DataStatus.LOADING;
        this.data = null;
        this.error = null;
        return this;
    }

    public StateData<T> success(T data) {
        this.status = DataStatus.SUCCESS;
        this.data = data;
        this.error = null;
        return this;
    }

    /**
     * error and loading both clear data, so getData returns null in those states.
     */
    public StateData<T> error(Throwable error) {
        this.status = DataStatus.ERROR;
        this.data = null;
        this.error = error;
        return this;
    }

    /**
     * Unlike the other transitions, complete changes only the status and keeps any earlier data or
     * error, yet isSuccess then returns false.
     */
    public StateData<T> complete() {
        this.status = DataStatus.COMPLETE;
        return this;
    }

    public StateData.DataStatus getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public boolean isSuccess() {
        return getStatus() == StateData.DataStatus.SUCCESS;
    }

}
