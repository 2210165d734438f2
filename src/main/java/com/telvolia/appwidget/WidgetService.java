/*
 * Runs a foreground service that polls for widget data every 30 minutes. Subclasses supply the
 * notification details, the screen broadcast receiver and the actual request in requestHttpData.
 * onCreate registers the receiver, starts the foreground notification, then starts a
 * self-rescheduling Runnable on mHandler. The receiver is handed a callback that removes or
 * reposts that same Runnable, so mHandler and mRunnable are the shared state that pauses and
 * resumes polling. requestMayLikeBooks and requestHotBooks are request helpers for subclasses;
 * when a callback is given, they report failures through onSuccess with default books. onDestroy
 * unregisters the receiver and clears every pending post on mHandler.
 */
package com.telvolia.appwidget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.appwidget.bean.WidgetBooks;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.JrRequestCallback;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.util.NetConstants;

import java.util.ArrayList;

/**
 * @describe : 小组件前台服务，定时请求数据刷新小组件
 */
public abstract class WidgetService extends Service {

    protected Context mContext;

    /**
     * 1000 * 60 * 30 = 1,800,000 ms, that is 30 minutes between polls; run() reposts itself with
     * this delay.
     */
    private static final long UPDATE_TIME = 1000 * 60 * 30;

    /**
     * Message code that mHandler answers with a network warning; messages with any other what
     * value are ignored.
     */
    private static final int HTTP_REQUEST_ERROR = 11;


    /**
     * Created without an explicit Looper, so it binds to the thread constructing the service,
     * which for a Service is the main thread; the polling Runnable and the toasts run there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HTTP_REQUEST_ERROR) {
                ToastUtils.showToast(mContext, "请检查网络状态", ToastUtils.LONG);

                //60秒后检测网络，仍未连上则停止Runnable
                new Handler().postDelayed(() -> {
                    // Runs 60 seconds after the warning. If mobile or Wi-Fi is connected or
                    // connecting, it only reports recovery; otherwise it removes the pending poll,
                    // so no further requests go out until continueHandlerPost reposts mRunnable.
                    ConnectivityManager connectivityManager = (ConnectivityManager) WidgetService.this.getSystemService(Context.CONNECTIVITY_SERVICE);
                    boolean mobileConnect = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
                    boolean wifiConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
                    if (mobileConnect || wifiConnected) {
                        ToastUtils.showToast(mContext, "网络正常了", ToastUtils.LONG);
                    } else {
                        DebugLog.d("60秒还没有连上网络，停止网络请求Runnable");
                        mHandler.removeCallbacks(mRunnable);
                    }

                }, 60 * 1000);

            }

        }
    };

    /**
     * 广播接收者
     */
    private JRWidgetBroadcastReceiver mReceiver;
    private Runnable mRunnable;

    public abstract JRWidgetBroadcastReceiver creativeReceiver();

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        //监听屏幕操作广播监听
        initReceiver(creativeReceiver());

        //通知栏显示
        initNotification(initNotificationId(), initResId(), initTitle(), initChannelId(), initNotificationName());

