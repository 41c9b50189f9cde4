/*
 * Static helpers that tie the UI to the instant-messaging SDK. They open a one-to-one chat screen,
 * show centered and bottom CustomDialogs, preview and share images, show a top snackbar notice,
 * and format money, dates and event status. The profile and friend helpers serialize a UserProfile
 * to JSON and post it to the IM server's HTTP interface. Each request URL is rebuilt per call with
 * a new signature and random value. updateProfile runs three of these for the current User, and
 * every outcome surfaces only through tips, dialogs or callbacks, never through return values.
 */
package com.zenroro.beat.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import cc.shinichi.library.ImagePreview;

import com.androidadvance.topsnackbar.TSnackbar;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zenroro.beat.R;
import com.zenroro.beat.model.AddFriendResult;
import com.zenroro.beat.model.Club;
import com.zenroro.beat.model.User;
import com.zenroro.beat.model.UserProfile;
import com.zenroro.beat.network.GSONHelper;
import com.zenroro.beat.ui.chat.ChatActivity;
import com.zenroro.beat.ui.main.profile.ProfileFragment;
import com.zenroro.beat.ui.main.vip.VipFragment;
import com.zenroro.beat.utils.signature.GenerateUserSig;
import com.zenroro.beat.widget.bind.BindViewCommentInput;
import com.zenroro.beat.widget.bind.BindViewVipAdd;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.woaigmz.share.model.ShareBean;
import com.woaigmz.share.view.ShareDialogBuilder;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class UIKit {

    /**
     * A null, empty or whitespace-only account is replaced by a fixed fallback ID, so ChatActivity
     * always gets a non-empty C2C peer ID. The ChatInfo travels in the extra named "chatInfo".
     */
    public static void startP2PConversation(Context context, String account, String userName) {
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(V2TIMConversation.V2TIM_C2C);
        chatInfo.setId((!TextUtils.isEmpty(account) && account.trim().length() != 0) ? account : "10000000000");
        chatInfo.setChatName(userName);

        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("chatInfo", chatInfo);
        context.startActivity(intent);
    }

    /**
     * The click handler only pushes VipFragment onto the given fragment's stack; this method does
     * not dismiss the dialog itself.
     */
    public static void showVipDialog(final QMUIFragment fragment) {

        CustomDialog.show(new BindViewVipAdd(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.startFragment(VipFragment.newInstance());
            }
        }))
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setMaskColor(Color.argb(75, 0, 0, 0));

    }

    public static void showProfileDialog(final QMUIFragment fragment) {

        // onBind receives the dialog, so both buttons can close it. The profile button dismisses
        // first and then pushes ProfileFragment, so the dialog is not left over the new page.
        CustomDialog.show(new OnBindView<CustomDialog>(R.layout.dialog_improve_profile) {
            @Override
            public void onBind(final CustomDialog dialog, View v) {

                v.findViewById(R.id.profile).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        fragment.startFragment(ProfileFragment.newInstance());
                    }
                });

                v.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        })
                .setAlign(CustomDialog.ALIGN.CENTER)
                .setMaskColor(Color.argb(75, 0, 0, 0));

    }


    /**
     * The entered text reaches the caller only through the listener handed to
     * BindViewCommentInput.
     */
    public static void showBottomInput(BindViewCommentInput.OnHandlerListener listener) {

        CustomDialog.show(new BindViewCommentInput(listener))
                .setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(Color.argb(75, 0, 0, 0));
    }

    /**
     * index picks which entry of images is shown first, so it has to be a valid position in that
     * list.
     */
    public static void previewImage(Context context, List<String> images, int index) {
        ImagePreview
                .getInstance()
                .setContext(context)
                .setIndex(index)
                .setEnableDragClose(true)
                .setEnableDragCloseIgnoreScale(true)
                .setImageList(images)
                .start();
    }

    /**
     * Always goes through the system chooser titled with title, never a default app. The MIME type
     * is fixed to image/png whatever the uri points to.
     */
    public static void shareImage(Context context, Uri uri, String title) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(shareIntent, title));
    }


    /**
     * Targets one explicit share activity in another app and sends a one-element image list. If
     * that app is missing, or context is not an Activity, starting fails and the catch turns it
     * into an error tip instead of a crash. Any result returns under a fixed request code.
     */
    public static void shareImageZone(Context context, Uri uri, String title) {
        try {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            intent.putExtra("Kdescription", "");

            ArrayList<Uri> imageList = new ArrayList<Uri>();
            imageList.add(uri);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
            ((Activity) context).startActivityForResult(intent, 1000);
        } catch (Throwable e) {
            TipDialog.show("分享失败", WaitDialog.TYPE.ERROR);
        }

    }

    /**
     * Does nothing when the activity has no view with the QMUI fragment container id, or when the
     * message is null or blank. The tap handler checks for null, so a null listener is allowed.
     * The text is found by the library's own snackbar_text id so it can be recolored white.
     */
    public static void showNotice(Activity activity, String message, View.OnClickListener onClickListener) {
        View rootView = activity.findViewById(R.id.qmui_activity_fragment_container_id);
        if (rootView != null && !TextUtils.isEmpty(message) && message.trim().length() != 0) {
            TSnackbar snackbar = TSnackbar.make(rootView, message, TSnackbar.LENGTH_LONG);
            snackbar.setActionTextColor(Color.WHITE);
            snackbar.setIconLeft(R.mipmap.snake_notice, 24);
            View snackView = snackbar.getView();
            snackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                }
            });
            snackView.setBackgroundColor(ContextCompat.getColor(activity, R.color.app_primary_color));
            TextView textView = snackView.findViewById(com.androidadvance.topsnackbar.R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
            snackbar.show();
        }
    }


    /**
     * BigDecimal.valueOf starts from the double's shortest decimal string, so 2.345 becomes "2.35"
     * under HALF_UP instead of drifting from binary error, and 3 becomes "3.00".
     */
    public static String formatMoney(double money){
        return BigDecimal.valueOf(money).setScale(2, RoundingMode.HALF_UP).toString();
    }

    /**
     * The three calls are asynchronous and independent. None waits for another, and none of their
     * outcomes is reported back.
     */
    public static void updateProfile() {
        User user = User.getUser();

        setAllowType(user.getImAccount());

        updateUserNick(user.getImAccount(), user.getNickname());
        updateUserAvatar(user.getImAccount(), user.getImg());
    }



    /**
     * Sends nothing unless both account and nickName are non-blank. The body carries one profile
     * item with the nickname tag, sent from account. Both callbacks are empty, so the response and
     * any error are discarded.
     */
    public static void updateUserNick(String account, String nickName){
        if (!TextUtils.isEmpty(account) && account.trim().length() != 0 && !TextUtils.isEmpty(nickName) && nickName.trim().length() != 0) {
            UserProfile userProfile = new UserProfile();
            userProfile.setFrom_Account(account);

            UserProfile.ProfileItem item = new UserProfile.ProfileItem();
            item.setTag("Tag_Profile_IM_Nick");
            item.setValue(nickName);

            List<UserProfile.ProfileItem> items = new ArrayList<>();
            items.add(item);

            userProfile.setProfileItem(items);

            PostRequest postRequest = EasyHttp.post(generateUrl())
                    .upJson(GSONHelper.toJSONString(userProfile));

            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {

                }

                @Override
                public void onSuccess(String s) {
                }
            });
        }
    }

    /**
     * Builds the same request as updateUserNick, using the image tag with imageUrl as the value. A
     * blank account or URL sends nothing.
     */
    public static void updateUserAvatar(String account, String imageUrl){
        if (!TextUtils.isEmpty(account) && account.trim().length() != 0 && !TextUtils.isEmpty(imageUrl) && imageUrl.trim().length() != 0) {
            UserProfile userProfile = new UserProfile();
            userProfile.setFrom_Account(account);

            UserProfile.ProfileItem item = new UserProfile.ProfileItem();
            item.setTag("Tag_Profile_IM_Image");
            item.setValue(imageUrl);

            List<UserProfile.ProfileItem> items = new ArrayList<>();
            items.add(item);

            userProfile.setProfileItem(items);

            PostRequest postRequest = EasyHttp.post(generateUrl())
                    .upJson(GSONHelper.toJSONString(userProfile));

            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {

                }

                @Override
                public void onSuccess(String s) {

                }
            });
        }
    }

    /**
     * The URL is rebuilt on every call, so the signature and random value are new each time.
     * nextInt(999999) + 1 ranges from 1 to 999999, never 0. The signature is generated for the
     * same identifier the URL names.
     */
    private static String generateUrl() {
        String identifier = "administrator";

        StringBuilder url = new StringBuilder();
        url.append("https://" + "console.tim.qq.com" + "/v4/profile/portrait_set");
        url.append("?sdkappid=YOUR_SDK_APP_ID");
        url.append("&identifier=" + identifier);
        url.append("&usersig=" + GenerateUserSig.genTestUserSig(identifier));
        url.append("&random=" + (new Random().nextInt(999999) + 1));
        url.append("&contenttype=json");
        return url.toString();
    }

    /**
     * Uses the same query string as generateUrl, aimed at the friend-add path instead of the
     * profile path.
     */
    private static String generateAddFriendUrl() {
        String identifier = "administrator";

        StringBuilder url = new StringBuilder();
        url.append("https://" + "console.tim.qq.com" + "/v4/sns/friend_add");
        url.append("?sdkappid=YOUR_SDK_APP_ID");
        url.append("&identifier=" + identifier);
        url.append("&usersig=" + GenerateUserSig.genTestUserSig(identifier));
        url.append("&random=" + (new Random().nextInt(999999) + 1));
        url.append("&contenttype=json");
        return url.toString();
    }



    /**
     * Returns "" for null or blank input, and null when the text does not parse as yyyy-MM-dd
     * HH:mm:ss, so callers must handle both. Text that parses is passed as a Date to
     * RelativeDateHandler.format.
     */
    public static String formatTime(String inputTime) {
        if (!TextUtils.isEmpty(inputTime) && inputTime.trim().length() != 0) {
            SimpleDateFormat dp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String finalTime = "";
            try {
                Date parse = dp.parse(inputTime);
                finalTime = RelativeDateHandler.format(parse);
            } catch (ParseException e) {
                e.printStackTrace();
                finalTime = null;
            }
            return  finalTime;
        } else {
            return "";
        }
    }


    /**
     * Fetches the account's full info and switches the first entry to need confirmation for friend
     * requests. It then writes that entry back with setSelfInfo. An empty list or any error at
     * either step ends the chain without notice.
     */
    private static void setAllowType(String account) {
        List<String> userIDList = new ArrayList<>();
        userIDList.add(account);
        V2TIMManager.getInstance().getUsersInfo(userIDList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() > 0) {
                    V2TIMUserFullInfo info = v2TIMUserFullInfos.get(0);

                    info.setAllowType(V2TIMUserFullInfo.V2TIM_FRIEND_NEED_CONFIRM);

                    V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(int code, String desc) {

                        }
                    });
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Only from is checked for blankness; to is sent as given. A transport-level failure shows a
     * warning tip with the ApiException code. A response body is parsed into AddFriendResult and
     * its error code mapped to a tip.
     */
    public static void addFriend(String from, String to) {
        if (!TextUtils.isEmpty(from) && from.trim().length() != 0) {
            UserProfile userProfile = new UserProfile();
            userProfile.setFrom_Account(from);

            UserProfile.AddFriendItem addFriendItem = new UserProfile.AddFriendItem();
            addFriendItem.setTo_Account(to);
            addFriendItem.setAddSource("AddSource_Type_Android");

            List<UserProfile.AddFriendItem> addFriendItemList = new ArrayList<>();
            addFriendItemList.add(addFriendItem);
            userProfile.setAddFriendItem(addFriendItemList);

            PostRequest postRequest = EasyHttp.post(generateAddFriendUrl())
                    .upJson(GSONHelper.toJSONString(userProfile));

            postRequest.execute(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    TipDialog.show("添加失败("+e.getCode()+")", WaitDialog.TYPE.WARNING);
                }

                @Override
                public void onSuccess(String s) {
                    // A body that cannot be parsed gives the generic failure tip. Codes 0 and
                    // 30539 use the success style, the other listed codes show warnings, and any
                    // unlisted code falls back to the generic failure text.
                    AddFriendResult addFriendResult = GSONHelper.convertEntity(s, AddFriendResult.class);
                    if (addFriendResult == null) {
                        TipDialog.show("添加失败", WaitDialog.TYPE.WARNING);
                    } else if (addFriendResult.getErrorCode() == 0) {
                        TipDialog.show("添加成功", WaitDialog.TYPE.SUCCESS);
                    } else if (addFriendResult.getErrorCode() == 30539) {
                        TipDialog.show("等待好友审核同意", WaitDialog.TYPE.SUCCESS);
                    } else if (addFriendResult.getErrorCode() == 30540) {
                        TipDialog.show("请勿频繁添加好友", WaitDialog.TYPE.WARNING);
                    } else if (addFriendResult.getErrorCode() == 30515) {
                        TipDialog.show("您已将对方设置为黑名单", WaitDialog.TYPE.WARNING);
                    } else if (addFriendResult.getErrorCode() == 30525) {
                        TipDialog.show("您已被被对方设置为黑名单", WaitDialog.TYPE.WARNING);
                    } else if (addFriendResult.getErrorCode() == 30014) {
                        TipDialog.show("对方的好友数已达系统上限", WaitDialog.TYPE.WARNING);
                    } else if (addFriendResult.getErrorCode() == 30010) {
                        TipDialog.show("自己的好友数已达系统上限", WaitDialog.TYPE.WARNING);
                    } else {
                        TipDialog.show("添加失败", WaitDialog.TYPE.WARNING);
                    }
                }
            });

        }
    }

    /**
     * Returns today's date in the device's default time zone, with Chinese year, month and day
     * characters after the numbers.
     */
    public static String getDate(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        Date date = new Date(System.currentTimeMillis());
        return dateFormat.format(date);
    }

    /**
     * The dialog is 85 percent of the screen width, so a 1080 px screen gives 918 px, and its
     * height wraps the content. The window attributes are set before show, so the first layout
     * already uses them. Confirm dismisses first, then calls okListener if one was given.
     */
    public static void showStatementDialog(Activity context, View.OnClickListener okListener) {
        final QMUIDialog dialog = new QMUIDialog(context);
        dialog.setContentView(R.layout.dialog_statement);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = (int) (QMUIDisplayHelper.getScreenWidth(context) * 0.85);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
        dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (okListener != null) {
                    okListener.onClick(v);
                }
            }
        });
        dialog.show();
    }

    public static void shareClub(FragmentManager fragmentManager, Activity activity, Club club) {
        // The share link is a fixed base path followed by the club's event id. Channels 0 and 1
        // are offered in two columns. The card uses the club's title and image, a fixed subtitle
        // and the app logo.
        String url =  "http://www.share.example/app/event/share/" + club.getEventId();
        new ShareDialogBuilder().setContext(activity)
                .setShareChannels(new int[] { 0, 1 }).setColumn(2)
                .setModel(new ShareBean(club.getTitle(), "城市鹊桥会，为爱来相会", club.getImg(), R.mipmap.logo, url))
                .build().show(fragmentManager);
    }

    // Input is "yyyy-MM-dd HH:mm-HH:mm": start date and time, then the end time on the same day
    public static String getStatusText(String dateTime) {
        // For "yyyy-MM-dd 14:00-16:00", the last '-' splits off "16:00", so start keeps the date
        // with 14:00, and the end time is joined to that same date. Before start gives "未开始" (not
        // started), after end gives "已结束" (ended), and the two bounds themselves count as "正在进行"
        // (in progress).
        if (dateTime != null && dateTime.trim().length() != 0) {
            try {
                int index = dateTime.lastIndexOf("-");
                String start = dateTime.substring(0, index);
                String end = dateTime.substring(index + 1);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                long startTime = format.parse(start).getTime();
                String[] split = start.split(" ");
                long endTime = format.parse(split[0] + " " + end).getTime();
                if (System.currentTimeMillis() < startTime) {
                    return "未开始";
                } else {
                    if (System.currentTimeMillis() > endTime) {
                        return "已结束";
                    } else {
                        return "正在进行";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null or blank input, input with no '-' (substring then gets index -1 and throws), and
        // any parse failure all end here with the ended text.
        return "已结束";
    }
}
