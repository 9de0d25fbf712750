/*
 * Listens for JPush broadcasts and reacts only to the arrival of a custom message or a
 * notification; every other action is ignored. Each arrival posts a new MessageEvent(7) on the
 * default EventBus for its subscribers.
 */
package com.belvoro.sutianxia.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvoro.sutianxia.ui.mine.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的消息或通知到达时，“我的”上的未读消息数加一
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            EventBus.getDefault().post(new MessageEvent(7));
        }
    }
}
