/*
 * Wraps the app's server, image-compression, instant-messaging and push calls. Each method starts
 * one asynchronous operation and returns a fresh StateLiveData that the caller observes for
 * loading, success or error. The ViewModel itself keeps no fields, so each returned live data
 * belongs to a single request, and calling a method again yields a new instance rather than
 * updating an old one. Server calls go through EasyHttp with relative paths and typed
 * SimpleCallBack results. Friend requests use the IM friendship manager and report outcomes as a
 * true/false success plus a dialog.
 */
package com.zenroro.beat.ui.main.common;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import cn.jpush.android.api.JPushInterface;

import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zenroro.beat.App;
import com.zenroro.beat.model.Club;
import com.zenroro.beat.model.Property;
import com.zenroro.beat.model.Registration;
import com.zenroro.beat.model.User;
import com.zenroro.beat.model.VersionUpdate;
import com.zenroro.beat.model.WechatPayInfo;
import com.zenroro.beat.network.GSONHelper;
import com.zenroro.beat.network.StateLiveData;
import com.zenroro.beat.utils.UIKit;
import com.zenroro.beat.utils.rsa.RSAUtils;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.utils.BackgroundTasks;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import id.zelory.compressor.Compressor;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CommonViewModel extends AndroidViewModel {

    public CommonViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 新生成订单
     */
    public StateLiveData<WechatPayInfo> getPayInfo(String eventId) {
        // The event id is sent under the parameter name type to /app/order/new. The map overload
        // below hits the same endpoint with whatever keys the caller supplies.
        StateLiveData<WechatPayInfo> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.post("/app/order/new")
                .params("type", eventId)
                .execute(new SimpleCallBack<WechatPayInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }

                    @Override
                    public void onSuccess(final WechatPayInfo o) {
                        stateLiveData.postSuccess(o);
                    }
                });
        return stateLiveData;
    }

    /**
     * 新生成订单
     */
    public StateLiveData<WechatPayInfo> getPayInfo(Map<String, String> parameters) {
        // Every entry in the caller's map is sent as a request parameter as given; nothing is
        // added or checked here.
        StateLiveData<WechatPayInfo> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.post("/app/order/new")
                .params(parameters)
                .execute(new SimpleCallBack<WechatPayInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }

                    @Override
                    public void onSuccess(final WechatPayInfo o) {
                        stateLiveData.postSuccess(o);
                    }
                });
        return stateLiveData;
    }

    /**
     * 查询活动
     */
    public StateLiveData<List<Club>> findClub(Map<String, String> params) {
        StateLiveData<List<Club>> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        // The caller's map becomes the query string of the GET, so paging or filter keys must
        // already be in it.
        EasyHttp.get("/app/event/")
                .params(params)
                .execute(new SimpleCallBack<List<Club>>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }

                    @Override
                    public void onSuccess(final List<Club> o) {
                        stateLiveData.postSuccess(o);
                    }
                });
        return stateLiveData;
    }

    /**
     * 支付成功
     */
    public StateLiveData<Boolean> paySuccess(Map<String, Object> parameters) {
        StateLiveData<Boolean> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        // The whole parameter map is serialized to JSON and then encoded by RSAUtils into the
        // single paySign field. None of the map's keys are sent on their own.
        String paySign = RSAUtils.encode(GSONHelper.toJSONString(parameters));
        EasyHttp.post("/app/order/paySuccess")
                .params("paySign", paySign)
                .execute(new SimpleCallBack<Boolean>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }

                    @Override
                    public void onSuccess(final Boolean o) {
                        stateLiveData.postSuccess(o);
                    }
                });
        return stateLiveData;
    }

    /**
     * 压缩图片
     */
    public StateLiveData<File> compressor(File file) {
        StateLiveData<File> data = new StateLiveData<>();
        data.postLoading();
        // Compression runs on the IO scheduler, so both callbacks run off the main thread, and the
        // disposable is not kept.
        new Compressor(getApplication())
                .compressToFileAsFlowable(file)
                .subscribeOn(Schedulers.io())
                .subscribe(compressedFile -> {
                    data.postSuccess(compressedFile);
                }, throwable -> {
                    throwable.printStackTrace();
                    data.postError(throwable);
                });
        return data;
    }

    /**
     * 压缩图片
     */
    public StateLiveData<List<File>> compressor(List<File> files) {
        // Null or empty input posts success with an empty list at once and skips loading. Without
        // this, no compression callback would ever fire to complete the live data.
        List<File> fileList = new ArrayList<>();
        StateLiveData<List<File>> data = new StateLiveData<>();
        if (files == null || files.isEmpty()) {
            data.postSuccess(fileList);
            return data;
        }
        data.postLoading();
        // One compression starts per input without waiting for the previous one. For three files,
        // success is posted when the third result arrives, in whatever order they finish.
        for (File file : files) {
            Logger.d("压缩前->" + file.length());
            new Compressor(getApplication())
                    .compressToFileAsFlowable(file)
                    .subscribeOn(Schedulers.io())
                    .subscribe(compressedFile -> {
                        Logger.d("压缩后->" + compressedFile.length());
                        // Success is posted only once every input has produced a compressed file.
                        // The list fills in completion order, which need not match input order;
                        // the files finish on several IO threads, so adding and counting is locked.
                        synchronized (fileList) {
                            fileList.add(compressedFile);
                            if (fileList.size() == files.size()) {
                                data.postSuccess(fileList);
                            }
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        // Each failing file posts its own error with a fixed message in place of
                        // the underlying throwable. Results from the other files are still added
                        // to the list.
                        data.postError(new Throwable("图片压缩失败"));
                    });
        }
        return data;
    }

    /**
     * 登录腾讯im
     *
     * @param identifier 用户UserID
     * @param userSig    用户UserSig
     */
    public StateLiveData<Boolean> loginTIM(String identifier, String userSig) {
        StateLiveData<Boolean> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        // On success the profile is refreshed, push is resumed if it was stopped, and the
        // SystemMessage tag is set. Only after those calls are issued is true posted.
        TUIKit.login(identifier, userSig, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The IM error message and code are wrapped in an ApiException, so observers
                // handle it like a network failure.
                stateLiveData.postError(new ApiException(new Throwable(errMsg), errCode));
            }

            @Override
            public void onSuccess(Object data) {
                UIKit.updateProfile();
                if (JPushInterface.isPushStopped(App.getContext())) {
                    JPushInterface.resumePush(App.getContext());
                }
                HashSet<String> tag = new HashSet<>();
                tag.add("SystemMessage");
                JPushInterface.setTags(App.getContext(), 999, tag);
                stateLiveData.postSuccess(true);
            }
        });
        return stateLiveData;
    }

    /**
     * 登入
     *
     * @param phone            手机号
     * @param verificationCode 验证码
     */
    public StateLiveData<User> login(String phone, String verificationCode) {
        // The phone number is encoded with RSAUtils and sent as cryptPhone. The push registration
        // id goes along as deviceId.
        String phoneEncrypt = RSAUtils.encode(phone);
        Map<String, String> params = new HashMap<>();
        params.put("cryptPhone", phoneEncrypt);
        params.put("deviceId", JPushInterface.getRegistrationID(App.getContext()));
        // A null code leaves the field out of the request entirely rather than sending an empty
        // value.
        if (verificationCode != null) {
            params.put("verificationCode", verificationCode);
        }
        StateLiveData<User> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        Logger.d("isPushStopped->" + JPushInterface.isPushStopped(App.getContext()));
        EasyHttp.post("/app/login")
                .params(params)
                .execute(new SimpleCallBack<User>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }

                    @Override
                    public void onSuccess(final User o) {
                        stateLiveData.postSuccess(o);
                    }
                });
        return stateLiveData;
    }

    /**
     * 获取验证码
     *
     * @param phone 手机号
     */
    public StateLiveData<String> verificationCode(String phone) {
        // The phone is sent here as given, without the encoding login applies.
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        StateLiveData<String> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.post("/app/verificationCode")
                .params(params)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }

                    @Override
                    public void onSuccess(final String o) {
                        stateLiveData.postSuccess(o);
                    }
                });
        return stateLiveData;
    }


    /**
     * 获取用户信息
     *
     * @param targetUserId 用户id
     */
    public StateLiveData<User> fetchUser(int targetUserId) {
        StateLiveData<User> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        // The id is appended to the path; for example, 42 requests /app/profile/42.
        EasyHttp.get("/app/profile/" + targetUserId).execute(new SimpleCallBack<User>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(User response) {
                stateLiveData.postSuccess(response);
            }
        });
        return stateLiveData;
    }


    /**
     * 获取用户属性
     */
    public StateLiveData<Property> fetchUserInfo(String property) {
        StateLiveData<Property> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        // The requested property name is passed as a query parameter, and the response is parsed
        // into a single Property.
        EasyHttp.get("/app/submission")
                .params("property", property)
                .execute(new SimpleCallBack<Property>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }

                    @Override
                    public void onSuccess(final Property o) {
                        stateLiveData.postSuccess(o);
                    }
                });
        return stateLiveData;
    }


    /**
     * 版本信息
     */
    public StateLiveData<VersionUpdate> version() {
        StateLiveData<VersionUpdate> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        // Takes no parameters; the parsed VersionUpdate is passed to the observer unchanged.
        EasyHttp.get("/app/version").execute(new SimpleCallBack<VersionUpdate>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(VersionUpdate response) {
                stateLiveData.postSuccess(response);
            }
        });
        return stateLiveData;
    }

    /**
     * 点赞
     *
     * @param dynamicId 动态id
     */
    public StateLiveData<Integer> like(int dynamicId) {
        // The id goes into the path, so dynamicId 7 posts to /app/news/like/7. The Integer result
        // is passed on as the server returns it.
        String url = "/app/news/like/" + dynamicId;
        StateLiveData<Integer> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.post(url).execute(new SimpleCallBack<Integer>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(final Integer integer) {
                stateLiveData.postSuccess(integer);
            }
        });
        return stateLiveData;
    }

    /**
     * 动态评论
     */
    public StateLiveData<Integer> comment(Map<String, String> parameters) {
        StateLiveData<Integer> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        // The caller's map supplies all comment fields; the Integer result is posted unchanged.
        EasyHttp.post("/app/comment/")
                .params(parameters)
                .execute(new SimpleCallBack<Integer>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }

                    @Override
                    public void onSuccess(final Integer integer) {
                        stateLiveData.postSuccess(integer);
                    }
                });
        return stateLiveData;
    }

    /**
     * 查询资料
     */
    public StateLiveData<User> findProfile() {
        StateLiveData<User> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        // Fetches the current user's profile with no id in the path, unlike fetchUser.
        EasyHttp.get("/app/profile").execute(new SimpleCallBack<User>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(User response) {
                stateLiveData.postSuccess(response);
            }
        });
        return stateLiveData;
    }

    /**
     * 个人信息
     */
    public StateLiveData<User> findMy() {
        StateLiveData<User> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        // Uses /app/my, a separate endpoint from findProfile, although both parse into User.
        EasyHttp.get("/app/my").execute(new SimpleCallBack<User>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(User response) {
                stateLiveData.postSuccess(response);
            }
        });
        return stateLiveData;
    }

    /**
     * 点赞
     *
     * @param userId 被赞的用户id
     */
    public StateLiveData<Integer> praise(int userId) {
        // The id of the user being liked goes into the path, e.g. 5 posts to /app/like/5.
        String url = "/app/like/" + userId;
        StateLiveData<Integer> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.post(url).execute(new SimpleCallBack<Integer>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(final Integer integer) {
                stateLiveData.postSuccess(integer);
            }
        });
        return stateLiveData;
    }

    /**
     * 动态删除
     *
     * @param dynamicId 动态id
     */
    public StateLiveData<Boolean> dynamicRemove(int dynamicId) {
        // Posts to /app/news/remove/ followed by the id; the Boolean result is passed through.
        String url = "/app/news/remove/" + dynamicId;
        StateLiveData<Boolean> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.post(url).execute(new SimpleCallBack<Boolean>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(final Boolean result) {
                stateLiveData.postSuccess(result);
            }
        });
        return stateLiveData;
    }

    /**
     * 删除评论
     */
    public StateLiveData<Boolean> commentRemove(int commentId) {
        // Posts to /app/comment/remove/ followed by the id; the Boolean result is passed through.
        String url = "/app/comment/remove/" + commentId;
        StateLiveData<Boolean> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.post(url).execute(new SimpleCallBack<Boolean>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(final Boolean result) {
                stateLiveData.postSuccess(result);
            }
        });
        return stateLiveData;
    }


    /**
     * 删除照片
     */
    public StateLiveData<Boolean> deletePicture(String pictureFile) {
        StateLiveData<Boolean> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        // The picture is named by the string the caller gives, sent as pictureFile.
        EasyHttp.post("/app/profile/deletePicture")
                .params("pictureFile", pictureFile)
                .execute(new SimpleCallBack<Boolean>() {
                    @Override
                    public void onError(ApiException e) {
                        stateLiveData.postError(e);
                    }

                    @Override
                    public void onSuccess(Boolean response) {
                        stateLiveData.postSuccess(response);
                    }
                });
        return stateLiveData;
    }

    /**
     * 添加好友
     */
    public StateLiveData<Boolean> addFriend(User user) {
        StateLiveData<Boolean> stateLiveData = new StateLiveData<>();
        // A null user or a missing IM account posts false at once, with no loading state and no
        // request.
        if (user == null || user.getImAccount() == null) {
            stateLiveData.postSuccess(false);
            return stateLiveData;
        }
        // Adding yourself is refused with a warning and false. The current user's IM account must
        // be non-null here, or equals throws.
        if (User.getUser().getImAccount().equals(user.getImAccount())) {
            TipDialog.show("不能添加自己为好友", WaitDialog.TYPE.WARNING);
            stateLiveData.postSuccess(false);
            return stateLiveData;
        }
        stateLiveData.postLoading();
        V2TIMFriendAddApplication v2TIMFriendAddApplication = new V2TIMFriendAddApplication(user.getImAccount());
        v2TIMFriendAddApplication.setAddSource("android");
        V2TIMManager.getFriendshipManager().addFriend(v2TIMFriendAddApplication, new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult v2TIMFriendOperationResult) {
                // Each listed result code maps to a fixed dialog. True is posted only for code 0,
                // and for 30001 when its info names an existing friend. Every other code posts
                // false. Dialogs go through runOnUiThread because this callback is not assumed to
                // run on the main thread.
                switch (v2TIMFriendOperationResult.getResultCode()) {
                    case 30539:
                        //等待好友审核同意
                        stateLiveData.postSuccess(false);
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog.show("等待好友审核同意", WaitDialog.TYPE.SUCCESS);
                            }
                        });
                        break;
                    case 30525:
                        //您已被对方设置为黑名单
                        stateLiveData.postSuccess(false);
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog.show("您已被被对方设置为黑名单", WaitDialog.TYPE.WARNING);
                            }
                        });
                        break;
                    case 30516:
                        //对方已禁止加好友
                        stateLiveData.postSuccess(false);
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog.show("对方已禁止加好友", WaitDialog.TYPE.WARNING);
                            }
                        });
                        break;
                    case 30515:
                        //被加好友在自己的黑名单中
                        stateLiveData.postSuccess(false);
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog.show("被加好友在自己的黑名单中", WaitDialog.TYPE.WARNING);
                            }
                        });
                        break;
                    case 30014:
                        //对方的好友数已达系统上限
                        stateLiveData.postSuccess(false);
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog.show("对方的好友数已达系统上限", WaitDialog.TYPE.WARNING);
                            }
                        });
                        break;
                    case 30010:
                        //您的好友数已达系统上限
                        stateLiveData.postSuccess(false);
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog.show("您的好友数已达系统上限", WaitDialog.TYPE.WARNING);
                            }
                        });
                        break;
                    case 30001:
                        //对方已经是好友时当成添加成功处理
                        stateLiveData.postSuccess(false);
                        // Code 30001 counts as success only with this info string. Otherwise the
                        // false posted just above stands and no dialog appears.
                        if (TextUtils.equals(v2TIMFriendOperationResult.getResultInfo(), "Err_SNS_FriendAdd_Friend_Exist")) {
                            stateLiveData.postSuccess(true);
                            BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TipDialog.show("已经是好有", WaitDialog.TYPE.SUCCESS);
                                }
                            });
                        }
                        break;
                    case 0:
                        //添加成功
                        stateLiveData.postSuccess(true);
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog.show("添加成功", WaitDialog.TYPE.SUCCESS);
                            }
                        });
                        break;
                    default:
                        // Any unlisted code posts false and shows the raw code with a generic
                        // warning.
                        stateLiveData.postSuccess(false);
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TipDialog.show(v2TIMFriendOperationResult.getResultCode() + " 账号异常 ", WaitDialog.TYPE.WARNING);
                            }
                        });
                }
            }

            @Override
            public void onError(int errorCode, String s) {
                // Errors post success(false) rather than an error state, so observers see a failed
                // add as a plain false. Code 6011 shows the same waiting message as result code
                // 30539.
                stateLiveData.postSuccess(false);
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (errorCode == 6011) {
                            TipDialog.show("等待好友审核同意", WaitDialog.TYPE.SUCCESS);
                        } else {
                            TipDialog.show("添加失败(" + errorCode + ")", WaitDialog.TYPE.WARNING);
                        }
                    }
                });
            }
        });
        return stateLiveData;
    }

    public StateLiveData<List<Registration>> registration() {
        // Fetches the current registration list from /app/event/registration and posts it
        // unchanged.
        StateLiveData<List<Registration>> stateLiveData = new StateLiveData<>();
        stateLiveData.postLoading();
        EasyHttp.get("/app/event/registration").execute(new SimpleCallBack<List<Registration>>() {
            @Override
            public void onError(ApiException e) {
                stateLiveData.postError(e);
            }

            @Override
            public void onSuccess(final List<Registration> response) {
                stateLiveData.postSuccess(response);
            }
        });
        return stateLiveData;
    }
}
