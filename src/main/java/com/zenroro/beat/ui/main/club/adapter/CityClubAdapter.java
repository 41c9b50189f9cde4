/*
 * Binds each Club to one list row: cover image, title, status, event time, area, deadline, sign-up
 * counts, capacity and a fee chosen by the current user's sex. The sex is read once when the
 * adapter is built. setMyClub switches between a label view and a sign-up button. Rows show the
 * address only after the item reports a registration, and the sign-up text follows that same flag.
 */
package com.zenroro.beat.ui.main.club.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zenroro.beat.R;
import com.zenroro.beat.model.Club;
import com.zenroro.beat.model.User;
import com.zenroro.beat.utils.ImageLoader;
import com.zenroro.beat.utils.UIKit;

import java.util.List;

public class CityClubAdapter extends BaseQuickAdapter<Club, BaseViewHolder> {

    /**
     * True when the list shows the user's own clubs. It is read only inside convert, so rows
     * already bound keep the old label/sign-up state until they are rebound.
     */
    private boolean myClub;
    /**
     * Captured from User.getUser() in the constructor, so a later change to the user's sex is not
     * seen by this adapter; 0 selects the gentleman fee and any other value the lady fee.
     */
    private int sex;

    public CityClubAdapter(int layoutResId, @Nullable List<Club> data) {
        super(layoutResId, data);
        // User.getUser() must return a user here, or construction fails before any row is bound.
        this.sex = User.getUser().getSex();
    }

    public void setMyClub(boolean myClub) {
        this.myClub = myClub;
    }

    @Override
    protected void convert(BaseViewHolder helper, Club item) {
        ImageLoader.load(helper.getView(R.id.image), item.getImg(), R.mipmap.place_holder);

        String price;
        // A fee of exactly 0 shows the free text instead of a price. For sex 0 with gentlemanFee 0
        // the row reads 男士免费; with a nonzero fee it reads ¥, the formatted amount, then /人.
        if (sex == 0) {
            price = item.getGentlemanFee() == 0 ? "男士免费" : "¥" + UIKit.formatMoney(item.getGentlemanFee()) + "/人";
        } else {
            price = item.getLadyFee() == 0 ? "女士免费" : "¥" + UIKit.formatMoney(item.getLadyFee()) + "/人";
        }
        // Until the user has registered for this club, the real address is replaced with
        // placeholder text.
        String address = item.isRegistration() ? item.getAddress() : "报名后可见";
        // The label shows only in my-club mode and the sign-up button only otherwise. The per-sex
        // quota uses integer division, so a total of 9 reads as 9人 with 4 per side.
        helper.setText(R.id.title, item.getTitle())
                .setGone(R.id.label, !myClub)
                .setGone(R.id.signup, myClub)
                .setText(R.id.status, UIKit.getStatusText(item.getEventTime()))
                .setText(R.id.address, address)
                .setText(R.id.eventTime, item.getEventTime())
                .setText(R.id.area, item.getArea())
                .setText(R.id.signup, item.isRegistration() ? "已报名" : "立即报名")
                .setText(R.id.deadline, item.getDeadline())
                .setText(R.id.signCount, "男嘉宾" + item.getGentlemanCount() + "人，女嘉宾" + item.getLadyCount() + "人")
                .setText(R.id.total, item.getTotal() + "人，男女嘉宾各" + item.getTotal() / 2 + "人")
                .setText(R.id.price, price);
    }
}
