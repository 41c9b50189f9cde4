/*
 * Binds a real-name verification dialog with name and ID-number fields and two image slots for the
 * front and back of an ID card. Tapping a slot only forwards the click to the listener. The chosen
 * image paths come back later through setIdFront and setIdBack, which store each path and show its
 * image. Confirm checks the inputs in order and shows a tip, keeping the dialog open, on the first
 * one that is missing. Otherwise it dismisses and hands the listener a params map and the two
 * files.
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
 * 实名认证
 */
public class BindViewAuthentication extends OnBindView<CustomDialog> {
    private OnHandlerListener mOnHandlerListener;

    private EditText editName;

    private EditText editId;

    private ImageView idFront;

    /**
     * Stays null until setIdFront is called; confirm treats null as no front image chosen.
     */
    private String idFrontPath;

    private ImageView idBack;

    /**
     * Stays null until setIdBack is called, and confirm rejects the form while it is null.
     */
    private String idBackPath;

    public BindViewAuthentication(OnHandlerListener onHandlerListener) {
        super(R.layout.dialog_authentication);
        this.mOnHandlerListener = onHandlerListener;
    }

    @Override
    public void onBind(CustomDialog dialog, View v) {
        editName = v.findViewById(R.id.editName);
        editId = v.findViewById(R.id.editId);
        idFront = v.findViewById(R.id.idFront);
        idBack = v.findViewById(R.id.idBack);
        idFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHandlerListener != null) {
                    mOnHandlerListener.idFrontClick(v);
                }
            }
        });
        idBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHandlerListener != null) {
                    mOnHandlerListener.idBackClick(v);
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
                // With no listener, confirm does nothing at all, not even dismiss.
                if (mOnHandlerListener != null) {
                    String name = editName.getText().toString().trim();
                    String id = editId.getText().toString().trim();
                    // Checks run in the order name, ID number, front, back, so only the first
                    // missing item is reported; after trim, input that is only whitespace counts
                    // as empty.
                    if (name.length() == 0) {
                        PopTip.show("请输入姓名");
                        return;
                    }
                    if (id.length() == 0) {
                        PopTip.show("请输入身份证号");
                        return;
                    }
                    if (idFrontPath == null) {
                        PopTip.show("请选择身份证正面");
                        return;
                    }
                    if (idBackPath == null) {
                        PopTip.show("请选择身份证反面");
                        return;
                    }
                    // Reached only when all four checks pass, unlike cancel, which always closes.
                    dialog.dismiss();
                    Map<String, String> params = new HashMap<>();
                    params.put("realname", name);
                    params.put("idcard", id);
                    // The list order is fixed: the front image first, then the back.
                    List<File> files = new ArrayList<>();
                    files.add(new File(idFrontPath));
                    files.add(new File(idBackPath));
                    mOnHandlerListener.onProveAuthenticationClick(params, files);
                }
            }
        });
    }

    /**
     * Needs onBind to have run first, since idFront is assigned there; the stored path is what
     * confirm later turns into a File.
     */
    public void setIdFront(String idFrontPath) {
        this.idFrontPath = idFrontPath;
        ImageLoader.load(idFront, idFrontPath);
    }

    /**
     * Same contract as setIdFront, for the back image and idBack.
     */
    public void setIdBack(String idBackPath) {
        this.idBackPath = idBackPath;
        ImageLoader.load(idBack, idBackPath);
    }

    public interface OnHandlerListener {
        void onProveAuthenticationClick(Map<String, String> params, List<File> images);

        void idFrontClick(View v);

        void idBackClick(View v);
    }
}
