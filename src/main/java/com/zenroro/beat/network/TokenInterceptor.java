/*
 * Adds a login header to every outgoing request, then inspects the reply without consuming it.
 * When the body has a textual type and its start looks like text, a copy is parsed as a
 * ServerResponse. Code 401 posts an AutoLoginEvent, and code 500 with a message shows a long toast
 * unless isToast filters it out. The original response is returned unchanged.
 */
package com.zenroro.beat.network;

import com.zenroro.beat.model.AutoLoginEvent;
import com.zenroro.beat.model.ServerResponse;
import com.zenroro.beat.model.User;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.simple.eventbus.EventBus;

/**
 * 登录过滤
 */
public class TokenInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public TokenInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 添加登录标识请求头
        Request.Builder requestBuilder = chain.request().newBuilder();
        // The header is added only when a cached id exists, so requests made before login go out
        // without it.
        String loginId = User.getUser().getCacheId();
        if (loginId != null) {
            requestBuilder.addHeader("loginId", loginId);
        }
        Request request = requestBuilder.build();

        Response proceed;
        try {
            //继续请求
            proceed = chain.proceed(request);
        } catch (Exception e) {
            // Rethrows the exception as it is, so a failure reaches the caller exactly as if it
            // were uncaught.
            throw e;
        }
        ResponseBody body = proceed.body();
        MediaType mediaType = body.contentType();

        if (body != null && isParseAble(mediaType)) {
            // Requesting Long.MAX_VALUE bytes loads the whole body into the source's buffer, so
            // the entire body is held in memory here.
            BufferedSource source = body.source();
            // Buffer the entire body.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();

            Charset charset = UTF8;
            if (mediaType != null) {
                // The charset named in the content type wins; without one, UTF-8 is used.
                charset = mediaType.charset(UTF8);
            }
            if (isPlaintext(buffer)) {
                // Reading from a clone leaves the original buffer intact, so downstream code still
                // receives the full body.
                String content = buffer.clone().readString(charset);
                ServerResponse response = GSONHelper.convertEntity(content, ServerResponse.class);
                if (response != null) {
                    if (response.getCode() == 401) {
                        EventBus.getDefault().post(new AutoLoginEvent());
                    } else if (response.getCode() == 500 && response.getMsg() != null) {
                        if (isToast(response.getMsg())) {
                            ToastUtil.toastLongMessage(response.getMsg());
                        }
                    }
                }
            }
        }
        return proceed;
    }

    /**
     * Returns false when the message contains either of two fixed phrases, so 500 replies carrying
     * them show no toast.
     */
    static boolean isToast(String msg) {
        return (!msg.contains("您已经报过名了") && !msg.contains("已过报名期"));
    }

    /**
     * Copies at most the first 64 bytes and decodes up to 16 code points from them; any control
     * character other than whitespace means the body is not text. For example, a newline passes
     * but a NUL byte fails, and an empty body passes. A multi-byte character cut at the 64-byte
     * limit can throw EOFException, which gives false.
     */
    static boolean isPlaintext(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    /**
     * Subtypes are matched by substring, so types such as application/problem+json or
     * application/xhtml+xml also count as parseable.
     */
    public static boolean isParseAble(MediaType contentType) {
        return contentType != null && contentType.type() != null
                && (isText(contentType)
                || isPlain(contentType)
                || isJson(contentType)
                || isForm(contentType)
                || isHtml(contentType)
                || isXml(contentType)
        );
    }

    /**
     * Checks only the top-level type, so a text subtype such as text/csv qualifies even though no
     * subtype check matches it.
     */
    public static boolean isText(MediaType mediaType) {
        if (mediaType != null && mediaType.type() != null) {
            return "text".equals(mediaType.type());
        }
        return false;
    }

    public static boolean isPlain(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null) {
            String subtype = mediaType.subtype().toLowerCase();
            return subtype.contains("plain");
        }
        return false;
    }

    public static boolean isJson(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null) {
            String subtype = mediaType.subtype().toLowerCase();
            return subtype.contains("json");
        }
        return false;
    }

    public static boolean isXml(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null) {
            String subtype =  mediaType.subtype().toLowerCase();
            return subtype.contains("xml");
        }
        return false;
    }

    public static boolean isHtml(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null) {
            String subtype =  mediaType.subtype().toLowerCase();
            return subtype.contains("html");
        }
        return false;
    }

    public static boolean isForm(MediaType mediaType) {
        if (mediaType != null && mediaType.subtype() != null) {
            String subtype = mediaType.subtype().toLowerCase();
            return subtype.contains("x-www-form-urlencoded");
        }
        return false;
    }
}
