/*
 * Shows a popup audio player for a page hot area. The constructor can add an animated speaker icon
 * and a progress-bar layout to the given parent, then creates a MediaPlayer and prepares it
 * synchronously from path. Playback state is held in isPlaying, isPause, mPrepared and
 * mAudioStoped. While playing, a Handler reruns a one-second task that refreshes the time text and
 * seek bar. stopAudio tears everything down once: it removes the popup index from the container
 * view, releases the player, removes the added views and shows the helper view again. Unless
 * CommonUtils.isMangoTop() is true, it also logs a "sound" operation with the time elapsed since
 * construction.
 */
package com.telvolia.bookreader.hotareaadv;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fenvolin.R;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.TouchMoveLinearLayout;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.hotareaadv.widget.CustomSeekBar;
import com.telvolia.bookreader.hotareaadv.widget.PopupImageView;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.db.PepOperationDB;
import com.telvolia.db.pepOperation.PepResource;
import com.telvolia.readUtil.AudioUtils;

public class HotAreaAudioController {
	private ImageView ivPlay = null;//播放按钮
	private ImageView ivPlayStatus = null;//播放状态（播放、暂停）
	private CustomSeekBar seekBar = null;//播放进度条
	private TextView tvCurrentTime = null;//当前时间
	private TextView tvCountTime = null;//总时间
	private AnimationDrawable frameAnim;
	private View helperview;
	private TouchMoveLinearLayout progresslayout = null;
	/**
	 * Key passed to grandview.removePopupHotAreaAdvIndex when the popup is torn down.
	 */
	private final int hotareaadvindex;
	private final ContainerView grandview;
	private Handler mHandler;
	private MediaPlayer mp;
	private String path;
	/**
	 * Makes stopAudio run only once, since the speaker icon, playback completion and errors can
	 * all call it.
	 */
	private boolean mAudioStoped = false; //判断是否已经停止播放
	/**
	 * True once playback has started; the status button then toggles pause and resume instead of
	 * preparing again.
	 */
	private boolean isPlaying = false;
	/**
	 * The progress task reposts itself only while isPlaying is true and isPause is false.
	 */
	private boolean isPause = false;
	private boolean mPrepared = false; //播放器是否已准备好
	private final Context context;
	private final RelativeLayout parentview;
	private PepOperationDB pepOperationDB;
	private String res_id;
	private long uid;
	private long bookid;
	private String page;
	private String real_path;
	/**
	 * Construction time; stopAudio uses it as the logged enter time and as the base for the
	 * elapsed duration.
	 */
	private long enter_time;

