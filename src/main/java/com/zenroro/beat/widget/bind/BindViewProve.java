/*
 * Builds the content of a proof-submission dialog whose layout and checks depend on a proof type
 * set before display. The caller sets the type with setProveType, and onBind then resets the
 * fields and shows either a free-text input or a pair of two-way options. Tapping the picture asks
 * the listener to choose an image, and the listener hands the path back through setPicturePath. On
 * confirm, the entry and picture are checked, the dialog is dismissed, and a value/property map
 * plus a one-file list go to onProveConfirmClick. The type, option choice, path and view
 * references are fields shared by onBind, its click handlers and setPicturePath.
 */
package com.zenroro.beat.widget.bind;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
 * 证明信息提交弹窗绑定
 */
public class BindViewProve extends OnBindView<CustomDialog> {

    /**
     * 证明类型 1 身高
     */
    public static final int PROVE_HEIGHT = 1;

    /**
     * 证明类型 2 体重
     */
    public static final int PROVE_WEIGHT = 2;

    /**
     * 证明类型 4 学历
     */
    public static final int PROVE_EDUCATION = 4;

    /**
     * 证明类型 5 月收入
     */
    public static final int PROVE_INCOME = 5;

    /**
     * 证明类型 6 婚姻状况
     */
    public static final int PROVE_MARRIAGE = 6;

    /**
     * 证明类型 7 子女状况
     */
    public static final int PROVE_CHILDREN = 7;

    /**
     * 证明类型 8 住房情况
     */
    public static final int PROVE_HOUSE = 8;

    /**
     * 证明类型 9 车辆情况
     */
    public static final int PROVE_CAR = 9;

    /**
     * 证明类型 10 其他资产
     */
    public static final int PROVE_ASSERT = 10;

    /**
     * Proof type code, matched against the PROVE_ constants. onBind reads it when laying out the
     * dialog, and the confirm handler reads it again when building data. Its default of 0 matches
     * no case, so confirm stops with the unsupported-type tip.
     */
    private int prove;

    /**
     * Receives picture taps and the final submission. When it is null, picture and confirm taps do
     * nothing, while cancel still dismisses.
     */
    private OnHandlerListener mOnHandlerListener;
    /**
     * Path of the chosen proof image. It is cleared on every bind and set only by setPicturePath,
     * so confirm refuses to submit until the listener supplies a path.
     */
    private String picturePath;

    /**
     * 左侧选中/右侧未选中 0 左选中 1 右选中
     */
    private int checked;

    private TextView labelText, labelProveText;

    private EditText editText;

    /**
     * Assigned only in onBind, so setPicturePath depends on the dialog having been bound first.
     */
    private ImageView picture;

    /**
     * Fixes the dialog layout. The listener may be null, which turns picture and confirm taps into
     * no-ops.
     */
    public BindViewProve(OnHandlerListener onHandlerListener) {
        super(R.layout.dialog_prove);
        this.mOnHandlerListener = onHandlerListener;
    }

    /**
     * Must be called before the dialog binds. The value is read both during onBind and when
     * confirm is tapped.
     */
    public void setProveType(int type) {
        this.prove = type;
    }

