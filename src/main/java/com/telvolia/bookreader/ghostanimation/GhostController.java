/*
 * Shows a collectible animated sprite on one page of an open book, lets the reader catch it
 * through the server, and shows a cover decoration that opens a dialog. The flow is: init queues
 * the image downloads, the download task sends message 2, and the handler then builds the views in
 * initGhost and starts the first flight. While a flight runs, a Timer cycles the animation frames
 * through message 1. When the first flight ends, message 0 starts a second flight, and when that
 * ends, message 3 hides the sprite. Page changes come in through setCurPage and then
 * showOrHideGhost, which compare the current page with ghostshowpos.
 */
package com.telvolia.bookreader.ghostanimation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolin.R;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.ApiReader;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.OperMap;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.ui.ReadBookActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also receives the result of the catch request sent from the sprite's click listener, through
 * success and error.
 */
public class GhostController implements ApiResponseJsonListener {
	private boolean hasGhost = false;// 标识书籍中是否有小精灵
	
	private Button ghostButton;//小精灵的btn。
	private RelativeLayout mBookMarkLayout;
	private PopupWindow ghostWindow;
	/**
	 * Set from ghostInfo.getPageIndex() in initGhost, so it keeps its default of 0 until the
	 * images are downloaded and initialised.
	 */
	private int ghostshowpos=0;//小精灵显示的页号
	private Timer ghostTimer;// 显示小精灵帧动画效果的timer
	private TimerTask ghostTimerTask;// 显示小精灵帧动画效果的timertask
	
	private ArrayList<Bitmap> ghostBmpList;//保存小精灵动画帧的bitmap
	private boolean hasCatchedGhost = false;//是否捕获到小精灵

	private ObjectAnimator ghostAnim;//小精灵再页面乱跑的animtor
	/**
	 * End point of the first flight, kept so the second flight starts where the first one stopped.
	 */
	private int lastX, lastY;
	
	private OperMap.HwInfo ghostInfo = null;//服务器传来的小精灵信息
	private ReadBookActivity readBookActivity;//小精灵是所在的activity

	/**
	 * Number of decoded frames; the frame timer is not started while this is 0.
	 */
	private int ghostImgNum = 0;
	private int ghostWidth = 0;
	private int ghostHeight = 0;
	private int cover_pumpkin_width = 0;
	private Button coverpumpkin;//封面上的南瓜
	private RelativeLayout m_rlrealreadbook=null;
	private BookViewPagerAdapter m_vpapagesadapter = null;
	/**
	 * Ratio of the longer screen side to 2048, used to size every downloaded bitmap on screen.
	 */
	private float ghostscalef;
	private Bitmap coverPumpkinBmp;
	private Bitmap funcPumpkinBmp;
	private Context context;
	private int mScreenWidth;
	private int mScreenHeight;
	private RelativeLayout m_rlreadbook = null;
	private String bookPath = "";//书籍路径
	private String token = "";
	private int m_inowpagepos = 0;

	private long userId = 0;
	/**
	 * Runs on the thread that created the controller, so all view changes made by the timer, the
	 * animator and the download task go through these message codes.
	 */
	private Handler ghostHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Fires one second after the first flight ends; the second flight runs only if the
			// reader is still on the sprite's page.
			case 0:
				if (m_inowpagepos == ghostshowpos) {
					startGhostAnim(false);
				}
				break;
			// arg1 is the frame index the timer has already reduced modulo ghostImgNum.
			case 1:

				int i = msg.arg1;
				DebugLog.d("ghost timer rum " + i);
				if (ghostBmpList != null && ghostBmpList.size() > 0) {
					Bitmap bm = ghostBmpList.get(i);
					ghostButton.setBackgroundDrawable(new BitmapDrawable(bm));
				}
				break;