	public HotAreaAudioController(Context context, String path, RelativeLayout parent, View helperview, float scale,
                                  int marginleft, int margintop, boolean playbgvisible, boolean processbgvisible,
                                  int playbgleft, int playbgtop, int playbgright, int playbgbottom, int processbgleft, int processbgtop, int processbgright, int processbgbottom,
                                  int hotareaadvindex, ContainerView grandview, int type, Imutualaction mutualaction, BookPageView bookPageView,
                                  String page, long uid, long bookId, String res_id, String real_path) {
		this.context = context;
		this.path = path;
		this.helperview = helperview;
		this.parentview = parent;
		this.hotareaadvindex = hotareaadvindex;
		this.grandview = grandview;
		this.uid = uid;
		this.bookid = bookId;
		this.res_id = res_id;
		this.pepOperationDB = new PepOperationDB(context);
		this.page = page;
		this.real_path = real_path;
		this.enter_time = System.currentTimeMillis();

		// Hidden while the popup is shown; stopAudio makes it visible again.
		if(this.helperview != null) {
			helperview.setVisibility(View.GONE);
		}

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screen_width = metrics.widthPixels;
		int screen_height = metrics.heightPixels;

		if (playbgvisible) {
			// Sizes are in source coordinates and are scaled here: left 10, right 50 and scale 2
			// give width 80 and leftMargin 20 + marginleft.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) ((playbgright - playbgleft) * scale),
                    (int) ((playbgbottom - playbgtop) * scale));
			layoutParams.leftMargin = (int)(playbgleft * scale) + marginleft;
			layoutParams.topMargin = (int)(playbgtop * scale) + margintop;
			ivPlay = new PopupImageView(context);
			ivPlay.setImageResource(R.drawable.page_btn_suona1_blue);
			parent.addView(ivPlay, layoutParams);

			// Must run after ivPlay exists, because initAnim sets the frame animation as ivPlay's
			// drawable.
			initAnim();
		}
		if (processbgvisible) {
			// Inflated without a root; the layout params given to addView below set its size and
			// position.
			progresslayout = (TouchMoveLinearLayout) LayoutInflater.from(context).inflate(R.layout.hotareaadv_audio_layout, null);
			if (type == 1) {
				progresslayout.setBackgroundResource(R.drawable.adv_audio_pg_pep_bg);
			}
			progresslayout.setScreenSize(screen_width, screen_height);
			progresslayout.setmutualactioncallback(mutualaction, bookPageView);
			progresslayout.setMargins(marginleft, margintop);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) ((processbgright - processbgleft) * scale),
                    (int) ((processbgbottom - processbgtop) * scale));
			layoutParams.leftMargin = marginleft + (int) (processbgleft * scale);
			layoutParams.topMargin = margintop + (int) (processbgtop * scale);

			ivPlayStatus = progresslayout.findViewById(R.id.iv_play_status);
			tvCurrentTime = progresslayout.findViewById(R.id.tv_currentTime);
			tvCountTime = progresslayout.findViewById(R.id.tv_countTime);
			seekBar = progresslayout.findViewById(R.id.sb_progressBar);
			seekBar.setmutualactioncallback(mutualaction, bookPageView);
			seekBar.setProgress(0);
			// The seek bar works on a 0–100 scale that AudioUtils maps to and from milliseconds.
			seekBar.setMax(100);
			parent.addView(progresslayout, layoutParams);
		}

		mHandler = new Handler();
		mp = new MediaPlayer();

		// Prepares only; playback starts later through playStart or the status button.
		playPrepare();
		setListener();
	}

	/**
	 * 准备播放的相关工作
	 */
	private void playPrepare() {
		try {
			// Reset returns the player to idle, so setDataSource is legal again when playStart
			// prepares a second time.
			mp.reset();
			mp.setDataSource(path);
			// Synchronous prepare blocks the calling thread until the source is ready or throws.
			mp.prepare();
			mPrepared = true;
			//设置进度条
			if(progresslayout != null) {
				seekBar.setProgress(0);
				seekBar.setMax(100);
			}
		} catch (Exception e) {
			// Failures are printed and the player is marked as not prepared.
			mPrepared = false;
			e.printStackTrace();
		}
	}

	/**
	 * 音频播放进度条更新
	 */
	private void updateProgressBar() {
		// First tick comes one second later; after that the task reposts itself.
		mHandler.postDelayed(mUpdateTimeTask, 1000);
	}

	/**
	 * 定时任务，定时更新音频播放进度条
	 */
	private final Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			// While paused or stopped the task doesn't repost, so the loop ends; resuming has to
			// call updateProgressBar again.
			if (isPlaying && !isPause) {
				long currentDuration = mp.getCurrentPosition();
				long totalDuration = mp.getDuration();
				if (progresslayout != null) {
					tvCurrentTime.setText(AudioUtils.milliSecondsToTimer(currentDuration));
					int progress = (AudioUtils.getProgressPercentage(currentDuration, totalDuration));
					seekBar.setProgress(progress);
				}

				// Reschedule this task again and again
				mHandler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * 设置相关监听
	 */
	private void setListener() {
		if (ivPlay != null) {
			// Tapping the speaker icon is not a toggle: it ends playback and removes the whole
			// popup.
			ivPlay.setOnClickListener(v -> stopAudio());
		}
		if (seekBar != null) {
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					// Stops the timer so it doesn't move the thumb while the user drags it.
					mHandler.removeCallbacks(mUpdateTimeTask);
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					mHandler.removeCallbacks(mUpdateTimeTask);
					int totalDuration = mp.getDuration();
					// Converts the thumb's 0–100 position to milliseconds of the total duration,
					// seeks there, then restarts the timer.
					int currentPosition = AudioUtils.progressToTimer(seekBar.getProgress(), totalDuration);
					// forward or backward to certain seconds
					mp.seekTo(currentPosition);
					tvCurrentTime.setText(AudioUtils.milliSecondsToTimer(currentPosition));
					// update timer progress again
					updateProgressBar();
				}
			});
		}
		if (ivPlayStatus != null) {
			ivPlayStatus.setOnClickListener(v -> {
				// After a first start, the button pauses or resumes the same player based on
				// mp.isPlaying(); before that, playStart prepares and starts it.
				if (isPlaying) {
					if (mp != null) {
						if (mp.isPlaying()) {
							mp.pause();
							ivPlayStatus.setImageResource(R.drawable.page_btn_videobegin);
							animStop();
							isPause = true;
						} else {
							animStart();
							mp.start();
							ivPlayStatus.setImageResource(R.drawable.page_btn_videosuspend);
							isPlaying = true;//播放开始
							isPause = false;
							updateProgressBar();
						}
					}
				} else {
					if (mp != null) {
						playStart();
					}
				}

			});
		}

		// Reaching the end of the audio has the same effect as tapping the icon: a full teardown.
		mp.setOnCompletionListener(mp -> stopAudio());
		mp.setOnPreparedListener(mediaPlayer -> {
			if(tvCountTime != null) {
				tvCountTime.setText(AudioUtils.milliSecondsToTimer(mediaPlayer.getDuration()));
			}
		});
		// Returning false tells MediaPlayer the error wasn't handled, so it then calls the
		// completion listener, which ends in stopAudio.
		mp.setOnErrorListener((mediaPlayer, what, extra) -> false);
	}

	/**
	 * 音频播放结束，停止播放 stopAudio
	 */
	public void stopAudio() {
		if (mAudioStoped) {
			return;
		}
		// Removes this popup's index from the container before the views go away.
		this.grandview.removePopupHotAreaAdvIndex(this.hotareaadvindex);
		mAudioStoped = true;
		isPlaying = false;
		playStop();
		if (ivPlay != null) {
			parentview.removeView(ivPlay);
			ivPlay = null;
		}
		if(progresslayout != null) {
			parentview.removeView(progresslayout);
			progresslayout = null;
		}
		if(helperview != null) {
			helperview.setVisibility(View.VISIBLE);
			helperview = null;
		}

		if(!CommonUtils.isMangoTop()) {
			// For "/a/b/song.mp3" this gives fileName "song.mp3" and suffix "mp3". With no slash
			// or no dot, lastIndexOf returns -1, the start index becomes 0, and the whole string
			// is kept.
			String fileName = real_path.substring(real_path.lastIndexOf("/") + 1);
			String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);

			PepResource pepResource = new PepResource();
			pepResource.resid = res_id;
			pepResource.ext = suffix;
			pepResource.fnm = fileName;
			pepResource.opc = "1";
			// Logged duration: milliseconds from construction to stop, as a string.
			pepResource.opt = String.valueOf(System.currentTimeMillis() - enter_time);
			addResToolOperation(pepOperationDB, uid, bookid, page, "sound", pepResource, enter_time);
		}
	}

	/**
	 * 记录资源工具的操作
	 */
	private void addResToolOperation(PepOperationDB db,
									 long uid,
									 long bookid,
									 String page,
									 String source,
									 PepResource resource,
									 long enterTime) {
		if(db != null) {
			db.addResToolOperation(uid, String.valueOf(bookid), page, source, resource, enterTime, null);
		}
	}

	/**
	 * 音频播放暂停
	 */
	public void pauseAudio() {
		// Acts only if audio is actually playing; isPlaying stays true, so the status button
		// resumes rather than re-preparing.
		if (mp != null && mp.isPlaying()) {
			mp.pause();
			if (ivPlayStatus != null) {
				ivPlayStatus.setImageResource(R.drawable.page_btn_videobegin);
			}
			animStop();
			isPause = true;//播放暂停
		}
	}

	/**
	 * 音频开始播放
	 */
	public void playStart() {
		if(ivPlayStatus != null) {
			ivPlayStatus.setImageResource(R.drawable.page_btn_videosuspend);
		}
		// Each start prepares again from path, so playback begins from the start instead of
		// resuming.
		playPrepare();
		// If preparation failed, the button goes back to its play image and no state changes.
		if (!mPrepared) {
			if(ivPlayStatus != null) {
				ivPlayStatus.setImageResource(R.drawable.page_btn_videobegin);
			}
			return;
		}
		isPlaying = true;//播放开始
		mp.start();
		updateProgressBar();
		animStart();
		isPause = false;
	}

	/**
	 * 音频播放停止
	 */
	private void playStop() {
		animStop();
		// Clearing frameAnim turns later animStart and animStop calls into no-ops.
		frameAnim = null;
		//重置进度显示
		if(progresslayout != null) {
			// A non-null progresslayout means these child views were looked up in the constructor.
			ivPlayStatus.setImageResource(R.drawable.page_btn_videobegin);
			tvCurrentTime.setText("0:00");
			seekBar.setProgress(0);
		}
		//停止播放
		playRelease();
		isPlaying = false;
		isPause = false;
	}

	/**
	 * 音频动画初始化
	 */
	private void initAnim() {
		frameAnim = new AnimationDrawable();
		frameAnim.addFrame(context.getResources().getDrawable(R.drawable.page_btn_suona1_blue), 200);
		frameAnim.addFrame(context.getResources().getDrawable(R.drawable.page_btn_suona2_blue), 200);
		frameAnim.addFrame(context.getResources().getDrawable(R.drawable.page_btn_suona3_blue), 200);
		// Loops the three 200 ms frames, one 600 ms cycle after another.
		frameAnim.setOneShot(false);//是否只播放一次
		ivPlay.setImageDrawable(frameAnim);
	}

	/**
	 * 动画开始播放
	 */
	private void animStart() {
		// Skips the call if the animation is already running, so a running animation isn't
		// restarted.
		if (frameAnim != null && !frameAnim.isRunning()) {
			frameAnim.start();
		}
	}

	/**
	 * 动画播放结束
	 */
	private void animStop() {
		if (frameAnim != null && frameAnim.isRunning()) {
			frameAnim.stop();
		}
	}

	/**
	 * 音频资源释放
	 */
	private void playRelease() {
		//先判空
		if (mp != null) {
			// Stops only if playing, then releases; setting mp to null makes the null checks
			// elsewhere skip the released player.
			if (mp.isPlaying()) {
				mp.stop();
			}
			mp.release();
			mp = null;
		}
	}
}
