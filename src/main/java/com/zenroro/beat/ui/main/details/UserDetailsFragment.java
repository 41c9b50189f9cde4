/*
 * Shows another user's profile, starting from a User passed in the arguments and then refetching
 * the full profile through CommonViewModel. init sets the VIP prompt's visibility from the current
 * account, reads the argument, builds the top bar and the horizontal photo strip, and starts the
 * fetch. showProfile fills every field and asks the IM friendship manager whether the user is
 * already a friend. The argument user is kept in mUser; the fetch, the like toggle and the
 * add-friend flow update it, and like and add results are posted on EventBus.
 */
package com.zenroro.beat.ui.main.details;

import android.graphics.Color;
import android.os.Bundle;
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
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.ChildrenInfo;
import com.zenroro.beat.model.FriendAddEvent;
import com.zenroro.beat.model.HouseInfo;
import com.zenroro.beat.model.User;
import com.zenroro.beat.network.GSONHelper;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.common.CommonViewModel;
import com.zenroro.beat.ui.main.common.adapter.PictureAdapter;
import com.zenroro.beat.ui.main.vip.VipFragment;
import com.zenroro.beat.utils.ImageLoader;
import com.zenroro.beat.utils.ResHelper;
import com.zenroro.beat.utils.UIKit;
import com.zenroro.beat.widget.LoadingDialog;
import com.zenroro.beat.widget.NotePanelLayout;
import com.zenroro.beat.widget.TagDivisionLayout;
import com.zenroro.beat.widget.bind.BindViewVipAdd;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.imsdk.v2.V2TIMFriendCheckResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @description 用户详情
 */
public class UserDetailsFragment extends BaseFragment {

    /**
     * Bundle key that newInstance stores the user under and init reads it back from.
     */
    private static final String EXTRA_KEY = "EXTRA_KEY_RECOMMEND";

