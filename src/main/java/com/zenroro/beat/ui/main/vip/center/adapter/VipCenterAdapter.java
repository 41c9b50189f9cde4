/*
 * Binds each Account to one list row, using the layout id that VipCenterFragment passes in.
 */
package com.zenroro.beat.ui.main.vip.center.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.R;
import com.zenroro.beat.model.Account;
import com.zenroro.beat.utils.UIKit;

import java.util.List;

public class VipCenterAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {
    public VipCenterAdapter(int layoutResId, List<Account> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Account item) {
        // The amount always gets a plus sign, whatever the price, and is formatted by
        // UIKit.formatMoney. The time is shown as the text getCreateTime returns.
        helper.setText(R.id.time, item.getCreateTime())
                .setText(R.id.money, "+" + UIKit.formatMoney(item.getPrice()));
    }
}
