package com.zenroro.beat.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenroro.beat.ui.main.MainActivity;

import cn.jpush.android.api.CustomMessage;

import org.simple.eventbus.EventBus;

/**
 * JPush's broadcasts to the app: a custom message goes on the EventBus as a CustomMessage; an
 * opened notification starts MainActivity with the notification's extras (its title under
 * "cn.jpush.android.NOTIFICATION_CONTENT_TITLE").
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            CustomMessage message = new CustomMessage();
            message.message = intent.getStringExtra("cn.jpush.android.MESSAGE");
            EventBus.getDefault().post(message);
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Intent main = new Intent(context, MainActivity.class);
            main.putExtras(intent);
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(main);
        }
    }
}
