/*
 * Shows a friend's profile under a top bar with a back button and a fixed title, hiding the
 * profile layout's own title bar. The contact comes from the "content" extra, which both list
 * screens in this package set. The layout's button callbacks drive navigation. Starting a
 * conversation builds a one-to-one ChatInfo and opens ChatActivity, while deleting a friend starts
 * MainActivity.
 */
package com.zenroro.beat.ui.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zenroro.beat.App;
import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseActivity;
import com.zenroro.beat.ui.chat.ChatActivity;
import com.zenroro.beat.ui.main.MainActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;

public class FriendProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QMUITopBarLayout titleBar = findViewById(R.id.topBarLayout);
        titleBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("详细资料");
        FriendProfileLayout profileLayout = findViewById(R.id.friend_profile);
        // The inner title bar is hidden because the outer top bar already provides the back button
        // and title.
        profileLayout.findViewById(R.id.friend_titlebar).setVisibility(View.GONE);
        // initData receives the raw Serializable extra. The callers shown here put a
        // ContactItemBean in it.
        profileLayout.initData(getIntent().getSerializableExtra("content"));

        profileLayout.setOnButtonClickListener(new FriendProfileLayout.OnButtonClickListener() {
            @Override
            public void onStartConversationClick(ContactItemBean contact) {
                //启动应用内消息界面
                ChatInfo info = new ChatInfo();
                // C2C marks a one-to-one conversation, keyed by the contact's id set on the next
                // line.
                info.setType(V2TIMConversation.V2TIM_C2C);
                info.setId(contact.getId());
                // The display name falls back in order from remark to nickname to id. For example,
                // an empty remark with nickname "N" gives "N", and if both are empty the id itself
                // becomes the chat name.
                String chatName = contact.getId();
                if (!TextUtils.isEmpty(contact.getRemark())){
                    chatName = contact.getRemark();
                } else if(!TextUtils.isEmpty(contact.getNickname())){
                    chatName = contact.getNickname();
                }
                info.setChatName(chatName);
                Intent intent = new Intent(FriendProfileActivity.this, ChatActivity.class);
                intent.putExtra("chatInfo", info);
                // The flag is needed because the start goes through App.getContext() instead of
                // this activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                App.getContext().startActivity(intent);
            }

            @Override
            public void onDeleteFriendClick(String id) {
                // After a delete, control moves to MainActivity without flags. The deleted id is
                // not used here, and this activity does not call finish.
                Intent intent = new Intent(FriendProfileActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected boolean canDragBack() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_friend_profile;
    }
}
