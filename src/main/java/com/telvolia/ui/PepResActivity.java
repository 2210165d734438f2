/*
 * Shows one reading resource passed in the intent extras as a full-screen image, a paged gallery
 * or a local video, picked by the "res_class" extra ("img", "gallery", or any other value for
 * video). onCreate copies the extras into fields and stamps the entry time, then initViewsAndData
 * reveals and fills the matching layout. onDestroy takes the same three-way branch to free that
 * branch's bitmap, adapter or player. Unless CommonUtils.isMangoTop() is true, it then writes a
 * PepResource row through PepOperationDB whose opt field is the time spent on screen in
 * milliseconds.
 */
package com.telvolia.ui;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fennolor.videoplayer.CKBVideoPlayer;
import com.fenvolin.R;
import com.telvolia.bookreader.hotareaadv.widget.AdvPopupGalleryAdapter;
import com.telvolia.corelib.image.ImageUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.db.PepOperationDB;
import com.telvolia.db.pepOperation.PepResource;
import com.telvolia.readUtil.FileUtil;

import java.util.ArrayList;

public class PepResActivity extends BaseActivity{
	/**Activity started or not    */
	public static boolean active = false; 
	private ImageView mIvCenterImg;
	private Bitmap mCenterBitmap;
	private RelativeLayout mVideoPlayerLayout;
	private CKBVideoPlayer mHotAreaAdvVideoPlayer;
	private Bitmap mFirstFrameBitmap;
    private RelativeLayout mLayoutPopupGallery;
    private ViewPager mViewPagerPopupGallery;
    private TextView mTvInfoPopupGallery;
    private AdvPopupGalleryAdapter mPopGalleryAdapter;
    /**
     * One indicator dot per gallery path, indexed the same as the pager position so onPageSelected
     * can select dotarray[pos].
     */
    ImageView[] dotarray;
	/**
	 * res_class picks the branch in both initViewsAndData and onDestroy; img_path is the single
	 * file used by the image and video branches.
	 */
	private String res_class = null, img_path = null;
	public ArrayList<String> img_paths = null ;
	/**
	 * Passed to the gallery adapter and to FileUtil.getEncodeFilePath to resolve the real file
	 * path.
	 */
	private boolean encoded = false; 