			// Sent once all images have downloaded; it decides the caught state before building
			// the views.
			case 2:
				DebugLog.d("init 2");
				if (ghostInfo != null) {
					hasGhost = true;
					// The sprite counts as caught if the server says so or if this user caught it
					// earlier on this device; the result is then saved back, so the preference
					// stays true afterwards.
					boolean hasGhostcatched = PreferenceUtils.getGhostCatched(
							context, userId + "", ghostInfo.getgId());
					hasCatchedGhost= ghostInfo.isCatched() ? true
							: hasGhostcatched;
					if(hasCatchedGhost){
						PreferenceUtils.saveGhostCatched(
								context, userId + "", ghostInfo.getgId(), true);
					}
					if (hasGhost) {

						initGhost();

						if (ghostshowpos == m_inowpagepos) {

							ghostButton.setVisibility(View.VISIBLE);

							startGhostAnim(true);

						}
					}

				}
				break;
			// Sent one second after the second flight ends, which ends the sprite's appearance for
			// this page visit.
			case 3:
				hideGhostBtnWithAnim();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Stores the reader's views and screen size and collects the decoration, function image and
	 * every non-empty frame URL. It then downloads them in the background, so nothing is shown
	 * until the download task reports success. A null OperMap leaves every field unset, and
	 * hasGhost stays false.
	 */
	public void init(Context context,OperMap oper,String bookPath2,
			int screenWidth, int screenHeight, RelativeLayout m_rlreadbook2, long userId2,String token2,ReadBookActivity readBookActivity2,RelativeLayout m_rlrealreadbook2,RelativeLayout mark,BookViewPagerAdapter m_vpapagesadapter) {
		
		DebugLog.d("init");
		// With no map, the later show and hide calls see hasGhost false and do nothing.
		if(oper==null){
			return;
		}
		bookPath=bookPath2;
		this.context = context;
		mScreenWidth = screenWidth;
		mScreenHeight = screenHeight;
		this.m_rlreadbook = m_rlreadbook2;
		userId = userId2;
		token=token2;
		this.m_rlrealreadbook=m_rlrealreadbook2;
		mBookMarkLayout=mark;
		this.m_vpapagesadapter=m_vpapagesadapter;
		this.readBookActivity=readBookActivity2;

		// List order is decoration, function image, then the frames; it only decides the download
		// order, because initGhost finds each file again by its name.
		if (oper.getHwInfo()!=null) {
			ghostInfo =oper.getHwInfo();

			ArrayList<String> imagepathlist = new ArrayList<String>();
			if (!TextUtils.isEmpty(ghostInfo.getDecorate())) {
				imagepathlist.add(ghostInfo.getDecorate());
			}
			if (!TextUtils.isEmpty(ghostInfo.getFunOperImg())) {
				imagepathlist.add(ghostInfo.getFunOperImg());
			}
			if (ghostInfo.getgAnimaList()!=null&&ghostInfo.getgAnimaList().size() > 0) {
				int len=ghostInfo.getgAnimaList().size();
				for (int i = 0; i < len; i++) {
					OperMap.GAnimal ga=ghostInfo.getgAnimaList().get(i);
					if(ga==null)
					{
						continue;
					}
					String str=ga.gaUrl;
					if (TextUtils.isEmpty(str)) {

						continue;
					}
					imagepathlist.add(str);
				}

			}

			// With no URLs, the task never runs, message 2 is never sent, and the sprite never
			// appears.
			if (imagepathlist.size() > 0) {
				new DownloadGhostImagesTask(imagepathlist).execute();

			}
		}

	}

	// catch ghost to web
	@Override
	public void success(ApiResponseData response) {
		// CATCH_GHOST is the catch request sent from the ghost button; flag 1 means the server
		// accepted the catch.
		if (response.getRquestType() == ApiConstans.CATCH_GHOST) {
			DebugLog.d("ghost really catch"+"ghost");
			// A flag other than 1 leaves the sprite uncaught, so the next tap sends another
			// request.
			if (response.getFlag() == 1) {

				hasCatchedGhost = true;
				PreferenceUtils.saveGhostCatched(context, userId + "",
						ghostInfo.getgId(), true);

				if (m_inowpagepos == ghostshowpos) {
					showGhostPopupWin(ghostButton.getLeft(), ghostButton.getTop());
				}

			}

		}

	}

	@Override
	public void error(ApiResponseData response) {
		// Only catch requests show the network hint; other request types are ignored here.
		if (response.getRquestType() == ApiConstans.CATCH_GHOST) {
			Toast.makeText(context, R.string.need_net, Toast.LENGTH_SHORT).show();
		}

	}

