/*
 * Builds small views in code: horizontal icon-and-text buttons, a gray placeholder drawable,
 * wrap-content layout params for three layout types, and inflation of a layout resource. Every
 * createTextButton and createIconButton overload, and the four-argument createImageTextButton,
 * calls the five-argument createImageTextButton, passing 0 or null for the parts it leaves out.
 */
package com.zenroro.beat.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class WidgetHelper {
    public static View createTextButton(Context context, String text, int textColor){
        return createTextButton(context,  text, textColor, 0);
    }

    public static View createTextButton(Context context, String text, int textColor, int textSize){
        return createImageTextButton(context, 0, text, textColor, textSize);
    }

    public static Drawable generateHolder() {
        return new ColorDrawable(Color.GRAY);
    }

    public static View createIconButton(Context context, int drawableRes, int textColor){
        return createImageTextButton(context, drawableRes, null, textColor, 0);
    }

    public static View createImageTextButton(Context context, int drawableRes, String text, int textColor){
        return createImageTextButton(context, drawableRes, text, textColor, 0);
    }

    /**
     * A drawableRes of 0 leaves out the icon, a null text leaves out the label, and a textSize of
     * 0 keeps the TextView's default size; any other size is read as sp. The icon sits 2 dp to the
     * left of the text, and the row has 12 dp of padding on both sides. Its RelativeLayout params
     * center it vertically, and they take effect inside a RelativeLayout parent.
     */
    public static View createImageTextButton(Context context, int drawableRes, String text, int textColor, int textSize){
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        if (drawableRes != 0){
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(drawableRes);
            LinearLayout.LayoutParams imageLayoutParams =createLinearLayoutLayoutParams();
            imageLayoutParams.rightMargin = QMUIDisplayHelper.dp2px(context, 2);
            linearLayout.addView(imageView, imageLayoutParams);
        }

        if (text != null){
            TextView textView = new TextView(context);
            textView.setText(text);
            textView.setTextColor(textColor);
            if (textSize != 0){
                textView.setTextSize(textSize);
            }
            linearLayout.addView(textView);
        }
        linearLayout.setPadding(QMUIDisplayHelper.dp2px(context, 12), 0, QMUIDisplayHelper.dp2px(context, 12), 0);

        RelativeLayout.LayoutParams layoutParams = createRelativeLayoutLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        linearLayout.setLayoutParams(layoutParams);

        return linearLayout;
    }


    public static FrameLayout.LayoutParams createFrameLayoutLayoutParams(){
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams createLinearLayoutLayoutParams(){
        return new LinearLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    public static RelativeLayout.LayoutParams createRelativeLayoutLayoutParams(){
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * With a null root, the layout's own root layout_* attributes are not applied. The view takes
     * its layout params from whatever parent it is later added to.
     */
    public static View createView(Context context, int layoutResId) {
        return LayoutInflater.from(context).inflate(layoutResId, null);
    }
}
