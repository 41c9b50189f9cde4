/*
 * Shows one club event passed in through newInstance and runs its signup and payment flow. init
 * reads the Club back from the arguments, then fills the top bar, the process-step list and the
 * detail texts from it. signup asks ClubViewModel for payment info. A response without a signature
 * skips payment; otherwise WeChat Pay runs through EasyPay, and both paths end in paySuccess.
 * paySuccess confirms the order with the server, updates the local Club's registration and guest
 * counts, posts it on EventBus for CityClubFragment, and closes this screen.
 */
package com.zenroro.beat.ui.main.club;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.Club;
import com.zenroro.beat.model.User;
import com.zenroro.beat.model.WechatPayInfo;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.club.adapter.ClubProcessAdapter;
import com.zenroro.beat.utils.ImageLoader;
import com.zenroro.beat.utils.UIKit;
import com.zenroro.beat.widget.LoadingDialog;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xgr.easypay.EasyPay;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.wechatpay.wxpay.WXPay;
import com.xgr.wechatpay.wxpay.WXPayInfoImpli;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class ClubDetailsFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the Club and init reads it back.
     */
    private static final String EXTRA_CLUB = "EXTRA_CLUB";

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.signup)
    Button signup;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.address)
    TextView addressText;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.eventTime)
    TextView eventTime;
    @BindView(R.id.deadline)
    TextView deadline;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.signCount)
    TextView signCount;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.basicRequirement)
    TextView basicRequirement;
    @BindView(R.id.otherRequirement)
    TextView otherRequirement;
    @BindView(R.id.inviteGroup)
    TextView inviteGroup;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.phoneView)
    View phoneView;

    private Club club;
    private ClubProcessAdapter mAdapter;
    private ClubViewModel mViewModel;

    public static QMUIFragment newInstance(Club club) {
        QMUIFragment fragment = new ClubDetailsFragment();
        Bundle bundle = new Bundle();
        // init casts this argument back to Club, so the fragment has to be created through this
        // method for the arguments to exist.
        bundle.putSerializable(EXTRA_CLUB, club);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_club_details;
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected void init(View rootView) {
        mViewModel = new ViewModelProvider(this).get(ClubViewModel.class);
        // Read before initAdapter and bindData, because both of them dereference club.
        club = (Club) getArguments().getSerializable(EXTRA_CLUB);
        initTopBar();
        initAdapter();
        bindData();
    }

    private void initTopBar() {
        phoneView.setVisibility(View.VISIBLE);
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTopBarLayout.setTitle(getString(R.string.club_details));
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The step list is taken directly from the club and is not reloaded afterwards.
        mAdapter = new ClubProcessAdapter(R.layout.adapter_item_club_process, club.getProcessList());
        recyclerView.setAdapter(mAdapter);
    }

    private void bindData() {
        ImageLoader.load(image, club.getImg(), R.mipmap.place_holder);
        // isHasRegistration decides whether the signup button appears at all. isRegistration below
        // decides whether a visible button is disabled as already signed up.
        if (club.isHasRegistration()) {
            signup.setVisibility(View.GONE);
        } else {
            signup.setVisibility(View.VISIBLE);
        }
        if (club.isRegistration()) {
            signup.setEnabled(false);
            signup.setText("已报名");
        } else {
            signup.setEnabled(true);
            signup.setText("立即报名");
        }
        String priceText;
        User user = User.getUser();
        // A sex of 0 picks the gentleman fee and any other value picks the lady fee. A fee of
        // exactly 0 shows a free label; any other fee is shown as ¥ plus the UIKit.formatMoney
        // amount, per person.
        if (user.getSex() == 0) {
            //男
            priceText = club.getGentlemanFee() == 0 ? "男士免费" : "¥" + UIKit.formatMoney(club.getGentlemanFee()) + "/人";
        } else {
            priceText = club.getLadyFee() == 0 ? "女士免费" : "¥" + UIKit.formatMoney(club.getLadyFee()) + "/人";
        }

        // The real address is shown only once this user is registered; otherwise placeholder text
        // appears.
        String address = club.isRegistration() ? club.getAddress() : "报名后可见";
        title.setText(club.getTitle());
        addressText.setText(address);
        area.setText(club.getArea());
        eventTime.setText(club.getEventTime());
        deadline.setText(club.getDeadline());
        phone.setText(club.getPhone());
        signCount.setText("男嘉宾" + club.getGentlemanCount() + "人，女嘉宾" + club.getLadyCount() + "人");
        price.setText(priceText);
        // Integer division splits the total evenly between men and women: a total of 20 gives 10
        // each, and an odd total of 21 still gives 10.
        total.setText(club.getTotal() + "人，男女嘉宾各" + club.getTotal() / 2 + "人");
        basicRequirement.setText(club.getRequirement());
        otherRequirement.setText(club.getOtherOptions());
        inviteGroup.setText(club.getInviteGroup());
        remark.setText(club.getRemark());
    }

    @OnClick(R.id.share)
    public void shareClick(View view) {
        UIKit.shareClub(getChildFragmentManager(), mActivity, club);
    }

    @OnClick(R.id.signup)
    public void signup(View view) {
        // type and eventId tell the server which order to create. The result arrives through the
        // observer below, first as LOADING, then as ERROR or as the pay info.
        Map<String, String> params = new HashMap<>();
        params.put("type", "鹊桥会报名");
        params.put("eventId", String.valueOf(club.getEventId()));
        mViewModel.getPayInfo(params).observe(this, new Observer<StateData<WechatPayInfo>>() {
            @Override
            public void onChanged(StateData<WechatPayInfo> data) {
                if (data.getStatus() == StateData.DataStatus.LOADING) {
                    // The progress dialog stays up until the ERROR branch or the data branch
                    // dismisses it.
                    LoadingDialog.showProgressDialog(mActivity, "正在生成订单...");
                } else if (data.getStatus() == StateData.DataStatus.ERROR) {
                    LoadingDialog.dismiss();
                    TipDialog.show(data.getError().getMessage(), WaitDialog.TYPE.ERROR);
                } else {
                    LoadingDialog.dismiss();
                    WechatPayInfo wechatPayInfo = data.getData();
                    if (wechatPayInfo.getSign() == null) {
                        // no signature means nothing to pay, confirm the signup directly
                        User user = User.getUser();
                        // These three values identify the order for paySuccess. The payment path
                        // below builds the same map after WeChat Pay succeeds.
                        Map<String, Object> params = new HashMap<>();
                        params.put("orderId", wechatPayInfo.getOrderId());
                        params.put("userId", user.getUserId());
                        params.put("eventId", club.getEventId());
                        paySuccess(params);
                    } else {
                        // Each field of the server's pay info is copied into the WeChat Pay
                        // request unchanged; none of them is computed on the device.
                        WXPay iWXPay = WXPay.getInstance();
                        WXPayInfoImpli wxPayInfo = new WXPayInfoImpli();
                        wxPayInfo.setTimestamp(wechatPayInfo.getTimestamp());   // 时间戳
                        wxPayInfo.setSign(wechatPayInfo.getSign());
                        wxPayInfo.setPrepayId(wechatPayInfo.getPrepayid()); //预付款ID
                        wxPayInfo.setPartnerid(wechatPayInfo.getPartnerid());   // 微信支付分配的商户号
                        wxPayInfo.setAppid(wechatPayInfo.getAppid());   // 微信开放平台申请的appid
                        wxPayInfo.setNonceStr(wechatPayInfo.getNoncestr());   // 随机串，防重发
                        wxPayInfo.setPackageValue(wechatPayInfo.getPackageValue());
                        // Only the success callback confirms the signup. The failure and cancel
                        // callbacks just log and show a tip, which leaves the club unregistered so
                        // the user can try again.
                        EasyPay.pay(iWXPay, mActivity, wxPayInfo, new IPayCallback() {
                            @Override
                            public void success() {
                                User user = User.getUser();
                                Map<String, Object> params = new HashMap<>();
                                params.put("orderId", wechatPayInfo.getOrderId());
                                params.put("userId", user.getUserId());
                                params.put("eventId", club.getEventId());
                                paySuccess(params);
                            }

                            @Override
                            public void failed(int code, String msg) {
                                Logger.d("wechatPay>code=" + code + ";msg=" + msg);
                                TipDialog.show("报名失败", WaitDialog.TYPE.ERROR);
                            }

                            @Override
                            public void cancel() {
                                Logger.d("wechatPay>支付取消");
                                TipDialog.show("支付取消", WaitDialog.TYPE.WARNING);
                            }
                        });
                    }
                }
            }
        });
    }

    private void paySuccess(Map<String, Object> params) {
        // Confirms the order with the server; nothing changes locally until the data branch runs.
        mViewModel.paySuccess(params).observe(this, new Observer<StateData<Boolean>>() {
            @Override
            public void onChanged(StateData<Boolean> data) {
                if (data.getStatus() == StateData.DataStatus.LOADING) {
                    LoadingDialog.showProgressDialog(mActivity, "载入中...");
                } else if (data.getStatus() == StateData.DataStatus.ERROR) {
                    LoadingDialog.dismiss();
                    TipDialog.show(data.getError().getMessage(), WaitDialog.TYPE.ERROR);
                } else {
                    LoadingDialog.dismiss();
                    TipDialog.show("报名成功", WaitDialog.TYPE.SUCCESS);
                    // Mirrors the server's new state locally by marking the club registered and
                    // adding one to the guest count for the user's sex. For example, a sex-0 user
                    // turns a count of 5 men into 6.
                    club.setRegistration(true);
                    User user = User.getUser();
                    if (user.getSex() == 0) {
                        club.setGentlemanCount(club.getGentlemanCount() + 1);
                    } else {
                        club.setLadyCount(club.getLadyCount() + 1);
                    }
                    // Posting before popBackStack lets CityClubFragment.onClub update its matching
                    // item, so the list shows the new counts and registered state when the user
                    // returns to it.
                    EventBus.getDefault().post(club);
                    popBackStack();
                }
            }
        });
    }
}
