/*
 * Horizontal pager: each child fills the whole view and sits one view-width to the right of the
 * previous one, and the view scrolls its own content to show a page. onInterceptTouchEvent takes
 * over a gesture once it moves more across than down. onTouchEvent then drags the content with the
 * finger and, on release, picks the next or previous page from the fling velocity, or the nearest
 * page from the position. setPage starts a Scroller animation that computeScroll advances frame by
 * frame through scrollTo and invalidate.
 */
package com.zenroro.beat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {

    private static final String TAG = "ScrollLayout";

    /**
     * In dp per second; the constructor scales it to pixels.
     */
    private static final int MIN_FLING_VELOCITY = 400;

    private final Scroller mScroller;

    private final int mMinimumVelocity;

    private VelocityTracker mVelocityTracker;

    private float mTouchDownX = 0;
    private float mTouchDownY = 0;

    /**
     * Minimum drag in pixels before the content follows the finger, taken from the platform's
     * scaled touch slop.
     */
    private final int mTouchSlop;

    /**
     * Index of the page shown or being animated to. setPage updates it as soon as an animation
     * starts, not when it ends.
     */
    private int mCurrentScreen = 0;

    private static final int TOUCH_STATE_REST = 0;//非滚动状态
    private static final int TOUCH_STATE_SCROLLING= 1;//滚动状态
    //当前触屏事件状态
    private int mTouchState = TOUCH_STATE_REST;//初始状态为非滚动状态

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scaled by the exact density: density 2.75 gives 400*2.75 = 1100 px/s, and 0.75 gives 300.
        mMinimumVelocity = (int) (MIN_FLING_VELOCITY * metrics.density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 把所有的子控件measure一遍
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured with this view's own specs, so every child sees the full
        // available size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    /**********************************************滑动处理的代码************************************************************/
    /**
     * 在拦截的情况下执行的是这个函数，此方法中处理当时拦截条件下的手机滑动事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created on first use and recycled on up or cancel, so one tracker covers one gesture.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        final int action = event.getAction();
        switch (action) {
            //手指按下屏幕
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child consumed the down event. When a child did, events
                // come here only after interception, and the down point recorded in
                // onInterceptTouchEvent serves for the first move.
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                break;

            //手指滑动屏幕
            case MotionEvent.ACTION_MOVE:
                //上一次记录的X坐标减去当前X坐标，得到手指在这段时间里移动的距离
                int deltaX = (int)(mTouchDownX - event.getX());
                //移动距离超过mTouchSlop且没有越过首尾屏的一半时，跟随手指滚动
                if (Math.abs(deltaX) >= mTouchSlop) {
                    // For example, a width of 1000 with 3 children allows dragging while scrollX
                    // is between -500 and 2500, half a page past either end. The test uses the
                    // position before this step.
                    if (getScrollX() > - getWidth() / 2 && getScrollX() + getWidth() / 2 < getWidth() * (getChildCount())) {
                        scrollBy(deltaX, 0);
                        // Resetting the reference point makes the next deltaX relative to this
                        // move. Because it is reset only after a scroll, small moves add up until
                        // they reach the slop.
                        mTouchDownX = event.getX();
                        mTouchDownY = event.getY();
                    }
                }

                break;
            //手指抬起离开屏幕
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                VelocityTracker velocityTracker = mVelocityTracker;
                // Units of 1000 give pixels per second, capped at 8000 in either direction.
                velocityTracker.computeCurrentVelocity(1000, 8000);
                float velocityX = velocityTracker.getXVelocity();
                // A negative velocity means the finger moved left. The index checks keep the
                // target page within 0 to childCount - 1.
                if (velocityX < -mMinimumVelocity && mCurrentScreen < getChildCount() - 1) {
                    // Fling enough to move right
                    //向左 移动到下一页
                    setPage(mCurrentScreen + 1);
                } else if (velocityX > mMinimumVelocity && mCurrentScreen > 0 ) {
                    // Fling enough to move left
                    //向右移动到上一页
                    setPage(mCurrentScreen - 1);
                } else {
                    //静止状态 回弹
                    snapToScreen();
                }
                //松手后，标记状态变为：非滚动状态
                mTouchState = TOUCH_STATE_REST;
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
        }

        return true;
    }

    /**
     * 处理当前的滑动事件是否需要拦截，需要拦截则执行上面的onTouchEvent回调
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Recorded for every gesture, so the direction test on the first move compares
                // against where the touch began.
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                //比较X、Y轴的滑动分量，以此判断是左右还是上下滑动
                if (Math.abs(mTouchDownX - event.getX()) > Math.abs(mTouchDownY - event.getY())) {
                    // For example, a move of 30 px across and 10 px down marks scrolling, while
                    // equal distances leave the state unchanged.
                    mTouchState = TOUCH_STATE_SCROLLING;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //松手后，标记状态变为：非滚动状态
                mTouchState = TOUCH_STATE_REST;
                break;
        }

        // Once scrolling, it keeps intercepting until ACTION_UP or ACTION_CANCEL, even if the finger
        // later moves vertically.
        if (mTouchState == TOUCH_STATE_SCROLLING) {
            //表示左右滑动事件 此时才拦截
            return true;
        } else {
            //否则可能是上下滑动等其他事件，交给子View处理
            return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child i spans from i*width to (i+1)*width. Children are placed when this view's bounds
        // change or a layout was requested, e.g. after a page was added.
        if (changed || isLayoutRequested()) {
            //所有子控件的个数
            int childCount = getChildCount();
            //子控件左边的位置
            int childLeft = 0;
            // Each page gets this view's full width and height, whatever size the child measured.
            for(int i = 0; i < childCount; i++) {
                final View childView = getChildAt(i);
                //layout函数用来确定该View布局位置的，左，上，右，下
                childView.layout(childLeft, 0, childLeft + getWidth(), getHeight());
                //childLeft记录当前控件的右边界,下一个子View的左边界
                childLeft += getWidth();
            }
        }
    }

    /**
     * 滚动到screen屏
     * @param whichScreen 滚动到第几屏
     */
    public void snapToScreen(int whichScreen) {
        // Returns without scrolling when the target is already the current screen, whatever the
        // current scroll offset.
        if(whichScreen == mCurrentScreen) {
            return;
        }

        setPage(whichScreen);
    }

    /**
     * 松手后根据当前滚动位置回弹到最近的一屏
     */
    private void snapToScreen() {
        // Rounds to the nearest page: width 1080 and scrollX 1700 give (1700 + 540) / 1080 = 2.
        // The result is then clamped to the valid page range.
        int width = getWidth();
        //根据当前滑动距离判断屏幕切换
        int whichScreen = (getScrollX() + (width / 2)) / width;
        //通过setPage动画会移动左右屏
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        setPage(whichScreen);
    }

    /**
     * 跳入第几屏，注意这里的移动是屏移动
     * @param whichScreen 移动的序号
     */
    public void setPage (int whichScreen) {
        // Out-of-range indexes are ignored, leaving the scroll and mCurrentScreen unchanged. The
        // scroll distance runs from the current offset to the page start, so it is negative when
        // moving back.
        if (whichScreen >= 0 && whichScreen < getChildCount()) {
            // The target uses getWidth, the page width that onLayout uses.
            mScroller.startScroll(getScrollX(), 0, whichScreen * getWidth() -  getScrollX(), 0);
            //实际上上面的代码只是记录了一个开始移动的位置并且计算移动差值，真正的移动在invalidate重绘机制中，
            //在invalidate调用后，View会调用dispatchDraw方法递归所有的子View的draw方法最终调用computeScroll方法
            invalidate();
            mCurrentScreen = whichScreen;
        }
    }

    /**
     * Scroller平滑滚动的回调，invalidate调用后在Scroller.computeScrollOffset
     * 计算滚动的偏移量，然后scrollTo滑动该Layout让其产生滑动动画
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // computeScrollOffset returns false once the animation has finished, which ends the redraw
        // loop.
        if (mScroller.computeScrollOffset()) {
            //getCurrX(); 滑动当前动画的位置
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Requests another frame so computeScroll runs again until the scroll reaches its
            // target.
            invalidate();
        }
    }
}
