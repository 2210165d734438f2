/*
 * Turns the system clock's alarm broadcasts into playback events on the default EventBus: an alarm
 * starting posts STOPPLAY and an alarm being dismissed posts CONTINUE_PLAY, so subscribers can
 * pause and resume around it.
 */
package com.telvolia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.utils.event.RecordEvent;

import de.greenrobot.event.EventBus;

/**
 * 闹钟广播接收者
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String ALARM_ALERT_ACTION = "com.android.deskclock.ALARM_ALERT";
    public static final String ALARM_DONE_ACTION = "com.android.deskclock.ALARM_DONE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.d("AlarmActivity- AlarmReceiver Broadcast Receiver - " + action);

        RecordEvent event = new RecordEvent();
        if (TextUtils.equals(action, ALARM_ALERT_ACTION)) {
            event.eventType = RecordEvent.STOPPLAY;
        } else if (TextUtils.equals(action, ALARM_DONE_ACTION)) {
            event.eventType = RecordEvent.CONTINUE_PLAY;
        }
        // Any other action still posts an event, with its eventType left as the RecordEvent
        // constructor sets it.
        EventBus.getDefault().post(event);
    }
}
