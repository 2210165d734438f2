/*
 * Counts seconds on a java.util.Timer thread and checks the limit on the handler's thread. Each
 * tick bumps the static count and posts message 101, and the handler compares the count with
 * maxTimeCount. getInstance creates and starts the timer on first use, register loads the limit
 * and context, and stop tears everything down so the next getInstance begins afresh.
 * ChangeColorView calls getInstance and then register after a correct tap.
 */
package com.beltebex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SPUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Process-wide singleton counting seconds of use. When the count reaches maxTimeCount, it stops
 * itself and opens BelteBexActivity. The counters are static.
 */
public class CalculateTimer {
    private static int timeCount = 0;//当前计时秒数
    /**
     * Holds 60 until register replaces it; stop sets it to 0, which the handler reads as no limit.
     */
    private static int maxTimeCount = 60;//总倒计时秒数
    private Context context;
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Limits register to once per instance; stop clears it.
     */
    public static boolean isRegister=false;

    private static CalculateTimer instance;

    private CalculateTimer(){

    }


    public static CalculateTimer getInstance() {
        if (instance == null) {
            DebugLog.d("----create CalculateTimer  getInstance...---");
            instance = new CalculateTimer();
            instance.start();
        }
        return instance;
    }

    public void register(Context context) {
        if (!isRegister) {
            // The application context is kept so the singleton doesn't hold the caller's activity;
            // the handler starts BelteBexActivity from it.
            this.context = context.getApplicationContext();
            int enableTirred = SPUtils.getInstance().getInt("SET_TIRED_ENABLE", 30);
            // The setting is in minutes: the default 30 becomes 1800 seconds.
            maxTimeCount = enableTirred*60;
            DebugLog.d("----get setting time......---" + maxTimeCount);
            // Discards seconds counted between start and register.
            reset();
            isRegister=true;
        }
    }

    public  void start() {
        timeCount=0;

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                timeCount = timeCount+1;
                mHandler.sendEmptyMessage(101);
            }
        };
        // Zero delay makes the first tick fire at once, then one every 1000 ms.
        mTimer.schedule(mTimerTask, 0, 1000);
    }
    public void reset() {
        timeCount=0;
    }

    /**
     * Cancelling the task stops ticks but leaves timeCount and the limit as they are.
     */
    public void pause() {
        if (mTimerTask != null) {
            mTimerTask.cancel();//将原任务从队列中移除
        }
    }
    public void stop() {
        // Zeroing the limit first makes any tick already queued on the handler do nothing.
        maxTimeCount = 0;
        DebugLog.d("stop........");
        if (mTimer != null) {
            DebugLog.d("stop..mtimer != null......");
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            DebugLog.d("stop..mTimerTask != null......");
            mTimerTask.cancel();
            mTimerTask = null;
        }
        // Dropping instance makes the next getInstance build and start a new timer.
        instance = null;
        timeCount=0;
        isRegister=false;
    }

    /**
     * A Handler built without a Looper argument runs on the thread that first creates the
     * singleton.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (maxTimeCount > 0) {
                if (timeCount >= maxTimeCount) {
                    stop();
                    DebugLog.d("is reset start.......CalculateTimer...............");
                    Intent back = new Intent(context, BelteBexActivity.class);
                    // NEW_TASK is needed because context is the application context, not an
                    // activity.
                    back.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(back);
                }
            }
        }
    };
}
