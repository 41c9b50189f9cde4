/*
 * Collects a new user's profile (avatar, nickname, sex, birth date, location and an optional
 * invite code) and validates it when save is tapped. It then compresses the chosen avatar through
 * BasicInfoViewModel and posts the registration with the compressed file. The pickers and
 * onActivityResult store the chosen values as view tags, and save reads those tags rather than the
 * displayed text for the avatar, birthday and location. When the server replies with code 0, the
 * activity hands the phone number back to its caller under EXTRA_PHONE with RESULT_OK and
 * finishes. It is meant to be opened through start, which puts the phone extra on the intent.
 */
package com.zenroro.beat.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseActivity;
import com.zenroro.beat.model.ServerResponse;
import com.zenroro.beat.network.GSONHelper;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.utils.CommonHelper;
import com.zenroro.beat.utils.ImageLoader;
import com.zenroro.beat.utils.SelectorHelper;
import com.zenroro.beat.widget.LoadingDialog;
import com.zenroro.beat.widget.bind.BindViewDate;
import com.zenroro.beat.widget.bind.BindViewScope;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicInfoActivity extends BaseActivity {
    private final static String TAG = "BasicInfoActivity";
    /**
     * Key for the phone number in both the launching intent and the result intent, so the caller
     * reads the value back with the same key it passed in.
     */
    private final static String EXTRA_PHONE = "EXTRA_PHONE";
    /**
     * Request code given to the image selector and matched in onActivityResult to pick up the
     * chosen avatar path.
     */
    private final static int REQUEST_IMAGE = 1;
    private final static int REQUEST_SCOPE = 2;

    /**
     * Launches for result so that the caller's onActivityResult receives the RESULT_OK intent set
     * in register; phone is sent unchanged as the registration's phone parameter.
     */
    public static void start(Activity from, String phone, int requestCode) {
        Intent intent = new Intent(from, BasicInfoActivity.class);
        intent.putExtra(EXTRA_PHONE, phone);
        from.startActivityForResult(intent, requestCode);
    }

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.avatar)
    ImageView mAvatarImage;
    @BindView(R.id.editNick)
    EditText mEditNick;
    @BindView(R.id.sexMale)
    ImageView mSexMale;
    @BindView(R.id.sexFemale)
    ImageView mSexFemale;
    @BindView(R.id.bornDate)
    TextView mBornDate;
    @BindView(R.id.nowLocation)
    TextView mNowLocation;
    @BindView(R.id.invitationEdit)
    TextView invitationEdit;
    private BasicInfoViewModel mBasicInfoViewModel;

    /**
     * Phone number from the launching intent; getStringExtra yields null when the extra is absent,
     * and the value is both sent as the phone parameter and returned in the result.
     */
    private String mPhone;
    /**
     * Selected sex: -1 until the user taps one of the two rows, then 0 for the male row and 1 for
     * the female row; save will not continue while it is -1 and sends the number as a string.
     */
    private int sex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBasicInfoViewModel = new ViewModelProvider(this).get(BasicInfoViewModel.class);
        mPhone = getIntent().getStringExtra(EXTRA_PHONE);
        initTopBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basic_info;
    }

    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTopBarLayout.setTitle(getString(R.string.perfect_basic_info_title));
    }

    @OnClick(R.id.save)
    public void save(View view) {
        // Checks run in form order and stop at the first missing value with a tip; the avatar
        // counts as chosen only after onActivityResult has set its tag to a file path.
        if (mAvatarImage.getTag() == null) {
            PopTip.show("请选择头像");
            return;
        }
        if (CommonHelper.isEmpty(mEditNick.getText().toString().trim())) {
            PopTip.show("请输入昵称");
            return;
        }
        if (sex == -1) {
            PopTip.show("请选择性别");
            return;
        }
        // The birth date and location checks look at the displayed text, while the values sent
        // come from the tags the pickers set in the same callback.
        if (CommonHelper.isEmpty(mBornDate.getText().toString())) {
            PopTip.show("请选择出生日期");
            return;
        }
        if (CommonHelper.isEmpty(mNowLocation.getText().toString())) {
            PopTip.show("请选择现居地");
            return;
        }
        Map<String, String> params = new HashMap<>();
        String inviteCode = invitationEdit.getText().toString().trim();
        // The invite code is optional, so the key is left out entirely when the field is blank
        // after trimming.
        if (inviteCode.length() > 0) {
            params.put("inviteCode", inviteCode);
        }
        params.put("phone", mPhone);
        params.put("nickname", mEditNick.getText().toString().trim());
        params.put("sex", String.valueOf(sex));
        params.put("birthday", (String) mBornDate.getTag());
        String loc = (String) mNowLocation.getTag();
        // The location tag is province, city and area joined by single spaces, so splitting on a
        // space gives them back in that order; for example "A B C" yields province A, city B and
        // country C.
        String[] arr = loc.split(" ");
        params.put("province", arr[0]);
        params.put("city", arr[1]);
        params.put("country", arr[2]);
        // The avatar tag holds the path returned by the selector, which becomes the file handed to
        // compression.
        File avatarFile = new File((String) mAvatarImage.getTag());
        // The avatar is compressed before upload, and register runs only after compression
        // succeeds. If compression fails, the dialog closes, a tip says so and nothing is sent.
        mBasicInfoViewModel.compressor(avatarFile).observe(this, new Observer<StateData<File>>() {
            @Override
            public void onChanged(StateData<File> cFile) {
                if (cFile.getStatus() == StateData.DataStatus.LOADING) {
                    LoadingDialog.showProgressDialog(BasicInfoActivity.this, "图片压缩中...");
                } else if (cFile.getStatus() == StateData.DataStatus.ERROR) {
                    LoadingDialog.dismiss();
                    PopTip.show("图片压缩失败");
                } else {
                    LoadingDialog.dismiss();
                    register(params, cFile.getData());
                }
            }
        });
    }

    /**
     * Posts the params built in save plus the compressed image; the observed LiveData first
     * reports LOADING, which shows the progress dialog, then ERROR or SUCCESS with the raw
     * response body.
     */
    private void register(Map<String, String> params, File imgFile) {
        mBasicInfoViewModel.register(params, imgFile).observe(this, new Observer<StateData<String>>() {
            @Override
            public void onChanged(StateData<String> sData) {
                if (sData.getStatus() == StateData.DataStatus.LOADING) {
                    LoadingDialog.showProgressDialog(BasicInfoActivity.this, "注册中...");
                } else if (sData.getStatus() == StateData.DataStatus.ERROR) {
                    LoadingDialog.dismiss();
                    PopTip.show(sData.getError().getMessage());
                } else {
                    LoadingDialog.dismiss();
                    // A transport success still carries a server code in the JSON body; only code
                    // 0 counts as registered, and any other code shows the server message and
                    // leaves the form open for another try.
                    ServerResponse response = GSONHelper.convertEntity(sData.getData(), ServerResponse.class);
                    if (response.getCode() == 0) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_PHONE, mPhone);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        PopTip.show(response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Asks for exactly one image; the path comes back through onActivityResult under
     * REQUEST_IMAGE.
     */
    @OnClick(R.id.addAvatar)
    public void addAvatar(View view) {
        SelectorHelper.ofImage(this, 1, REQUEST_IMAGE);
    }

    @OnClick(R.id.viewSexMale)
    public void sexMale(View view) {
        sex = 0;
        // Both check images are set together so only the chosen option appears checked.
        mSexMale.setImageResource(R.mipmap.checkbox_checked);
        mSexFemale.setImageResource(R.mipmap.checkbox_unchecked);
    }

    @OnClick(R.id.viewSexFeMale)
    public void sexFemale(View view) {
        sex = 1;
        mSexMale.setImageResource(R.mipmap.checkbox_unchecked);
        mSexFemale.setImageResource(R.mipmap.checkbox_checked);
    }

    @OnClick(R.id.bornDate)
    public void bornDate(View view) {
        SelectorHelper.ofDate(new BindViewDate.OnDateSelectListener() {
            @Override
            public void onDateSelect(int year, int month, int day, String date) {
                // The date string is stored as text for display and as the tag that save sends as
                // the birthday.
                mBornDate.setText(date);
                mBornDate.setTag(date);
            }
        });
    }

    @OnClick(R.id.nowLocation)
    public void nowLocation(View view) {
        SelectorHelper.ofScope(new BindViewScope.OnScopeSelectListener() {
            @Override
            public void onScopeSelect(String province, String city, String area) {
                // Joined with single spaces because save splits the tag on a space to recover the
                // three parts.
                String loc = province + " " + city + " " + area;
                mNowLocation.setText(loc);
                mNowLocation.setTag(loc);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data leaves the previous avatar and its tag in place.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_IMAGE) {
            List<String> selected = Matisse.obtainPathResult(data);
            // Only the first path is used; an empty selection leaves the tag unchanged, so save
            // still asks for an avatar if none was chosen before.
            if (selected != null && selected.size() > 0) {
                String imgPath = selected.get(0);
                mAvatarImage.setTag(imgPath);
                ImageLoader.load(mAvatarImage, imgPath);
            }
        }
    }
}
