package com.telvolia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.ViewPager;
import com.fennolor.videoplayer.CKBVideoPlayer;
import com.fenvolin.R;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.ContainerView;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvData;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvPopupData;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaDataPopupSourceData;
import com.telvolia.bookreader.hotareaadv.photoview.PhotoViewActivity;
import com.telvolia.bookreader.hotareaadv.widget.AdvPopupGalleryAdapter;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.db.PepOperationDB;
import com.telvolia.db.pepOperation.PepResource;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.readUtil.ReaderConstants;
import java.util.ArrayList;

// Handles hot-area advertisement clicks: decides from the popup data whether to show a photo,
// a centre image, a video, a web page, a gallery, audio or a text popup, and closes the gallery.
public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener {
	public static String source = "jr";
	private Context context;
	private long mBookOriginalId;
	private BookViewPagerAdapter mBookViewPagerAdapter;
	private Bitmap mCenterBitmap;
	private int mCurrentPageIndex;
	private ImageView mIvCenterImgExitIv;
	private RelativeLayout mLayoutCenterImg;
	private CustomViewPager mViewPager;
	private boolean mDuringScroll;
	private String hotareaadv_uri = null;
	private String hotareaadv_src_id = null;
	int mCurrentSreadAdvPageIndex;
	int mCurrentSreadAdvUnitIndex;
	private int hotareaadv_page_index;
	private long hotareaadv_entertime = 0;
	private long userId;
	private Button mBtAutoKok;

	private PepOperationDB pepOpeDB;

	@Override
	public void hotAreaAdvClicked(int pageIndex, int advUnitIndex) {
		DebugLog.d("......hotAreaAdvClicked.........");
		// A tap that arrives while the pager is still scrolling is ignored, so no popup opens over
		// a page that is moving.
		if (mDuringScroll)  return;//screen is scrolling
		hotareaadv_page_index = pageIndex;
		hotareaadv_entertime = System.currentTimeMillis();
		// Cleared before the asynchronous page lookup, so a lookup that finds no usable data
		// leaves no uri or source id from an earlier click for hidePopupGallery to log.
		hotareaadv_uri = null;
		hotareaadv_src_id = null;
		mCurrentPd.getPageData(pageIndex, data -> {
			if (data != null) {
				ArrayList<HotAreaAdvData> advDatas = data.getmHotAreaAdvDataList();
				if (advDatas != null && !advDatas.isEmpty()) {
					// advUnitIndex must be a valid index into this page's list; get throws
					// otherwise.
					HotAreaAdvData advData = advDatas.get(advUnitIndex);
					HotAreaAdvPopupData popupData = advData.popupdata;
					hotareaadv_src_id = advData.getSrcId();
					if (popupData != null && popupData.isValid) {
						if (popupData.sourceArray != null && !popupData.sourceArray.isEmpty()) {
							boolean isEnCode;
							HotAreaDataPopupSourceData sourceData = popupData.sourceArray.get(0);
							if (sourceData != null && sourceData.uri != null && !sourceData.uri.isEmpty()) {
								hotareaadv_uri = sourceData.uri.get(0);
								if (TextUtils.isEmpty(hotareaadv_uri)) return;
								//link 4  8  no need to check file exist.
								if (sourceData.type != 4 && sourceData.type != 8) {
									DebugLog.d("hotareaadv_uri:" + hotareaadv_uri);
									if (!FileUtil.isResourceExist(hotareaadv_uri)) {
										ToastUtils.showToast(context, R.string.resource_not_found, ToastUtils.SHORT);
										return;
									}
								}
								DebugLog.d("advData:" + popupData);
								DebugLog.d("type:" + sourceData.type);
								switch (sourceData.type) {
									case 0:
										//image
										ContainerView child_0 = mBookViewPagerAdapter.getbookcontainerview(pageIndex);
										if (child_0 == null) return;
										if (child_0.hasPopup(advUnitIndex)) return;
										// mode 0 opens the image full screen, other modes show it on the page
										if (popupData.mode != 0) {
											boolean isCenter = popupData.isCenter;
											// 图片位置是居中的
											if (isCenter) {
												// A positive encodeType marks an encoded file; the
												// path returned is then a decoded copy, which is
												// registered with the page container.
												isEnCode = popupData.encodeType > 0;
												final String path = FileUtil.getEncodeFilePath(hotareaadv_uri, isEnCode);
												if (isEnCode) {
													child_0.addDecodeTempFilePath(path);
												}
												if (source.equalsIgnoreCase("pep") && !CommonUtils.isMangoTop()) {
													Intent it = new Intent(context, PepResActivity.class);
													Bundle b = new Bundle();
													b.putString("path", path);
													b.putString("res_class", "img");
													// The page id is used when present; otherwise the
													// current page index is sent as text.
													b.putString("pg", !TextUtils.isEmpty(data.getPageId()) ? data.getPageId() : String.valueOf(mCurrentPageIndex));
													b.putString("res_id", hotareaadv_src_id);
													b.putLong("uid", userId);
													b.putLong("bid", mBookOriginalId);
													it.putExtras(b);
													ReadBookActivity.this.startActivity(it);
												} else {
													mCenterBitmap = safeGenerateHotAreaAdvBitmap(path);
													// The centre layout is inflated once; the touch
													// listener returns true so taps on it never reach
													// the book beneath.
													if (mLayoutCenterImg == null) {
														addCenterImgLayout();
														mLayoutCenterImg = findViewById(R.id.advpopupcenterimagelayout);
														mLayoutCenterImg.setOnTouchListener((v, event) -> true);
													}
													if (mIvCenterImgExitIv == null) {
														mIvCenterImgExitIv = findViewById(R.id.center_img_exit_video);
														mIvCenterImgExitIv.setOnClickListener(view -> hideHotAreaAdvCenterImage());
													}
													ImageView childview = findViewById(R.id.center_iv);
													if (BitmapUtils.isBitmapAnim(path)) {
														BitmapUtils.showLocalImageFile(childview, path);
														mLayoutCenterImg.setVisibility(View.VISIBLE);
														mLayoutCenterImg.bringToFront();
													} else {
														Bitmap bitmap = safeGenerateHotAreaAdvBitmap(path);
														mCenterBitmap = bitmap;
														if (bitmap == null) return;
														childview.setImageBitmap(bitmap);
														mLayoutCenterImg.setVisibility(View.VISIBLE);
														mLayoutCenterImg.bringToFront();
													}
												}
											} else {
												Bitmap daimaibitmap = null;
												boolean needDaimai = false;
												// The background bitmap is built only when bgStatus
												// is set and bgSource is non-empty; otherwise null
												// is passed on.
												if (sourceData.bgStatus && !TextUtils.isEmpty(sourceData.bgSource)) {
													needDaimai = true;
												}
												if (needDaimai) {
													if (popupData.encodeType > 0) {
														String decodefile = FileUtil.getEncodeFilePath(sourceData.bgSource);
														daimaibitmap = safeGenerateHotAreaAdvBitmap(decodefile);
														child_0.addDecodeTempFilePath(decodefile);
													} else {
														daimaibitmap = safeGenerateHotAreaAdvBitmap(sourceData.bgSource);
													}
												}
												Bitmap bitmap = null;
												if (popupData.encodeType > 0) {
													bitmap = safeGenerateHotAreaAdvBitmap(FileUtil.getEncodeFilePath(hotareaadv_uri));
													if (bitmap == null) return;
													// Scrolling is possible when the popup box is
													// smaller than the bitmap: with left 100 and right
													// 400 the box is 300 wide, so a 500-pixel-wide
													// bitmap gives true.
													final boolean h_scroll_enable = popupData.right - popupData.left < bitmap.getWidth();
													final boolean v_scroll_enable = popupData.bottom - popupData.top < bitmap.getHeight();
													DebugLog.d("h_scroll_enable:" + h_scroll_enable + ",v_scroll_enable:" + v_scroll_enable);
												} else {
													bitmap = safeGenerateHotAreaAdvBitmap(hotareaadv_uri);
												}
												if (bitmap == null) return;
												// 设置图片热区是不是隐藏
												final int hideAreaIndex = advData.helerdata.hideWhenPopup ? advUnitIndex : -1;
												child_0.addHotAreaAdvPopupImgView(bitmap, popupData.left, popupData.top, popupData.right, popupData.bottom, hideAreaIndex, daimaibitmap, sourceData.bg_left, sourceData.bg_top, sourceData.bg_right, sourceData.bg_bottom, advUnitIndex, hotareaadv_uri, hotareaadv_src_id
														, pepOpeDB);
											}
										} else {
											final Intent intent = new Intent(context, PhotoViewActivity.class);
											Bundle b = new Bundle();
											b.putString("path", hotareaadv_uri);
											b.putBoolean("encrypt", popupData.encodeType > 0);
											b.putBoolean("islandscape", mCurrentPd.isLandScapeBook());
											if (popupData.encodeType > 0)
												child_0.addDecodeTempFilePath(hotareaadv_uri + "_decryt");
											intent.putExtras(b);
											context.startActivity(intent);
										}
										break;
									case 1:
										//video
										ContainerView child_1 = mBookViewPagerAdapter.getbookcontainerview(pageIndex);
										if (source.equalsIgnoreCase("pep") && !CommonUtils.isMangoTop()) {
											// Does nothing while PepResActivity is already active,
											// so a second tap does not stack another copy.
											if (PepResActivity.active) return;
											Intent it = new Intent(context, PepResActivity.class);
											Bundle b = new Bundle();
											b.putString("path", sourceData.uri.get(0));
											b.putString("res_class", "mov");
											b.putBoolean("encode", popupData.encodeType > 0);
											b.putString("pg", !TextUtils.isEmpty(data.getPageId()) ? data.getPageId() : String.valueOf(mCurrentPageIndex));
											b.putString("res_id", hotareaadv_src_id);
											b.putLong("uid", userId);
											b.putLong("bid", mBookOriginalId);
											it.putExtras(b);
											context.startActivity(it);
										} else {
											// The previous first frame is recycled before a new
											// one replaces it.
											if (mFirstFrameBitmap != null && !mFirstFrameBitmap.isRecycled()) {
												mFirstFrameBitmap.recycle();
												mFirstFrameBitmap = null;
											}
											final android.media.MediaMetadataRetriever media = new android.media.MediaMetadataRetriever();
											isEnCode = popupData.encodeType > 0;
											final String localFile = FileUtil.getEncodeFilePath(hotareaadv_uri, isEnCode);
											if (isEnCode && child_1 != null) {
												child_1.addDecodeTempFilePath(localFile);
											}
											media.setDataSource(localFile);
											// The frame at time 0 becomes the player's poster and
											// gives the video size; a null frame leaves the size
											// at 0 x 0.
											mFirstFrameBitmap = media.getFrameAtTime(0);
											int video_width, video_height;
											if (mFirstFrameBitmap != null) {
												video_width = mFirstFrameBitmap.getWidth();
												video_height = mFirstFrameBitmap.getHeight();
											} else {
												video_width = 0;
												video_height = 0;
											}
											addVideoView();
											if (mHotAreaAdvVideoPlayer == null) {
												mHotAreaAdvVideoPlayer = findViewById(R.id.videocontroller);
											}
											if (mVideoPlayerLayout == null) {
												mVideoPlayerLayout = findViewById(R.id.videocontrollerlayout);
												mVideoPlayerLayout.setOnTouchListener((v, event) -> true);
											}
											if (mIvCloseVideo == null) {
												mIvCloseVideo = findViewById(R.id.close_video);
												mIvCloseVideo.setOnClickListener(view -> hideHotAreaAdvVideo());
											}
											// -2 is LayoutParams.WRAP_CONTENT, kept when the video
											// size is unknown.
											int width = -2;
											int height = -2;
											//有视频尺寸 修改弹出窗口大小
											if (video_width > 0 && video_height > 0) {
												//适应宽高
												if ((float) mScreenWidth / mScreenHeight > (float) video_width / video_height) {
													width = video_width * mScreenHeight / video_height;
													height = mScreenHeight;
												} else {
													height = video_height * mScreenWidth / video_width;
													width = mScreenWidth;
												}
											}
											RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHotAreaAdvVideoPlayer.getLayoutParams();
											params.width = width;
											params.height = height;
											mHotAreaAdvVideoPlayer.setLayoutParams(params);
											// The player is sized even when mode 0 hands the file
											// to VideoPlayActivity instead.
											if (popupData.mode == 0) {
												Intent intent = new Intent(context, com.telvolia.ui.VideoPlayActivity.class);
												intent.putExtra("videoPath", localFile);
												startActivity(intent);
											} else {
												mHotAreaAdvVideoPlayer.setUpLocal(localFile, mFirstFrameBitmap, "", false);
												mVideoPlayerLayout.setVisibility(View.VISIBLE);
												mVideoPlayerLayout.bringToFront();
											}
										}
										break;
									case 2:
										if (!ReaderConstants.SUPPORT_H5) {
											return;
										}
										ContainerView child_2 = mBookViewPagerAdapter.getbookcontainerview(pageIndex);
										if (child_2 == null) return;
										if (child_2.hasPopup(advUnitIndex)) return;
										final boolean isEnCode_2 = popupData.encodeType > 0;
										toWebView(hotareaadv_uri, isEnCode_2, pageIndex, hotareaadv_src_id);
										break;
									case 3:  //gallery
										showPopupHotAreaAdvGallery(pageIndex, popupData, 0, null);
										break;
									case 4:  //link
										ContainerView child_4 = mBookViewPagerAdapter.getbookcontainerview(pageIndex);
										if (child_4 == null) return;
										if (child_4.hasPopup(advUnitIndex)) return;
										toHttpView(hotareaadv_uri);
										break;
									case 5:  //audio
										// 播放动拍声音先关闭
										if (mCurrentSreadAdvPageIndex >= 0 && mCurrentSreadAdvUnitIndex >= 0) {
											int currentPageIndex = mViewPager.getCurrentItem();
											if (currentPageIndex >= 0) {
												mBookViewPagerAdapter.getbookpageview(currentPageIndex).closeplaykokprocessimmediately();
											}
											mCurrentSreadAdvPageIndex = -1;
											mCurrentSreadAdvUnitIndex = -1;
										}
										ContainerView child_5 = mBookViewPagerAdapter.getbookcontainerview(pageIndex);
										if (child_5 == null) return;
										if (child_5.hasPopup(advUnitIndex)) return;
										// A mutex unit stops every other hot-area audio on the
										// page before playing.
										if (advData.mutex) {
											child_5.stopAllAdvAudio();
										}
										isEnCode = popupData.encodeType > 0;
										String audio_path = FileUtil.getEncodeFilePath(hotareaadv_uri, isEnCode);
										if (isEnCode) {
											child_5.addDecodeTempFilePath(audio_path);
										}
										int hideAreaIndex = advData.helerdata.hideWhenPopup ? advUnitIndex : -1;
										if (!source.equalsIgnoreCase("pep")) {
											Integer kok_status = (Integer) mBtAutoKok.getTag();
											DebugLog.d("mBtAutoKok status:" + kok_status);
											// When the auto kok button's tag is 0, its click
											// handler runs before the audio starts.
											if (kok_status == 0) mBtAutoKok.callOnClick();
										}
										child_5.playHotAreaAdvAudio(audio_path, sourceData.showAudioLaba, sourceData.showAudioProgress, sourceData.audio_laba_left, sourceData.audio_laba_top, sourceData.audio_laba_right, sourceData.audio_laba_bottom, sourceData.audio_pg_left, sourceData.audio_pg_top, sourceData.audio_pg_right, sourceData.audio_pg_bottom, hideAreaIndex, advUnitIndex, sourceData.audio_style, hotareaadv_src_id, hotareaadv_uri);
										break;
									case 6:
										if (sourceData.roleplaydata != null) {
											if (!ReaderConstants.SUPPORT_ROLEPLAY) return;
											// Role play works on the current page, not on the page
											// that was clicked.
											ContainerView child_6 = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
											if (child_6 == null) return;
											child_6.stopAllAdvAudio();
										}
										break;
									case 8:
										ContainerView child_8 = mBookViewPagerAdapter.getbookcontainerview(mCurrentPageIndex);
										final int width = (int) ((advData.localdata.right - advData.localdata.left) * child_8.getfratio());
										// x is the centre of the unit on screen: with left 100,
										// right 300, ratio 0.5 and x offset 20, width is 100 and x
										// is 20 + 50 + 50 = 120.
										int x = (int) (child_8.getXoffset() + advData.localdata.left * child_8.getfratio()) + width / 2;
										int y = (int) (child_8.getYoffset() + advData.localdata.top * child_8.getfratio()) + width / 2;
										transOrPopupTextClicked(hotareaadv_uri, x, y, true);
										break;
									default:
										break;
								}
							}
						}
					}
				}
			}
		});
	}

	private RelativeLayout mRlReadBook;
	/**
	 * Inflates and adds the centre image layout on every call; the caller calls it only while
	 * mLayoutCenterImg is null.
	 */
	private void addCenterImgLayout() {
	    LayoutInflater inflater = LayoutInflater.from(context);
		View resources = inflater.inflate(R.layout.reader_book_popup_center_image, null);
		mRlReadBook.addView(resources);
	}

	private void addVideoView() {
		// The video layout is added to the page at most once.
		if (!isAddedVideoView) {
            LayoutInflater inflater = LayoutInflater.from(context);
			View resources = inflater.inflate(R.layout.reader_book_video, null);
			mRlReadBook.addView(resources);
			isAddedVideoView = true;
		}
	}

		private boolean isAddedVideoView;
		private int mScreenWidth;
	private int mScreenHeight;
	private RelativeLayout mVideoPlayerLayout;
	private CKBVideoPlayer mHotAreaAdvVideoPlayer;
	private Bitmap mFirstFrameBitmap;
	private ImageView mIvCloseVideo;
		private RelativeLayout mLayoutPopupGallery;
	private CustomViewPager mViewPagerPopupGallery;
	private AdvPopupGalleryAdapter mPopGalleryAdapter;
	private LinearLayout mLlDot;
	private  Pagesdata mCurrentPd;
	/**
	 * Closes the popup gallery if it is showing, moves contentViewPager to the gallery's current
	 * item, frees the gallery bitmaps, and for the pep source records how long the gallery was
	 * open.
	 */
	public void hidePopupGallery(final ViewPager contentViewPager) {
		if (mLayoutPopupGallery != null && mLayoutPopupGallery.getVisibility() == View.VISIBLE) {
			if (contentViewPager != null) {
				// The gallery position must be read here, before its adapter is removed below.
				contentViewPager.setCurrentItem(mViewPagerPopupGallery.getCurrentItem());
			}
			mLlDot.removeAllViews();
			mViewPagerPopupGallery.setAdapter(null);
			//释放bitmap对象
			if (mPopGalleryAdapter != null) {
				// Recycled only after the adapter is detached, so the pager holds no view that
				// draws these bitmaps.
				mPopGalleryAdapter.recycle();
			}
			mPopGalleryAdapter = null;
			mLayoutPopupGallery.setVisibility(View.GONE);

			if (source.equalsIgnoreCase("pep")) {
				mCurrentPd.getPageData(hotareaadv_page_index, data -> {
					// For "a/b/c.png" fnm is "c.png" and ext is "png"; a name without a dot gives
					// the whole name as ext.
					String fnm = hotareaadv_uri.substring(hotareaadv_uri.lastIndexOf("/") + 1);
					PepResource resource = new PepResource();
					resource.resid = hotareaadv_src_id;
					resource.ext = fnm.substring(fnm.lastIndexOf(".") + 1);
					resource.fnm = fnm;
					resource.opc = "1";
					// Time spent in the gallery in milliseconds, measured from the click that
					// opened it.
					resource.opt = String.valueOf(System.currentTimeMillis() - hotareaadv_entertime);
					addResToolOperation(userId, mBookOriginalId, (data != null && !TextUtils.isEmpty(data.getPageId())) ? data.getPageId() : String.valueOf(mCurrentPageIndex), "gallery", resource, hotareaadv_entertime);
				});
			}
		}

	}

	/**
	 * Inflates and adds a new gallery layout on every call.
	 */
	private void addPopupGalleryView() {
		LayoutInflater inFlater = LayoutInflater.from(context);
		View resources = inFlater.inflate(R.layout.hotareaadv_popup_gallery_layout, null);
		mRlReadBook.addView(resources);
	}

}
