// Stand-in for TUIKit's ChatLayout (com.tencent.qcloud.tim.uikit.modules.chat), written from this app's calls; not the library's code.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.v2.InMemoryIMService;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-to-one chat: title bar, @-banner, message list and text input. Messages go through the IM
 * service; while the chat is on screen its list follows the service and its messages count as read.
 */
public class ChatLayout extends LinearLayout {
    private TitleBarLayout mTitleBar;
    private TextView mAtInfoLayout;
    private MessageLayout mMessageLayout;
    private InputLayout mInputLayout;
    private ChatInfo mChatInfo;

    private final Runnable mChangeListener = new Runnable() {
        @Override
        public void run() {
            loadMessages();
        }
    };

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mAtInfoLayout = new TextView(context);
        mAtInfoLayout.setVisibility(GONE);
        addView(mAtInfoLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMessageLayout = new MessageLayout(context);
        mMessageLayout.setBackgroundColor(Color.parseColor("#F2F3F5"));
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mInputLayout = new InputLayout(context);
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Connects the input to sending; calling it again changes nothing. */
    public void initDefault() {
        mInputLayout.setOnSendListener(new InputLayout.OnSendListener() {
            @Override
            public void onSend(String text) {
                if (mChatInfo == null) {
                    return;
                }
                int code = InMemoryIMService.getInstance().sendTextMessage(mChatInfo.getId(), text);
                if (code != 0) {
                    ToastUtil.toastShortMessage("发送失败(" + code + ")");
                }
                loadMessages();
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        mTitleBar.getMiddleTitle().setText(chatInfo.getChatName());
        loadMessages();
    }

    private void loadMessages() {
        if (mChatInfo == null) {
            return;
        }
        InMemoryIMService service = InMemoryIMService.getInstance();
        String self = service.getLoginUser();
        List<MessageInfo> messages = new ArrayList<>();
        for (InMemoryIMService.Message message : service.getMessages(mChatInfo.getId())) {
            messages.add(new MessageInfo(message.getMsgID(), message.getSender(), message.getText(),
                    message.getTimestamp(), message.getSender().equals(self)));
        }
        mMessageLayout.setMessages(mChatInfo.getId(), messages);
        service.markAsRead(mChatInfo.getId());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        InMemoryIMService.getInstance().addListener(mChangeListener);
        loadMessages();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        InMemoryIMService.getInstance().removeListener(mChangeListener);
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public TextView getAtInfoLayout() {
        return mAtInfoLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    /** Leaves the chat: its messages are marked read and the list no longer follows it. */
    public void exitChat() {
        if (mChatInfo != null) {
            InMemoryIMService.getInstance().markAsRead(mChatInfo.getId());
        }
        mChatInfo = null;
    }
}
