/*
 * Base AppWidgetProvider for the app's widgets. It builds broadcast PendingIntents aimed at a
 * subclass, handles refresh, screen-off, unlock and open-book broadcasts, and loads book covers
 * and the user avatar into RemoteViews on a new thread before applying them on the main thread.
 * Subclasses supply startService and stopService. A refresh broadcast and onUpdate both restart
 * the service by stopping and then starting it, and onDisabled stops it. Screen-off and unlock are
 * forwarded to the DealWithHandlerMessage set through setDealWithHandlerMessage, which must be set
 * before those broadcasts arrive.
 */
package com.telvolia.appwidget;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.Callback;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ViewUtils;
import com.telvolia.ui.BaseActivity;
import com.telvolia.util.UIHelper;
import com.telvolia.weex.manager.WeexPageManager;
import com.telvolia.weex.utils.JrWeexUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Objects;

public abstract class JRWidgetBroadcastReceiver extends AppWidgetProvider {
    /**
     * The default action for the button PendingIntents from the three-argument getPendingIntent.
     */
    public static final String CLICK_ACTION = "com.telvolia.widget.CLICK_ACTION";
    /**
     * Sent by DefaultDates.refreshData.
     */
    public static final String ACTION_REFRESH_DATA = "com.telvolia.widget.refresh_data";
    /**
     * Set on the book PendingIntents; onReceive then opens that book's details.
     */
    public static final String ACTION_OPEN_BOOK = "com.telvolia.widget.ACTION_OPEN_BOOK";

    /**
     * Receives pause and resume calls on screen-off and unlock. onReceive uses it without a null
     * check.
     */
    private DealWithHandlerMessage mDealWithHandlerMessage;

    public PendingIntent getPendingIntent(Context context, int buttonId, Class className) {
        return getPendingIntent(context, buttonId, className, CLICK_ACTION);
    }

