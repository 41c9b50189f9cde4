/*
 * Shows a label in a rounded, outlined box followed by a free text, side by side in a horizontal
 * LinearLayout inside this FrameLayout. The style values and both strings live in fields. Every
 * setter stores its value and calls createLayout, which throws away and rebuilds both TextViews,
 * so each rebuild applies all earlier settings.
 */
package com.zenroro.beat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NotePanelLayout extends FrameLayout {

    /**
     * The only direct child of the frame; all content is rebuilt inside it.
     */
    private final LinearLayout mContainer;

    private int mDefaultStrokeColor ;
    private int mDefaultTextColor ;
    private float mDefaultTextSize ;
    private int mDefaultBackGroundColor ;
    private int mDefaultCornerRadius ;
    private int mDefaultStrokeWidth ;

    private String mLabel = "云缘告白";
    private String mText;

    public NotePanelLayout(Context context) {
        this(context, null);
    }

    public NotePanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotePanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams layoutParams = generateDefaultLayoutParams();
        // In pixels; leaves 20 px below the row inside the frame.
        layoutParams.bottomMargin = 20;
        addView(mContainer, layoutParams);
        this.mDefaultStrokeColor = Color.parseColor("#EDEBFF");
        this.mDefaultTextColor = Color.parseColor("#8A80FF");
        this.mDefaultTextSize = 16;
        this.mDefaultBackGroundColor = Color.parseColor("#EDEBFF");
        this.mDefaultCornerRadius = 10;
        this.mDefaultStrokeWidth = 1;
        // Runs only after all defaults are assigned, because createLayout reads them.
        createLayout();
    }

    private void createLayout() {
        // Clearing first keeps exactly two children, however many setters have been called.
        mContainer.removeAllViews();
        // A new drawable is made on each rebuild from the current color, radius and stroke fields.
        GradientDrawable drawable = generateGradientDrawable();
        TextView labelText = new TextView(getContext());
        labelText.setText(mLabel);
        labelText.setTextColor(mDefaultTextColor);
        labelText.setTextSize(mDefaultTextSize);
        // These padding values and the margin below are raw pixels.
        labelText.setPadding(20,6,20,6);
        labelText.setBackgroundDrawable(drawable);
        LinearLayout.LayoutParams layoutParams = generateLinearLayoutLayoutParams();
        layoutParams.rightMargin = 10;
        mContainer.addView(labelText, layoutParams);
        TextView textView = new TextView(getContext());
        // mText is null until setText is called, and a TextView shows nothing for null.
        textView.setText(mText);
        // Added without layout params, so the container's defaults apply: WRAP_CONTENT in a
        // horizontal LinearLayout.
        mContainer.addView(textView);

    }

    private GradientDrawable generateGradientDrawable() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(mDefaultBackGroundColor); // 背景颜色
        // GradientDrawable takes the radius and the stroke width in pixels.
        gd.setCornerRadius(mDefaultCornerRadius);
        gd.setStroke(mDefaultStrokeWidth, mDefaultStrokeColor);
        return gd;
    }

    private LinearLayout.LayoutParams generateLinearLayoutLayoutParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setStrokeColor(int strokeColor) {
        this.mDefaultStrokeColor = strokeColor;
        createLayout();
    }

    public void setTextColor(int textColor) {
        // Only the label uses this color; the free text keeps the TextView defaults.
        this.mDefaultTextColor = textColor;
        createLayout();
    }

    public void setBackGroundColor(int backGroundColor) {
        this.mDefaultBackGroundColor = backGroundColor;
        createLayout();
    }

    public void setRadius(int radius) {
        this.mDefaultCornerRadius = radius;
        createLayout();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.mDefaultStrokeWidth = strokeWidth;
        createLayout();
    }

    public void setTextSize(float textSize) {
        // In sp, as TextView.setTextSize(float) expects, and applied to the label only.
        this.mDefaultTextSize = textSize;
        createLayout();
    }

    public void setLabel(String label) {
        this.mLabel = label;
        createLayout();
    }

    public void setText(String text) {
        this.mText = text;
        createLayout();
    }

}
