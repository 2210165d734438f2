/*
 * Background service behind the large widget. requestHttpData asks requestHotBooks for a
 * WidgetBooks result and relays it to WidgetLargeBroadcastReceiver as a package-scoped broadcast
 * carrying the "books" list and the "userReadingDays" string. The remaining overrides supply that
 * receiver instance and the channel, notification, icon and title values for the base
 * WidgetService.
 */
package com.telvolia.appwidget.large;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.telvolia.api.interf.CommonCallback;
import com.telvolia.appwidget.JRWidgetBroadcastReceiver;
import com.telvolia.appwidget.WidgetService;
import com.telvolia.appwidget.bean.WidgetBooks;
import com.telvolia.corelib.util.DebugLog;

import telvolia.kids_iread.R;

public class WidgetLargeService extends WidgetService {
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is only started.
        return null;
    }

    @Override
    public JRWidgetBroadcastReceiver creativeReceiver() {
        return new WidgetLargeBroadcastReceiver();
    }

    @Override
    public void requestHttpData() {
        requestHotBooks(new CommonCallback<WidgetBooks>() {
            @Override
            public void onSuccess(WidgetBooks bean) {
                DebugLog.d("bean:" + bean.toString());
                try {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("books", bean.getBooks());
                    bundle.putString("userReadingDays", bean.getUser().getUserReadingDays());
                    Intent intent = new Intent();
                    intent.setAction("com.telvolia.large.UPDATE_POETRY_CONTENT");
                    // setPackage limits delivery to receivers in this app. The action string must
                    // match the case in WidgetLargeBroadcastReceiver.onReceive.
                    intent.setPackage(getPackageName());
                    intent.putExtras(bundle);
                    sendBroadcast(intent);
                } catch (Exception e) {
                    // An exception thrown anywhere from building the bundle to sendBroadcast is
                    // printed, and no broadcast is sent.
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
        return "largeChannelId";
    }

    @Override
    public int initNotificationId() {
        // The value 102 is distinct from the medium service's 101.
        return 102;
    }

    @Override
    public String initNotificationName() {
        return "largeNotificationName";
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
