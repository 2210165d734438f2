/*
 * Drives the medium widget. It builds the widget_medium_layout RemoteViews with two configurable
 * shortcut buttons, up to three book covers and the reading-day label, and routes button taps to
 * DefaultDates handlers. Three actions reach onReceive: a UI refresh that reapplies only the
 * buttons, a content broadcast from WidgetMediumService that also fills the covers and the label,
 * and a click broadcast whose data URI names the tapped button. onUpdate and both refresh paths
 * share updateButtonContent, so button labels and click intents are reapplied on each of them.
 */
package com.telvolia.appwidget.medium;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.appwidget.DefaultDates;
import com.telvolia.appwidget.JRWidgetBroadcastReceiver;
import com.telvolia.corelib.util.DebugLog;

import java.util.ArrayList;
import java.util.Objects;

import telvolia.kids_iread.R;

/**
 * 中型桌面小控件广播
 */
public class WidgetMediumBroadcastReceiver extends JRWidgetBroadcastReceiver {

    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        DebugLog.d("");
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_medium_layout);
        // The buttons and their click intents are set before the first full update, so they are in
        // place before any content broadcast arrives.
        updateButtonContent(context, views);
        // Instruct the widget manager to update the widget
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_medium_layout);
        ComponentName componentName = new ComponentName(context, WidgetMediumBroadcastReceiver.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        DebugLog.d("onReceive:Action: " + action);
        switch (Objects.requireNonNull(action)) {
            case "com.telvolia.medium.UPDATE_POETRY_UI":
                DebugLog.d("WidgetMedium 刷新桌面小控件的UI");
                updateButtonContent(context,views);
                // partiallyUpdateAppWidget merges only these button actions into each instance's
                // current views, so any covers and label already shown stay. getAppWidgetIds
                // returns every placed instance of this provider.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views);
                break;
            case "com.telvolia.medium.UPDATE_POETRY_CONTENT":
                DebugLog.d("更新封面");
                // This case builds its RemoteViews from scratch, so the button labels and click
                // intents are reapplied alongside the new covers.
                updateButtonContent(context, views);
                Bundle bundle = intent.getExtras();
                // These extras come from WidgetMediumService.requestHttpData. The "" default
                // routes a missing day count to the hidden branch.
                ArrayList<Book> books = bundle.getParcelableArrayList("books");
                String userReadingDays = bundle.getString("userReadingDays", "");
                if (!TextUtils.isEmpty(userReadingDays)) {
                    views.setTextViewText(R.id.tv_read_medium, "已坚持阅读" + userReadingDays + "天");
                    showHeadImg(context, views, R.id.iv_header_medium, appWidgetManager, componentName);
                    views.setViewVisibility(R.id.tv_read_medium, View.VISIBLE);
                    views.setViewVisibility(R.id.iv_header_medium, View.VISIBLE);
                } else {
                    // INVISIBLE keeps the space of these views, unlike the GONE used for the
                    // second button's container.
                    views.setViewVisibility(R.id.tv_read_medium, View.INVISIBLE);
                    views.setViewVisibility(R.id.iv_header_medium, View.INVISIBLE);
                }

                DebugLog.d("books:" + books);
                // There are only three cover slots here. A list of 2 fills slots 0 and 1, slot 2
                // gets no call, and books past index 2 are ignored.
                int length = books.size();
                if (length >= 1)
                    updateImageView(context, views, R.id.iv_book_0, books.get(0), WidgetMediumBroadcastReceiver.class, appWidgetManager, componentName);
                if (length >= 2)
                    updateImageView(context, views, R.id.iv_book_1, books.get(1), WidgetMediumBroadcastReceiver.class, appWidgetManager, componentName);
                if (length >= 3)
                    updateImageView(context, views, R.id.iv_book_2, books.get(2), WidgetMediumBroadcastReceiver.class, appWidgetManager, componentName);
                break;
            case "com.telvolia.widget.CLICK_ACTION":
                DebugLog.d("点击桌面小控件");
                Uri data = intent.getData();
                // the clicked view id is carried in the data URI
                int viewId = data != null ? Integer.parseInt(data.getSchemeSpecificPart()) : -1;
                // Example: a tap on bt_medium_2 yields its id and runs
                // DefaultDates.mediumBtn2Click. A missing URI gives -1, which matches no case, so
                // the tap is ignored.
                switch (viewId) {
                    case R.id.bt_medium_1:
                        DebugLog.d("点击第一个按钮跳转");
                        DefaultDates.mediumBtn1Click(context);
                        break;
                    case R.id.bt_medium_2:
                        DebugLog.d("点击第二个按钮跳转");
                        DefaultDates.mediumBtn2Click(context);
                        break;
                }
                break;
        }
    }


    private void updateButtonContent(Context context, RemoteViews views) {
        // A second-button shortcut of -1 marks that button unused: view_medium is set GONE and
        // bt_medium_2's text is not set. Any other value shows the container with
        // getMediumBtn2Name.
        int mediumBtn2 = DefaultDates.getMediumBtn2Shortcut();
        String mediumBtn1Name = DefaultDates.getMediumBtn1Name();
        String mediumBtn2Name = DefaultDates.getMediumBtn2Name();
        DebugLog.d("WidgetMedium name1:" + mediumBtn1Name +", name2:"+mediumBtn2Name);
        views.setTextViewText(R.id.bt_medium_1, mediumBtn1Name);
        if (mediumBtn2 == -1) {
            views.setViewVisibility(R.id.view_medium, View.GONE);
        } else {
            views.setViewVisibility(R.id.view_medium, View.VISIBLE);
            views.setTextViewText(R.id.bt_medium_2, mediumBtn2Name);
        }

        // Click intents are attached to both buttons whatever the shortcut value. Each is built
        // from its own view id and this receiver class.
        views.setOnClickPendingIntent(R.id.bt_medium_1, getPendingIntent(context, R.id.bt_medium_1, WidgetMediumBroadcastReceiver.class));
        views.setOnClickPendingIntent(R.id.bt_medium_2, getPendingIntent(context, R.id.bt_medium_2, WidgetMediumBroadcastReceiver.class));
    }


    @Override
    public void startService(Context context) {
        // 启动服务前先检测服务是否已经运行
        if (isServiceRunning(WidgetMediumService.class.getName(), context)) {
            DebugLog.d("服务正在运行");
        } else {
            DebugLog.d("服务未启动，startService");
            // This explicit intent for WidgetMediumService is launched through the inherited
            // two-argument startService, and only when the running check fails.
            Intent serviceIntent = new Intent(context, WidgetMediumService.class);
            startService(context, serviceIntent);
        }
    }

    @Override
    public void stopService(Context context) {
        DebugLog.d("");
        // The stop is skipped when the service is not running.
        if (isServiceRunning(WidgetMediumService.class.getName(), context)) {
            DebugLog.d("服务正在运行,停止服务");
            Intent serviceIntent = new Intent(context, WidgetMediumService.class);
            stopService(context, serviceIntent);
        }
    }


    /**
     * The lifecycle hooks only delegate to the base class.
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
