/*
 * Shows and edits the signed-in user's profile: it loads the user through ProfileViewModel, fills
 * the header, picture strip and proof-status rows, copies some fields into the saved local User,
 * and sends each edit back to the server. Every request returns a LiveData of StateData, and its
 * LOADING, ERROR and SUCCESS states drive one shared LoadingDialog plus tips. After a successful
 * write the fragment calls profile() again to reload. Proof rows either open a reusable bottom
 * dialog, whose picture arrives through onActivityResult, or start a proof fragment, whose answer
 * arrives through onFragmentResult. Both paths compress the files and then call updateProve.
 */
package com.zenroro.beat.ui.main.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.TipDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.AuditStateObject;
import com.zenroro.beat.model.CarInfo;
import com.zenroro.beat.model.ChildrenInfo;
import com.zenroro.beat.model.HouseInfo;
import com.zenroro.beat.model.ProveProperty;
import com.zenroro.beat.model.ServerResponse;
import com.zenroro.beat.model.User;
import com.zenroro.beat.network.GSONHelper;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.common.adapter.PictureAdapter;
import com.zenroro.beat.ui.main.prove.ProveCarFragment;
import com.zenroro.beat.ui.main.prove.ProveChildrenFragment;
import com.zenroro.beat.ui.main.prove.ProveEducationFragment;
import com.zenroro.beat.ui.main.prove.ProveHouseFragment;
import com.zenroro.beat.ui.main.prove.ProveMarriageFragment;
import com.zenroro.beat.ui.main.vip.VipFragment;
import com.zenroro.beat.utils.ImageLoader;
import com.zenroro.beat.utils.ResHelper;
import com.zenroro.beat.utils.SelectorHelper;
import com.zenroro.beat.utils.UIKit;
import com.zenroro.beat.widget.LoadingDialog;
import com.zenroro.beat.widget.bind.BindViewAuthentication;
import com.zenroro.beat.widget.bind.BindViewCommentInput;
import com.zenroro.beat.widget.bind.BindViewDate;
import com.zenroro.beat.widget.bind.BindViewEditConfession;
import com.zenroro.beat.widget.bind.BindViewEditNickName;
import com.zenroro.beat.widget.bind.BindViewEditWhisper;
import com.zenroro.beat.widget.bind.BindViewProveAssert;
import com.zenroro.beat.widget.bind.BindViewProveHeight;
import com.zenroro.beat.widget.bind.BindViewProveSalary;
import com.zenroro.beat.widget.bind.BindViewProveWeight;
import com.zenroro.beat.widget.bind.BindViewScope;
import com.zenroro.beat.widget.bind.BindViewStarSign;
import com.zenroro.beat.widget.bind.OnProveHandlerListener;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfileFragment extends BaseFragment {

    /**
     * Request codes must stay distinct. 1–5 and 7–10 come back from the image picker through
     * onActivityResult, and 6 and 11–14 come back from proof fragments through onFragmentResult.
     */
    private static final int REQUEST_IMAGE = 1;
    /**
     * Avatar changes pick exactly one picture with this code. onActivityResult previews it,
     * compresses it and passes it to updateAvatar.
     */
    private static final int REQUEST_IMAGE_AVATAR = 5;
    private static final int REQUEST_ID_FRONT = 2;
    private static final int REQUEST_ID_BACK = 3;
    private static final int REQUEST_PROVE_MARRIAGE = 11;
    private static final int REQUEST_PROVE_CAR = 14;
    private static final int REQUEST_PROVE_CHILDREN = 12;
    private static final int REQUEST_PROVE_HOUSE = 13;
    private static final int REQUEST_PROVE_HEIGHT = 7;
    private static final int REQUEST_PROVE_EDUCATION = 6;
    private static final int REQUEST_PROVE_WEIGHT = 8;
    private static final int REQUEST_PROVE_SALARY = 9;
    private static final int REQUEST_PROVE_ASSERT = 10;
    /**
     * Caps the picture strip. upload() refuses at this size or more, and otherwise lets the picker
     * return only the free slots.
     */
    private static final int MAX_COUNT = 9;

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.textNick)
    TextView mTextNick;
    @BindView(R.id.textBornDate)
    TextView mTextBornDate;
    @BindView(R.id.sexMale)
    ImageView mMale;
    @BindView(R.id.sexFemale)
    ImageView mFemale;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.textStartSign)
    TextView mTextStartSign;
    @BindView(R.id.confession)
    TextView mTextConfession;
    @BindView(R.id.whisper)
    TextView mTextWhisper;
    @BindView(R.id.textLocation)
    TextView mTextLocation;
    /**
     * The ten status rows below are written only by proveStatus, as HTML built by
     * ResHelper.generateProveText from an audit state and an optional value text.
     */
    @BindView(R.id.textIdCardStatus)
    QMUISpanTouchFixTextView textIdCardStatus;

    @BindView(R.id.textWeightStatus)
    QMUISpanTouchFixTextView textWeightStatus;

    @BindView(R.id.textEducationStatus)
    QMUISpanTouchFixTextView textEducationStatus;

    @BindView(R.id.textCarStatus)
    QMUISpanTouchFixTextView textCarStatus;

    @BindView(R.id.textChildStatus)
    QMUISpanTouchFixTextView textChildStatus;

    @BindView(R.id.textHouseStatus)
    QMUISpanTouchFixTextView textHouseStatus;

    @BindView(R.id.textHeightStatus)
    QMUISpanTouchFixTextView textHeightStatus;

    @BindView(R.id.textIncomeStatus)
    QMUISpanTouchFixTextView textIncomeStatus;

    @BindView(R.id.textAssertStatus)
    QMUISpanTouchFixTextView textAssertStatus;

    @BindView(R.id.textMarriageStatus)
    QMUISpanTouchFixTextView textMarriageStatus;

    /**
     * Created in init from a ViewModelProvider scoped to this fragment. Every load, upload and
     * delete goes through it.
     */
    private ProfileViewModel mProfileViewModel;
    private PictureAdapter mPictureAdapter;
    /**
     * Built once in initBindView and shown again on each click, so ID pictures set by
     * onActivityResult through setIdFront and setIdBack land on the same instance the dialog
     * displays.
     */
    private BindViewAuthentication mBindViewAuthentication;
    /**
     * These four proof views are also built once and reused. onActivityResult finds each one by
     * its request code to hand it the picked picture path.
     */
    private BindViewProveHeight bindViewProveHeight;
    private BindViewProveWeight bindViewProveWeight;
    private BindViewProveSalary bindViewProveSalary;
    private BindViewProveAssert bindViewProveAssert;

    /**
     * Starts true for each new fragment instance. The statement dialog's confirm listener clears
     * it, so later proof clicks on this instance skip the dialog.
     */
    private boolean showStatement = true;

    public ProfileFragment() {
    }

    public static QMUIFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_profile;
    }

    /**
     * Returns true for every context and edge combination, so the swipe-back gesture is never
     * refused here.
     */
    @Override
    protected boolean canDragBack(Context context, int dragEdge, int moveEdge) {
        return true;
    }

    @Override
    protected void init(View rootView) {

        // Must come before profile() and before any click callback, because all of them observe
        // LiveData from this view model.
        mProfileViewModel = new ViewModelProvider(this).get(ProfileViewModel.class);

        initTopBar();
        initAdapter();
        initBindView();
        // Resets every proof row to state 0 with no value, so the rows show something before the
        // first server answer arrives.
        proveStatus(null);

        // Starts the first load. Its SUCCESS state reaches updateProfile, which fills the views
        // and saves the local user.
        profile();
    }

    private void initBindView() {
        // The callbacks only connect the dialog to this fragment. The confirm callback starts the
        // compress-and-upload chain, and the two ID clicks open the picker with distinct request
        // codes, so onActivityResult knows which side to fill.
        mBindViewAuthentication = new BindViewAuthentication(new BindViewAuthentication.OnHandlerListener() {
            @Override
            public void onProveAuthenticationClick(Map<String, String> params, List<File> files) {

                uploadAuthentication(params, files);
            }

            @Override
            public void idFrontClick(View view) {
                // The second argument of ofImage is the number of images to pick, as upload()
                // shows by passing the remaining slots, so exactly one picture is picked here.
                // The third argument is the request code that onActivityResult routes on.
                SelectorHelper.ofImage(mActivity, 1, REQUEST_ID_FRONT);
            }

            @Override
            public void idBackClick(View view) {
                SelectorHelper.ofImage(mActivity, 1, REQUEST_ID_BACK);
            }
        });

        // Height, weight, salary and assets differ only in the request code passed to the picker.
        // All four confirm through uploadProve, and onActivityResult routes the picked picture
        // back by that code.
        bindViewProveHeight = new BindViewProveHeight(new OnProveHandlerListener() {
            @Override
            public void onProveConfirmClick(Map<String, String> params, List<File> files) {
                uploadProve(params, files);
            }

            @Override
            public void onProvePictureClick(View view) {
                SelectorHelper.ofImage(mActivity, 1, REQUEST_PROVE_HEIGHT);
            }
        });

        bindViewProveWeight = new BindViewProveWeight(new OnProveHandlerListener() {
            @Override
            public void onProveConfirmClick(Map<String, String> params, List<File> files) {
                uploadProve(params, files);
            }

            @Override
            public void onProvePictureClick(View view) {
                SelectorHelper.ofImage(mActivity, 1, REQUEST_PROVE_WEIGHT);
            }
        });

        bindViewProveSalary = new BindViewProveSalary(new OnProveHandlerListener() {
            @Override
            public void onProveConfirmClick(Map<String, String> params, List<File> files) {
                uploadProve(params, files);
            }

            @Override
            public void onProvePictureClick(View view) {
                SelectorHelper.ofImage(mActivity, 1, REQUEST_PROVE_SALARY);
            }
        });

        bindViewProveAssert = new BindViewProveAssert(new OnProveHandlerListener() {
            @Override
            public void onProveConfirmClick(Map<String, String> params, List<File> files) {
                uploadProve(params, files);
            }

            @Override
            public void onProvePictureClick(View view) {
                SelectorHelper.ofImage(mActivity, 1, REQUEST_PROVE_ASSERT);
            }
        });

    }

    /**
     * Two stages in a row: the files are compressed first, and the authentication upload is
     * observed only inside the compression result. Any status other than LOADING or ERROR is
     * handled as a finished compression, and its data, the compressed files, is what gets
     * uploaded. Both stages share the one LoadingDialog, so the text moves from "图片压缩中..." to
     * "上传中...".
     */
    private void uploadAuthentication(Map<String, String> params, List<File> files) {
        mProfileViewModel.compressor(files).observe(this, new Observer<StateData<List<File>>>() {
            @Override
            public void onChanged(StateData<List<File>> listStateData) {
                if (listStateData.getStatus() == StateData.DataStatus.LOADING) {
                    LoadingDialog.showProgressDialog(mActivity, "图片压缩中...");
                } else if (listStateData.getStatus() == StateData.DataStatus.ERROR) {
                    LoadingDialog.dismiss();
                    PopTip.show(listStateData.getError().getMessage());
                } else {
                    LoadingDialog.dismiss();
                    mProfileViewModel.authentication(params, listStateData.getData())
                            .observe(ProfileFragment.this, new Observer<StateData<String>>() {
                                @Override
                                public void onChanged(StateData<String> data) {
                                    switch (data.getStatus()) {
                                        case ERROR:
                                            LoadingDialog.dismiss();
                                            PopTip.show(data.getError().getMessage());
                                            break;
                                        case LOADING:
                                            LoadingDialog.showProgressDialog(mActivity, "上传中...");
                                            break;
                                        case SUCCESS:
                                            LoadingDialog.dismiss();
                                            // The upload answers with a raw string, which
                                            // GSONHelper turns into a ServerResponse before its
                                            // code is checked.
                                            ServerResponse serverResponse = GSONHelper.convertEntity(data.getData(), ServerResponse.class);
                                            // Only code 0 counts as success. Any other code shows
                                            // the server's message, without a refresh.
                                            if (serverResponse.getCode() == 0) {
                                                TipDialog.show("上传成功!", WaitDialog.TYPE.SUCCESS);
                                                ProfileFragment.this.profile();
                                            } else {
                                                PopTip.show(serverResponse.getMsg());
                                            }
                                            break;
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Runs the same compression stage as uploadAuthentication, then passes the compressed files to
     * updateProve. updateProve parses the server's code and reloads on success.
     */
    private void uploadProve(Map<String, String> params, List<File> files) {
        mProfileViewModel.compressor(files).observe(this, new Observer<StateData<List<File>>>() {
            @Override
            public void onChanged(StateData<List<File>> listStateData) {
                if (listStateData.getStatus() == StateData.DataStatus.LOADING) {
                    LoadingDialog.showProgressDialog(mActivity, "图片压缩中...");
                } else if (listStateData.getStatus() == StateData.DataStatus.ERROR) {
                    LoadingDialog.dismiss();
                    PopTip.show(listStateData.getError().getMessage());
                } else {
                    LoadingDialog.dismiss();

                    ProfileFragment.this.updateProve(params, listStateData.getData());

                }
            }
        });
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });


        // The back button on the left pops this fragment off the stack. The title comes from a
        // string resource.
        mTopBarLayout.setTitle(getString(R.string.myProfile));
    }

    /**
     * The strip scrolls horizontally and starts with no data, so the empty view with its upload
     * hint shows until updateProfile supplies a non-empty image list.
     */
    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mPictureAdapter = new PictureAdapter(R.layout.adapter_item_profile_picture, null);
        mPictureAdapter.setEmptyView(ResHelper.createEmptyView(mActivity, "暂无形象照片，赶快上传哦~~~"));
        mRecyclerView.setAdapter(mPictureAdapter);

        // Returning true consumes the long press, so it does not also count as a click and open
        // the preview. Deletion runs only after the user confirms in the dialog.
        mPictureAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                MessageDialog.show("温馨提示", "是否删除该张图片？", "确定", "取消")
                        .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                            @Override
                            public boolean onClick(MessageDialog baseDialog, View v) {
                                // Reads the path at the position captured when the long press
                                // happened. On success the same position is used to remove the
                                // entry from the adapter.
                                String path = mPictureAdapter.getData().get(position);

                                mProfileViewModel.deletePicture(path)
                                        .observe(ProfileFragment.this, new Observer<StateData<Boolean>>() {
                                            @Override
                                            public void onChanged(StateData<Boolean> stateData) {
                                                switch (stateData.getStatus()) {
                                                    case SUCCESS:
                                                        LoadingDialog.dismiss();
                                                        // Deletion updates the strip locally and does not
                                                        // reload the profile, unlike the other edits.
                                                        mPictureAdapter.removeAt(position);
                                                        break;
                                                    case ERROR:
                                                        LoadingDialog.dismiss();
                                                        PopTip.show(stateData.getError().getMessage());
                                                        break;
                                                    case LOADING:
                                                        LoadingDialog.showProgressDialog(mActivity, "删除中...");
                                                }
                                            }
                                        });
                                return false;
                            }
                        });

                return true;
            }
        });

        // A plain tap previews the whole strip, opening at the tapped position.
        mPictureAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                UIKit.previewImage(getContext(), mPictureAdapter.getData(), position);
            }
        });
    }

    /**
     * 请求个人信息
     */
    private void profile() {
        // The single refresh point. It runs once from init and again after every successful edit,
        // upload or proof, and only SUCCESS passes the user on to updateProfile. LOADING uses the
        // dialog's default text.
        mProfileViewModel.findProfile().observe(this, new Observer<StateData<User>>() {
            @Override
            public void onChanged(StateData<User> stateData) {
                switch (stateData.getStatus()) {
                    case SUCCESS:
                        LoadingDialog.dismiss();
                        updateProfile(stateData.getData());
                        break;
                    case ERROR:
                        LoadingDialog.dismiss();
                        PopTip.show(stateData.getError().getMessage());
                        break;
                    case LOADING:
                        LoadingDialog.showProgressDialog(mActivity);
                        break;
                }
            }
        });
    }

    /**
     * A null user is ignored. proveStatus runs first and rewrites some fields of the user it is
     * given, such as adding units. Only the user id, image, address, star sign, audit state and
     * sex are copied into the saved local user, so that rewriting never reaches storage.
     */
    private void updateProfile(User user) {
        if (user == null) return;

        proveStatus(user);

        // The User from User.getUser() is changed in place and stored by save() at the end of this
        // method.
        User localUser = User.getUser();

        localUser.setUserId(user.getUserId());

        // Each null check keeps the current view text and the current local value when the server
        // leaves that field out.
        if (user.getImg() != null) {
            localUser.setImg(user.getImg());
            ImageLoader.load(mAvatar, user.getImg());
        }

        if (user.getAddress() != null) {
            localUser.setAddress(user.getAddress());
            mTextLocation.setText(user.getAddress());
        }

        if (user.getStarSign() != null) {
            localUser.setStarSign(user.getStarSign());
            mTextStartSign.setText(user.getStarSign());
        }

        // A null or empty image list leaves the strip as it already is, rather than clearing it.
        if (user.getImages() != null && user.getImages().size() > 0)
            mPictureAdapter.setNewInstance(user.getImages());

        // Blank text counts as missing here, so a value of "  " keeps whatever the view showed
        // before.
        if (user.getIntroduction() != null && user.getIntroduction().trim().length() > 0) {
            mTextConfession.setText(user.getIntroduction());
        }

        if (user.getContent() != null && user.getContent().trim().length() > 0) {
            mTextWhisper.setText(user.getContent());
        }

        if (user.getBirthday() != null && user.getBirthday().trim().length() > 0) {
            mTextBornDate.setText(user.getBirthday());
        }

        // The nickname is the only text field set without a null or blank check.
        mTextNick.setText(user.getNickname());

        // Sex 0 checks the male box, and any other value checks the female box.
        if (user.getSex() == 0) {
            mMale.setImageResource(R.mipmap.checkbox_checked);
            mFemale.setImageResource(R.mipmap.checkbox_unchecked);
        } else {
            mMale.setImageResource(R.mipmap.checkbox_unchecked);
            mFemale.setImageResource(R.mipmap.checkbox_checked);
        }

        // Copied even when null. checkModify reads the audit state from this saved user, so the
        // lock on birth date, sex and star sign takes effect only after this save.
        localUser.setAuditStateObject(user.getAuditStateObject());
        localUser.setSex(user.getSex());

        localUser.save();

        // 更新全局个人档案
        UIKit.updateProfile();
    }

    /**
     * Example: with 6 pictures in the strip, the picker allows 9 − 6 = 3. With 9 or more it shows
     * a warning and opens nothing.
     */
    @OnClick(R.id.upload)
    public void upload(View view) {
        if (mPictureAdapter.getData().size() >= MAX_COUNT) {
            TipDialog.show("最多上传" + MAX_COUNT + "张", WaitDialog.TYPE.WARNING);
            return;
        }
        SelectorHelper.ofImage(mActivity, MAX_COUNT - mPictureAdapter.getData().size(), REQUEST_IMAGE);
    }

    /**
     * Opens a bottom sheet with a black mask at alpha 75 of 255 and sends the confirmed text under
     * "nickname". Unlike birth date, sex and star sign, this edit is not gated by checkModify.
     */
    @OnClick(R.id.nickView)
    public void nickView(View view) {
        CustomDialog.show(new BindViewEditNickName(new BindViewEditNickName.OnHandlerListener()
        {
            @Override
            public void onConfirmClick(String nick) {
                Map<String, String> params = new HashMap<>();
                params.put("nickname", nick);
                update(params);
            }
        })).setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(Color.argb(75, 0x00, 0x00, 0x00));
    }

    /**
     * Same bottom-sheet pattern. The confirmed text is stored under the "introduction" key, which
     * updateProfile later shows in the confession view.
     */
    @OnClick(R.id.editConfession)
    public void editConfession(View view) {
        CustomDialog.show(new BindViewEditConfession(new BindViewEditConfession.OnHandlerListener()
        {
            @Override
            public void onConfirmClick(String confession) {
                Map<String, String> params = new HashMap<>();
                params.put("introduction", confession);
                update(params);
            }
        })).setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(Color.argb(75, 0x00, 0x00, 0x00));
    }

    /**
     * The confirmed text goes out under "content", which updateProfile later shows in the whisper
     * view.
     */
    @OnClick(R.id.editWhisper)
    public void editWhisper(View view) {
        CustomDialog.show(new BindViewEditWhisper(new BindViewEditWhisper.OnHandlerListener()
        {
            @Override
            public void onConfirmClick(String whisper) {
                Map<String, String> params = new HashMap<>();
                params.put("content", whisper);
                update(params);
            }
        })).setAlign(CustomDialog.ALIGN.BOTTOM)
                .setMaskColor(Color.argb(75, 0x00, 0x00, 0x00));
    }

    /**
     * Blocked once the ID audit state is 3. Otherwise the picker's dateString is sent as the
     * birthday, exactly as formatted by the picker.
     */
    @OnClick(R.id.bornDate)
    public void bornDate(View view) {
        if (checkModify()) return;

        SelectorHelper.ofDate(new BindViewDate.OnDateSelectListener() {
            @Override
            public void onDateSelect(int year, int month, int day, String dateString) {
                Map<String, String> params = new HashMap<>();
                params.put("birthday", dateString);
                update(params);
            }
        });
    }

    /**
     * The check marks change before the request is sent. Only a successful update reloads them
     * from the server through profile().
     */
    @OnClick(R.id.viewSexMale)
    public void viewSexMaleClick(View view) {
        if (checkModify()) return;

        mMale.setImageResource(R.mipmap.checkbox_checked);
        mFemale.setImageResource(R.mipmap.checkbox_unchecked);
        Map<String, String> params = new HashMap<>();
        params.put("sex", String.valueOf(0));
        update(params);
    }

    /**
     * Mirrors viewSexMaleClick with the value 1, which updateProfile treats as female, as it does
     * any value other than 0.
     */
    @OnClick(R.id.viewSexFemale)
    public void viewSexFemaleClick(View view) {
        if (checkModify()) return;

        mMale.setImageResource(R.mipmap.checkbox_unchecked);
        mFemale.setImageResource(R.mipmap.checkbox_checked);

        Map<String, String> params = new HashMap<>();
        params.put("sex", String.valueOf(1));

        update(params);
    }

    /**
     * Returns true, meaning blocked, when the saved user's ID audit state is 3, and shows a
     * warning. A null audit object or any other state allows the edit.
     */
    private boolean checkModify() {
        AuditStateObject auditStateObject = User.getUser().getAuditStateObject();
        if (auditStateObject != null && auditStateObject.getIdcard() == 3) {
            TipDialog.show("实名认证后不可修改哦", WaitDialog.TYPE.WARNING);
            return true;
        }
        return false;
    }

    /**
     * Picks exactly one picture. onActivityResult previews it at once and then compresses and
     * uploads it.
     */
    @OnClick(R.id.avatarView)
    public void avatarView(View view) {
        SelectorHelper.ofImage(mActivity, 1, REQUEST_IMAGE_AVATAR);
    }

    /**
     * Star sign and location are handled first and skip both the membership and the statement
     * checks. Every other id must pass the membership check, and then the one-time statement
     * dialog, before handleClick opens its proof.
     */
    @OnClick({R.id.starSign, R.id.nowLocation,
            R.id.authentication, R.id.height, R.id.income, R.id.marriage, R.id.children,
            R.id.asserts, R.id.car, R.id.house, R.id.weight, R.id.education})
    public void viewClick(View view) {
        if (view.getId() == R.id.starSign) {
            if (checkModify()) return;

            SelectorHelper.ofStarSign(new BindViewStarSign.OnStarSignSelectListener() {
                @Override
                public void onStarSignSelect(String starSign) {
                    Map<String, String> params = new HashMap<>();
                    params.put("starSign", starSign);
                    update(params);
                }
            });
            return;
        } else if (view.getId() == R.id.nowLocation) {
            // The scope picker supplies three names, sent together in one update so the server
            // receives the whole location at once.
            SelectorHelper.ofScope(new BindViewScope.OnScopeSelectListener() {
                @Override
                public void onScopeSelect(String province, String city, String county) {
                    Map<String, String> params = new HashMap<>();
                    params.put("province", province);
                    params.put("city", city);
                    params.put("country", county);
                    update(params);
                }
            });
            return;
        }

        // A user of type 0 only gets a prompt whose confirm button opens VipFragment, and no proof
        // screen is opened.
        final User loggedInUser = User.getUser();
        if (loggedInUser.getType() == 0) {
            MessageDialog.show("温馨提示", "非会员不能提交证明资料，是否加入会员", "确定", "取消")
                    .setOkButton(new OnDialogButtonClickListener<MessageDialog>() {
                        @Override
                        public boolean onClick(MessageDialog baseDialog, View v) {
                            startFragment(VipFragment.newInstance());
                            return false;
                        }
                    });
            return;
        }

        // On the first proof click the statement dialog runs first. Its listener clears the flag
        // and then continues with the same clicked view, so the user's choice is not lost.
        if (showStatement) {
            UIKit.showStatementDialog(mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStatement = false;
                    handleClick(view);
                }
            });
        } else {
            handleClick(view);
        }
    }

    /**
     * Authentication, height, weight, income and assets show their reusable bottom-sheet views.
     * Car, house, children, education and marriage start proof fragments whose results come back
     * to onFragmentResult under their request codes. Any other id does nothing here.
     */
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.authentication:
                CustomDialog.show(mBindViewAuthentication).setAlign(CustomDialog.ALIGN.BOTTOM)
                        .setMaskColor(Color.argb(75, 0x00, 0x00, 0x00));
                break;
            case R.id.height:

                CustomDialog.show(bindViewProveHeight).setAlign(CustomDialog.ALIGN.BOTTOM)
                        .setMaskColor(Color.argb(75, 0x00, 0x00, 0x00));
                break;
            case R.id.weight:

                CustomDialog.show(bindViewProveWeight).setAlign(CustomDialog.ALIGN.BOTTOM)
                        .setMaskColor(Color.argb(75, 0x00, 0x00, 0x00));
                break;
            case R.id.income:

                CustomDialog.show(bindViewProveSalary).setAlign(CustomDialog.ALIGN.BOTTOM)
                        .setMaskColor(Color.argb(75, 0x00, 0x00, 0x00));
                break;
            case R.id.asserts:

                CustomDialog.show(bindViewProveAssert).setAlign(CustomDialog.ALIGN.BOTTOM)
                        .setMaskColor(Color.argb(75, 0x00, 0x00, 0x00));
                break;
            case R.id.car:
                startFragmentForResult(ProveCarFragment.newInstance(), REQUEST_PROVE_CAR);
                break;
            case R.id.house:
                startFragmentForResult(ProveHouseFragment.newInstance(), REQUEST_PROVE_HOUSE);
                break;
            case R.id.children:
                startFragmentForResult(ProveChildrenFragment.newInstance(), REQUEST_PROVE_CHILDREN);
                break;
            case R.id.education:
                startFragmentForResult(ProveEducationFragment.newInstance(), REQUEST_PROVE_EDUCATION);
                break;
            case R.id.marriage:
                startFragmentForResult(ProveMarriageFragment.newInstance(), REQUEST_PROVE_MARRIAGE);
                break;
        }
    }

    /**
     * Maps the type to a field key: 0 to "introduction", 1 to "content", and any other value to
     * "nickname". The text typed in the bottom input is then sent through update.
     */
    private void updateText(int type) {
        UIKit.showBottomInput(new BindViewCommentInput.OnHandlerListener() {
            @Override
            public void onConfirmClick(String txt) {
                Map<String, String> params = new HashMap<>();
                if (type == 0)
                    params.put("introduction", txt);
                else if (type == 1)
                    params.put("content", txt);
                else
                    params.put("nickname", txt);
                update(params);
            }
        });
    }

    /**
     * The avatar view already shows the local file from onActivityResult. Success reloads the
     * profile, so the avatar and the saved user take the server's image value.
     */
    private void updateAvatar(File file) {
        mProfileViewModel.updateAvatar(file)
                .observe(this, new Observer<StateData<Boolean>>() {
                    @Override
                    public void onChanged(StateData<Boolean> resource) {
                        switch (resource.getStatus()) {
                            case SUCCESS:
                                LoadingDialog.dismiss();
                                ProfileFragment.this.profile();
                                break;
                            case ERROR:
                                LoadingDialog.dismiss();
                                PopTip.show(resource.getError().getMessage());
                                break;
                            case LOADING:
                                LoadingDialog.showProgressDialog(mActivity, "更新中...");
                                break;
                        }
                    }
                });
    }


    /**
     * Shared by every plain field edit. The map may hold one key, or three for location. Success
     * reloads the whole profile instead of patching views one by one.
     */
    private void update(Map<String, String> params) {
        mProfileViewModel.update(params)
                .observe(this, new Observer<StateData<Boolean>>() {
                    @Override
                    public void onChanged(StateData<Boolean> resource) {
                        switch (resource.getStatus()) {
                            case SUCCESS:
                                LoadingDialog.dismiss();
                                ProfileFragment.this.profile();
                                break;
                            case ERROR:
                                LoadingDialog.dismiss();
                                PopTip.show(resource.getError().getMessage());
                                break;
                            case LOADING:
                                LoadingDialog.showProgressDialog(mActivity, "更新中...");
                                break;
                        }
                    }
                });
    }

    private void updateProve(Map<String, String> params, List<File> files) {
        mProfileViewModel.updateProve(params, files)
                .observe(this, new Observer<StateData<String>>() {
                    @Override
                    public void onChanged(StateData<String> resource) {
                        switch (resource.getStatus()) {
                            case SUCCESS:
                                LoadingDialog.dismiss();

                                // The server answers with a raw string. GSONHelper parses it into
                                // a ServerResponse before the code is checked.
                                ServerResponse serverResponse = GSONHelper.convertEntity(resource.getData(), ServerResponse.class);
                                // On code 0 the profile reloads so the rows show the new audit
                                // states. Other codes close the loading dialog and show the
                                // server's message.
                                if (serverResponse.getCode() == 0) {
                                    ProfileFragment.this.profile();
                                } else {
                                    PopTip.show(serverResponse.getMsg());
                                }

                                break;
                            case ERROR:
                                LoadingDialog.dismiss();
                                PopTip.show(resource.getError().getMessage());
                                break;
                            case LOADING:
                                LoadingDialog.showProgressDialog(mActivity, "更新中...");
                                break;
                        }
                    }
                });
    }

    /**
     * Cancelled or failed picker results are dropped here. Each branch also needs non-null data
     * before it reads the picked paths from it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) return;

        // Here REQUEST_IMAGE is the request code of the gallery upload.
        if (requestCode == REQUEST_IMAGE && data != null) {
            // Matisse returns the paths the user picked. With none there is nothing to add or
            // upload.
            List<String> paths = Matisse.obtainPathResult(data);

            if (paths.isEmpty()) return;

            // Picked pictures are shown at once, before compression and upload. A successful
            // upload reloads the profile so the list matches the server; a failed compression or
            // upload takes them off the list again.
            mPictureAdapter.addData(paths);

            // The adapter keeps the path strings, while compression works on File objects, so both
            // lists exist side by side.
            List<File> files = new ArrayList<>();
            for (String path : paths) {
                files.add(new File(path));
            }

            mProfileViewModel.compressor(files).observe(this, new Observer<StateData<List<File>>>() {
                @Override
                public void onChanged(final StateData<List<File>> listStateData) {
                    if (listStateData.getStatus() == StateData.DataStatus.LOADING) {
                        LoadingDialog.showProgressDialog(mActivity, "图片压缩中...");
                    } else if (listStateData.getStatus() == StateData.DataStatus.ERROR) {
                        LoadingDialog.dismiss();
                        PopTip.show(listStateData.getError().getMessage());
                        // The picked path strings are removed from the adapter's backing list
                        // directly. notifyDataSetChanged is needed because that list was changed
                        // outside the adapter's own methods.
                        mPictureAdapter.getData().removeAll(paths);
                        mPictureAdapter.notifyDataSetChanged();
                    } else {
                        LoadingDialog.dismiss();
                        mProfileViewModel.updatePicture(listStateData.getData())
                                .observe(ProfileFragment.this, new Observer<StateData<Boolean>>() {
                                    @Override
                                    public void onChanged(StateData<Boolean> stateData) {
                                        switch (stateData.getStatus()) {
                                            case SUCCESS:
                                                LoadingDialog.dismiss();
                                                TipDialog.show("上传成功!", WaitDialog.TYPE.SUCCESS);
                                                ProfileFragment.this.profile();
                                                break;
                                            case ERROR:
                                                LoadingDialog.dismiss();
                                                PopTip.show(stateData.getError().getMessage());
                                                mPictureAdapter.getData().removeAll(paths);
                                                mPictureAdapter.notifyDataSetChanged();
                                                break;
                                            case LOADING:
                                                LoadingDialog.showProgressDialog(mActivity, "上传中...");
                                                break;
                                        }
                                    }
                                });
                    }
                }
            });
        } else if (requestCode == REQUEST_ID_FRONT && data != null) {
            // An empty result is ignored. Only the first path is used, which matches the single
            // picture asked for in idFrontClick.
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths.size() == 0) return;
            String path = paths.get(0);

            mBindViewAuthentication.setIdFront(path);
        } else if (requestCode == REQUEST_ID_BACK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths.size() == 0) return;
            String path = paths.get(0);

            mBindViewAuthentication.setIdBack(path);
        } else if (requestCode == REQUEST_IMAGE_AVATAR && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths.size() == 0) return;
            String path = paths.get(0);
            // The avatar previews the local file before compression, so the user sees the choice
            // at once even while the upload is still running.
            ImageLoader.load(mAvatar, path);

            File file = new File(path);
            // Uses the single-file compressor. Its result data is the compressed file that
            // updateAvatar uploads.
            mProfileViewModel.compressor(file).observe(this, new Observer<StateData<File>>() {
                @Override
                public void onChanged(StateData<File> fileStateData) {
                    if (fileStateData.getStatus() == StateData.DataStatus.LOADING) {
                        LoadingDialog.showProgressDialog(mActivity, "图片压缩中...");
                    } else if (fileStateData.getStatus() == StateData.DataStatus.ERROR) {
                        LoadingDialog.dismiss();
                        PopTip.show(fileStateData.getError().getMessage());
                    } else {
                        LoadingDialog.dismiss();

                        // 更新头像
                        ProfileFragment.this.updateAvatar(fileStateData.getData());
                    }
                }
            });
        } else if (requestCode == REQUEST_PROVE_HEIGHT && data != null) {
            // The picker was asked for one picture, so the first path becomes the height proof
            // picture in its reusable dialog view.
            List<String> paths = Matisse.obtainPathResult(data);
            String path = paths.get(0);

            bindViewProveHeight.setPicturePath(path);
        } else if (requestCode == REQUEST_PROVE_WEIGHT && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            String path = paths.get(0);

            bindViewProveWeight.setPicturePath(path);
        } else if (requestCode == REQUEST_PROVE_SALARY && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            String path = paths.get(0);

            bindViewProveSalary.setPicturePath(path);
        } else if (requestCode == REQUEST_PROVE_ASSERT && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            String path = paths.get(0);

            bindViewProveAssert.setPicturePath(path);
        }
    }

    /**
     * 刷新证明显示
     */
    private void proveStatus(User user) {
        // A null user, a user of type 0 or a missing audit object resets all ten rows to state 0
        // with no value text. Otherwise, wherever a state is non-zero, the value is turned into
        // display text on the user object itself, and each row shows its state together with that
        // text.
        if (user == null || user.getType() == 0 || user.getAuditStateObject() == null) {

            textIdCardStatus.setText(Html.fromHtml(ResHelper.generateProveText(0, null)));
            textHeightStatus.setText(Html.fromHtml(ResHelper.generateProveText(0, null)));
            textWeightStatus.setText(Html.fromHtml(ResHelper.generateProveText(0, null)));
            textCarStatus.setText(Html.fromHtml(ResHelper.generateProveText(0, null)));
            textChildStatus.setText(Html.fromHtml(ResHelper.generateProveText(0, null)));
            textHouseStatus.setText(Html.fromHtml(ResHelper.generateProveText(0, null)));
            textEducationStatus.setText(Html.fromHtml(ResHelper.generateProveText(0, null)));
            textAssertStatus.setText(Html.fromHtml(ResHelper.generateProveText(0, null)));
            textIncomeStatus.setText(Html.fromHtml(ResHelper.generateProveText(0, null)));
            textMarriageStatus.setText(Html.fromHtml(ResHelper.generateProveText(0, null)));
        } else {
            AuditStateObject auditStateObject = user.getAuditStateObject();

            // Units are added only when that proof has a non-zero state. Example: a height of
            // "175" becomes "175cm", while under state 0 the raw value stays unchanged.
            if (auditStateObject.getHeight() != 0)
                user.setHeight(user.getHeight() + "cm");

            if (auditStateObject.getWeight() != 0)
                user.setWeight(user.getWeight() + "kg");

            if (auditStateObject.getSalary() != 0)
                user.setSalary(user.getSalary() + "元");

            // A null children value is shown as "无子女". Otherwise the value is parsed as JSON into
            // ChildrenInfo and replaced by its text. If parsing gives null, the raw string is left
            // in place.
            if (auditStateObject.getChildren() != 0) {
                if (user.getChildren() == null) {
                    user.setChildren("无子女");
                } else {
                    ChildrenInfo childrenInfo = GSONHelper.convertEntity(user.getChildren(), ChildrenInfo.class);
                    if (childrenInfo != null)
                        user.setChildren(childrenInfo.getChildren());
                }
            }

            // The vehicle field holds a JSON list. For example, 2 entries become "有车2辆", while an
            // empty list, null or a parse exception all become "无车".
            if (auditStateObject.getVehicle() != 0) {
                try {
                    List<CarInfo> carInfo = GSONHelper.convertList(user.getVehicle(), CarInfo.class);
                    if (carInfo != null && carInfo.size() > 0)
                        user.setVehicle("有车".concat(String.valueOf(carInfo.size())).concat("辆"));
                    else
                        user.setVehicle("无车");
                } catch (Exception e) {
                    user.setVehicle("无车");
                    e.printStackTrace();
                }
            }

            // Same pattern for real estate. Example: 3 entries become "有房3套", and an empty list,
            // null or a parse failure become "租房".
            if (auditStateObject.getRealEstate() != 0) {
                try {
                    List<HouseInfo> houseInfo = GSONHelper.convertList(user.getRealEstate(), HouseInfo.class);
                    if (houseInfo != null && houseInfo.size() > 0)
                        user.setRealEstate("有房".concat(String.valueOf(houseInfo.size())).concat("套"));
                    else
                        user.setRealEstate("租房");
                } catch (Exception e) {
                    user.setRealEstate("租房");
                    e.printStackTrace();
                }
            }

            // The ID row shows only its audit state with no value text. The other rows swap a null
            // value for "" before building the HTML.
            textIdCardStatus.setText(Html.fromHtml(ResHelper.generateProveText(user.getAuditStateObject().getIdcard(), null)));
            textHeightStatus.setText(Html.fromHtml(ResHelper.generateProveText(user.getAuditStateObject().getHeight(), user.getHeight() == null ? "" : user.getHeight())));
            textWeightStatus.setText(Html.fromHtml(ResHelper.generateProveText(user.getAuditStateObject().getWeight(), user.getWeight() == null ? "" : user.getWeight())));
            textCarStatus.setText(Html.fromHtml(ResHelper.generateProveText(user.getAuditStateObject().getVehicle(), user.getVehicle() == null ? "" : user.getVehicle())));
            textChildStatus.setText(Html.fromHtml(ResHelper.generateProveText(user.getAuditStateObject().getChildren(), user.getChildren() == null ? "" : user.getChildren())));
            textHouseStatus.setText(Html.fromHtml(ResHelper.generateProveText(user.getAuditStateObject().getRealEstate(), user.getRealEstate() == null ? "" : user.getRealEstate())));
            textEducationStatus.setText(Html.fromHtml(ResHelper.generateProveText(user.getAuditStateObject().getEducation(), user.getEducation() == null ? "" : user.getEducation())));
            textAssertStatus.setText(Html.fromHtml(ResHelper.generateProveText(user.getAuditStateObject().getAssets(), user.getAssets() == null ? "" : user.getAssets())));
            textIncomeStatus.setText(Html.fromHtml(ResHelper.generateProveText(user.getAuditStateObject().getSalary(), user.getSalary() != null ? user.getSalary() : "")));
            textMarriageStatus.setText(Html.fromHtml(ResHelper.generateProveText(user.getAuditStateObject().getMaritalStatus(), user.getMaritalStatus())));
        }
    }

    /**
     * Proof fragments return a ProveProperty as a Serializable extra. Results that are not OK, or
     * that carry no intent, are ignored.
     */
    @Override
    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK || data == null) return;

        ProveProperty proveProperty = (ProveProperty) data.getSerializableExtra(ProveProperty.KEY_EXTRA_PROVE_PROPERTY);
        // Logs the returned property as JSON before it is turned into request parameters.
        Logger.json(proveProperty.toJson());

        String property = proveProperty.getProperty();
        String value = proveProperty.getValue();
        List<String> paths = proveProperty.getFilePaths();

        // A null path list leaves the files list empty, and that empty list still goes through the
        // compressor and on to updateProve.
        List<File> files = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                files.add(new File(path));
            }
        }

        // "property" is always sent. "value" is sent only when it is non-blank, so a value of "  "
        // is omitted.
        final Map<String, String> params = new HashMap<>();
        params.put("property", property);
        if (value != null && value.trim().length() > 0)
            params.put("value", value);

        // Same compression stage as uploadProve. updateProve then reloads the profile on code 0 or
        // shows the server's message.
        mProfileViewModel.compressor(files).observe(this, new Observer<StateData<List<File>>>() {
            @Override
            public void onChanged(StateData<List<File>> listStateData) {
                if (listStateData.getStatus() == StateData.DataStatus.LOADING) {
                    LoadingDialog.showProgressDialog(mActivity, "图片压缩中...");
                } else if (listStateData.getStatus() == StateData.DataStatus.ERROR) {
                    LoadingDialog.dismiss();
                    PopTip.show(listStateData.getError().getMessage());
                } else {
                    LoadingDialog.dismiss();

                    ProfileFragment.this.updateProve(params, listStateData.getData());

                }
            }
        });
    }
}
