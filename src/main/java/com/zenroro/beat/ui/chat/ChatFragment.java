/*
 * Hosts a Tencent UIKit chat view for one conversation. On each resume it reads the ChatInfo from
 * the "chatInfo" argument and, if one is present, sets up the ChatLayout. The QMUI top bar shows
 * the conversation title while the layout's own title bar is hidden. Message avatars are
 * configured, long presses open the item menu, and tapping an avatar opens FriendProfileActivity
 * for the sender. A result with request 1 and result code 3 inserts an @mention into the input.
 * Pausing stops audio playback, and destroying the fragment exits the chat.
 */
package com.zenroro.beat.ui.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenroro.beat.App;
import com.zenroro.beat.R;
import com.zenroro.beat.ui.contact.FriendProfileActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class ChatFragment extends BaseFragment {
    private static final String TAG = ChatFragment.class.getSimpleName();
    /**
     * Root inflated in onCreateView; initView finds the top bar and the chat layout inside it.
     */
    private View mBaseView;
    private TitleBarLayout mTitleBar;
    private ChatLayout mChatLayout;
    /**
     * Re-read from the fragment arguments on every onResume; while it is null, no chat is set up.
     */
    private ChatInfo mChatInfo;
    private QMUITopBarLayout mTopBarLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.fragment_chat, container, false);
        return mBaseView;
    }

    /**
     * Runs on every onResume, so listeners and avatar settings are reapplied each time; the top
     * bar's back button is added on the first run only. The QMUI top bar replaces the chat
     * layout's own title bar.
     */
    private void initView() {
        mTopBarLayout = mBaseView.findViewById(R.id.topBarLayout);
        // mChatLayout acts as the first-run flag because it is assigned only below.
        if (mChatLayout == null) {
            mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }


        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        // The title read from the title bar below is taken after setChatInfo, so the top bar shows
        // the title the layout holds for this conversation.
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);
        
        mTitleBar = mChatLayout.getTitleBar();
        // While this bar is GONE, the icon, colour and click listeners set on it below are neither
        // shown nor clickable.
        mTitleBar.setVisibility(View.GONE);
        mTitleBar.getLeftIcon().setImageResource(R.mipmap.qmui_icon_topbar_back);
        mTopBarLayout.setTitle(mTitleBar.getMiddleTitle().getText().toString());
        mTitleBar.getMiddleTitle().setTextColor(Color.WHITE);
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.app_primary_color));
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Only one-to-one chats get the profile shortcut on the right side of the title bar.
        if (mChatInfo.getType() == V2TIMConversation.V2TIM_C2C) {
            mTitleBar.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(App.getContext(), FriendProfileActivity.class);
                    // NEW_TASK is set because the application context, not an activity, starts the
                    // profile screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("content", mChatInfo);
                    App.getContext().startActivity(intent);
                }
            });
        }

        // Despite the setter's name, this listener handles both long presses and avatar taps.
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemLongClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int i, MessageInfo messageInfo) {
                // A tap without message info has no sender to open.
                if (messageInfo == null) {
                    return;
                }
                // The new ChatInfo carries only the sender's id as the profile to show.
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setId(messageInfo.getFromUser());
                Intent intent = new Intent(App.getContext(), FriendProfileActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("content", chatInfo);
                App.getContext().startActivity(intent);
            }
        });

        //消息列表的头像背景。
        MessageLayout messageLayout = mChatLayout.getMessageLayout();
        // Every message avatar uses the default drawable with radius 24 and size 48 by 48.
        messageLayout.setAvatar(R.drawable.default_avatar);
        messageLayout.setAvatarRadius(24);
        messageLayout.setAvatarSize(new int[]{48, 48});
    }

    /**
     * Shows the @ banner with matching text for TIM_AT_ME, TIM_AT_ALL or TIM_AT_ALL_AT_ME, and
     * hides it for 0 or any other value.
     */
    private void updateAtInfoLayout() {
        List<V2TIMGroupAtInfo> atInfoList = mChatInfo.getAtInfoList();
        int atInfoType = getAtInfoType(atInfoList);
        switch (atInfoType) {
            case V2TIMGroupAtInfo.TIM_AT_ME:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(App.getContext().getString(R.string.ui_at_me));
                break;
            case V2TIMGroupAtInfo.TIM_AT_ALL:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(App.getContext().getString(R.string.ui_at_all));
                break;
            case V2TIMGroupAtInfo.TIM_AT_ALL_AT_ME:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(App.getContext().getString(R.string.ui_at_all_me));
                break;
            default:
                mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Folds all entries into one type. For example, a TIM_AT_ME entry plus a TIM_AT_ALL entry set
     * both flags and return TIM_AT_ALL_AT_ME. A null or empty list returns 0.
     */
    private int getAtInfoType(List<V2TIMGroupAtInfo> atInfoList) {
        if (atInfoList == null || atInfoList.isEmpty()) {
            return 0;
        }
        boolean atAllExit = false;
        boolean atMeExit = false;
        for (V2TIMGroupAtInfo info : atInfoList) {
            if (info.getAtType() == V2TIMGroupAtInfo.TIM_AT_ME) {
                atMeExit = true;
                continue;
            }
            if (info.getAtType() == V2TIMGroupAtInfo.TIM_AT_ALL) {
                atAllExit = true;
                continue;
            }
            // An entry that is already the combined type sets both flags at once.
            if (info.getAtType() == V2TIMGroupAtInfo.TIM_AT_ALL_AT_ME) {
                atAllExit = true;
                atMeExit = true;
            }
        }
        if (atAllExit && atMeExit) {
            return V2TIMGroupAtInfo.TIM_AT_ALL_AT_ME;
        } else if (atAllExit) {
            return V2TIMGroupAtInfo.TIM_AT_ALL;
        } else if (atMeExit) {
            return V2TIMGroupAtInfo.TIM_AT_ME;
        } else {
            return 0;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 3 carries the chosen member's id and name card for an @mention.
        if (requestCode == 1 && resultCode == 3) {
            String id = data.getStringExtra("user_id_select");
            String name = data.getStringExtra("user_namecard_select");
            // @数据
            mChatLayout.getInputLayout().updateInputText(name, id);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment must have arguments, or this call fails; a missing "chatInfo" skips setup.
        mChatInfo = (ChatInfo) getArguments().getSerializable("chatInfo");
        if (mChatInfo == null) {
            return;
        }
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message still playing when the fragment leaves the foreground.
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mChatLayout is set only by initView, so exitChat runs only if a chat was set up.
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
    }

}
