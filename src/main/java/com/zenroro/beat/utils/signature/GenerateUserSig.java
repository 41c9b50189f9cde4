/*
 * Builds a signature string for a user id. hmacsha256 signs a fixed text made of the id, app id,
 * current time in seconds and lifetime. Its Base64 digest goes into a JSON document carrying the
 * same fields, which is compressed and then encoded by base64EncodeUrl. The time is read once and
 * passed down, so the signed text and the JSON hold the same value. Failures are logged and give
 * "".
 */
package com.zenroro.beat.utils.signature;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.Deflater;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 腾讯云IM测试用UserSig：HMAC-SHA256签名后zlib压缩，再做IM的URL安全Base64编码。
 * 仅供调试，正式环境应由服务端签发。
 */
public class GenerateUserSig {

    /**
     * 腾讯云IM应用的SDKAppID，需与请求地址中的sdkappid（YOUR_SDK_APP_ID）一致
     */
    public static final int SDKAPPID = 0;

    /**
     * 签名有效期（秒），默认7天
     */
    private static final int EXPIRETIME = 604800;

    /**
     * 腾讯云IM应用的密钥
     */
    private static final String SECRETKEY = "YOUR_SECRET_KEY";

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String genTestUserSig(String userId) {
        // Seconds, not milliseconds, in both the signed text and the document.
        long currTime = System.currentTimeMillis() / 1000;
        // If the HMAC fails, the empty string returned is still written into the document.
        String sig = hmacsha256(userId, currTime, EXPIRETIME);
        try {
            JSONObject sigDoc = new JSONObject();
            sigDoc.put("TLS.ver", "2.0");
            sigDoc.put("TLS.identifier", userId);
            sigDoc.put("TLS.sdkappid", SDKAPPID);
            sigDoc.put("TLS.expire", EXPIRETIME);
            sigDoc.put("TLS.time", currTime);
            sigDoc.put("TLS.sig", sig);
            return base64EncodeUrl(compress(sigDoc.toString().getBytes(UTF8)));
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String hmacsha256(String identifier, long currTime, int expire) {
        // The field order and the newline after each line are part of the signed bytes, so any
        // change to this layout changes the signature.
        String content = "TLS.identifier:" + identifier + "\n"
                + "TLS.sdkappid:" + SDKAPPID + "\n"
                + "TLS.time:" + currTime + "\n"
                + "TLS.expire:" + expire + "\n";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRETKEY.getBytes(UTF8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(content.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static byte[] compress(byte[] input) {
        // The default Deflater produces zlib format, with header and checksum, not raw deflate.
        Deflater deflater = new Deflater();
        deflater.setInput(input);
        // finish() marks the end of input, so the loop below keeps draining output until
        // finished() turns true.
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            // Only the byte count deflate reports for this pass is copied from the 1024-byte
            // buffer.
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        // end() releases the deflater's native memory now instead of waiting for collection.
        deflater.end();
        return out.toByteArray();
    }

    /**
     * IM使用的URL安全Base64：'+' 换成 '*'，'/' 换成 '-'，'=' 换成 '_'
     */
    private static String base64EncodeUrl(byte[] input) {
        String base64 = Base64.encodeToString(input, Base64.NO_WRAP);
        return base64.replace('+', '*').replace('/', '-').replace('=', '_');
    }
}
