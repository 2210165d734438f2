/*
 * Runs the login start-up: it goes fullscreen, registers with AppManager and cancels pending
 * ViseHttp requests. Then, on a third-channel package with no network, it opens
 * NetDisconnectedActivity; otherwise it starts the user login shortly after. While in the
 * foreground it listens on EventBus for ReLoginEvent and offers a retry dialog that repeats the
 * same login call.
 */
package com.telvolia.third.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.telvolia.AppManager;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.util.BarsUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.NetWorkUtil;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.event.ReLoginEvent;
import com.telvolia.third.UserLoginUtils;

import de.greenrobot.event.EventBus;

import telvolia.kids_iread.R;

public class AppStartThird extends Activity  {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BarsUtils.fullscreen(getWindow());
		AppManager.getAppManager().addActivity(this);
		// context must be set before init, which reads it.
		context = this;
		setContentView(R.layout.app_start_third);
		// Registered in onCreate, unregistered in onPause and registered again in onResume.
		EventBus.getDefault().register(this);
		ViseHttp.cancelAll();
		init();
	}


	protected void init() {
		boolean isThridChannel = CommonUtils.isThirdChannelPackage();
		boolean isNetConnected = NetWorkUtil.isConnected(context);
		// Only third-channel packages are sent to the offline screen; other packages go to login
		// even without a network.
		if (isThridChannel && !isNetConnected){
			Intent intent = new Intent(context, NetDisconnectedActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}else{
			toMain();
		}
	}


	public void onEvent(ReLoginEvent event) {
		// Only TYPE_THIRD shows the retry dialog. Other ReLoginEvent types are ignored here.
		if (event.getEventType() == ReLoginEvent.TYPE_THIRD) {
			ConfirmDialog dialog = new ConfirmDialog(this);
			dialog.setTitleText("网络请求失败了，再试一下看看");
			dialog.setCancelText("离开");
			dialog.setConfirmText("再试一下");
			// Touching outside cannot dismiss the dialog, so the user has to choose either retry
			// or leave.
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
				@Override
				public void ok() {
					dialog.dismiss();
					// Retry repeats the start-up login with this activity's intent.
					UserLoginUtils.doUserLogin(context, getIntent(),true);
				}

				@Override
				public void cancel() {
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with addActivity in onCreate.
		AppManager.getAppManager().removeActivity(this);
	}
	
	private void toMain() {
		// new Handler() here binds to the main looper, so the login call runs on the UI thread
		// about 5 ms later, after onCreate has returned.
		new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						UserLoginUtils.doUserLogin(context,getIntent(),true);
								}
				}, 5);
	}
	/**
	 * Holds this activity; init, toMain and the dialog's retry read it.
	 */
	private Context context;
}
