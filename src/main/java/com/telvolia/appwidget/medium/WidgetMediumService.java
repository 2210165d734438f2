/*
 * Background service behind the medium widget. requestHttpData asks requestMayLikeBooks for a
 * WidgetBooks result and relays its books and reading-day string to WidgetMediumBroadcastReceiver
 * as a package-scoped content broadcast. The other overrides supply that receiver instance and the
 * channel, notification, icon and title values for the base WidgetService.
 */
package com.telvolia.appwidget.medium;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.telvolia.api.interf.CommonCallback;
import com.telvolia.appwidget.JRWidgetBroadcastReceiver;
import com.telvolia.appwidget.WidgetService;
import com.telvolia.appwidget.bean.WidgetBooks;
import com.telvolia.corelib.util.DebugLog;

import telvolia.kids_iread.R;

public class WidgetMediumService extends WidgetService {

    @Override
    public IBinder onBind(Intent intent) {
        // The null binder means the service is started, not bound.
        return null;
    }

    @Override
    public JRWidgetBroadcastReceiver creativeReceiver() {
        return new WidgetMediumBroadcastReceiver();
    }

    @Override
    public void requestHttpData() {
        requestMayLikeBooks(new CommonCallback<WidgetBooks>() {
            @Override
            public void onSuccess(WidgetBooks bean) {
                DebugLog.d("bean:" + bean.toString());
                try {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("books", bean.getBooks());
                    bundle.putString("userReadingDays", bean.getUser().getUserReadingDays());
                    Intent intent = new Intent();
                    intent.setAction("com.telvolia.medium.UPDATE_POETRY_CONTENT");
                    // setPackage keeps the broadcast inside this app. The action must match the
                    // content case in WidgetMediumBroadcastReceiver.onReceive.
                    intent.setPackage(getPackageName());
                    intent.putExtras(bundle);
                    sendBroadcast(intent);
                } catch (Exception e) {
                    // An exception anywhere from building the bundle to sendBroadcast is printed,
                    // and no broadcast goes out.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String response) {

            }
        });
    }

    @Override
    public String initChannelId() {
        return "mediumChannelId";
    }

    @Override
    public int initNotificationId() {
        // The value 101 is distinct from the large service's 102.
        return 101;
    }

    @Override
    public String initNotificationName() {
        return "mediumNotificationName";
    }

    @Override
    public int initResId() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public String initTitle() {
        return "爱读桌面组件正在运行";
    }
}
