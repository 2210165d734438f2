/*
 * Runs a single JrCountDown whose total and interval arrive as extras on each start command, and
 * exposes a binder through which a bound client sets the timer's listener. Each non-null start
 * intent cancels the previous timer first, and onDestroy cancels whatever is running.
 */
package com.telvolia.service.countdown;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;

import com.telvolia.corelib.util.DebugLog;

/**
 *@des  倒计时Service
 */
public class CountDownService extends Service {

    private JrCountDown mCountDown;

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.d("");

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            long millisInFuture = intent.getLongExtra("millisInFuture", 0);
            long countDownInterval = intent.getLongExtra("countDownInterval", 0);
            if (mCountDown != null) {
                mCountDown.cancel();
            }
            // Both values must be non-zero and the total larger than the interval: 60000 with 1000
            // starts a timer, 1000 with 1000 starts none.
            if (millisInFuture != 0 && countDownInterval != 0 && millisInFuture > countDownInterval) {
                // Created in onStartCommand, which runs on the main thread, so the timer's
                // callbacks come on the main looper.
                mCountDown = new JrCountDown(millisInFuture, countDownInterval);
                mCountDown.start();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new CountDownBinder();
    }


    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        DebugLog.d("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
        }
    }

    public class CountDownBinder extends Binder implements CountDownController {


        @Override
        public void setCountDownListener(CountDownListener listener) {
            DebugLog.d("mCountDown:" + (mCountDown == null) + ",CountDownListener:" + (listener == null));
            // A null listener is ignored, as is any listener sent while no timer exists.
            if (mCountDown != null && listener != null) {
                mCountDown.setCountDownListener(listener);
            }
        }
    }

}