	@SuppressWarnings("deprecation")
	private void showGhostPopupWin(int x, int y) {
		// Returns early while a popup is already open, so repeated taps do not stack popups.
		if (ghostWindow != null) {
			return;
		}
		if (ghostButton.getVisibility() == View.VISIBLE) {
			int width = (int) context.getResources().getDimension(R.dimen.ghost_win_width);
			int awMargin = (int) context.getResources().getDimension(R.dimen.ghost_win_margin);
			int xOffset = 0;
			int yOffset = 0;
			View contentView = LayoutInflater.from(context).inflate(
					R.layout.ghost_popupwin_layout, null);
			TextView hint = (TextView) contentView.findViewById(R.id.hint);
			hint.setText(ghostInfo.getgIntro());
			// Measures both texts at the popup's inner width to predict its height before it is
			// shown, because the window itself is created with wrap-content height.
			hint.measure(width - 2 * awMargin, mScreenHeight);
			int height1 = hint.getMeasuredHeight();

			TextView hint2 = (TextView) contentView.findViewById(R.id.hint2);
			hint2.setText(ghostInfo.getBottomInfo());
			hint2.measure(width - 2 * awMargin, mScreenHeight);
			int height2 = hint2.getMeasuredHeight();

			int height3 = awMargin;

			// One margin above, between and below the two texts, hence three margins.
			int height = height1 + height2 + 3 * height3;

			ghostWindow = new PopupWindow(contentView, width,RelativeLayout.LayoutParams.WRAP_CONTENT,true);
			ghostWindow.setBackgroundDrawable(new BitmapDrawable());
			ghostWindow.setOutsideTouchable(true);
			// Opens on the side with more room. For example, with a screen width of 1080, a popup
			// width of 300 and a sprite width of 100, a sprite at x=700 has its centre at 750,
			// which is at least 540, so the popup goes left at x=400. A sprite at x=100 gets the
			// popup on its right at x=200, clamped so it does not run past the right edge.
			if (x+ghostWidth/2 >= mScreenWidth/2) {
				xOffset = x - width;
				if(xOffset<0){
				  xOffset=0;
				}
			} else {
				xOffset = x+ghostWidth;
				if(xOffset+width>mScreenWidth){
					xOffset=mScreenWidth-width;
				}
			}

			// Centres the popup vertically on the sprite, then clamps it so its estimated height
			// stays on screen.
			yOffset = y + ghostHeight/2 - height / 2;
			if (yOffset < 0) {
				yOffset = 0;
			} else if (yOffset > mScreenHeight - height) {
				yOffset = mScreenHeight - height;
			}
			ghostWindow.showAtLocation(m_rlreadbook,Gravity.NO_GRAVITY,
					xOffset, yOffset);

			// Closing the popup also hides the sprite, so a caught sprite vanishes after its info
			// has been read.
			ghostWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {

					if (ghostButton.getVisibility() == View.VISIBLE) {

						hideGhostBtnWithAnim();
					}
					// Cleared so the next tap can open a new popup.
					ghostWindow = null;
				}
			});

		}

	}

	/**
	 * Builds a random path of three cubic curves and drives setButtonLoc along it while the frame
	 * timer animates the sprite. The first flight starts on a random screen edge and lasts 8 s;
	 * the next one starts where the first ended and lasts 7 s.
	 */
	private void startGhostAnim(boolean firstime) {

		final boolean first = firstime;

		// Keeps the sprite fully on screen; both bounds must be positive, because Random.nextInt
		// rejects a bound of zero or less.
		int xmax = mScreenWidth - ghostWidth;
		int ymax = mScreenHeight - ghostHeight;

		final AnimatorPath path = new AnimatorPath();
		Random r = new Random();
		// Picks an edge: 0 is top, 1 is right, 2 is bottom and 3 is left, each at a random offset
		// along that edge.
		if (first) {

			int i = r.nextInt(4);
			switch (i) {
			case 0:
				path.moveTo(r.nextInt(xmax), 0);

				break;
			case 1:
				path.moveTo(xmax, r.nextInt(ymax));

				break;
			case 2:
				path.moveTo(r.nextInt(xmax), ymax);

				break;
			case 3:
				path.moveTo(0, r.nextInt(ymax));

				break;

			default:
				break;
			}

		} else {

			// Uses the end point stored by the previous flight, so the sprite does not jump.
			path.moveTo(lastX, lastY);
		}

		path.curveTo(r.nextInt(xmax), r.nextInt(ymax), r.nextInt(xmax),
				r.nextInt(ymax), r.nextInt(xmax), r.nextInt(ymax));
		path.curveTo(r.nextInt(xmax), r.nextInt(ymax), r.nextInt(xmax),
				r.nextInt(ymax), r.nextInt(xmax), r.nextInt(ymax));

		// Only the last curve's end point is stored, because that is where the sprite will be when
		// this flight finishes.
		lastX = r.nextInt(xmax);
		lastY = r.nextInt(ymax);
		path.curveTo(r.nextInt(xmax), r.nextInt(ymax), r.nextInt(xmax),
				r.nextInt(ymax), lastX, lastY);

		// The property name "buttonLoc" makes the animator call setButtonLoc with each PathPoint
		// that PathEvaluator produces between the recorded points.
		ghostAnim = ObjectAnimator.ofObject(this, "buttonLoc",
				new PathEvaluator(), path.getPoints().toArray());

		ghostAnim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				DebugLog.d("");
				stopGhostTimer();
				// A null ghostAnim here means stopGhostAnim cancelled the flight, so no follow-up
				// message is scheduled.
				if (first) {
					if (ghostAnim != null) {

						ghostHandler.sendEmptyMessageDelayed(0, 1000);
					}
				} else {
					if (ghostAnim != null) {

						ghostHandler.sendEmptyMessageDelayed(3, 1000);
					}
				}
				ghostAnim = null;

			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});

		// The first flight is longer than the second: 8000 ms against 7000 ms.
		if (first) {

			ghostAnim.setDuration(8000);
		} else {
			ghostAnim.setDuration(7000);
		}
		ghostAnim.start();
		startGhostTimer();
	}

	/**
	 * Clears the field before cancelling, because cancel also fires onAnimationEnd, which must see
	 * null and schedule nothing.
	 */
	private void stopGhostAnim() {

		if (ghostAnim != null) {
			ObjectAnimator anim = ghostAnim;
			ghostAnim = null;
			anim.cancel();
		}
		stopGhostTimer();

	}

	private int index = 0;

	/**
	 * Restarts frame cycling from frame 0 and stops any earlier timer first, so only one timer
	 * ever posts frames.
	 */
	private void startGhostTimer() {
		DebugLog.d("ghost startGhostTimer");
		stopGhostTimer();
		if (ghostImgNum <= 0) {
			return;
		}
		index = 0;
		ghostTimer = new Timer();
		ghostTimerTask = new TimerTask() {

			@Override
			public void run() {
				DebugLog.d("ghost timer rum ghostImgNum ＝ "+ghostImgNum);
				// The modulo wraps the ever-growing counter onto the frame list; for example, with
				// 4 frames, tick 5 shows frame 1.
				Message msg = ghostHandler.obtainMessage(1, index
						% ghostImgNum, 0);
				ghostHandler.sendMessage(msg);
				index++;
			}
		};
		// Ticks immediately and then every 500 ms on the Timer's own thread; the frames are
		// applied only when the handler receives the message.
		ghostTimer.schedule(ghostTimerTask, 0, 500);
	}

	/**
	 * Also drops any pending next-flight or frame message, so a stale frame or flight cannot run
	 * after a stop.
	 */
	private void stopGhostTimer() {
		DebugLog.d("ghost stopGhostTimer");
		ghostHandler.removeMessages(0);
		ghostHandler.removeMessages(1);
		if (ghostTimer != null) {
			ghostTimer.cancel();
			ghostTimer = null;
		}
		if (ghostTimerTask != null) {
			ghostTimerTask.cancel();
			ghostTimerTask = null;
		}
	}

	/**
	 * Fades the sprite out while it grows from one fifth of its size to full size and turns a full
	 * circle in a random direction, over 800 ms. Already hidden sprites are left alone.
	 */
	private void hideGhostBtnWithAnim() {

		if (ghostButton.getVisibility() != View.VISIBLE) {
			return;
		}
		AnimationSet set = new AnimationSet(true);

		AlphaAnimation ah = new AlphaAnimation(1.0f, 0f);
		set.addAnimation(ah);

		// Scales around the view's centre, because the pivots are relative to the view itself.
		ScaleAnimation sd = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		set.addAnimation(sd);

		float degree = 0;
		Random random = new Random();
		int nextint = random.nextInt(2);
		if (nextint == 0) {
			degree = 360;
		} else {
			degree = -360;
		}
		RotateAnimation da = new RotateAnimation(0, degree,
				Animation.ABSOLUTE, 0.5f,
				Animation.ABSOLUTE, 0.5f);
		set.addAnimation(da);

		set.setInterpolator(new LinearInterpolator());
		set.setDuration(800);
		// Without a fill, the view returns to normal drawing after 800 ms, and the end listener
		// then sets it to GONE.
		set.setFillAfter(false);
		set.setFillBefore(false);

		set.setRepeatMode(Animation.REVERSE);
		set.setRepeatCount(0);
		ghostButton.startAnimation(set);

		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			// Hiding only after the animation ends lets the fade play on a visible view.
			@Override
			public void onAnimationEnd(Animation animation) {

				ghostButton.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Shows the cover decoration again, placed from the bookmark layout's width. For example, a
	 * width of 400 gives a left margin of 100 and a top margin of 300.
	 */
	public void showCoverPumpkin() {
		if(hasGhost){

		    if(mBookMarkLayout!=null&&coverpumpkin!=null){
		      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) coverpumpkin.getLayoutParams();
		       lp.leftMargin=(mBookMarkLayout.getWidth()/4);
		       lp.topMargin=(mBookMarkLayout.getWidth()*3/4);
				    
		      coverpumpkin.setLayoutParams(lp);
		     
		      coverpumpkin.setVisibility(View.VISIBLE);
		       
		    }
		}
	}

	public void hideCoverPumpkin() {
		DebugLog.d("");
		if(hasGhost&&coverpumpkin!=null){
			coverpumpkin.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Opens a dialog with the next clue text and bottom info. Both of its buttons close the dialog
	 * and then leave the activity through its back-press handling. It needs ghostInfo to be set
	 * and context to be an Activity.
	 */
	public void showNextGhostClue(){
		final AlertDialog.Builder alertDialogBuilder =
		         new AlertDialog.Builder(context);
		AlertDialog dlg = alertDialogBuilder.create();
	      dlg.show();
		Window window = dlg.getWindow();
			window.setContentView(R.layout.next_ghost_clue_layout);
			window.setBackgroundDrawableResource(R.drawable.note_delete_dlg_bg);
			TextView cluetitle=(TextView) window.findViewById(R.id.cluetitle);
			cluetitle.setText(ghostInfo.getgClue());
			TextView cluenext=(TextView) window.findViewById(R.id.cluenext);
			cluenext.setText(ghostInfo.getFunBottomInfo());
			Button golibrarybtn=(Button) window.findViewById(R.id.golibrarybtn);
			golibrarybtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dlg.dismiss();
					((Activity) context).onBackPressed();
				}
			});
			Button gotoghosthtml=(Button) window.findViewById(R.id.gotoghosthtml);
			gotoghosthtml.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dlg.dismiss();
					((Activity) context).onBackPressed();
				}
			});
		
	}

	/**
	 * Downloads each URL into the book folder, named by the text after its last slash. It returns
	 * false if any download fails, and then message 2 is not sent.
	 */
	private class DownloadGhostImagesTask extends
			AsyncTask<Void, Void, Boolean> {

		private ArrayList<String> mImagePathList;

		DownloadGhostImagesTask(ArrayList<String> path) {

			mImagePathList = path;
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean isSuccess = true;
			int size = mImagePathList.size();
			for (int i = 0; i < size; i++) {

				String path = mImagePathList.get(i);
				// Two URLs with the same last path segment map to the same file, so only the first
				// one is fetched.
				String filename = path.substring(path.lastIndexOf("/") + 1);
				File file = new File(bookPath, filename);
				// Files already present are reused, so reopening the book does not download them
				// again.
				if (file.exists()) {

					continue;
				}

				URL url;
				HttpURLConnection conn = null;
				InputStream inputStream = null;
				BufferedOutputStream bos = null;
				try {
					url = new URL(path);

					conn = (HttpURLConnection) url.openConnection();
					inputStream = conn.getInputStream();

					conn.getContentLength();

					// 先写入临时文件，下载完成后再改名
					File tmpFile = new File(bookPath, filename + "_temp");
					// A leftover temp file from an interrupted run is removed before writing
					// again.
					if (tmpFile.exists()) {
						try {
							tmpFile.delete();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					byte[] buffer = new byte[1024];
					int bytes = 0;
					bos = new BufferedOutputStream(
							new FileOutputStream(tmpFile));

					while ((bytes = inputStream.read(buffer)) != -1) {
						bos.write(buffer, 0, bytes);

					}

					inputStream.close();
					bos.close();
					// Renaming only after a complete copy means a partial download never appears
					// under the final name, which would otherwise be skipped as already present
					// next time.
					tmpFile.renameTo(file);

				} catch (IOException e) {
					e.printStackTrace();
					// The loop keeps going after a failure, so the other images are still saved
					// for a later attempt.
					isSuccess = false;
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (bos != null) {
						try {
							bos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();

					}
				}
			}

			return isSuccess;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On failure nothing is shown this time, but the files that did download are kept.
			if (result) {

				ghostHandler.sendEmptyMessage(2);

			}

		}

	}
	private void initGhost() {
		DebugLog.d("initGhost");
		if (ghostInfo == null) {
			return;
		}
		
		// For example, a 1920x1080 screen gives 1920/2048 = 0.9375, so a 200 px frame is drawn 187
		// px wide.
		ghostscalef=(float)Math.max(mScreenWidth, mScreenHeight)/2048;
		int gaListsize = ghostInfo.getgAnimaList() == null ? 0 : ghostInfo.getgAnimaList().size();
		for (int i = 0; i < gaListsize; i++) {
			OperMap.GAnimal ga = ghostInfo.getgAnimaList().get(i);
			if (ga == null || TextUtils.isEmpty(ga.gaUrl)) {
				continue;
			}
			String str = ga.gaUrl;
			String filename = str.substring(str.lastIndexOf("/") + 1);
			File file = new File(bookPath, filename);
			if (!file.exists()) {
				continue;
			}
			if (ghostBmpList == null) {
				ghostBmpList = new ArrayList<Bitmap>();
			}
			Bitmap bm=BitmapFactory.decodeFile(bookPath + File.separator +filename);
			if (bm == null) {
				continue;
			}
	      
			// The sprite's size comes from the first frame that decodes; later frames are
			// stretched to that size.
			if(ghostWidth==0){
				
		       ghostWidth =(int) (bm.getWidth()*ghostscalef);
			}
		     if(ghostHeight==0){
		    
		    	 ghostHeight = (int) (bm.getHeight()*ghostscalef);
		     }
			ghostBmpList.add(bm);

		}
		if (ghostBmpList != null) {
			ghostImgNum = ghostBmpList.size();
		}

		// The decoration is added whether or not its file exists; without the file its size stays
		// 0 by 0 and it has no background.
		if (!TextUtils.isEmpty(ghostInfo.getDecorate())) {
			coverpumpkin=new Button(context);
			String str = ghostInfo.getDecorate();
			String filename = str.substring(str.lastIndexOf("/") + 1);
			File file = new File(bookPath, filename);
			int bottommargin=0;
			if(file.exists()){
				 
	        coverPumpkinBmp=BitmapFactory.decodeFile(bookPath + File.separator + filename);
	        cover_pumpkin_width = (int) (coverPumpkinBmp.getWidth()*ghostscalef);
		     bottommargin = (int) (coverPumpkinBmp.getHeight()*ghostscalef);
			 coverpumpkin.setBackgroundDrawable(new BitmapDrawable(coverPumpkinBmp));
			}
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					cover_pumpkin_width, bottommargin);
			
			// It starts visible only on the first or last page, which are the cover pages of the
			// adapter.
			if((m_inowpagepos==0||m_vpapagesadapter.getCount()-1==m_inowpagepos)&&mBookMarkLayout!=null){
				params.leftMargin=(mBookMarkLayout.getWidth()/4);
				params.topMargin=(mBookMarkLayout.getWidth()*3/4);
					   
				m_rlrealreadbook.addView(coverpumpkin, params);	 
				coverpumpkin.setVisibility(View.VISIBLE);
			}else{
				m_rlrealreadbook.addView(coverpumpkin, params);
				coverpumpkin.setVisibility(View.GONE);
		   }
			coverpumpkin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					readBookActivity.showOperMapDialog(ghostInfo);
				}
			});
		
	    }
		if (!TextUtils.isEmpty(ghostInfo.getFunOperImg())) {
			String str = ghostInfo.getFunOperImg();
			String filename = str.substring(str.lastIndexOf("/") + 1);
			File file = new File(bookPath, filename);
			if (file.exists()) {
				
				funcPumpkinBmp= BitmapFactory.decodeFile(bookPath + File.separator + filename);
			}
	    }

		// The sprite is added hidden; it becomes visible only when the reader is on ghostshowpos.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ghostWidth,
				ghostHeight);
		ghostButton = new Button(context);
		
		if (ghostBmpList != null && ghostBmpList.size() > 0) {

			Bitmap bm = ghostBmpList.get(0);
			ghostButton.setBackgroundDrawable(new BitmapDrawable(bm));
		}
		m_rlrealreadbook.addView(ghostButton, params);
		ghostButton.setVisibility(View.GONE);
		ghostButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				DebugLog.d("ghost new pos  x = "
						+ ghostButton.getLeft() + " y = "
						+ ghostButton.getTop());

				// A sprite that is already caught just stops and shows its info, without another
				// server call.
				if (hasCatchedGhost) {
					DebugLog.d("ghost get 2");

					ghostHandler.removeMessages(0);
					ghostHandler.removeMessages(1);
					stopGhostAnim();
					showGhostPopupWin(ghostButton.getLeft(), ghostButton.getTop());

				} else {
					// Without a network, the sprite keeps flying and only a hint is shown.
					if (!TDevice.isNetworkConnected(context)) {
						DebugLog.d("ghost get 4");
						Toast.makeText(context, R.string.need_net, Toast.LENGTH_SHORT)
								.show();
						return;
					} else {

						DebugLog.d("ghost get 3");
						ghostHandler.removeMessages(0);
						ghostHandler.removeMessages(1);
						
						
						stopGhostAnim();
						// The flight is stopped before the request, and success opens the popup at
						// the sprite's current position.
						ApiReader.CatchGhost(ghostInfo.getgId(), GhostController.this);
					}

				}

			}
		});
		// Set last, so the page check in message 2, which runs right after this method, uses the
		// downloaded page index.
		ghostshowpos=ghostInfo.getPageIndex();

	}
	
	/**
	 * Frees the bitmaps and drops ghostInfo, so the methods that read ghostInfo must not be called
	 * after this.
	 */
	public void releaseGhost(){
		
		if (ghostHandler != null) {
			ghostHandler.removeMessages(0);
			ghostHandler.removeMessages(1);
			// Dropping message 2 stops a download that finishes after release from building views.
			ghostHandler.removeMessages(2);
		}
			if (ghostInfo!=null&&ghostInfo.getgAnimaList()!=null&&ghostInfo.getgAnimaList().size() > 0) {
				ghostInfo.getgAnimaList().clear();
				
			}
			if (coverPumpkinBmp != null && !coverPumpkinBmp.isRecycled()) {
				coverPumpkinBmp.recycle();
				coverPumpkinBmp = null;
			}
			if (funcPumpkinBmp != null && !funcPumpkinBmp.isRecycled()) {
				funcPumpkinBmp.recycle();
				funcPumpkinBmp = null;
			}
			if (ghostBmpList != null && ghostBmpList.size() > 0) {
				int ilen = ghostBmpList.size();
				for (int i = 0; i < ilen; i++){
					Bitmap bm=ghostBmpList.get(i);
					if (bm != null && !bm.isRecycled()) {
						bm.recycle();
					}

				}
				ghostBmpList.clear();
				ghostBmpList=null;
				
			}
			
			ghostInfo=null;
	}
	
	/**
	 * Animator callback; it moves the sprite by changing its left and top margins inside the
	 * reading layout.
	 */
	public void setButtonLoc(PathPoint newLoc) {
		
			RelativeLayout.LayoutParams ghostparams = (RelativeLayout.LayoutParams) ghostButton.getLayoutParams();

			ghostparams.leftMargin = (int) newLoc.mX;
			ghostparams.topMargin = (int) newLoc.mY;

			ghostButton.setLayoutParams(ghostparams);
		
	}

	/**
	 * Only records the page; showOrHideGhost must be called afterwards for the sprite to react.
	 */
	public void setCurPage(int pagepos) {
		m_inowpagepos=pagepos;
		
	}

	/**
	 * On the sprite's page, a fresh first flight starts from a screen edge each time; on any other
	 * page, the sprite is hidden and stopped.
	 */
	public void showOrHideGhost() {
		DebugLog.d("hasGhost:"+hasGhost);
		if (hasGhost) {

			if (ghostshowpos == m_inowpagepos) {

				ghostButton.setVisibility(View.VISIBLE);
				startGhostAnim(true);

			} else {
				ghostButton.setVisibility(View.GONE);
				stopGhostAnim();
				// Dismissing the popup also runs its listener, which clears ghostWindow.
				if(ghostWindow!=null){
				   ghostWindow.dismiss();
				}

			}
		}
	}

}
