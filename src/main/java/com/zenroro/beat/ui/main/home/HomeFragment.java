package com.zenroro.beat.ui.main.home;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.android.api.CustomMessage;

import com.zenroro.beat.App;
import com.zenroro.beat.R;
import com.zenroro.beat.base.AppManager;
import com.zenroro.beat.base.BaseFragment;
import com.zenroro.beat.model.SystemMessageEvent;
import com.zenroro.beat.model.User;
import com.zenroro.beat.network.StateData;
import com.zenroro.beat.ui.main.dynamic.DynamicFragment;
import com.zenroro.beat.ui.main.home.meet.MeetFragment;
import com.zenroro.beat.ui.main.home.message.MessageFragment;
import com.zenroro.beat.ui.main.home.mine.MineFragment;
import com.zenroro.beat.ui.main.home.recommend.RecommendFragment;
import com.zenroro.beat.ui.main.notice.NoticeFragment;
import com.zenroro.beat.utils.CommonHelper;
import com.zenroro.beat.utils.UIKit;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabView;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;

    @BindView(R.id.pager)
    ViewPager mViewPager;
    private QMUITab mTabDynamic;
    private ConversationManagerKit.MessageUnreadWatcher mUnreadWatcher;

    private long mPressedTime = 0;

    private HomeViewModel mViewModel;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(View view) {
        mViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        EventBus.getDefault().register(this);

        findMy();

        initTabs();

        initPagers();

        initListener();
    }

    private void initTabs() {
        QMUITabBuilder tabBuilder = mTabSegment.tabBuilder();
        tabBuilder.setDynamicChangeIconColor(true)
                .setTextSize(QMUIDisplayHelper.sp2px(getContext(), 12), QMUIDisplayHelper.sp2px(getContext(), 12));

        QMUITab tabRecommend = tabBuilder
                .setNormalDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.tab_1))
                .setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.tab_1_p))
                .setText(getResources().getString(R.string.tabSegment1))
                .build(getContext());

        QMUITab tabMessage = tabBuilder
                .setNormalDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.tab_2))
                .setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.tab_2_p))
                .setText(getResources().getString(R.string.tabSegment2))
                .build(getContext());

        QMUITab tabMeet = tabBuilder
                .setNormalDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.happiness_p))
                .setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.happiness_p))
                .setText(getResources().getString(R.string.happiness))
                .build(getContext());

        mTabDynamic = tabBuilder
                .setNormalDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.tab_3))
                .setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.tab_3_p))
                .setText(getResources().getString(R.string.tabSegment3))
                .build(getContext());
        mTabDynamic.setRedPoint();


        QMUITab tabMine = tabBuilder
                .setNormalDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.tab_4))
                .setSelectedDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.tab_4_p))
                .setText(getResources().getString(R.string.tabSegment4))
                .build(getContext());

        mTabSegment.addTab(tabRecommend)
                .addTab(tabMessage)
                .addTab(mTabDynamic)
                .addTab(tabMine);

        mTabSegment.setOnTabClickListener(new QMUIBasicTabSegment.OnTabClickListener() {
            @Override
            public boolean onTabClick(QMUITabView tabView, int index) {
                if (index == 2) {
                    mTabDynamic.clearSignCountOrRedPoint();
                    mTabSegment.notifyDataChanged();
                }
                return false;
            }
        });

        ConversationManagerKit.getInstance()
                .addUnreadWatcher(mUnreadWatcher = new ConversationManagerKit.MessageUnreadWatcher() {
                    @Override
                    public void updateUnread(int count) {
                        ShortcutBadger.applyCount(App.getContext(), count);
                        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                            return;
                        }

                        tabMessage.setSignCount(count);
                        mTabSegment.notifyDataChanged();
                    }
                });
    }

    private void initPagers() {
        List<Fragment> fragments = new ArrayList<>();

        fragments.add(RecommendFragment.newInstance());
        fragments.add(MessageFragment.newInstance());
        fragments.add(MeetFragment.newInstance());
        fragments.add(MineFragment.newInstance());

        mViewPager.setOffscreenPageLimit(fragments.size());

        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        mTabSegment.setupWithViewPager(mViewPager, false);
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                checkFriendApply();

                if (position == 2) {
                    mTabDynamic.clearSignCountOrRedPoint();
                    mTabSegment.notifyDataChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        long nowTime = System.currentTimeMillis();
        if ((nowTime - mPressedTime) > 2000L) {
            Toast.makeText(mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mPressedTime = nowTime;
        } else {
            AppManager.getAppManager().exitApp();

            System.exit(0);
        }
    }

    @Subscriber
    public void onMessage(CustomMessage message) {
        int count = CommonHelper.getInteractMessageCount();
        CommonHelper.setInteractMessageCount(++count);

        UIKit.showNotice(mActivity, message.message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startFragment(DynamicFragment.newInstance());
            }
        });
    }

    @Subscriber
    public void onSystemMessage(SystemMessageEvent event) {
        startFragment(NoticeFragment.newInstance());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        ConversationManagerKit.getInstance().removeUnreadWatcher(mUnreadWatcher);
    }

    /**
     * 检查是否有好友申请信息
     */
    private void checkFriendApply() {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult applicactionResult) {
                if (applicactionResult.getFriendApplicationList() == null || applicactionResult.getFriendApplicationList().isEmpty()) {
                    CommonHelper.setFriendApplyCount(0);
                } else {
                    CommonHelper.setFriendApplyCount(applicactionResult.getFriendApplicationList().size());
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        checkFriendApply();
    }

    /**
     * 获取我的信息
     */
    private void findMy() {
        mViewModel.findMy().observe(this, new Observer<StateData<User>>() {
            @Override
            public void onChanged(StateData<User> data) {
                if (data.getStatus() == StateData.DataStatus.SUCCESS) {
                    User user = data.getData();
                    if (user == null) return;

                    if (!"100%".equals(user.getDataIntegrity())) {
                        UIKit.showProfileDialog(HomeFragment.this);
                    }
                }
            }
        });
    }
}
