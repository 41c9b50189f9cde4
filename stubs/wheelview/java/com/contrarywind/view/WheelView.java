/*
 * Stand-in for Android-PickerView's WheelView (com.contrarywind.view), written from this app's calls; not the
 * library's code. It draws the adapter's items as rows, the current one in the centre between two lines in the
 * centre colour and its neighbours in the outer colour. Dragging scrolls the rows, a tap on a row moves to it;
 * on release the wheel settles on the row nearest the centre and reports it if it changed.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private boolean mCyclic;
    private int mTextColorCenter = Color.BLACK;
    private int mTextColorOut = Color.GRAY;
    private int mItemsVisibleCount = 11;
    private int mCurrentItem;
    /**
     * Scroll position in pixels: the current item times the item height, plus the part of a drag not yet settled.
     */
    private float mScrollY;
    private final float mItemHeight;
    private final int mTouchSlop;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private float mDownY;
    private float mLastY;
    private int mDownItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = 18 * getResources().getDisplayMetrics().scaledDensity;
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFD5D5D5);
        mItemHeight = textSize * 2;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setTextColorCenter(int color) {
        mTextColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        mTextColorOut = color;
        invalidate();
    }

    /**
     * An even count gets one more row, so that one row is in the centre.
     */
    public void setItemsVisibleCount(int count) {
        mItemsVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    /**
     * Replaces the items; the current index is kept, within the new items.
     */
    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        moveTo(mCurrentItem);
    }

    /**
     * Moves to the index without calling the listener.
     */
    public void setCurrentItem(int index) {
        moveTo(index);
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private void moveTo(int index) {
        int count = getItemsCount();
        if (count == 0) {
            mCurrentItem = Math.max(index, 0);
        } else if (mCyclic) {
            mCurrentItem = (index % count + count) % count;
        } else {
            mCurrentItem = Math.max(0, Math.min(index, count - 1));
        }
        mScrollY = mCurrentItem * mItemHeight;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize((int) (mItemHeight * mItemsVisibleCount), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mLinePaint);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float position = mScrollY / mItemHeight;
        int half = mItemsVisibleCount / 2;
        int first = (int) Math.floor(position) - half;
        int last = (int) Math.ceil(position) + half;
        float textOffset = (mTextPaint.ascent() + mTextPaint.descent()) / 2;
        for (int row = first; row <= last; row++) {
            int index = mCyclic ? (row % count + count) % count : row;
            if (index < 0 || index >= count) {
                continue;
            }
            float distance = row - position;
            mTextPaint.setColor(Math.abs(distance) < 0.5f ? mTextColorCenter : mTextColorOut);
            canvas.drawText(String.valueOf(mAdapter.getItem(index)), getWidth() / 2f,
                    centerY + distance * mItemHeight - textOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mLastY = mDownY;
                mDownItem = mCurrentItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mScrollY += mLastY - event.getY();
                if (!mCyclic) {
                    mScrollY = Math.max(0, Math.min(mScrollY, (getItemsCount() - 1) * mItemHeight));
                }
                mLastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int target = Math.round(mScrollY / mItemHeight);
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    target += Math.round((event.getY() - getHeight() / 2f) / mItemHeight);
                }
                moveTo(target);
                if (mCurrentItem != mDownItem && mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onItemSelected(mCurrentItem);
                }
                break;
        }
        return true;
    }
}