    /**
     * Runs each time the dialog view is bound. It wires the option pair, clears text, hint, image
     * and path left from earlier use, configures the section for the current type, and installs
     * the picture, cancel and confirm handlers.
     */
    @Override
    public void onBind(CustomDialog dialog, View v) {
        View viewEdit = v.findViewById(R.id.viewEdit);
        View viewCheck = v.findViewById(R.id.viewCheck);
        View viewLeft = v.findViewById(R.id.viewLeft);
        View viewRight = v.findViewById(R.id.viewRight);

        ImageView iconLeft = v.findViewById(R.id.iconLeft);
        ImageView iconRight = v.findViewById(R.id.iconRight);

        TextView textLeft = v.findViewById(R.id.textLeft);
        TextView textRight = v.findViewById(R.id.textRight);

        // Each bind starts with the left option selected, matching checked = 0.
        iconLeft.setImageResource(R.mipmap.checkbox_checked);
        iconRight.setImageResource(R.mipmap.checkbox_unchecked);
        checked = 0;

        // The two option rows act as a radio pair. Tapping one sets checked (0 for left, 1 for
        // right) and swaps the icons, so only one shows as checked.
        viewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = 0;
                iconLeft.setImageResource(R.mipmap.checkbox_checked);
                iconRight.setImageResource(R.mipmap.checkbox_unchecked);
            }
        });
        viewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked = 1;
                iconLeft.setImageResource(R.mipmap.checkbox_unchecked);
                iconRight.setImageResource(R.mipmap.checkbox_checked);
            }
        });

        labelText = v.findViewById(R.id.labelText);
        labelProveText = v.findViewById(R.id.labelProveText);
        editText = v.findViewById(R.id.editText);
        picture = v.findViewById(R.id.picture);
        // Clearing here keeps an earlier entry, hint, image or path from carrying into the new
        // bind.
        labelText.setText(null);
        labelProveText.setText(null);
        editText.setText(null);
        editText.setHint(null);
        picture.setImageDrawable(null);
        this.picturePath = null;

        // Height, weight, education, income and assets show viewEdit and hide viewCheck. Marriage,
        // children, house and car do the reverse and only relabel the two options. Any other code
        // leaves both sections as the layout defines them.
        switch (prove) {
            case PROVE_HEIGHT:
                viewEdit.setVisibility(View.VISIBLE);
                viewCheck.setVisibility(View.GONE);
                labelText.setText("身高");
                // A cap of 3 characters allows up to 999 in number mode. Income's cap of 7 allows
                // up to 9999999.
                setMaxLength(editText, 3);
                editText.setHint("请输入身高（单位：cm）");
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                labelProveText.setText("身高证明照");
                editText.setSingleLine(true);
                break;
            case PROVE_WEIGHT:
                viewEdit.setVisibility(View.VISIBLE);
                viewCheck.setVisibility(View.GONE);
                setMaxLength(editText, 3);
                labelText.setText("体重");
                editText.setHint("请输入体重（单位：kg）");
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setSingleLine(true);
                labelProveText.setText("体重证明照");
                break;
            case PROVE_EDUCATION:
                viewEdit.setVisibility(View.VISIBLE);
                viewCheck.setVisibility(View.GONE);
                labelText.setText("学历");
                editText.setHint("请输入学历");
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                labelProveText.setText("学历证明照");
                editText.setSingleLine(true);
                break;
            case PROVE_INCOME:
                viewEdit.setVisibility(View.VISIBLE);
                viewCheck.setVisibility(View.GONE);
                labelText.setText("月收入");
                setMaxLength(editText, 7);
                editText.setHint("请输入月收入（单位：元）");
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setSingleLine(true);
                labelProveText.setText("月收入证明照");
                break;
            case PROVE_MARRIAGE:
                viewEdit.setVisibility(View.GONE);
                viewCheck.setVisibility(View.VISIBLE);
                textLeft.setText("未婚");
                textRight.setText("已婚");
                labelText.setText("婚姻状况");
                editText.setSingleLine(true);
                labelProveText.setText("证明照");
                break;
            case PROVE_CHILDREN:
                viewEdit.setVisibility(View.GONE);
                viewCheck.setVisibility(View.VISIBLE);
                textLeft.setText("无子女");
                textRight.setText("有子女");
                labelText.setText("子女状况");
                editText.setSingleLine(true);
                labelProveText.setText("证明照");
                break;
            case PROVE_HOUSE:
                viewEdit.setVisibility(View.GONE);
                viewCheck.setVisibility(View.VISIBLE);
                textLeft.setText("租房");
                textRight.setText("自有房");
                labelText.setText("住房情况");
                editText.setSingleLine(true);
                labelProveText.setText("房产证明照");
                break;
            case PROVE_CAR:
                viewEdit.setVisibility(View.GONE);
                viewCheck.setVisibility(View.VISIBLE);
                textLeft.setText("无");
                textRight.setText("有");
                labelText.setText("车辆情况");
                editText.setSingleLine(true);
                labelProveText.setText("车辆证明照");
                break;
            case PROVE_ASSERT:
                viewEdit.setVisibility(View.VISIBLE);
                viewCheck.setVisibility(View.GONE);
                // Assets allow 200 characters of free text. The multi-line flag combined with the
                // text class lets the description wrap.
                setMaxLength(editText, 200);
                labelText.setText("资产");
                editText.setSingleLine(false);
                editText.setHint("如：茅台股票500手，比特币1000个");
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                labelProveText.setText("资产证明照");
                break;
        }

        // How the image is picked is left to the listener, which is expected to call
        // setPicturePath with the result.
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
                    // Trimmed so that whitespace-only input counts as empty. For option types the
                    // hidden field was cleared on bind, so content is normally empty and is not
                    // checked.
                    String content = editText.getText().toString().trim();
                    // Text is required only for the five input types, while a picture is required
                    // for every type.
                    if ((prove == PROVE_HEIGHT || prove == PROVE_WEIGHT || prove == PROVE_EDUCATION
                            || prove == PROVE_INCOME || prove == PROVE_ASSERT)
                            && content.length() == 0) {
                        PopTip.show("请输入信息");
                        return;
                    }
                    if (picturePath == null) {
                        PopTip.show("请选择证明图片");
                        return;
                    }
                    // Dismissal happens before the type switch, so an unsupported type shows its
                    // tip with the dialog already closed.
                    dialog.dismiss();

                    // The map holds two keys, value and property. Input types send the trimmed
                    // text as value.
                    Map<String, String> data = new HashMap<>();
                    switch (prove) {
                        case PROVE_HEIGHT:
                            data.put("value", content);
                            data.put("property", "身高");
                            break;
                        case PROVE_WEIGHT:
                            data.put("value", content);
                            data.put("property", "体重");
                            break;
                        case PROVE_EDUCATION:
                            data.put("value", content);
                            data.put("property", "学历");
                            break;
                        case PROVE_INCOME:
                            data.put("value", content);
                            data.put("property", "月收入");
                            break;
                        case PROVE_MARRIAGE:
                            // Marriage sends the chosen label as value rather than the index.
                            if (checked == 0) {
                                data.put("value", "未婚");
                            } else {
                                data.put("value", "已婚");
                            }
                            data.put("property", "婚姻状况");
                            break;
                        case PROVE_CHILDREN:
                            // Children, house and car send the selection index as text. For
                            // example, picking the right option for house gives value "1".
                            data.put("value", String.valueOf(checked));
                            data.put("property", "子女状况");
                            break;
                        case PROVE_HOUSE:
                            data.put("value", String.valueOf(checked));
                            data.put("property", "住房情况");
                            break;
                        case PROVE_CAR:
                            data.put("value", String.valueOf(checked));
                            data.put("property", "车辆状况");
                            break;
                        case PROVE_ASSERT:
                            data.put("value", content);
                            data.put("property", "其他资产");
                            break;
                        default:
                            PopTip.show("证明类型不支持");
                            return;
                    }

                    // Holds exactly one file, built from picturePath, which was checked non-null
                    // above.
                    List<File> fileList = new ArrayList<>();
                    fileList.add(new File(picturePath));

                    mOnHandlerListener.onProveConfirmClick(data, fileList);
                }
            }
        });
    }

    /**
     * Stores the path that confirm reads and shows the image in picture.
     */
    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
        ImageLoader.load(picture, picturePath);
    }

    /**
     * Replaces the field's whole filter array with a single length filter. For example, with count
     * 3, typing stops after "180".
     */
    public void setMaxLength(EditText editText, int count) {
        // 使用InputFilter设置字数限制规则
        InputFilter[] filters = new InputFilter[] {
                new InputFilter.LengthFilter(count)
        };
        editText.setFilters(filters);
    }

    /**
     * 点击监听
     */
    public interface OnHandlerListener {

        /**
         * 证明照点击事件
         *
         * @param view 控件
         */
        void onProvePictureClick(View view);

        /**
         * 证明确认点击事件
         *
         * @param data 上传数据
         * @param file 证明图片文件
         */
        void onProveConfirmClick(Map<String, String> data, List<File> file);

    }
}
