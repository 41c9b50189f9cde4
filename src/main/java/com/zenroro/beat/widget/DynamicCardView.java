/*
 * Inflates custom_dynamic_card into itself and keeps its children. setDynamic fills them from one
 * Dynamic and rebuilds the comment rows on each call, so repeated calls do not pile up views. The
 * comment area's visibility depends on the hiddenComment flag and on whether any rows exist. Both
 * setDynamic and setHiddenComment recompute it, so they may be called in either order. Clicks stay
 * with the caller through the two listener setters.
 */
package com.zenroro.beat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.beat.R;
import com.zenroro.beat.model.Dynamic;
import com.zenroro.beat.model.DynamicComment;
import com.zenroro.beat.utils.ImageLoader;
import com.zenroro.beat.utils.ResHelper;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

import java.util.List;

/**
 * One post: the poster's avatar (child id avatar) and nickname, the text, the images, the like
 * and comment buttons with their counts, and up to three recent comments.
 */
public class DynamicCardView extends FrameLayout {
    /**
     * Caps the rows built even when getRecentComments holds more.
     */
    private static final int MAX_RECENT_COMMENTS = 3;

    private ImageView avatar;
    private TextView nickname;
    private TextView content;
    private NineGridLayout nineGridLayout;
    private View likeView;
    private ImageView likeIcon;
    private TextView likes;
    private TextView commentView;
    private LinearLayout recentComments;

    /**
     * True in the details screen, where the comments are listed below the card.
     */
    private boolean hiddenComment;

    public DynamicCardView(Context context) {
        this(context, null);
    }

    public DynamicCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's children under this view, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.custom_dynamic_card, this, true);
        avatar = findViewById(R.id.avatar);
        nickname = findViewById(R.id.nickname);
        content = findViewById(R.id.content);
        nineGridLayout = findViewById(R.id.nineGridLayout);
        likeView = findViewById(R.id.like);
        likeIcon = findViewById(R.id.likeIcon);
        likes = findViewById(R.id.likes);
        commentView = findViewById(R.id.comment);
        recentComments = findViewById(R.id.recentComments);
    }

    /**
     * Shows the post; called again after a like to refresh the like state and counts.
     */
    public void setDynamic(Dynamic dynamic) {
        ImageLoader.load(avatar, dynamic.getImg());
        nickname.setText(dynamic.getNickname());

        content.setText(dynamic.getContent());
        // Text made only of whitespace also hides the view; setText still runs first.
        content.setVisibility(dynamic.getContent() == null || dynamic.getContent().trim().length() == 0 ? GONE : VISIBLE);

        List<String> images = dynamic.getImages();
        nineGridLayout.setImageUrls(images);
        // A null or empty list hides the grid, and setImageUrls receives it either way.
        nineGridLayout.setVisibility(images == null || images.isEmpty() ? GONE : VISIBLE);

        // Any islike value other than 0 shows the liked icon.
        likeIcon.setImageResource(dynamic.getIslike() == 0 ? R.mipmap.un_praise : R.mipmap.love_red);
        likes.setText(String.valueOf(dynamic.getLikes()));
        setCommentNumber(dynamic.getComments());

        // Rows from the previous call are removed, since setDynamic runs again after a like.
        recentComments.removeAllViews();
        List<DynamicComment> comments = dynamic.getRecentComments();
        if (comments != null) {
            // Example: five comments give rows for the first three in list order. A null or empty
            // list builds none, so the area stays hidden.
            for (int i = 0; i < comments.size() && i < MAX_RECENT_COMMENTS; i++) {
                QMUISpanTouchFixTextView commentText = new QMUISpanTouchFixTextView(getContext());
                commentText.setTextSize(14);
                commentText.setMovementMethodDefault();
                // The row itself is passed so the name color is resolved from its context.
                commentText.setText(ResHelper.generateComment(commentText, comments.get(i)));
                recentComments.addView(commentText);
            }
        }
        updateRecentCommentsVisibility();
    }

    public void setLikeOnclickListener(View.OnClickListener likeOnclickListener) {
        likeView.setOnClickListener(likeOnclickListener);
    }

    public void setCommentOnclickListener(View.OnClickListener commentOnclickListener) {
        commentView.setOnClickListener(commentOnclickListener);
    }

    /**
     * Takes effect at once on the rows already built, whether or not setDynamic has run.
     */
    public void setHiddenComment(boolean hiddenComment) {
        this.hiddenComment = hiddenComment;
        updateRecentCommentsVisibility();
    }

    /**
     * Changes only the shown comment count.
     */
    public void setCommentNumber(int number) {
        // Lets the caller update the count without rebinding the whole post; setDynamic also goes
        // through it.
        commentView.setText("评论 " + number);
    }

    private void updateRecentCommentsVisibility() {
        // Shown only when comments are not hidden and at least one row exists.
        recentComments.setVisibility(hiddenComment || recentComments.getChildCount() == 0 ? GONE : VISIBLE);
    }
}