        /***设置定时器，操作handler，定期更新小部件*/
        mRunnable = new Runnable() {
            @Override
            public void run() {
                DebugLog.d("定时执行");
                // Rescheduling before requesting keeps the 30-minute cycle going even when the
                // request itself fails.
                mHandler.postDelayed(this, UPDATE_TIME);
                //读取网络数据
                requestHttpData();
            }
        };
        // The first run happens at once, so data is fetched as soon as the service starts rather
        // than after 30 minutes.
        mHandler.post(mRunnable);
    }

    /**
     * 广播
     */
    private void initReceiver(JRWidgetBroadcastReceiver broadcastReceiver) {
        // A null receiver from creativeReceiver() skips both the registration and the listener
        // hookup.
        this.mReceiver = broadcastReceiver;

        registerReceiver();

        setListener();

    }

    /**
     * 动态注册接收
     */
    private void registerReceiver() {
        if (mReceiver == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        // Only screen-off and user-present (unlocked) broadcasts reach the receiver.
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From API 33 a runtime-registered receiver must state whether it is exported, so the
            // three-argument overload is needed there.
            registerReceiver(mReceiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }


    /**
     * 处理亮屏和灭屏后的runnable
     */
    private void setListener() {
        MyDealWithHandlerMessage dealWithHandlerMessage = new MyDealWithHandlerMessage();
        if (mReceiver != null) {
            // Gives the receiver a way to pause and resume the poll on mHandler.
            mReceiver.setDealWithHandlerMessage(dealWithHandlerMessage);
        }
    }

    private class MyDealWithHandlerMessage implements JRWidgetBroadcastReceiver.DealWithHandlerMessage {

        @Override
        public void stopHandlerPost() {
            // Removes only pending posts of mRunnable; a request already in flight still
            // completes.
            mHandler.removeCallbacks(mRunnable);
            DebugLog.d("removeCallbacks");
        }

        @Override
        public void continueHandlerPost() {
            // Posts immediately, so resuming fires a fresh request at once, and the Runnable then
            // reschedules itself every 30 minutes.
            mHandler.post(mRunnable);
            DebugLog.d("continueHandlerPost");
        }
    }


    /**
     * @param id          通知的ID
     * @param iconId      通知的图标的id
     * @param title       通知的标题
     * @param channelId   通知的频道id
     * @param channelName 通知的频道名字
     */
    public void initNotification(int id, int iconId, String title, String channelId, String channelName) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        //适配8.0 的通知栏要求
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0+ the channel must exist before a notification that names it is used.
            // startForeground then shows that notification under id and marks the service as
            // foreground.
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        //在android8.0适配之后进行startForeground()
        startForeground(id, getNotification(iconId, title, channelId));
    }

    /**
     * 创建通知并返回
     */
    public Notification getNotification(int iconId, String title, String channelId) {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(iconId)
                .setContentTitle(title);
        // 8.0以上需要设置通知频道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0+ a notification without a valid channel is rejected by startForeground.
            builder.setChannelId(channelId);
        }
        return builder.build();
    }

    public abstract int initNotificationId();

    public abstract int initResId();

    public abstract String initTitle();

    public abstract String initChannelId();

    public abstract String initNotificationName();


    ///////////////////////////////数据网络请求////////////////////////////

    /**
     * 定时执行http轮询请求
     */
    public abstract void requestHttpData();

    /**
     * 获取推荐书籍
     *
     * @param callback
     */
    public void requestMayLikeBooks(CommonCallback<WidgetBooks> callback) {
        ViseHttp
                .POST("/api/desktoplugin/umaylikebooks")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParams(HttpUtils.getJrCommonParams())
                .setRequestEncoding(true)
                .request(new JrRequestCallback<WidgetBooks>() {
                    @Override
                    protected Class<WidgetBooks> getClassType() {
                        return WidgetBooks.class;
                    }

                    @Override
                    public void onSuccess(WidgetBooks widgetBooks) {
                        // A null callback turns the request into fire-and-forget; the parsed
                        // result is dropped.
                        if (callback != null) {
                            callback.onSuccess(widgetBooks);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            // A failure still reaches callers through onSuccess, carrying default
                            // books and an empty user, so callers never see an error.
                            WidgetBooks widgetBooks = creativeDefaultData();
                            callback.onSuccess(widgetBooks);
                        }
                    }
                });
    }

    /**
     * 获取热门书籍
     *
     * @param callback
     */
    public void requestHotBooks(CommonCallback<WidgetBooks> callback) {
        ViseHttp
                .POST("/api/desktoplugin/hotbooks")
                .baseUrl(NetConstants.getJrBaseUrl())
                .addParams(HttpUtils.getJrCommonParams())
                .setRequestEncoding(true)
                .request(new JrRequestCallback<WidgetBooks>() {
                    @Override
                    protected Class<WidgetBooks> getClassType() {
                        return WidgetBooks.class;
                    }

                    @Override
                    public void onSuccess(WidgetBooks widgetBooks) {
                        if (callback != null) {
                            ArrayList<Book> books = widgetBooks.getBooks();
                            // 不足6本时补充默认书籍
                            if (books.size() < 6) {
                                // This appends to the list inside the parsed response, and it adds
                                // all default books, not just enough to reach 6. For example, 4
                                // server books become those 4 followed by every default book.
                                books.addAll(DefaultDates.getDefaultWidgetBooks().getBooks());
                            }
                            callback.onSuccess(widgetBooks);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        if (callback != null) {
                            WidgetBooks widgetBooks = creativeDefaultData();
                            callback.onSuccess(widgetBooks);
                        }
                    }
                });
    }

    private WidgetBooks creativeDefaultData() {
        // The fallback has the default book list and an empty WidgetUser, so user fields read as
        // null (reading days as "") rather than the user being absent.
        WidgetBooks widgetBooks = new WidgetBooks();
        WidgetBooks defaultWidgetBooks = DefaultDates.getDefaultWidgetBooks();
        widgetBooks.setBooks(defaultWidgetBooks.getBooks());
        widgetBooks.setUser(new WidgetBooks.WidgetUser());
        return widgetBooks;
    }

    /////////////////////////////////////////////////////////////////

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        // Clears every pending mRunnable post and message on mHandler; the 60-second network check
        // is posted on a separate Handler and is not covered by this call.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.d("onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed and call this
        // again with a null intent; the intent is not read here.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    /**
     * 移除
     */
    private void unregisterReceiver() {
        // Matches registerReceiver's null check, so a service without a receiver does not
        // unregister one.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }
}
