/*
 * Shows the membership price, the user's membership state, and two buttons that start a WeChat Pay
 * purchase. The price comes from VipViewModel.memberPrice. A purchase first asks the view model
 * for pay info and hands it to EasyPay with WXPay. On payment success it marks the locally stored
 * user as a member and then reports the order through paySuccess. Button text and clickability are
 * set once in init from User.getUser().getType(), where 0 is treated as not yet a member.
 */
package com.zenroro.beat.ui.main.vip;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.User;
import com.zenroro.beat.model.VipPrice;
import com.zenroro.beat.model.WechatPayInfo;
import com.zenroro.beat.network.StateData;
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

public class VipFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.vipText)
    TextView vipText;
    @BindView(R.id.priceText)
    TextView priceText;
    @BindView(R.id.openVip)
    Button openVip;
    @BindView(R.id.openVipButton)
    Button openVipButton;
    @BindView(R.id.vipView)
    View vipView;

    /**
     * Scoped to this fragment and obtained in init; every price and payment request goes through
     * it.
     */
    private VipViewModel mVipViewModel;

    public static QMUIFragment newInstance() {
        return new VipFragment();
    }

    @Override
    protected void init(View view) {
        mVipViewModel = new ViewModelProvider(this).get(VipViewModel.class);
        initTopBar();

        // vipText shows the original price with a strike-through, and it gets a value only when a
        // discount exists.
        vipText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mVipViewModel.memberPrice().observe(this, new Observer<StateData<VipPrice>>() {
            @Override
            public void onChanged(StateData<VipPrice> priceStateData) {
                // Only SUCCESS is handled, so while loading or on error the price texts keep their
                // layout values.
                if (priceStateData.getStatus() == StateData.DataStatus.SUCCESS) {
                    VipPrice vipPrice = priceStateData.getData();
                    String price = UIKit.formatMoney(vipPrice.getPrice());
                    // A discount price of 0 means no discount: the full price goes into priceText,
                    // and vipView is hidden with INVISIBLE, which keeps its space in the layout.
                    // Otherwise, with price 30 and discount 20, vipText shows a struck-through 30
                    // and priceText shows 20, each formatted by UIKit.formatMoney.
                    if (vipPrice.getDiscountPrice() == 0) {
                        priceText.setText(price);
                        vipView.setVisibility(View.INVISIBLE);
                    } else {
                        vipText.setText(price);

                        String discountPrice = UIKit.formatMoney(vipPrice.getDiscountPrice());
                        priceText.setText(discountPrice);
                    }
                }
            }
        });

        // Type 0 enables both buttons. Any other type labels them as already opened and makes them
        // not clickable.
        if (User.getUser().getType() == 0) {
            openVip.setText(getString(R.string.open_now));
            openVipButton.setText(getString(R.string.open_now_vip));
            openVip.setClickable(true);
            openVipButton.setClickable(true);
        } else {
            openVip.setText(getString(R.string.has_open));
            openVipButton.setText(getString(R.string.has_open));
            openVip.setClickable(false);
            openVipButton.setClickable(false);

            // split(" ")[0] keeps only the text before the first space, so an end date "x y" adds
            // "(x" and the suffix to the button label.
            if (User.getUser().getEndDate() != null) {
                String btn = openVipButton.getText().toString();
                openVipButton.setText(btn + "(" + User.getUser().getEndDate().split(" ")[0] + "过期)");
            }
        }

    }

    private void initTopBar() {

        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        mTopBarLayout.setTitle(getString(R.string.super_vip));
    }

    @OnClick({R.id.openVip, R.id.openVipButton})
    public void openVip(View view) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "会员充值");
        mVipViewModel.getPayInfo(params).observe(this, new Observer<StateData<WechatPayInfo>>() {
            @Override
            public void onChanged(StateData<WechatPayInfo> infoStateData) {
                // Any status other than LOADING or ERROR is treated as success and starts payment
                // with the returned data.
                if (infoStateData.getStatus() == StateData.DataStatus.LOADING) {
                    LoadingDialog.showProgressDialog(mActivity, "正在生成订单...");
                } else if (infoStateData.getStatus() == StateData.DataStatus.ERROR) {
                    LoadingDialog.dismiss();
                    TipDialog.show(infoStateData.getError().getMessage(), WaitDialog.TYPE.ERROR);
                } else {
                    LoadingDialog.dismiss();
                    WechatPayInfo wechatPayInfo = infoStateData.getData();

                    // Each server-provided field is copied one to one into WXPay's info object;
                    // only the letter case of the names differs, e.g. getPrepayid goes to
                    // setPrepayId and getNoncestr goes to setNonceStr.
                    WXPay wxPay = WXPay.getInstance();
                    //微信支付
                    WXPayInfoImpli payInfoImpli = new WXPayInfoImpli();
                    payInfoImpli.setTimestamp(wechatPayInfo.getTimestamp());
                    payInfoImpli.setSign(wechatPayInfo.getSign());
                    payInfoImpli.setPrepayId(wechatPayInfo.getPrepayid());
                    payInfoImpli.setPartnerid(wechatPayInfo.getPartnerid());
                    payInfoImpli.setAppid(wechatPayInfo.getAppid());
                    payInfoImpli.setNonceStr(wechatPayInfo.getNoncestr());
                    payInfoImpli.setPackageValue(wechatPayInfo.getPackageValue());
                    EasyPay.pay(wxPay, mActivity, payInfoImpli,
                            new IPayCallback() {
                                @Override
                                public void success() {
                                    // The local user is set to type 1 and saved as soon as the SDK
                                    // reports success. This happens before the paySuccess call
                                    // below and does not depend on its result.
                                    User user = User.getUser();
                                    user.setType(1);
                                    user.save();


                                    // The orderId from the pay info ties the confirmation to the
                                    // order that was just paid.
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("orderId", wechatPayInfo.getOrderId());
                                    params.put("userId", user.getUserId());
                                    // VipFragment.this is needed because plain this here is the
                                    // IPayCallback, not a LifecycleOwner.
                                    mVipViewModel.paySuccess(params).observe(VipFragment.this, new Observer<StateData<Boolean>>() {
                                        @Override
                                        public void onChanged(StateData<Boolean> booleanStateData) {
                                            if (booleanStateData.getStatus() == StateData.DataStatus.LOADING) {
                                                LoadingDialog.showProgressDialog(mActivity, "载入中...");
                                            } else if (booleanStateData.getStatus() == StateData.DataStatus.ERROR) {
                                                LoadingDialog.dismiss();
                                                TipDialog.show(booleanStateData.getError().getMessage(), WaitDialog.TYPE.ERROR);
                                            } else {
                                                LoadingDialog.dismiss();
                                                TipDialog.show("开通成功", WaitDialog.TYPE.SUCCESS);
                                                // Leaves the screen once the server has confirmed
                                                // the order.
                                                popBackStack();
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void failed(int i, String s) {
                                    // failed receives the SDK's error code and message. They are
                                    // only logged, and the user sees a generic tip.
                                    Logger.d("wechatPay>code=" + i + ";msg=" + s);
                                    TipDialog.show("支付失败", WaitDialog.TYPE.ERROR);
                                }

                                @Override
                                public void cancel() {
                                    // A cancel is shown as a warning rather than an error, and it
                                    // changes no user state.
                                    Logger.d("wechatPay>支付取消");
                                    TipDialog.show("支付取消", WaitDialog.TYPE.WARNING);
                                }
                            });
                }
            }
        });
    }


    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip;
    }
}
