/*
 * Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout (com.scwang.smartrefresh.layout), written from this
 * app's calls; not the library's code. It holds its content (the list) as a child: a pull down at the top calls
 * the refresh listener, a pull up at the bottom (or, with auto-load-more, a RecyclerView child scrolled to its
 * end) calls the load-more listener; a line of text shows while a refresh or load-more runs, until finish*.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableAutoLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private final int mPullDistance;
    private final float mIndicatorHeight;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mPullDistance = (int) (60 * density);
        mIndicatorHeight = 40 * density;
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    /**
     * Starts a refresh as a pull down would: calls the refresh listener at once.
     */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshListener == null || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        invalidate();
        mRefreshListener.onRefresh(this);
        return true;
    }

    /**
     * Starts a load-more as reaching the bottom would: calls the load-more listener at once.
     */
    public boolean autoLoadMore() {
        if (mLoadMoreListener == null || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        invalidate();
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    /**
     * The flag and its text clear at once, with no delay and no closing animation, unlike the
     * library, whose finishRefresh lets the header close over a short animation.
     */
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        invalidate();
        return this;
    }

    public RefreshLayout finishLoadMore() {
        mLoading = false;
        invalidate();
        return this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                            autoLoadMore();
                        }
                    }
                });
            }
        }
    }

    /**
     * The content does not follow the finger here: only the distance from down to up, past 60dp,
     * starts a refresh or load-more, unlike the library, which drags the header and content along
     * with the pull.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            View content = getChildCount() > 0 ? getChildAt(0) : this;
            float pulled = ev.getY() - mDownY;
            if (pulled > mPullDistance && !content.canScrollVertically(-1)) {
                autoRefresh();
            } else if (pulled < -mPullDistance && !content.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A fixed line of gray text stands in for the header and footer views that the library shows.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        float baseline = (mIndicatorHeight - mTextPaint.ascent() - mTextPaint.descent()) / 2;
        if (mRefreshing) {
            canvas.drawText("正在刷新...", getWidth() / 2f, baseline, mTextPaint);
        }
        if (mLoading) {
            canvas.drawText("正在加载...", getWidth() / 2f, getHeight() - mIndicatorHeight + baseline, mTextPaint);
        }
    }
}
