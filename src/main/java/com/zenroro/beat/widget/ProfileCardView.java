/*
 * Inflates a user details layout into this frame and keeps references to eight of its TextViews:
 * height, weight, income, marital, children, house and car status, and other assets.
 */
package com.zenroro.beat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenroro.beat.R;

public class ProfileCardView extends FrameLayout {

    private TextView mHeigtText;
    private TextView mWeigtText;
    private TextView mIncomeText;
    private TextView mMaritalStatusText;
    private TextView mChildrenStatusText;
    private TextView mHouseStatusText;
    private TextView mCarStatusText;
    private TextView mOtherAssertsText;

    public ProfileCardView(Context context) {
        this(context, null);
    }

    public ProfileCardView(Context context, AttributeSet attributeSet) {
        // attributeSet is null when the view is built in code; a defStyleAttr of 0 means no
        // default style attribute.
        this(context, attributeSet, 0);
    }

    public ProfileCardView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Passing this as the root attaches the inflated views as children of this FrameLayout,
        // which is why findViewById on this view finds them.
        inflate(context, R.layout.custom_user_details, this);
        // Each id must name a TextView in that layout, or the assignment throws. A missing id leaves
        // the field null.
        mHeigtText = findViewById(R.id.height);
        mWeigtText = findViewById(R.id.weight);
        mIncomeText = findViewById(R.id.income);
        mMaritalStatusText = findViewById(R.id.maritalStatus);
        mChildrenStatusText = findViewById(R.id.childrenStatus);
        mHouseStatusText = findViewById(R.id.houseStatus);
        mCarStatusText = findViewById(R.id.carStatus);
        mOtherAssertsText = findViewById(R.id.otherAssets);
    }
}
