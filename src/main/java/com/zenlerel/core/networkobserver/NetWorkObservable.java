/*
 * Keeps one shared observable that passes network connectivity changes to registered observers. It
 * listens for the system broadcast only while at least one observer is registered. The first
 * registerObserver call registers a ConnectivityManager.CONNECTIVITY_ACTION receiver on the
 * application context, and the unregisterObserver call that empties the observer set unregisters
 * it. release tears both down and drops the singleton, so the next getInstance builds a fresh one.
 */
package com.zenlerel.core.networkobserver;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.baseobserver.BaseObservable;
import com.zenlerel.core.baseobserver.BaseObserver;
import com.zenlerel.core.utils.DebugLog;

public class NetWorkObservable  extends BaseObservable<NetWorkChangeBean>{

	private static NetWorkObservable mNetWorkObservable;
	
	private NetWorkBroadcast mBroadcastReceiver;
	
	private NetWorkObservable()
	{
	}
	
	/**
	 * Double-checked locking: the outer null check skips the lock once the instance exists, and
	 * the inner check stops two threads that both saw null from each creating one.
	 */
	public static NetWorkObservable getInstance()
	{
		if(mNetWorkObservable == null)
		{
			synchronized (NetWorkObservable.class) 
			{
				if(mNetWorkObservable == null)
				{
					mNetWorkObservable = new NetWorkObservable();
				}
			}
		}
		return mNetWorkObservable;
	}
	
	public void release()
	{
		// The receiver is registered only while observers exist, so it is unregistered only in
		// that case.
		if(countObservers() != 0)unregisterReceiver();
		deleteObservers();
		mNetWorkObservable = null;
	}
	
	
	@Override
	protected void notifyObservers(NetWorkChangeBean arg) {
		super.notifyObservers(arg);
	}
	
	private void registerReceiver()
	{
		// The lock only guards creating the receiver once, while every call still registers it, so
		// registerObserver calls this only when the observer count is zero.
		synchronized (NetWorkObservable.class) 
		{
			if(mBroadcastReceiver == null)mBroadcastReceiver = new NetWorkBroadcast();
		}
		IntentFilter	intent = new IntentFilter();
		intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		BaseApplication.getContext().registerReceiver(mBroadcastReceiver, intent);
	}
	
	private void unregisterReceiver()
	{
		if(mBroadcastReceiver != null)
		{
			BaseApplication.getContext().unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
	}
	
	public void registerObserver(NetWorkObserver mNetWorkObserver)
	{
		if(mNetWorkObserver == null){DebugLog.e("error ! observer is null so register fail");return;}
		if(observers == null){DebugLog.e("error ! because this Observable is released");return;}
		
		if(countObservers() == 0)registerReceiver();
		synchronized (this) 
		{
			// An observer that is already present is removed and added again instead of being
			// stored twice.
			if (!observers.contains(mNetWorkObserver)) 
			{
				observers.add(mNetWorkObserver);
			}
			else
			{
				observers.remove(mNetWorkObserver);
				observers.add(mNetWorkObserver);
			}
		}
	}
	
	@Override
	public boolean isRegistered(BaseObserver observer) {
		return super.isRegistered(observer);
	}

	@Override
	public boolean isRegistered(String obSerChannel) {
		return super.isRegistered(obSerChannel);
	}

	public synchronized void unregisterObserver(NetWorkObserver mNetWorkObserver)
	{
		if(observers == null){DebugLog.e("error ! because this Observable is released");return;}
		
		observers.remove(mNetWorkObserver);
		if(countObservers() == 0)unregisterReceiver();
	}
	
	
}
