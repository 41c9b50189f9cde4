// Stand-in for RxEasyHttp's PostRequest (com.zhouyou.http.request), written from this app's calls; not the library's code.
package com.zhouyou.http.request;

import com.zhouyou.http.body.ProgressResponseCallBack;

import java.io.File;
import java.net.URLConnection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST: form-urlencoded params, multipart as soon as a file is added (one part per file, named by
 * its key), or a JSON body given by upJson. Null param values are left out.
 */
public class PostRequest extends BaseRequest {
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Map.Entry<String, File>> files = new ArrayList<>();
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest params(Map<String, String> map) {
        params.putAll(map);
        return this;
    }

    public PostRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    /**
     * The progress callback is ignored in this stub, so no upload progress is ever reported,
     * unlike RxEasyHttp, which wraps the file body so that it reports upload progress through this
     * callback.
     */
    public PostRequest params(String key, File file, ProgressResponseCallBack responseCallBack) {
        files.add(new AbstractMap.SimpleEntry<>(key, file));
        return this;
    }

    /**
     * As with the single-file overload, the progress callback is ignored in this stub, whereas
     * RxEasyHttp reports upload progress through it.
     */
    public PostRequest addFileParams(String key, List<File> fileList, ProgressResponseCallBack responseCallBack) {
        for (File file : fileList) {
            files.add(new AbstractMap.SimpleEntry<>(key, file));
        }
        return this;
    }

    public PostRequest upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected Request buildRequest() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        } else if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), entry.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    multipart.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<String, File> entry : files) {
                File file = entry.getValue();
                String contentType = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(contentType != null ? contentType : "application/octet-stream");
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
            body = multipart.build();
        }
        return new Request.Builder().url(resolvedUrl()).post(body).build();
    }
}
