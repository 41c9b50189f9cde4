/*
 * Binds the weight dialog. onBind empties the text field, picture and stored path, then routes
 * picture taps to the listener, cancel to dismiss, and confirm to submit. The listener is expected
 * to pass the chosen image path back through setPicturePath, which also displays it. Confirm needs
 * non-empty trimmed text, and the picture is optional. After dismissing, it sends the text under
 * value with a fixed property label, plus a list of zero or one file.
 */
package com.zenroro.beat.widget.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.zenroro.beat.R;
import com.zenroro.beat.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 证明信息提交弹窗绑定-体重证明
 */
public class BindViewProveWeight extends OnBindView<CustomDialog> {

    /**
     * A null listener makes picture and confirm taps no-ops.
     */
    private OnProveHandlerListener mOnHandlerListener;
    private String picturePath;

    private EditText editText;

    private ImageView picture;

    public BindViewProveWeight(OnProveHandlerListener onHandlerListener) {
        super(R.layout.dialog_prove_weight);
        this.mOnHandlerListener = onHandlerListener;
    }

    @Override
    public void onBind(CustomDialog dialog, View v) {
        editText = v.findViewById(R.id.editText);
        picture = v.findViewById(R.id.picture);
        editText.setText(null);
        picture.setImageDrawable(null);
        // Reset each bind so that an image from an earlier showing does not carry over.
        this.picturePath = null;

        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHandlerListener != null) {
                    mOnHandlerListener.onProvePictureClick(v);
                }
            }
        });

        v.findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.textConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHandlerListener != null) {
                    String content = editText.getText().toString().trim();
                    // Empty trimmed input shows a tip and returns before anything is dismissed or
                    // sent.
                    if (content.length() == 0) {
                        PopTip.show("请输入体重");
                        return;
                    }
                    dialog.dismiss();

                    Map<String, String> data = new HashMap<>();
                    data.put("value", content);
                    data.put("property", "体重");

                    List<File> fileList = new ArrayList<>();
                    // With no path set, an empty list is sent.
                    if (picturePath != null) {
                        fileList.add(new File(picturePath));
                    }

                    mOnHandlerListener.onProveConfirmClick(data, fileList);
                }
            }
        });
    }

    /**
     * picture is only assigned during onBind, so this must follow a bind.
     */
    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
        ImageLoader.load(picture, picturePath);
    }
}