    @BindView(R.id.topBarLayout)
    QMUITopBarLayout mTopBarLayout;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.nickName)
    TextView mNickName;
    @BindView(R.id.whisper)
    TextView mWhisper;
    @BindView(R.id.sex)
    ImageView mSex;
    @BindView(R.id.love)
    ImageView mLove;
    @BindView(R.id.age)
    TextView mAge;
    @BindView(R.id.tagView)
    TagDivisionLayout mTagView;
    @BindView(R.id.like)
    TextView mLike;
    @BindView(R.id.height)
    TextView height;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.income)
    TextView income;
    @BindView(R.id.maritalStatus)
    TextView maritalStatus;
    @BindView(R.id.childrenStatus)
    TextView childrenStatus;
    @BindView(R.id.houseStatus)
    TextView houseStatus;
    @BindView(R.id.carStatus)
    TextView carStatus;
    @BindView(R.id.otherAssets)
    TextView otherAssets;
    @BindView(R.id.notePanelLayout)
    NotePanelLayout notePanelLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.pictureView)
    View pictureView;
    @BindView(R.id.add)
    View add;
    @BindView(R.id.textAdd)
    TextView textAdd;
    @BindView(R.id.loveView)
    View loveView;
    @BindView(R.id.vipView)
    View vipView;

    /**
     * User from the arguments. The fetch copies only its IM account into it and the like toggle
     * updates its like state and count; this is the object posted on EventBus after a like.
     */
    private User mUser;
    /**
     * Photo strip adapter, created in initAdapter and filled by showProfile, so initAdapter must
     * run first.
     */
    private PictureAdapter mAdapter;

    private CommonViewModel mCommonViewModel;

    /**
     * Puts the user into the arguments so the fragment can read it in init, which expects it to be
     * present.
     */
    public static QMUIFragment newInstance(User user) {

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_KEY, user);
        QMUIFragment fragment = new UserDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_details;
    }

    @Override
    protected void init(View view) {
        // A current account of type 0 sees the VIP prompt and any other type does not; addVipClick
        // uses the same type 0 test to gate adding friends.
        if (User.getUser().getType() == 0) {
            vipView.setVisibility(View.VISIBLE);
        } else {
            vipView.setVisibility(View.GONE);
        }
        // Scoped to this fragment, so fetchUser, praise and addFriend all go through one view
        // model instance.
        mCommonViewModel = new ViewModelProvider(this).get(CommonViewModel.class);
        mUser = (User) getArguments().getSerializable(EXTRA_KEY);
        // Uses the passed-in friend flag so the button shows as added before the fetch returns;
        // the IM check in showProfile may set the same state again.
        if (mUser.isFriend()) {
            textAdd.setText("已添加");
            add.setClickable(false);
        }
        initTopBar();
        initAdapter();
        // Runs after initAdapter because the success path of the fetch writes images into
        // mAdapter.
        fetchUser(mUser.getUserId());
    }

    private void initTopBar() {
        QMUIAlphaImageButton imageButton = mTopBarLayout.addLeftBackImageButton();
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Starts with no data, so the empty-view text (no photos to show) appears until images
        // arrive. Type 1 makes each cell a 150dp square.
        mAdapter = new PictureAdapter(R.layout.adapter_item_user_details_picture, null);
        mAdapter.setType(1);
        mAdapter.setEmptyView(ResHelper.createEmptyView(mActivity, "暂无形象照片展示"));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Passes the whole URL list and the tapped index, so the preview can page through
                // all photos starting at the one tapped.
                UIKit.previewImage(getContext(), mAdapter.getData(), position);
            }
        });
    }

    private void fetchUser(int userId) {
        // Observed with this fragment as owner. Each call registers its own observer on the
        // LiveData the view model returns, and init and addVipClick both call this method.
        mCommonViewModel.fetchUser(userId).observe(this, new Observer<StateData<User>>() {
            @Override
            public void onChanged(StateData<User> data) {
                // The progress dialog shows on LOADING and is dismissed on both ERROR and SUCCESS;
                // ERROR also shows the error message as a tip.
                switch (data.getStatus()) {
                    case ERROR:
                        LoadingDialog.dismiss();
                        PopTip.show(data.getError().getMessage());
                        break;
                    case LOADING:
                        LoadingDialog.showProgressDialog(mActivity);
                        break;
                    case SUCCESS:
                        LoadingDialog.dismiss();
                        // Only the IM account is copied into mUser, because chat and add-friend
                        // need it; everything else from the fetched user is only displayed.
                        mUser.setImAccount(data.getData().getImAccount());
                        showProfile(data.getData());
                        break;
                }
            }
        });
    }

    /**
     * Fills the views from the fetched user. Most text fields are set only when their value is
     * non-null, so a null leaves whatever the view already shows.
     */
    private void showProfile(User user) {
        ArrayList<String> list = new ArrayList<>();
        if (user.getImAccount() != null) {
            list.add(user.getImAccount());
        }
        // The list holds at most one IM account, so only the first result is read. The callback
        // fills the button state separately from the rest of this method, and an error leaves the
        // button as it was.
        V2TIMManager.getFriendshipManager().checkFriend(list, 1, new V2TIMValueCallback<List<V2TIMFriendCheckResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendCheckResult> src) {
                if (src == null || src.isEmpty()) {
                    return;
                }
                // Either "in my friend list" or "both ways" counts as already added; any other
                // relation keeps the add button clickable.
                if (src.get(0).getResultType() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST
                        || src.get(0).getResultType() == V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY) {
                    textAdd.setText("已添加");
                    add.setClickable(false);
                }

            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        ImageLoader.load(mAvatar, user.getImg());
        mNickName.setText(user.getNickname());
        // Sex 0 gets the male icon and its title; every other value gets the female ones.
        if (user.getSex() == 0) {
            mTopBarLayout.setTitle("小仙官");
            mSex.setImageResource(R.mipmap.male);
        } else {
            mTopBarLayout.setTitle("小仙女");
            mSex.setImageResource(R.mipmap.female);
        }
        // islike 0 means not liked (black heart) and any other value means liked (red heart);
        // loveViewClick uses the same mapping.
        if (user.getIslike() == 0) {
            mLove.setImageResource(R.mipmap.love_black);
        } else {
            mLove.setImageResource(R.mipmap.love_red);
        }
        // An age of 0 is treated as unknown and leaves the age view untouched.
        if (user.getAge() != 0) {
            mAge.setText(user.getAge() + "岁");
        }
        // Null, empty or whitespace-only content shows "无" (none).
        if (user.getContent() != null && user.getContent().trim().length() > 0) {
            mWhisper.setText(user.getContent());
        } else {
            mWhisper.setText("无");
        }
        if (user.getHeight() != null) {
            height.setText(user.getHeight() + "cm");
        }
        if (user.getWeight() != null) {
            weight.setText(user.getWeight() + "kg");
        }
        if (user.getSalary() != null) {
            income.setText(user.getSalary() + "元");
        }
        if (user.getMaritalStatus() != null) {
            maritalStatus.setText(user.getMaritalStatus());
        }
        // The children field is JSON parsed into ChildrenInfo. A null result or a parse failure
        // both show "无子女" (no children), and a null field leaves the view untouched.
        if (user.getChildren() != null) {
            try {
                ChildrenInfo children = GSONHelper.convertEntity(user.getChildren(), ChildrenInfo.class);
                if (children == null) {
                    childrenStatus.setText("无子女");
                } else {
                    childrenStatus.setText(children.getChildren());
                }
            } catch (Exception e) {
                childrenStatus.setText("无子女");
                e.printStackTrace();
            }
        }
        // Vehicle JSON is parsed as a list and only its size is used: two entries show "有车2辆" (2
        // cars), while an empty list, a null result or a parse failure show "无车".
        if (user.getVehicle() != null) {
            try {
                List<HouseInfo> vehicles = GSONHelper.convertList(user.getVehicle(), HouseInfo.class);
                if (vehicles != null && vehicles.size() > 0) {
                    carStatus.setText("有车" + vehicles.size() + "辆");
                } else {
                    carStatus.setText("无车");
                }
            } catch (Exception e) {
                carStatus.setText("无车");
                e.printStackTrace();
            }
        }
        // Same scheme for real estate: three entries show "有房3套" (3 homes), and anything else
        // shows "租房" (renting).
        if (user.getRealEstate() != null) {
            try {
                List<HouseInfo> realEstates = GSONHelper.convertList(user.getRealEstate(), HouseInfo.class);
                if (realEstates != null && realEstates.size() > 0) {
                    houseStatus.setText("有房" + realEstates.size() + "套");
                } else {
                    houseStatus.setText("租房");
                }
            } catch (Exception e) {
                houseStatus.setText("租房");
                e.printStackTrace();
            }
        }
        if (user.getAssets() != null) {
            otherAssets.setText(user.getAssets());
        }
        mLike.setText(String.valueOf(user.getLikes()));
        // Tags are taken only from the non-null star sign, education and city, in that order; a
        // user with only a city gets one tag.
        List<String> tags = new ArrayList<>();
        if (user.getStarSign() != null) {
            tags.add(user.getStarSign());
        }
        if (user.getEducation() != null) {
            tags.add(user.getEducation());
        }
        if (user.getCity() != null) {
            tags.add(user.getCity());
        }
        mTagView.setTags(tags);
        if (user.getIntroduction() == null || user.getIntroduction().trim().length() == 0) {
            notePanelLayout.setText("无");
        } else {
            notePanelLayout.setText(user.getIntroduction());
        }
        // A non-empty image list replaces the adapter data and shows the photo section; a null or
        // empty list hides the section.
        if (user.getImages() != null && !user.getImages().isEmpty()) {
            mAdapter.setNewInstance(user.getImages());
            pictureView.setVisibility(View.VISIBLE);
        } else {
            pictureView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.loveView})
    public void loveViewClick(View view) {
        // Each click sends a praise request, and its result is the new like count.
        mCommonViewModel.praise(mUser.getUserId()).observe(this, new Observer<StateData<Integer>>() {
            @Override
            public void onChanged(StateData<Integer> data) {
                if (data.getStatus() == StateData.DataStatus.LOADING) {
                    LoadingDialog.showProgressDialog(mActivity, "请求中...");
                } else if (data.getStatus() == StateData.DataStatus.ERROR) {
                    LoadingDialog.dismiss();
                } else {
                    LoadingDialog.dismiss();

                    Integer likes = data.getData();
                    // The liked state is flipped locally while the count comes from the response.
                    // For example, islike 0 with a response of 12 gives islike 1, a red heart and
                    // the label "12".
                    if (mUser.getIslike() == 0) {
                        mUser.setIslike(1);
                    } else {
                        mUser.setIslike(0);
                    }
                    mUser.setLikes(likes);
                    if (mUser.getIslike() == 0) {
                        mLove.setImageResource(R.mipmap.love_black);
                    } else {
                        mLove.setImageResource(R.mipmap.love_red);
                    }
                    mLike.setText(String.valueOf(likes));

                    // Posts the updated mUser so that screens subscribed to User events can
                    // refresh the like state and count.
                    EventBus.getDefault().post(mUser);
                }
            }
        });
    }

    /**
     * One handler serves three views and switches on the clicked view's id; interaction opens a
     * one-to-one chat using the IM account and nickname.
     */
    @OnClick({R.id.add, R.id.interaction, R.id.addVip})
    public void addVipClick(View view) {
        switch (view.getId()) {
            case R.id.interaction:
                UIKit.startP2PConversation(mActivity, mUser.getImAccount(), mUser.getNickname());
                break;
            case R.id.add:
                // A type 0 account gets a centered VIP dialog over a translucent black mask, and
                // its button opens VipFragment; no friend request is sent.
                if (User.getUser().getType() == 0) {
                    CustomDialog.show(new BindViewVipAdd(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startFragment(VipFragment.newInstance());
                        }
                    })).setAlign(CustomDialog.ALIGN.CENTER).setMaskColor(Color.argb(75,0,0,0));
                    return;
                } else {
                    // Without an IM account the user is fetched again and the click ends here, so
                    // the user must tap again once the account has arrived.
                    if (mUser.getImAccount() == null) {
                        fetchUser(mUser.getUserId());
                        return;
                    }
                    // Only a true result disables the button, marks it added and posts a
                    // FriendAddEvent carrying the IM account. A false result or an error leaves
                    // the button clickable.
                    mCommonViewModel.addFriend(mUser).observe(this, new Observer<StateData<Boolean>>() {
                        @Override
                        public void onChanged(StateData<Boolean> data) {
                            if (data.getStatus() == StateData.DataStatus.LOADING) {
                                LoadingDialog.showProgressDialog(mActivity, "添加中...");
                            } else if (data.getStatus() == StateData.DataStatus.ERROR) {
                                LoadingDialog.dismiss();
                            } else {
                                LoadingDialog.dismiss();
                                if (data.getData()) {
                                    add.setClickable(false);
                                    textAdd.setText("已添加");
                                    FriendAddEvent event = new FriendAddEvent();
                                    event.imAccount = mUser.getImAccount();
                                    EventBus.getDefault().post(event);
                                }
                            }
                        }
                    });
                }
                break;
            case R.id.addVip:
                // addVip goes straight to the VIP page with no account check.
                startFragment(VipFragment.newInstance());
                break;
        }
    }
}
