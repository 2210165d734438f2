/*
 * Handles playback-control broadcasts from the notification. It acts only when the action equals
 * NOTIFICATION_MUSIC_BOOK. An integer extra selects previous, play/pause toggle, next, or exit,
 * each carried out through the shared AudioPlayManager. Exit cancels the notification and posts a
 * MusicCloseEvent on the default EventBus.
 */
package com.telvolia.music.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telvolia.audio.AudioPlayManager;
import com.telvolia.corelib.R;
import com.telvolia.event.MusicCloseEvent;
import com.telvolia.music.common.Constant;

import de.greenrobot.event.EventBus;

public class NotificationBookMusicBroadcast extends BroadcastReceiver {
	@Override
    public void onReceive(Context context,Intent data){
        AudioPlayManager audioManager = AudioPlayManager.getInstance();
        if (TextUtils.equals(Constant.NOTIFICATION_MUSIC_BOOK, data.getAction())) {
             // A missing extra yields 0, which matches no case, so the broadcast is ignored. Any
             // other unknown value is ignored the same way.
             switch(data.getIntExtra(Constant.NOTIFICATION_MUSIC_KEY,0)){
                 case Constant.NOTIFICATION_FLAG_PRE:
                     audioManager.playPreResource();
                     break;
                 case Constant.NOTIFICATION_FLAG_PLAY:
                     // The single play flag works as a toggle. Its effect depends on whether the
                     // manager reports playing at the moment the broadcast arrives.
                     if (audioManager.isPlaying()) {
                         audioManager.pause();
                     } else {
                         audioManager.play();
                     }
                     break;
                 case Constant.NOTIFICATION_FLAG_NEXT:
                     audioManager.playNexResource();
                     break;
                 case Constant.NOTIFICATION_FLAG_EXIT:
                     NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                     // The id comes from the "notification_id" extra. If the extra is absent, the
                     // R.string.app_name resource id is used as the notification id, so the sender
                     // must have posted the notification under that same value.
                     manager.cancel(data.getIntExtra("notification_id",R.string.app_name));
                     EventBus.getDefault().post(new MusicCloseEvent(1));
                     break;
             }
        }
    }
}
