// Stand-in for TUIKit's FriendProfileLayout (com.tencent.qcloud.tim.uikit.modules.contact), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.tencent.imsdk.v2.InMemoryIMService;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.zenroro.beat.R;

/**
 * A user's profile as the logged-in user sees it: name and id, the remark (friends only), a
 * blacklist switch, "发送消息" and, for friends, "删除好友". The title bar carries the app's id
 * R.id.friend_titlebar.
 */
public class FriendProfileLayout extends LinearLayout {
    private TitleBarLayout mTitleBar;
    private TextView mNameView;
    private TextView mIdView;
    private LinearLayout mRemarkRow;
    private EditText mRemarkEdit;
    private Switch mBlackListSwitch;
    private Button mDeleteButton;
    private String mId;
    private OnButtonClickListener mListener;

    public interface OnButtonClickListener {
        void onStartConversationClick(ContactItemBean contact);

        void onDeleteFriendClick(String id);
    }

    public FriendProfileLayout(Context context) {
        this(context, null);
    }

    public FriendProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        mTitleBar = new TitleBarLayout(context);
        mTitleBar.setId(R.id.friend_titlebar);
        mTitleBar.getMiddleTitle().setText("详细资料");
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mNameView = new TextView(context);
        mNameView.setTextSize(20);
        mNameView.setTextColor(Color.BLACK);
        mNameView.setPadding(padding, padding, padding, 0);
        addView(mNameView);
        mIdView = new TextView(context);
        mIdView.setPadding(padding, 0, padding, padding);
        addView(mIdView);

        mRemarkRow = new LinearLayout(context);
        mRemarkRow.setGravity(Gravity.CENTER_VERTICAL);
        mRemarkRow.setPadding(padding, 0, padding, 0);
        TextView remarkLabel = new TextView(context);
        remarkLabel.setText("备注名");
        mRemarkRow.addView(remarkLabel);
        mRemarkEdit = new EditText(context);
        mRemarkEdit.setSingleLine();
        mRemarkRow.addView(mRemarkEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button saveRemark = new Button(context);
        saveRemark.setText("保存");
        saveRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InMemoryIMService.getInstance().setFriendRemark(mId, mRemarkEdit.getText().toString().trim());
                refresh();
            }
        });
        mRemarkRow.addView(saveRemark);
        addView(mRemarkRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mBlackListSwitch = new Switch(context);
        mBlackListSwitch.setText("加入黑名单");
        mBlackListSwitch.setPadding(padding, padding, padding, padding);
        mBlackListSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                InMemoryIMService service = InMemoryIMService.getInstance();
                if (isChecked == service.isInBlackList(mId)) {
                    return;
                }
                if (isChecked) {
                    service.addToBlackList(mId);
                } else {
                    service.deleteFromBlackList(mId);
                }
                refresh();
            }
        });
        addView(mBlackListSwitch, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        Button chatButton = new Button(context);
        chatButton.setText("发送消息");
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    InMemoryIMService service = InMemoryIMService.getInstance();
                    mListener.onStartConversationClick(new ContactItemBean(mId, service.getFriendRemark(mId), service.getNickName(mId)));
                }
            }
        });
        addView(chatButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mDeleteButton = new Button(context);
        mDeleteButton.setText("删除好友");
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InMemoryIMService.getInstance().deleteFriend(mId);
                refresh();
                if (mListener != null) {
                    mListener.onDeleteFriendClick(mId);
                }
            }
        });
        addView(mDeleteButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the user named by a ContactItemBean or a ChatInfo. */
    public void initData(Object data) {
        if (data instanceof ContactItemBean) {
            mId = ((ContactItemBean) data).getId();
        } else if (data instanceof ChatInfo) {
            mId = ((ChatInfo) data).getId();
        }
        refresh();
    }

    private void refresh() {
        InMemoryIMService service = InMemoryIMService.getInstance();
        boolean friend = service.isFriend(mId);
        mNameView.setText(service.getDisplayName(mId));
        mIdView.setText("账号：" + mId);
        mRemarkRow.setVisibility(friend ? VISIBLE : GONE);
        mRemarkEdit.setText(friend ? service.getFriendRemark(mId) : "");
        mBlackListSwitch.setChecked(service.isInBlackList(mId));
        mDeleteButton.setVisibility(friend ? VISIBLE : GONE);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }
}
