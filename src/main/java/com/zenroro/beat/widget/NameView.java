/*
 * Builds, in code rather than from a layout resource, a horizontal row centered vertically that
 * holds a single-line name, a sex icon and an age label. Only setNameText changes content; the
 * default texts stay until it is called.
 */
package com.zenroro.beat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NameView extends LinearLayout { //包括一个文本昵称信息，一个性别信息和一个年龄信息

    private TextView mNameText;
    private ImageView mSexImage;
    private TextView mAgeText;

    public NameView(Context context) {
        this(context, null);
    }

    public NameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Orientation is set before the children are created. They are added in the order name,
        // sex, age, which is also their left-to-right order on screen.
        createComponent();
    }

    private void createComponent() {
        mNameText = new TextView(getContext());
        mNameText.setText("我是一只小绵羊");
        mNameText.setSingleLine();
        // setTextSize(float) takes sp units, while the 12 margins below are raw pixels.
        mNameText.setTextSize(18);
        mNameText.setTextColor(Color.parseColor("#333333"));
        addView(mNameText);

        mSexImage = new ImageView(getContext());
        mSexImage.setImageResource(0);
        // For a horizontal LinearLayout, generateDefaultLayoutParams gives WRAP_CONTENT for width
        // and height, so each child sizes to its content.
        LayoutParams sexLayoutParams = generateDefaultLayoutParams();
        sexLayoutParams.leftMargin = 12;
        addView(mSexImage, sexLayoutParams);

        mAgeText = new TextView(getContext());
        mAgeText.setText("18岁");
        mAgeText.setTextSize(16);
        LayoutParams ageLayoutParams = generateDefaultLayoutParams();
        ageLayoutParams.leftMargin = 12;
        addView(mAgeText, ageLayoutParams);
    }

    public void setNameText(String name) {
        mNameText.setText(name);
    }

    public void setAgeText(String age) {
    }

    public void setSex(int sex) {

    }
}
