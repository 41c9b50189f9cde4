/*
 * Buys VIP for a user through VipViewModel's calls in a fixed order: the pay info, then the
 * payment, then paySuccess with that info's orderId, then findMy. Each LiveData answer is awaited
 * by result. EasyPay.paid is set only around the pay call and is cleared in a finally block, so it
 * is false again even when the callback's assertion or the wait fails. The passed user object is
 * updated and saved, which also makes it the stored current user.
 */
package com.zenroro.beat;

import androidx.lifecycle.LiveData;

import com.xgr.easypay.EasyPay;
import com.xgr.easypay.callback.IPayCallback;
import com.xgr.wechatpay.wxpay.WXPay;
import com.xgr.wechatpay.wxpay.WXPayInfoImpli;
import com.zenroro.beat.model.User;
import com.zenroro.beat.model.WechatPayInfo;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.vip.VipViewModel;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Test fixture: the signed-in user buys VIP the way VipFragment.openVip does (the "会员充值" order,
 * the WeChat pay stand-in switched to paid by this test code and back, paySuccess with the order),
 * then the user's type and endDate are refreshed from /app/my and saved.
 */
public final class Vip {

    /**
     * Vip has only static members, so it is never instantiated.
     */
    private Vip() {
    }

    public static void make(User user) {
        // The view model is built on the application and not attached to any fragment; result
        // reads its LiveData through getValue and registers no observer.
        VipViewModel viewModel = new VipViewModel(RuntimeEnvironment.getApplication());
        Map<String, String> order = new HashMap<>();
        order.put("type", "会员充值");
        // The pay info supplies the sign and prepay id for the payment, and it also supplies the
        // orderId that paySuccess needs later.
        WechatPayInfo info = result(viewModel.getPayInfo(order));
        WXPayInfoImpli payInfo = new WXPayInfoImpli();
        payInfo.setSign(info.getSign());
        payInfo.setPrepayId(info.getPrepayid());
        // A one-element array lets the anonymous callback set the flag that waitFor then reads.
        boolean[] paid = new boolean[1];
        EasyPay.paid = true;
        try {
            EasyPay.pay(WXPay.getInstance(), null, payInfo, new IPayCallback() {
                @Override
                public void success() {
                    paid[0] = true;
                }

                @Override
                public void failed(int code, String message) {
                    throw new AssertionError(message);
                }

                @Override
                public void cancel() {
                    throw new AssertionError("cancelled");
                }
            });
            // waitFor idles the main looper, so a callback posted there runs; without success it
            // throws AssertionError after 30 s.
            TestSupport.waitFor(() -> paid[0]);
        } finally {
            EasyPay.paid = false;
        }
        Map<String, Object> pay = new HashMap<>();
        pay.put("orderId", info.getOrderId());
        pay.put("userId", user.getUserId());
        if (!result(viewModel.paySuccess(pay))) {
            throw new AssertionError("paySuccess answered false");
        }
        // Only type and endDate are copied from the server's answer, and every other field of the
        // passed user keeps its value.
        User my = result(viewModel.findMy());
        user.setType(my.getType());
        user.setEndDate(my.getEndDate());
        user.save();
    }

    /**
     * result waits until the LiveData holds a final state, meaning a value that is not LOADING,
     * and turns any status other than SUCCESS into an AssertionError carrying getError(). For
     * example, LOADING followed by SUCCESS returns the data, while LOADING followed by an error
     * status throws.
     */
    private static <T> T result(LiveData<StateData<T>> liveData) {
        TestSupport.waitFor(() -> liveData.getValue() != null && liveData.getValue().getStatus() != StateData.DataStatus.LOADING);
        if (liveData.getValue().getStatus() != StateData.DataStatus.SUCCESS) {
            throw new AssertionError(liveData.getValue().getError());
        }
        return liveData.getValue().getData();
    }
}
