/*
 * Builds a search filter from the user's taps and opens a result list with it. init seeds a User
 * object, mSeekUser, with the location of User.getUser(), the sex held in mSex and an 18-21 age
 * range. Each click handler then shows the chosen value in its label and writes it into mSeekUser.
 * The sex, age and location pickers work for every account, while viewClick stops accounts whose
 * type is 0 with showVipDialog before any of the ten other pickers opens. The search button logs
 * mSeekUser as JSON and passes it to SeekListFragment, so the list gets whatever the handlers have
 * written up to that moment.
 */
package com.zenroro.beat.ui.main.seek;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.User;
import com.zenroro.beat.ui.main.seek.list.SeekListFragment;
import com.zenroro.beat.utils.SelectorHelper;
import com.zenroro.beat.utils.UIKit;
import com.zenroro.beat.widget.bind.BindViewAge;
import com.zenroro.beat.widget.bind.BindViewAsserts;
import com.zenroro.beat.widget.bind.BindViewCar;
import com.zenroro.beat.widget.bind.BindViewChildren;
import com.zenroro.beat.widget.bind.BindViewEducation;
import com.zenroro.beat.widget.bind.BindViewHeight;
import com.zenroro.beat.widget.bind.BindViewHouse;
import com.zenroro.beat.widget.bind.BindViewMarriage;
import com.zenroro.beat.widget.bind.BindViewSalary;
import com.zenroro.beat.widget.bind.BindViewScope;
import com.zenroro.beat.widget.bind.BindViewStarSign;
import com.zenroro.beat.widget.bind.BindViewWeight;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 寻觅的
 */
