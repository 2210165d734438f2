package com.telvolia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric as the phone, for binding services (Robolectric otherwise connects any bind with a null binder):
 * - a service that no app on the phone offers can't be bound: the Baidu statistics SDK (StatService.start,
 *   from MainActivity) binds the device-id service below;
 * - a service of this app is created once, as the phone does, and the binder its onBind returns is handed to
 *   the connection (MusicPlayController binds MusicPlayService from the first screens on).
 * Listed in robolectric.properties, so every test and the start command use it.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class PhoneContextImpl extends ShadowContextImpl {

    /** The OAID service of Huawei phones. */
    static final String OPENIDS_SERVICE = "com.uodis.opendevice.OPENIDS_SERVICE";

    private static Application runningFor;
    private static final Map<String, Service> running = new HashMap<>();

    @Implementation
    @Override
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        if (OPENIDS_SERVICE.equals(service.getAction())) {
            return false;
        }
        Application app = RuntimeEnvironment.getApplication();
        ComponentName own = service.getComponent();
        if (own == null) {
            ResolveInfo info = app.getPackageManager().resolveService(service, 0);
            own = info == null ? null : new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
        }
        if (own != null && own.getPackageName().equals(app.getPackageName())) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(service, own,
                    ownService(app, own.getClassName(), service).onBind(service));
        }
        return super.bindService(service, conn, flags);
    }

    private static Service ownService(Application app, String className, Intent intent) {
        if (runningFor != app) {
            runningFor = app;
            running.clear();
        }
        Service s = running.get(className);
        if (s == null) {
            try {
                s = Robolectric.buildService(Class.forName(className).asSubclass(Service.class), intent).create().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            running.put(className, s);
        }
        return s;
    }
}
