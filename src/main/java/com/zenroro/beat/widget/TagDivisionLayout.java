/*
 * Shows a list of strings as one horizontally scrolling row of TextViews with thin coloured bars
 * between them. setTags stores the list and calls reLayout, which drops every child and builds the
 * row again. Each style setter and reset change a field and call reLayout in the same way, so a
 * new style applies to the current tags at once.
 */
package com.zenroro.beat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class TagDivisionLayout extends HorizontalScrollView {
    /**
     * Sole direct child of the scroll view, created once here; reLayout only swaps its children.
     */
    private final LinearLayout mContainer;

    private int mDefaultTextColor; // 文字颜色
    private float mDefaultTextSize; // 文字大小
    private int mDefaultGap; // 间距
    private int mDefaultDivisionWidth; // 分隔符宽度
    private int mDefaultDivisionHeight; // 分隔符高度


    private List<String> tags;

    public TagDivisionLayout(Context context) {
        this(context, null);
    }

    public TagDivisionLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagDivisionLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);

        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(mContainer);

        mDefaultTextColor = Color.parseColor("#aaaaaa");
        // Text size is in sp, as TextView.setTextSize(float) reads it, while the gap and the bar
        // width and height go into LayoutParams as raw pixels.
        mDefaultTextSize = 14;
        mDefaultGap = 20;
        mDefaultDivisionWidth = 4;
        mDefaultDivisionHeight = 36;
    }

    public List<String> getTags() {
        return tags == null ? new ArrayList<>() : tags;
    }

    public void setTags(List<String> tags) {
        // Passing the same list instance again returns early, so edits made in place to the held
        // list show only after another call that runs reLayout.
        if (this.tags == tags) return;
        this.tags = tags == null ? new ArrayList<>() : tags;
        reLayout();
    }

    private void reLayout() {
        mContainer.removeAllViews();
        if (tags == null || tags.isEmpty()) return;

        // Each tag adds two children, the text then a bar, both with the gap as right margin;
        // three tags give six children, and removing the trailing bar below leaves five: tag, bar,
        // tag, bar, tag.
        for (String tag : this.tags) {
            TextView textView = new TextView(getContext());
            textView.setText(tag);
            textView.setTextSize(mDefaultTextSize);
            textView.setTextColor(mDefaultTextColor);
            LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tagParams.rightMargin = mDefaultGap;
            mContainer.addView(textView, tagParams);

            // 添加分隔View
            View view = new View(getContext());
            view.setBackgroundColor(mDefaultTextColor);
            LinearLayout.LayoutParams divisionParams = new LinearLayout.LayoutParams(mDefaultDivisionWidth, mDefaultDivisionHeight);
            divisionParams.rightMargin = mDefaultGap;
            mContainer.addView(view, divisionParams);
        }

        // 移除最后一个分隔符
        if (mContainer.getChildCount()>0) mContainer.removeViewAt(mContainer.getChildCount()-1);
    }

    public void setTextColor(int color) {
        this.mDefaultTextColor = color;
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
     * These values differ from the constructor's, so reset does not bring back the first look: the
     * bar goes from 4×36 px to 2×12 px, text from 14 to 16 sp, and the colour changes too.
     */
    public void reset(){
        mDefaultTextColor = Color.GRAY; // 文字颜色
        mDefaultTextSize = 16; // 文字大小
        mDefaultGap = 20; // 间距
        mDefaultDivisionWidth = 2; // 分隔符宽度
        mDefaultDivisionHeight = 12; // 分隔符高度
        reLayout();
    }
}
