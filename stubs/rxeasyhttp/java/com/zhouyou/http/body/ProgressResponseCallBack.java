// Stand-in for RxEasyHttp's ProgressResponseCallBack (com.zhouyou.http.body), written from this app's calls; not the library's code.
package com.zhouyou.http.body;

/**
 * Upload progress listener type of PostRequest's file parameters. The app always passes null.
 */
public interface ProgressResponseCallBack {
    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
