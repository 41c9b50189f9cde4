/*
 * Shows a list of strings as one horizontally scrolling row of views inflated from the item_tag
 * layout. setTags stores the list and calls reLayout, which removes every child and inflates one
 * view per tag with the gap as right margin. The first three tags get fixed text colours and the
 * rest use the configured one; each setter and reset store a field and rebuild the row the same
 * way.
 */
package com.zenroro.beat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenroro.beat.R;

import java.util.ArrayList;
import java.util.List;

public class TagViewLayout extends HorizontalScrollView {
    private final LinearLayout mContainer;

    private int mDefaultStrokeColor; // 描边颜色
    private int mDefaultTextColor; // 文字颜色
    private float mDefaultTextSize; // 文字大小
    private int mDefaultBackGroundColor; // 背景色
    private int mDefaultCornerRadius; // 圆角半径
    private int mDefaultStrokeWidth; // 描边宽度
    private int mDefaultGap; // 间距

    private List<String> tags;

    public TagViewLayout(Context context) {
        this(context, null);
    }

    public TagViewLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagViewLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer);

        mDefaultStrokeColor = Color.GRAY;
        mDefaultTextColor = Color.GRAY;
        mDefaultTextSize = 12;
        mDefaultBackGroundColor = Color.WHITE;
        mDefaultCornerRadius = 10;
        mDefaultStrokeWidth = 1;
        mDefaultGap = 20;

    }

    public List<String> getTags() {
        return tags == null ? new ArrayList<>() : tags;
    }

    public void setTags(List<String> tags) {
        // The same instance returns early, so edits made in place to the list show only after
        // another call that runs reLayout.
        if (this.tags == tags) return;
        this.tags = tags == null ? new ArrayList<>() : tags;
        reLayout();
    }

    private void reLayout() {
        mContainer.removeAllViews();
        if (tags == null || tags.isEmpty()) return;

        int index = 0;
        for (String tag : this.tags) {
            // index is the tag's position in the list and picks its text colour in
            // generateTextView.
            View view = generateTextView(tag, index);
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The gap is in raw pixels, and every tag, the last one included, keeps this right
            // margin.
            tagParams.rightMargin = mDefaultGap;
            mContainer.addView(view, tagParams);
            index++;
        }
    }

    private View generateTextView(String s, int index) {
        // With a null root the layout root's own layout params are dropped, which is why reLayout
        // attaches each view with new WRAP_CONTENT params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tag, null);

        TextView viewById = view.findViewById(R.id.text);
        viewById.setText(s);
        // Units are sp, as TextView.setTextSize(float) reads them.
        viewById.setTextSize(mDefaultTextSize);

        // 前三个标签使用固定颜色
        if (index == 0) {
            viewById.setTextColor(Color.parseColor("#8A80FF"));
        } else if (index == 1) {
            viewById.setTextColor(Color.parseColor("#FF80C0"));
        } else if (index == 2) {
            viewById.setTextColor(Color.parseColor("#66B3FF"));
        } else {
            // Only positions 3 and on reach here, so setTextColor changes nothing in a row of
            // three or fewer tags; with five tags it colours the fourth and fifth.
            viewById.setTextColor(mDefaultTextColor);
        }
        return view;
    }

    public void setStrokeColor(int strokeColor) {
        this.mDefaultStrokeColor = strokeColor;
        reLayout();
    }

    public void setTextColor(int color) {
        this.mDefaultTextColor = color;
        reLayout();
    }

    public void setBackGroundColor(int backGroundColor) {
        this.mDefaultBackGroundColor = backGroundColor;
        reLayout();
    }

    public void setRadius(int radius) {
        this.mDefaultCornerRadius = radius;
        reLayout();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.mDefaultStrokeWidth = strokeWidth;
        reLayout();
    }

    public void setGap(int gap) {
        this.mDefaultGap = gap;
        reLayout();
    }

    public void setTextSize(float textSize) {
        this.mDefaultTextSize = textSize;
        reLayout();
    }

    /**
     * Text size becomes 16 sp while the constructor starts at 12, so reset does not bring back the
     * first look; every other field gets its constructor value.
     */
    public void reset(){
        mDefaultStrokeColor = Color.GRAY;
        mDefaultTextColor = Color.GRAY;
        mDefaultTextSize = 16;
        mDefaultBackGroundColor = Color.WHITE;
        mDefaultCornerRadius = 10;
        mDefaultStrokeWidth = 1;
        mDefaultGap = 20;
        reLayout();
    }
}
