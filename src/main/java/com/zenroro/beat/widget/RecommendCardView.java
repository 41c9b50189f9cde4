/*
 * Card for one recommended user, inflated from a layout and filled in by setRecommend. That method
 * maps the User's fields onto the card: sex and like state pick icons, membership type toggles a
 * sign, and friend state sets the add button's label and clickability. The introduction goes to a
 * NotePanelLayout, and the photo comes from the first entry of the user's image list, or from the
 * single image field when that list is null or empty.
 */
package com.zenroro.beat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenroro.beat.R;
import com.zenroro.beat.model.User;
import com.zenroro.beat.utils.ImageLoader;

public class RecommendCardView extends FrameLayout {

    private static final String TAG = "RecommendCardView";
    private View addFriend;
    private TextView mTextAddFriend;
    private TextView mTextLove;
    private TextView mTextName;
    private TextView mTextAge;
    private TextView mTextLocation;
    private NotePanelLayout mNotePanelLayout;

    private ImageView mVipSign;

    private User user;

    private ImageView mCardImage;

    private ImageView mLove;
    private ImageView mSex;

    private View.OnClickListener onInteractionClickListener;

    private View.OnClickListener onAddFriendClickListener;



    public RecommendCardView(Context context) {
        this(context, null);
    }

    public RecommendCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with this as the root, so the ids below are looked up among this card's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.custom_card_fate, this);
        mCardImage = findViewById(R.id.cardImage);
        mLove = findViewById(R.id.love);
        mVipSign = findViewById(R.id.vipSign);
        mSex = findViewById(R.id.sex);
        addFriend = findViewById(R.id.addFriend);
        mTextAddFriend = findViewById(R.id.textAddFriend);
        mTextLove = findViewById(R.id.textLove);
        mTextName = findViewById(R.id.textName);
        mTextAge = findViewById(R.id.textAge);
        mTextLocation = findViewById(R.id.textLocation);
        mNotePanelLayout = findViewById(R.id.notePanelLayout);

    }


    public void setRecommend(User user) {
        // Stored even when null; a null user leaves every view showing whatever it held before.
        this.user = user;
        if (user == null) {
            return;
        }
        // 0 picks the male icon; any other value picks the female icon.
        if (user.getSex() == 0){
            mSex.setImageResource(R.mipmap.male);
        }else {
            mSex.setImageResource(R.mipmap.female);
        }
        if (this.user.getType() == 1) {
            mVipSign.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden sign takes no room in the layout.
            mVipSign.setVisibility(View.GONE);
        }
        if (this.user.getIslike() == 0) {
            mLove.setImageResource(R.mipmap.un_praise);
        } else {
            mLove.setImageResource(R.mipmap.love_red);
        }
        if (this.user.isFriend()) {
            mTextAddFriend.setText("已添加");
            // Only the clickable flag changes; any listener already set on the view is kept.
            addFriend.setClickable(false);
        }else {
            mTextAddFriend.setText("加为好友");
            addFriend.setClickable(true);
        }
        mTextLove.setText(String.valueOf(user.getLikes()));
        mTextName.setText(user.getNickname());
        mTextLocation.setText(user.getCity());
        mTextAge.setText(String.valueOf(user.getAge()));
        // A null or blank introduction shows a fixed placeholder text instead of an empty panel.
        // Each setText rebuilds the panel's views.
        if (user.getIntroduction() == null || user.getIntroduction().trim().length() == 0) {
            mNotePanelLayout.setText("无");
        } else {
            mNotePanelLayout.setText(user.getIntroduction());
        }
        String url = null;
        // For example, images ["a", "b"] loads "a"; a null or empty list falls back to getImg.
        if (this.user.getImages() != null && !this.user.getImages().isEmpty()) {
            url = this.user.getImages().get(0);
        } else {
            url = this.user.getImg();
        }
        ImageLoader.load(mCardImage, url, R.mipmap.place_holder);
    }
}
