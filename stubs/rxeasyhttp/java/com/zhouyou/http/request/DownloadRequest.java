// Stand-in for RxEasyHttp's DownloadRequest (com.zhouyou.http.request), written from this app's calls; not the library's code.
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import io.reactivex.disposables.Disposable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Streams a GET response into a file in the app's cache directory, named after the URL's last
 * path segment (with a suffix from the content type when it has none). Reports onStart, update
 * (only when the length is known) and onComplete(absolute path), or onError.
 */
public class DownloadRequest extends BaseRequest {
    private final Request.Builder builder = new Request.Builder();

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest headers(String key, String value) {
        builder.addHeader(key, value);
        return this;
    }

    @Override
    protected Request buildRequest() {
        return builder.url(resolvedUrl()).build();
    }

    /**
     * Unlike RxEasyHttp's DownloadRequest, this stub has no savePath or saveName: the file always
     * goes to the app's cache directory, named from the URL's last path segment.
     */
    @Override
    public <T> Disposable execute(CallBack<T> callBack) {
        final DownloadProgressCallBack<T> download = (DownloadProgressCallBack<T>) callBack;
        Call call = EasyHttp.getInstance().getOkHttpClient().newCall(buildRequest());
        final CallDisposable disposable = new CallDisposable(call);
        disposable.post(new Runnable() {
            @Override
            public void run() {
                download.onStart();
            }
        });
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(disposable, download, new ApiException(new Throwable("下载失败"), NETWORK_ERROR));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        postError(disposable, download, new ApiException(new Throwable("下载失败(" + response.code() + ")"), response.code()));
                        return;
                    }
                    final File file = new File(EasyHttp.getInstance().getContext().getCacheDir(),
                            fileName(response.request().url().pathSegments(), body.contentType()));
                    final long total = body.contentLength();
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long read = 0;
                        int count;
                        while ((count = in.read(buffer)) != -1) {
                            out.write(buffer, 0, count);
                            read += count;
                            if (total > 0) {
                                final long bytesRead = read;
                                disposable.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        download.update(bytesRead, total, bytesRead == total);
                                    }
                                });
                            }
                        }
                    }
                    disposable.post(new Runnable() {
                        @Override
                        public void run() {
                            download.onComplete(file.getAbsolutePath());
                        }
                    });
                } catch (IOException e) {
                    postError(disposable, download, new ApiException(new Throwable("下载失败"), NETWORK_ERROR));
                }
            }
        });
        return disposable;
    }

    private static String fileName(List<String> pathSegments, MediaType contentType) {
        String name = pathSegments.get(pathSegments.size() - 1);
        if (name.isEmpty()) {
            name = "download";
        }
        if (name.contains(".") || contentType == null) {
            return name;
        }
        String subtype = contentType.subtype();
        if (subtype.equals("png")) {
            return name + ".png";
        } else if (subtype.equals("jpeg") || subtype.equals("jpg")) {
            return name + ".jpg";
        } else if (subtype.equals("vnd.android.package-archive")) {
            return name + ".apk";
        }
        return name;
    }
}
