package com.zenroro.beat;

import static org.junit.Assert.*;

import com.zenroro.beat.model.User;
import com.zenroro.beat.model.VersionUpdate;
import com.zenroro.beat.utils.rsa.RSAUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;

public class ZzScratchEasyHttpTest extends TestSupport {

    static class Box<T> { T value; ApiException error; boolean main; List<String> events = new ArrayList<>(); }

    <T> SimpleCallBack<T> dummy() { return null; }

    @Test
    public void all() throws Exception {
        String phone = "139" + (System.nanoTime() % 100000000L);
        Box<String> raw = new Box<>();
        EasyHttp.post("/app/verificationCode").params("phone", phone).execute(new SimpleCallBack<String>() {
            public void onError(ApiException e) { raw.error = e; }
            public void onSuccess(String s) { raw.value = s; raw.main = Looper.myLooper() == Looper.getMainLooper(); }
        });
        waitFor(() -> raw.value != null || raw.error != null);
        if (raw.error != null) { System.out.println("ERR " + raw.error.getCode() + " " + raw.error.getMessage()); raw.error.printStackTrace(System.out); }
        assertEquals("{\"code\":0,\"msg\":\"ok\",\"data\":null}", raw.value);
        assertTrue(raw.main);
        String code = server.verificationCode(phone);
        assertNotNull(code);

        Box<User> unknown = new Box<>();
        Map<String, String> p = new HashMap<>();
        p.put("cryptPhone", RSAUtils.encode(phone));
        p.put("verificationCode", code);
        p.put("deviceId", null);
        EasyHttp.post("/app/login").params(p).execute(new SimpleCallBack<User>() {
            public void onError(ApiException e) { unknown.error = e; }
            public void onSuccess(User s) { unknown.value = s; }
        });
        waitFor(() -> unknown.value != null || unknown.error != null);
        assertEquals(500, unknown.error.getCode());
        assertEquals("该手机号未注册，请先完善资料", unknown.error.getMessage());

        File avatar = new File(RuntimeEnvironment.getApplication().getCacheDir(), "a.jpg");
        try (FileOutputStream out = new FileOutputStream(avatar)) { out.write(new byte[]{1, 2, 3, 4, 5}); }
        Map<String, String> r = new HashMap<>();
        r.put("phone", phone); r.put("nickname", "小红"); r.put("sex", "1"); r.put("birthday", "1998-01-02");
        r.put("province", "浙江省"); r.put("city", "杭州市"); r.put("country", "西湖区");
        Box<String> reg = new Box<>();
        EasyHttp.post("/app/register").params(r).params("imgFile", avatar, null).execute(new SimpleCallBack<String>() {
            public void onError(ApiException e) { reg.error = e; }
            public void onSuccess(String s) { reg.value = s; }
        });
        waitFor(() -> reg.value != null || reg.error != null);
        assertTrue(reg.value, reg.value.contains("\"code\":0"));
        assertEquals("小红", server.userByPhone(phone).get("nickname").getAsString());

        Box<User> login = new Box<>();
        EasyHttp.post("/app/login").params(p).execute(new SimpleCallBack<User>() {
            public void onError(ApiException e) { login.error = e; }
            public void onSuccess(User s) { login.value = s; }
        });
        waitFor(() -> login.value != null || login.error != null);
        assertNull(login.error);
        assertNotNull(login.value.getCacheId());
        assertEquals("小红", login.value.getNickname());
        login.value.save();

        Box<User> my = new Box<>();
        EasyHttp.get("/app/my").execute(new SimpleCallBack<User>() {
            public void onError(ApiException e) { my.error = e; }
            public void onSuccess(User s) { my.value = s; }
        });
        waitFor(() -> my.value != null || my.error != null);
        assertNull(my.error);
        System.out.println("img " + my.value.getImg());

        Box<VersionUpdate> version = new Box<>();
        EasyHttp.get("/app/version").execute(new SimpleCallBack<VersionUpdate>() {
            public void onError(ApiException e) { version.error = e; }
            public void onSuccess(VersionUpdate s) { version.value = s; }
        });
        waitFor(() -> version.value != null || version.error != null);
        assertEquals(1, version.value.getVersionCode());

        Box<String> dl = new Box<>();
        EasyHttp.downLoad("http://www.startup-host.example/app/startup").execute(new DownloadProgressCallBack<String>() {
            public void onStart() { dl.events.add("start"); }
            public void update(long a, long b, boolean d) { dl.events.add("u" + a + "/" + b + d); }
            public void onComplete(String path) { dl.value = path; }
            public void onError(ApiException e) { dl.error = e; }
        });
        waitFor(() -> dl.value != null || dl.error != null);
        System.out.println(dl.events + " " + dl.value);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/startup.png").toPath()), Files.readAllBytes(new File(dl.value).toPath()));

        Box<String> dl2 = new Box<>();
        Disposable d = EasyHttp.downLoad(version.value.getDownloadUrl()).execute(new DownloadProgressCallBack<String>() {
            public void onStart() { dl2.events.add("start"); }
            public void update(long a, long b, boolean dd) { dl2.events.add("u"); }
            public void onComplete(String path) { dl2.value = path; }
            public void onError(ApiException e) { dl2.error = e; }
        });
        d.dispose();
        Thread.sleep(500);
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dl2.events.isEmpty() && dl2.value == null && dl2.error == null);

        Box<User> bad = new Box<>();
        EasyHttp.get("http://127.0.0.1:1/app/my").execute(new SimpleCallBack<User>() {
            public void onError(ApiException e) { bad.error = e; }
            public void onSuccess(User s) { bad.value = s; }
        });
        waitFor(() -> bad.value != null || bad.error != null);
        System.out.println("bad " + bad.error.getCode() + " " + bad.error.getMessage());
    }
}