public class SeekFragment extends BaseFragment {

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.sexMale)
    ImageView mMale;
    @BindView(R.id.sexFemale)
    ImageView mFemale;
    @BindView(R.id.textAge)
    TextView textAge;
    @BindView(R.id.textLocation)
    TextView textLocation;
    @BindView(R.id.heightText)
    TextView heightText;
    @BindView(R.id.weightText)
    TextView weightText;
    @BindView(R.id.educationText)
    TextView educationText;
    @BindView(R.id.starSignText)
    TextView starSignText;
    @BindView(R.id.monthMoneyText)
    TextView monthMoneyText;
    @BindView(R.id.marriageText)
    TextView marriageText;
    @BindView(R.id.houseText)
    TextView houseText;
    @BindView(R.id.carText)
    TextView carText;
    @BindView(R.id.otherAssetsText)
    TextView otherAssetsText;
    @BindView(R.id.childrenText)
    TextView childrenText;
    @BindView(R.id.qmuiFrameLayout)
    QMUIFrameLayout qmuiFrameLayout;

    /**
     * Selected sex: 0 for the male option and 1 for the female option. It starts at 0 by Java's
     * int default, so init seeds mSeekUser with 0 before any tap.
     */
    private int mSex;
    /**
     * Filter object created in init and changed in place by every picker callback. It is null
     * until init runs, so every click handler depends on init having run first.
     */
    private User mSeekUser;
    /**
     * Initial age range, read only in init to fill textAge and seekAge. Later picks in
     * ageScopeClick change the label and mSeekUser but leave these fields at 18 and 21.
     */
    private int minAge = 18;
    private int maxAge = 21;

    public static QMUIFragment newInstance() {
        return new SeekFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_seek;
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }


    @Override
    protected void init(View root) {

        initTopBar();

        // Sets corner radius 0 and a shadow elevation of 40dp, converted to pixels for the screen
        // density, with full shadow alpha.
        qmuiFrameLayout.setRadiusAndShadow(0, QMUIDisplayHelper.dp2px(mActivity, 40), 1.0f);

        // The location of this user becomes the default search area. With province A, city B and
        // country C, the label reads A-B-C.
        User user = User.getUser();

        textLocation.setText(user.getProvince() + "-" + user.getCity() + "-" + user.getCountry());

        // With the defaults the label reads 18-21岁, and seekAge stores the range without the unit
        // as 18-21.
        textAge.setText(minAge + "-" + maxAge + "岁");

        mSeekUser = new User();
        mSeekUser.setSex(mSex);
        mSeekUser.setProvince(user.getProvince());
        mSeekUser.setCity(user.getCity());
        mSeekUser.setCountry(user.getCountry());
        mSeekUser.setSeekAge(minAge + "-" + maxAge);

        //非普通用户去掉筛选项上的图标
        if (user.getType() != 0) {
            // Only accounts whose type is 0 keep the drawables on these ten labels. These are the
            // same ten rows that viewClick blocks for type 0.
            heightText.setCompoundDrawables(null, null, null, null);
            weightText.setCompoundDrawables(null, null, null, null);
            educationText.setCompoundDrawables(null, null, null, null);
            starSignText.setCompoundDrawables(null, null, null, null);
            monthMoneyText.setCompoundDrawables(null, null, null, null);
            childrenText.setCompoundDrawables(null, null, null, null);
            marriageText.setCompoundDrawables(null, null, null, null);
            houseText.setCompoundDrawables(null, null, null, null);
            carText.setCompoundDrawables(null, null, null, null);
            otherAssetsText.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * Adds a back button that pops this fragment off the stack, and sets the title from the seek
     * string resource.
     */
    private void initTopBar() {
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popBackStack();
            }
        });
        mTopBarLayout.setTitle(getString(R.string.seek));
    }


    @OnClick(R.id.button)
    public void buttonClick(View view) {

        // Logs the current filter as JSON, then passes mSeekUser to SeekListFragment.newInstance.
        // Filters the user never picked are left as User holds them.
        Logger.json(mSeekUser.toJson());
        startFragment(SeekListFragment.newInstance(mSeekUser));
    }

    @OnClick(R.id.viewSexMale)
    public void viewSexMaleClick(View view) {
        // Both checkbox images are set together, so only one sex shows as checked. mSex and
        // mSeekUser are updated together so they stay equal.
        mMale.setImageResource(R.mipmap.checkbox_checked);
        mFemale.setImageResource(R.mipmap.checkbox_unchecked);
        mSex = 0;
        mSeekUser.setSex(mSex);
    }

    @OnClick(R.id.viewSexFemale)
    public void viewSexFemaleClick(View view) {
        mMale.setImageResource(R.mipmap.checkbox_unchecked);
        mFemale.setImageResource(R.mipmap.checkbox_checked);
        mSex = 1;
        mSeekUser.setSex(mSex);
    }

    @OnClick(R.id.ageScope)
    public void ageScopeClick(View view) {

        // The callback receives the chosen start and end ages. Picking 20 and 25 shows 20-25岁 and
        // stores 20-25 in seekAge.
        SelectorHelper.ofAge(new BindViewAge.OnHandlerListener() {
            @Override
            public void onAgeListener(int start, int end) {
                textAge.setText(start + "-" + end + "岁");
                mSeekUser.setSeekAge(start + "-" + end);
            }
        });
    }

    @OnClick(R.id.nowLocation)
    public void nowLocationClick(View view) {
        SelectorHelper.ofScope(new BindViewScope.OnScopeSelectListener() {

            @Override
            public void onScopeSelect(String province, String city, String country) {

                // Province is always stored and shown, but city and country are added only when
                // they do not contain 不限. Province P with city 不限 clears city and country and
                // shows P. P, C and country 不限 stores city C, clears country and shows P-C.
                mSeekUser.setProvince(province);
                textLocation.setText(province);

                if (city.contains("不限")) {
                    mSeekUser.setCity(null);
                    mSeekUser.setCountry(null);
                } else {
                    mSeekUser.setCity(city);
                    textLocation.setText(province + "-" + city);
                    if (country.contains("不限")) {
                        mSeekUser.setCountry(null);
                    } else {
                        textLocation.setText(province + "-" + city + "-" + country);
                        mSeekUser.setCountry(country);
                    }
                }


            }
        }, true);
    }

    @OnClick({R.id.heightScope, R.id.weightScope, R.id.educationView, R.id.starSignView, R.id.monthMoneyView,
            R.id.childrenView, R.id.houseView, R.id.otherAssetsView, R.id.carView, R.id.marriageView})
    public void viewClick(View view) {

        //如果是普通用户，不允许设置
        if (User.getUser().getType() == 0) {
            // A type 0 account gets the dialog and the click ends here, so no picker below opens
            // and mSeekUser is not changed.
            UIKit.showVipDialog(SeekFragment.this);
            return;
        }

        // Each case opens one picker, and its callback writes both a label and one field of
        // mSeekUser. Range pickers store start-end without units while the label adds them. List
        // pickers store the item's position as text but show its description.
        switch (view.getId()) {
            case R.id.heightScope:
                SelectorHelper.ofHeight(new BindViewHeight.OnHandlerListener() {
                    @Override
                    public void onHeightListener(int start, int end) {
                        // Picking 160 and 175 shows 160cm-175cm and stores 160-175.
                        heightText.setText(start + "cm-" + end + "cm");
                        mSeekUser.setHeight(start + "-" + end);
                    }
                });
                break;
            case R.id.weightScope:
                SelectorHelper.ofWeight(new BindViewWeight.OnHandlerListener() {
                    @Override
                    public void onWeightListener(int start, int end) {
                        // Picking 50 and 60 shows 50kg-60kg and stores 50-60.
                        weightText.setText(start + "kg-" + end + "kg");
                        mSeekUser.setWeight(start + "-" + end);
                    }
                });
                break;
            case R.id.educationView:
                SelectorHelper.ofEducation(new BindViewEducation.OnHandlerListener() {
                    @Override
                    public void onEducationListener(String educationStr) {
                        // Education, star sign and marriage store exactly the string they show.
                        educationText.setText(educationStr);
                        mSeekUser.setEducation(educationStr);
                    }
                });
                break;
            case R.id.starSignView:
                SelectorHelper.ofStarSign(new BindViewStarSign.OnStarSignSelectListener() {
                    @Override
                    public void onStarSignSelect(String star) {
                        starSignText.setText(star);
                        mSeekUser.setStarSign(star);
                    }
                });
                break;
            case R.id.monthMoneyView:
                SelectorHelper.ofMonthSalary(new BindViewSalary.OnHandlerListener() {
                    @Override
                    public void onSalaryListener(int start, int end) {
                        // Picking 5000 and 10000 shows 5000元-10000元 and stores 5000-10000.
                        monthMoneyText.setText(start + "元-" + end + "元");
                        mSeekUser.setSalary(start + "-" + end);
                    }
                });
                break;
            case R.id.childrenView:
                SelectorHelper.ofChildren(new BindViewChildren.OnHandlerListener() {
                    @Override
                    public void onChildrenListener(int position, String desc) {
                        childrenText.setText(desc);
                        // The position is stored, not desc, so position 2 becomes the string 2.
                        // House, car and other assets follow the same pattern.
                        mSeekUser.setChildren(String.valueOf(position));
                    }
                });
                break;
            case R.id.marriageView:
                SelectorHelper.ofMarriage(new BindViewMarriage.OnHandlerListener() {
                    @Override
                    public void onMarriageListener(String marriageStr) {
                        marriageText.setText(marriageStr);
                        mSeekUser.setMaritalStatus(marriageStr);
                    }
                });
                break;
            case R.id.houseView:
                SelectorHelper.ofHouse(new BindViewHouse.OnHandlerListener() {
                    @Override
                    public void onHouseListener(int position, String desc) {
                        houseText.setText(desc);
                        mSeekUser.setRealEstate(String.valueOf(position));
                    }
                });
                break;
            case R.id.carView:
                SelectorHelper.ofCar(new BindViewCar.OnHandlerListener() {
                    @Override
                    public void onCarListener(int position, String desc) {
                        carText.setText(desc);
                        mSeekUser.setVehicle(String.valueOf(position));
                    }
                });
                break;
            case R.id.otherAssetsView:
                SelectorHelper.ofOtherAsserts(new BindViewAsserts.OnHandlerListener() {
                    @Override
                    public void onAssertsListener(int position, String desc) {
                        otherAssetsText.setText(desc);
                        mSeekUser.setAssets(String.valueOf(position));
                    }
                });
                break;
        }
    }
}
