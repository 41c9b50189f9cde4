package com.zenroro.beat.ui.chat;

import android.os.Bundle;

import com.zenroro.beat.R;
import com.zenroro.beat.base.BaseActivity;

/**
 * Hosts ChatFragment. The intent extras, with the conversation under "chatInfo", become the
 * fragment's arguments.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChatFragment chatFragment = new ChatFragment();
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.chat_container, chatFragment).commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }
}
