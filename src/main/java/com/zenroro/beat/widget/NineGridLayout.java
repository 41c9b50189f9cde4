/*
 * Shows rounded images loaded by Glide in a grid of equal square cells, a fixed number of columns
 * per row, with a dp gap between cells. setImageUrls rebuilds one child per URL and wires each
 * click to the listener with that child's index. onMeasure derives the cell size and total height
 * from the width, and onLayout places the children row by row with the same formula. setGap and
 * setCols request a new layout only when the value changes.
 */
package com.zenroro.beat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

public class NineGridLayout extends ViewGroup {

	private static final String TAG = "NineGridLayout";

	private static final int DEFAULT_COLS = 3;

	private OnImageClickListener onImageClickListener;

	private static final int DEFAULT_GAP = 4;// 图片间的默认间距

	private int gap = DEFAULT_GAP;//图片间的间距

	private List<String> imageUrls;//存放图片的url

	private int cols = DEFAULT_COLS;// 每行的默认数量

	public NineGridLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NineGridLayout(Context context) {
		this(context, null);
	}

	public NineGridLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		int childCount = getChildCount();
		// Ceiling division: 7 children in 3 columns give 2 + 1 = 3 rows.
		int rows = getChildCount() % cols == 0 ? getChildCount() / cols : getChildCount() / cols + 1;
		// Width minus the gaps between columns, split evenly. For example, 1080 px wide, 3 columns
		// and a 4 dp gap at density 3 (12 px) give (1080 - 24) / 3 = 352 px per cell.
		int childrenSize = (size - (cols - 1) * dip2px(gap)) / cols;
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			LayoutParams lp = generateDefaultLayoutParams();
			lp.width = childrenSize;
			lp.height = childrenSize;
			childView.setLayoutParams(lp);
		}
		// Height is the rows plus the gaps between them: 3 rows of 352 px with 12 px gaps give
		// 1080 px. With no children, rows is 0 and the height is 0.
		setMeasuredDimension(size, rows * childrenSize + Math.max(rows - 1, 0) * dip2px(gap));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		if (childCount != 0) {
			int childrenSize = 0;
			int rows = getChildCount() % cols == 0 ? getChildCount() / cols : getChildCount() / cols + 1;
			childrenSize = (getWidth() - (cols - 1) * dip2px(gap)) / cols;
			int k = 0;// 子View索引
			int top = 0;// 子view顶部
			for (int i = 0; i < rows; i++) {// 行
				int left = 0;// 子view左侧
				for (int j = 0; j < cols; j++) {// 列
					// k walks the children in row-major order, so child k sits at row k / cols and
					// column k % cols.
					getChildAt(k).layout(left, top, left + childrenSize, top + childrenSize);
					k++;
					// No gap is added after the last column, which matches the width formula in
					// onMeasure.
					left += childrenSize + (j == cols - 1 ? 0 : dip2px(gap));
					if (k == childCount) {
						break;
					}
				}
				top += childrenSize + dip2px(gap);
				if (k == childCount) {
					break;
				}
			}
		}
	}

	public List<String> getImageUrls() {
		// If no list was ever set, a new empty list is returned on each call and not stored.
		return imageUrls == null ? new ArrayList<>() : imageUrls;
	}

	/**
	 * 设置图片urls
	 */
	public void setImageUrls(List<String> imageUrls) {
		// Null is treated as an empty list, which clears all images.
		this.imageUrls = imageUrls == null ? new ArrayList<String>() : imageUrls;
		removeAllViews();
		if (this.imageUrls.size() > 0) {
			for (int i = 0; i < this.imageUrls.size(); i++) {
				String url = this.imageUrls.get(i);
				ImageView imageView = generateImageView();
				// Captured on each pass of the loop, so each click reports the index of the URL
				// its view was built from.
				final int position = i;
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (onImageClickListener != null) {
							onImageClickListener.onImageClick(v, position);
						}
					}
				});
				Glide.with(getContext()).load(url).centerCrop().placeholder(generateHolder()).error(generateHolder()).into(imageView).waitForLayout();
				addView(imageView);
			}
		}
	}

	private ImageView generateImageView() {
		QMUIRadiusImageView2 imageView = new QMUIRadiusImageView2(getContext());
		imageView.setRadius(10);
		return imageView;
	}

	private Drawable generateHolder() {
		// The same light gray fill serves as the placeholder while loading and as the error image.
		// A new instance is made on each call.
		return new ColorDrawable(Color.rgb(238, 238, 238));
	}

	/**
	 * 设置图片间的间隙
	 * @param gap
	 */
	public void setGap(int gap) {
		if (this.gap == gap) {
			return;
		}
		// gap is in dp; dip2px converts it to pixels during measure and layout.
		this.gap = gap;
		requestLayout();
	}

	private int dip2px(float dpValue) {

		float scale = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public interface OnImageClickListener {
		public void onImageClick(View view, int position);
	}

	public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
		this.onImageClickListener = onImageClickListener;
	}

	/**
	 * 设置每行列数
	 * @param cols
	 */
	public void setCols(int cols) {
		if (this.cols == cols) {
			return;
		}

		this.cols = cols;
		requestLayout();
	}
}
