/*
 * Drives the large home-screen widget. It receives the book-update broadcast sent by
 * WidgetLargeService and fills the widget_large_layout RemoteViews with the reading-day label, the
 * header image and up to six book covers. It also starts or stops that service on demand. onUpdate
 * only pushes the bare layout, and all content arrives later through onReceive, whose extras carry
 * a "books" list and a "userReadingDays" string. Both service paths ask the inherited
 * isServiceRunning check first, so a start never relaunches a running service and a stop does
 * nothing when none runs.
 */
package com.telvolia.appwidget.large;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.appwidget.JRWidgetBroadcastReceiver;
import com.telvolia.corelib.util.DebugLog;

import java.util.ArrayList;
import java.util.Objects;

import telvolia.kids_iread.R;

/**
 * 大型桌面小控件广播
 */
public class WidgetLargeBroadcastReceiver extends JRWidgetBroadcastReceiver {

    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // This is a fresh layout with no text, visibility or image actions set, so each placed
        // instance shows the layout's defaults until a content broadcast arrives.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_large_layout);
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Base handling runs before the action check, so it sees every broadcast, even one with no
        // action.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_large_layout);
        ComponentName componentName = new ComponentName(context, WidgetLargeBroadcastReceiver.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        DebugLog.d("onReceive:Action: " + action);
        // requireNonNull cannot throw here, because null and empty actions have already returned
        // above. Any action other than the one case matches nothing and is ignored.
        switch (Objects.requireNonNull(action)) {
            case "com.telvolia.large.UPDATE_POETRY_CONTENT":
                DebugLog.d("更新封面");
                Bundle bundle = intent.getExtras();
                // These extras are the ones built in WidgetLargeService.requestHttpData: a
                // Parcelable Book list under "books" and the day count as a string.
                ArrayList<Book> books = bundle.getParcelableArrayList("books");
                // The "" default sends a missing key down the same hidden path as an empty value.
                String userReadingDays = bundle.getString("userReadingDays", "");
                if (!TextUtils.isEmpty(userReadingDays)) {
                    // Example: userReadingDays "12" produces the label 已坚持阅读12天.
                    views.setTextViewText(R.id.tv_read_large, "已坚持阅读" + userReadingDays + "天");
                    showHeadImg(context, views, R.id.iv_header_large, appWidgetManager, componentName);
                    views.setViewVisibility(R.id.tv_read_large, View.VISIBLE);
                    views.setViewVisibility(R.id.iv_header_large, View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the space of the label and the header, so
                    // the rest of the layout holds its position when the day count is absent.
                    views.setViewVisibility(R.id.tv_read_large, View.INVISIBLE);
                    views.setViewVisibility(R.id.iv_header_large, View.INVISIBLE);
                }

                DebugLog.d("books:" + books);
                // A cover slot is filled only if the list reaches that index. A list of 4 fills
                // slots 0 to 3, slots 4 and 5 get no call, and entries past the sixth are ignored.
                int length = books.size();
                if (length >= 1)
                    updateImageView(context, views, R.id.iv_large_book_0, books.get(0), WidgetLargeBroadcastReceiver.class, appWidgetManager, componentName);
                if (length >= 2)
                    updateImageView(context, views, R.id.iv_large_book_1, books.get(1), WidgetLargeBroadcastReceiver.class, appWidgetManager, componentName);
                if (length >= 3)
                    updateImageView(context, views, R.id.iv_large_book_2, books.get(2), WidgetLargeBroadcastReceiver.class, appWidgetManager, componentName);
                if (length >= 4)
                    updateImageView(context, views, R.id.iv_large_book_3, books.get(3), WidgetLargeBroadcastReceiver.class, appWidgetManager, componentName);
                if (length >= 5)
                    updateImageView(context, views, R.id.iv_large_book_4, books.get(4), WidgetLargeBroadcastReceiver.class, appWidgetManager, componentName);
                if (length >= 6)
                    updateImageView(context, views, R.id.iv_large_book_5, books.get(5), WidgetLargeBroadcastReceiver.class, appWidgetManager, componentName);
                break;
        }
    }


    @Override
    public void startService(Context context) {
        // 启动服务前先检测服务是否已经运行
        if (isServiceRunning(WidgetLargeService.class.getName(), context)) {
            DebugLog.d("服务正在运行");
        } else {
            DebugLog.d("服务未启动，startService");
            // This is an explicit intent naming WidgetLargeService, and the launch goes through
            // the inherited two-argument startService.
            Intent serviceIntent = new Intent(context, WidgetLargeService.class);
            startService(context, serviceIntent);
        }
    }

    @Override
    public void stopService(Context context) {
        // The stop is sent only when the check finds the service running; otherwise nothing
        // happens.
        if (isServiceRunning(WidgetLargeService.class.getName(), context)) {
            DebugLog.d("服务正在运行，停止服务");
            Intent serviceIntent = new Intent(context, WidgetLargeService.class);
            stopService(context, serviceIntent);
        }
    }


    /**
     * Both lifecycle hooks only delegate to the base class.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }
}