	String res_id = null, page = null;
	/**
	 * entertime is set in onCreate and subtracted in onDestroy to get the viewing duration.
	 */
	long uid =0, bid =0, entertime =0;
	/**
	 * Created only when not MangoTop; every use in onDestroy sits behind the same check, so it is
	 * never touched while null.
	 */
	private PepOperationDB pepOpeDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pep_res_acitivity_layout);
		Bundle bun= getIntent().getExtras();
		this.res_class = bun.getString("res_class");
		this.img_path = bun.getString("path");
    	this.img_paths = bun.getStringArrayList("paths");
    	this.encoded = bun.getBoolean("encode");
    	this.res_id= bun.getString("res_id");
    	this.page=bun.getString("pg");
    	this.uid = bun.getLong("uid");
    	this.bid = bun.getLong("bid");
    	// Start of the viewing period: entering at 1000 ms and leaving at 6500 ms gives opt "5500"
    	// in onDestroy.
    	this.entertime = System.currentTimeMillis();
    	/** MangoTop不记录操作   */
    	if(!CommonUtils.isMangoTop()){
    		pepOpeDB = new PepOperationDB(this);
    	}
		// Must run after the extras are copied, since every branch reads res_class, img_path or
		// img_paths.
		initViewsAndData();
		
	
	}

	@Override
	protected void onStart() {
		super.onStart();
		active = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		active = false;
	}
	
	private void initViewsAndData() {
		// res_class must be present in the extras, since it is dereferenced here and again in
		// onDestroy; the comparison ignores case, so "IMG" also matches.
		if(res_class.equalsIgnoreCase("img")){
			mCenterBitmap = ImageUtils.decodeBitmapFromFile(img_path);
			RelativeLayout layout_3D = (RelativeLayout)findViewById(R.id.advpopupcenterimagelayout);
			
			layout_3D.setVisibility(View.VISIBLE);
			
			ImageView exitButton = (ImageView) findViewById(R.id.center_img_exit);
			exitButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					finish();
				}
				
			});
			// 设置图片
			mIvCenterImg = (ImageView)findViewById(R.id.center_iv);
			// If decoding gives null, the view is simply left without an image.
			if (mCenterBitmap != null) {
				mIvCenterImg.setImageBitmap(mCenterBitmap);
			}
		} else if(res_class.equalsIgnoreCase("gallery")){
			mLayoutPopupGallery = (RelativeLayout)findViewById(R.id.advpopgallerylayout);
			mViewPagerPopupGallery = (ViewPager)findViewById(R.id.gallery_pager);
			mLayoutPopupGallery.setVisibility(View.VISIBLE);
			// 点击关闭按钮
			ImageView closeButton = (ImageView) findViewById(R.id.gallery_close_iv);
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			mTvInfoPopupGallery = (TextView) findViewById(R.id.popup_gallery_info);
			
			LinearLayout dotLayout= (LinearLayout) findViewById(R.id.dotlayout);
			// img_paths must be present for the gallery branch; one dot is built per path.
			int count = img_paths.size();
			ImageView[] dots = new ImageView[count];
			for (int i =0; i < count; i++) {
				ImageView dot = new ImageView(this);
				dots[i] = dot;
				dot.setScaleType(ImageView.ScaleType.FIT_XY);
				dot.setImageResource(R.drawable.hotareaadv_gallery_dot);
				
				// Matches the pager's starting page 0.
				if(i==0)
					dot.setSelected(true);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Margin goes only between dots, so the first dot sits flush left.
				if (i !=0) {
					params.leftMargin = (int)getResources().getDimension(R.dimen.gallery_dot_inteval);
				}
				dotLayout.addView(dot, params);

			}
			// Kept in a field so the page listener can reach the dots after this method returns.
			dotarray = dots;
			mViewPagerPopupGallery.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				public void onPageSelected(int pos) {
					// Page position is zero-based, so pos 2 of 5 pages shows "3/5"; the adapter is
					// assigned below before setAdapter, so it is set by the time pages change.
					mTvInfoPopupGallery.setText((pos + 1) + "/" + mPopGalleryAdapter.getCount());
					for (ImageView dot : dotarray) {
						dot.setSelected(false);
					}
					// 设置当前的点为选中状态；
					dotarray[pos].setSelected(true);
				}

				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				public void onPageScrollStateChanged(int arg0) {
				}
			});
			// Counter for the first page is written directly, e.g. "1/4" for four paths.
			mTvInfoPopupGallery.setText("1/" + img_paths.size());
			mPopGalleryAdapter = new AdvPopupGalleryAdapter(this, img_paths, encoded, null, false);
			mViewPagerPopupGallery.setAdapter(mPopGalleryAdapter);
		} else {
			// Video branch: reached for any res_class other than "img" or "gallery".
			MediaMetadataRetriever mmr = new MediaMetadataRetriever();
			// Resolved once and used for both frame extraction and the player, so both read the
			// same file.
			String videoPath = FileUtil.getEncodeFilePath(img_path, encoded);
			try {
				mmr.setDataSource(videoPath);
				// Frame at time 0 is handed to the player below together with the path.
				mFirstFrameBitmap = mmr.getFrameAtTime(0);
			} finally {
				// The retriever is released whether or not setDataSource succeeds; errors from
				// release itself are ignored.
				try {
					mmr.release();
				} catch (Exception e) {
				}
			}
			
			mHotAreaAdvVideoPlayer = (CKBVideoPlayer) findViewById(R.id.videocontroller);
			mVideoPlayerLayout = (RelativeLayout)findViewById(R.id.videocontrollerlayout);
			mVideoPlayerLayout.setVisibility(View.VISIBLE);
			ImageView exitButton = (ImageView) findViewById(R.id.close_video);
			exitButton.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					finish();
				}
				
			});
			mHotAreaAdvVideoPlayer.setUpLocal(videoPath,mFirstFrameBitmap,"",false);

		}

	}
	
	@Override
	protected void onDestroy() {
		if(res_class.equalsIgnoreCase("img")){
			if(mIvCenterImg != null){
			// Detached from the view before the bitmap is recycled so the view does not keep
			// drawing a recycled bitmap.
			mIvCenterImg.setImageBitmap(null);
			}
			if (mCenterBitmap != null && mCenterBitmap.isRecycled() == false) {
				mCenterBitmap.recycle();
				mCenterBitmap = null;
			}
			/** MangoTop不记录操作   */
	    	if(!CommonUtils.isMangoTop()){
				// Name after the last '/', extension after the last '.': "/a/b/pic.jpg" gives fnm
				// "pic.jpg" and ext "jpg"; a name without '.' gives the whole name as ext.
				String fnm = img_path.substring(img_path.lastIndexOf("/")+1);
				PepResource res = new PepResource();
				res.resid = res_id;
				res.ext = fnm.substring(fnm.lastIndexOf(".")+1);
				res.fnm = fnm;
				res.opc = "1";
				res.opt = String.valueOf(System.currentTimeMillis()-this.entertime);
				addResToolOperation(uid, bid, page, "img", res, entertime);
	    	}
		} else if(res_class.equalsIgnoreCase("gallery")){
			// Adapter is detached from the pager before its recycle() is called.
			mViewPagerPopupGallery.setAdapter(null);
			if(mPopGalleryAdapter != null){
				mPopGalleryAdapter.recycle();
			}
			
			mPopGalleryAdapter = null;
			mLayoutPopupGallery.setVisibility(View.GONE);
			/** MangoTop不记录操作   */
	    	if(!CommonUtils.isMangoTop()){
				// Only the first gallery path is logged, with type "gallery".
				String fnm = img_paths.get(0).substring(img_paths.get(0).lastIndexOf("/")+1);
				PepResource res = new PepResource();
				res.resid = res_id;
				res.ext = fnm.substring(fnm.lastIndexOf(".")+1);
				res.fnm = fnm;
				res.opc = "1";
				res.opt = String.valueOf(System.currentTimeMillis()-this.entertime);
				addResToolOperation(uid, bid, page, "gallery", res, entertime);
	    	}
		} else {
			// Player is released only when it was found, and the layout hidden with it.
			if(mHotAreaAdvVideoPlayer!=null){
				mHotAreaAdvVideoPlayer.releaseAllVideos();
				mVideoPlayerLayout.setVisibility(View.GONE);
			}
			if (mFirstFrameBitmap != null && mFirstFrameBitmap.isRecycled() == false) {
				mFirstFrameBitmap.recycle();
				mFirstFrameBitmap = null;
			}
			/** MangoTop不记录操作   */
	    	if(!CommonUtils.isMangoTop()){
				String fnm = img_path.substring(img_path.lastIndexOf("/")+1);
				PepResource res = new PepResource();
				res.resid = res_id;
				res.ext = fnm.substring(fnm.lastIndexOf(".")+1);
				res.fnm = fnm;
				res.opc = "1";
				res.opt = String.valueOf(System.currentTimeMillis()-this.entertime);
				// Video views are logged with type "mov".
				addResToolOperation(uid, bid, page, "mov", res, entertime);
	    	}
		}
		// Cleanup and logging run before the superclass teardown.
		super.onDestroy();
	}
	/**
	 * Converts bid to a String and passes null as the last argument to PepOperationDB.
	 */
	private void addResToolOperation(long uid, long bid, String pg, String ty, PepResource res, long createTime) {
		pepOpeDB.addResToolOperation( uid, String.valueOf(bid), pg, ty, res, createTime, null);
	}
}
