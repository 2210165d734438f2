/*
 * Watches the default network through one system NetworkCallback and tells registered objects, by
 * reflection, when the kind of connection changes. register adds an observer and starts the
 * callback on first use. Each system event reads the state with getNetWorkState and posts it to
 * the main thread, where notifyState drops a repeat of the last state and calls the public
 * onNetWorkStateChange(NetWorkState) on a snapshot of the observers. onDestroy clears the
 * observers, unregisters the callback and forgets the last state, so the next register starts
 * over.
 */
package com.telvolia.corelib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态监听
 * register 的对象在网络变化时，其 public 的 onNetWorkStateChange(NetWorkState) 方法在主线程被调用。
 */
public class NetWorkMonitorManager {

    private static final String METHOD_NAME = "onNetWorkStateChange";

    private static volatile NetWorkMonitorManager sInstance;

    /**
     * Keeps strong references to observers until unregister or onDestroy; guarded by this object's
     * lock.
     */
    private final List<Object> mObservers = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ConnectivityManager.NetworkCallback mNetworkCallback;
    /**
     * The last state delivered. It is null before the first delivery, so the first event after a
     * start always reaches observers.
     */
    private NetWorkState mLastState;

    private NetWorkMonitorManager() {
    }

    public static NetWorkMonitorManager getInstance() {
        if (sInstance == null) {
            synchronized (NetWorkMonitorManager.class) {
                if (sInstance == null) {
                    sInstance = new NetWorkMonitorManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void register(Object observer) {
        // A null or already registered observer is ignored, so each observer is called once per
        // change.
        if (observer == null || mObservers.contains(observer)) {
            return;
        }
        mObservers.add(observer);
        startMonitor();
    }

    public synchronized void unregister(Object observer) {
        // Only removes the observer; the system callback stays registered until onDestroy.
        mObservers.remove(observer);
    }

    /**
     * 停止监听并清空所有注册的对象
     */
    public synchronized void onDestroy() {
        mObservers.clear();
        ConnectivityManager cm = getConnectivityManager();
        if (cm != null && mNetworkCallback != null) {
            try {
                cm.unregisterNetworkCallback(mNetworkCallback);
            } catch (IllegalArgumentException e) {
                DebugLog.e("unregisterNetworkCallback:" + e.getMessage());
            }
        }
        mNetworkCallback = null;
        mLastState = null;
    }

    private void startMonitor() {
        // A non-null callback means monitoring is running, so later register calls do nothing
        // here. Without a ConnectivityManager it stays null, and the next register tries again.
        if (mNetworkCallback != null) {
            return;
        }
        ConnectivityManager cm = getConnectivityManager();
        if (cm == null) {
            return;
        }
        mNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                notifyState(getNetWorkState());
            }

            @Override
            public void onLost(Network network) {
                // The state is read again rather than assumed NONE, since another network may
                // already be active.
                notifyState(getNetWorkState());
            }

            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                notifyState(getNetWorkState());
            }
        };
        cm.registerDefaultNetworkCallback(mNetworkCallback);
    }

    private ConnectivityManager getConnectivityManager() {
        Context context = SuperApplication.newInstance();
        if (context == null) {
            return null;
        }
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * 当前网络状态
     */
    public NetWorkState getNetWorkState() {
        ConnectivityManager cm = getConnectivityManager();
        if (cm == null) {
            return NetWorkState.NONE;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
        if (capabilities == null) {
            return NetWorkState.NONE;
        }
        // Ethernet counts as WIFI and cellular as GPRS; having no active network, or neither
        // transport, gives NONE.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NetWorkState.WIFI;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return NetWorkState.GPRS;
        }
        return NetWorkState.NONE;
    }

    private void notifyState(final NetWorkState state) {
        // System callbacks arrive on another thread, and posting moves comparison and delivery
        // onto the main thread. The list is copied under the lock, so an observer can register or
        // unregister inside onNetWorkStateChange without changing the list being iterated.
        mMainHandler.post(() -> {
            List<Object> observers;
            synchronized (NetWorkMonitorManager.this) {
                // 状态没变时不重复通知
                if (state == mLastState) {
                    return;
                }
                mLastState = state;
                observers = new ArrayList<>(mObservers);
            }
            for (Object observer : observers) {
                invoke(observer, state);
            }
        });
    }

    private void invoke(Object observer, NetWorkState state) {
        try {
            // getMethod finds only public methods, inherited ones included, whose single parameter
            // is exactly NetWorkState. A missing method, or an exception from the observer, is
            // logged and the other observers are still called.
            Method method = observer.getClass().getMethod(METHOD_NAME, NetWorkState.class);
            method.invoke(observer, state);
        } catch (NoSuchMethodException e) {
            DebugLog.e(observer.getClass().getSimpleName() + " has no " + METHOD_NAME);
        } catch (Exception e) {
            DebugLog.e("onNetWorkStateChange:" + e.getMessage());
        }
    }
}
