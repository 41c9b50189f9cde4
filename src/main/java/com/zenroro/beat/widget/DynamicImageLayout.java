package com.zenroro.beat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The images picked for a new post, as local paths in a grid, followed by an "add" tile while
 * fewer than MAX_COUNT are picked. Tapping the tile calls the add listener.
 */
public class DynamicImageLayout extends NineGridLayout {
    private static final int MAX_COUNT = 9;

    private final List<String> imageList = new ArrayList<>();

    private final TextView addView;

    private View.OnClickListener onAddClickListener;

    public DynamicImageLayout(Context context) {
        this(context, null);
    }

    public DynamicImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView = new TextView(context);
        addView.setText("+");
        addView.setTextSize(40);
        addView.setTextColor(Color.rgb(153, 153, 153));
        addView.setGravity(Gravity.CENTER);
        addView.setBackgroundColor(Color.rgb(238, 238, 238));
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddClickListener != null) {
                    onAddClickListener.onClick(v);
                }
            }
        });
        refresh();
    }

    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    /**
     * The paths shown, in order; empty, never null, before anything is picked.
     */
    public List<String> getImageList() {
        return imageList;
    }

    /**
     * Appends the paths after those already shown.
     */
    public void addImageList(List<String> list) {
        imageList.addAll(list);
        refresh();
    }

    /**
     * Rebuilds the image cells, then puts the add tile last unless the grid is full.
     */
    private void refresh() {
        setImageUrls(imageList);
        if (imageList.size() < MAX_COUNT) {
            addView(addView);
        }
    }
}
