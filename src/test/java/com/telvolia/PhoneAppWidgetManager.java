package com.telvolia;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Robolectric as the phone: Robolectric updates a widget only by its ids and leaves the update by
 * provider (updateAppWidget(ComponentName, RemoteViews), which the app's widget receivers use) to the
 * framework, which has no widget service. A phone's widget host shows the views on every widget of
 * that provider. Listed in robolectric.properties.
 */
@Implements(AppWidgetManager.class)
public class PhoneAppWidgetManager extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