    /**
     * The request code is the current time in milliseconds truncated to int.
     */
    public PendingIntent getPendingIntent(Context context, int buttonId, Class className, String action) {
        // 点击事件
        Intent intent = new Intent();
        // 指定你广播接受器(receiver)
        intent.setClass(context, className);
        intent.setAction(action);
        // The "id:<buttonId>" URI (for example "id:7") makes intents for different buttons differ
        // under Intent.filterEquals, so one button's PendingIntent does not reuse another's.
        intent.setData(Uri.parse("id:" + buttonId));
        // 根据android版本判断
        PendingIntent pendingIntent;
        // From Android 12 (API 31), getBroadcast requires an explicit mutability flag, so
        // FLAG_MUTABLE is passed there. Older versions take 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, 0);
        }
        // 返回pendingintent对象
        return pendingIntent;
    }


    /**
     * bundle must not be null. Extras are copied into the intent before the book is read back to
     * build the data URI.
     */
    public PendingIntent getPendingIntent(Context context, Class className, Bundle bundle) {
        // 点击事件
        Intent intent = new Intent();
        // 指定你广播接受器(receiver)
        intent.setClass(context, className);
        // A data URI carrying the book id keeps each book's extras from being served by another
        // book's PendingIntent, even when request codes match.
        intent.setAction(ACTION_OPEN_BOOK);
        intent.putExtras(bundle);
        Object book = bundle.getSerializable("book");
        // Uses the book id when the bundle holds a Book under "book" (for example "book:12345").
        // Otherwise it uses System.nanoTime() so the URI still differs between intents.
        intent.setData(Uri.parse("book:" + (book instanceof Book ? ((Book) book).getBookId() : System.nanoTime())));
        // 根据android版本判断
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_MUTABLE);
        } else {
            pendingIntent = PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(), intent, 0);
        }
        // 返回pendingintent对象
        return pendingIntent;
    }

    public void setDealWithHandlerMessage(DealWithHandlerMessage mDealWithHandlerMessage) {
        this.mDealWithHandlerMessage = mDealWithHandlerMessage;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling super first lets AppWidgetProvider dispatch the standard widget broadcasts to
        // onUpdate, onDeleted, onEnabled and the other callbacks.
        super.onReceive(context, intent);
        String action = intent.getAction();
        DebugLog.d("action: " + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (Objects.requireNonNull(action)) {
            case ACTION_REFRESH_DATA:
                // Stopping before starting restarts the subclass's service even if it is already
                // running.
                stopService(context);
                startService(context);
                break;
            case Intent.ACTION_SCREEN_OFF:
                DebugLog.d("屏幕关闭");
                mDealWithHandlerMessage.stopHandlerPost();
                break;

            case Intent.ACTION_USER_PRESENT:
                DebugLog.d("解锁");
                // new Handler() binds to the current thread's looper, which is the main thread in
                // onReceive. Polling resumes 15000 ms (15 s) after unlock.
                new Handler().postDelayed(() -> {
                    mDealWithHandlerMessage.continueHandlerPost();
                }, 15000);
                break;
            case ACTION_OPEN_BOOK:
                DebugLog.d("MyLifecycleHandler 打开图书");
                Bundle bundle = intent.getExtras();
                Book book = (Book) bundle.getSerializable("book");
                if (book != null) {
                    // The top Weex page and every BaseActivity are closed before the details
                    // screen opens. The book id goes in as a string and the original id as the
                    // "bookOriginalId" extra.
                    WeexPageManager.getInstance().finishTopPage();
                    BaseActivity.finishAll();
                    long id = book.getBookId();
                    Intent i = JrWeexUtils.getBookDetailsIntent(context.getApplicationContext(), String.valueOf(id));
                    i.putExtra("bookOriginalId", book.getOriginalId());
                    UIHelper.checkLogin(context, i);
                }
                break;
        }
    }

    /**
     * Subclass hooks, called on a refresh broadcast, on onUpdate (stop then start) and on
     * onDisabled (stop only).
     */
    public abstract void startService(Context context);

    public abstract void stopService(Context context);

    /**
     * On Android 8 (API 26) and later this uses startForegroundService, so the started service
     * must call startForeground shortly after starting, as the platform requires.
     */
    public void startService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public void stopService(Context context, Intent intent) {
        context.stopService(intent);
    }

    /**
     * Compares each running service's full class name with serviceName. A null or empty list
     * returns false.
     */
    public boolean isServiceRunning(String serviceName, Context context) {
        boolean isWork = false;
        ActivityManager myManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
        if (runningService == null || runningService.size() == 0) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (serviceName.equals(runningService.get(i).service.getClassName())) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * Default cover size is 75 by 100 dp, converted to pixels.
     */
    public void updateImageView(Context context, RemoteViews remoteViews, int resId, Book book, Class className, AppWidgetManager appWidgetManager, ComponentName componentName) {
        updateImageView(context, remoteViews, resId, ViewUtils.dp2px(context, 75), ViewUtils.dp2px(context, 100), book, className, appWidgetManager, componentName);
    }

    /**
     * The click PendingIntent is attached and the widget updated only in the load callback. If the
     * load throws, onError does nothing, so the view keeps its previous image and click target.
     */
    public void updateImageView(Context context, RemoteViews remoteViews, int resId, int width, int height, Book book, Class className, AppWidgetManager appWidgetManager, ComponentName componentName) {

        loadNetImage(context,
                remoteViews,
                resId,
                book.getThumb(),
                width,
                height, result -> {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("book", book);
                    remoteViews.setOnClickPendingIntent(resId,
                            getPendingIntent(context, className, bundle));

                    // This updates every widget instance of componentName with the same
                    // RemoteViews.
                    appWidgetManager.updateAppWidget(componentName, remoteViews);
                });
    }


    /**
     * Does nothing unless the login check passes. w is 25 dp in pixels, and a corner radius of w
     * >> 1 makes the image a circle: for w = 50 px the radius is 25.
     */
    public void showHeadImg(Context context, RemoteViews remoteViews, int resId, AppWidgetManager appWidgetManager, ComponentName componentName) {
        if (UserManager.newInstance().isJrLoginSuccess()) {
            String url = UserManager.newInstance().getAccountUser().getUinfo().getAvatar();
            if (TextUtils.isEmpty(url)) {
                url = DefaultDates.DEFAULT_HEADER;
            }
            int w = ViewUtils.dp2px(context, 25);
            String finalUrl = url;
            Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
                try {
                    Bitmap bitmap = ImageLoaderManager.getLoader().getBitmap(context.getApplicationContext(),
                            finalUrl, w, w, ILoader.Options.defaultOptions());
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                } catch (Exception exception) {
                    Bitmap bitmap = ImageLoaderManager.getLoader().getBitmap(context.getApplicationContext(),
                            DefaultDates.DEFAULT_HEADER, w, w, ILoader.Options.defaultOptions());
                    emitter.onNext(bitmap);
                    emitter.onComplete();
                }
            }).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Bitmap>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Bitmap bitmap) {
                            remoteViews.setImageViewBitmap(resId, BitmapUtils.bitmap2Round(bitmap, w >> 1));
                            appWidgetManager.updateAppWidget(componentName, remoteViews);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }


    /**
     * Initialises the image loader on each call, then loads the bitmap on a new thread. On the
     * main thread it sets the image with 10-px rounded corners and calls the callback with null.
     * It does not update the widget itself; the caller does that in the callback.
     */
    private void loadNetImage(Context context, RemoteViews remoteViews, int resId, String url, int width, int height, Callback callback) {
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> {
            ImageLoaderManager.getLoader().init(context);
            Bitmap bitmap = ImageLoaderManager.getLoader().getBitmap(context.getApplicationContext(),
                    url, width, height, ILoader.Options.defaultOptions());
            emitter.onNext(bitmap);
            emitter.onComplete();
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        remoteViews.setImageViewBitmap(resId, BitmapUtils.bitmap2Round(bitmap, 10.0F));
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Pause and resume hooks called from onReceive on screen-off and on unlock (after the
     * 15-second delay).
     */
    public interface DealWithHandlerMessage {
        void continueHandlerPost();

        void stopHandlerPost();
    }

    /**
     * Restarts the subclass's service on every periodic or requested update, before the default
     * handling.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        DebugLog.d("");
        stopService(context);
        startService(context);
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        DebugLog.d("");
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        DebugLog.d("");
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        DebugLog.d("");
        super.onEnabled(context);
    }

    /**
     * Called when the last instance of this widget is removed, so the service is stopped here.
     */
    @Override
    public void onDisabled(Context context) {
        DebugLog.d("");
        stopService(context);
        super.onDisabled(context);
    }
}
