/*
 * Draws a one-time gesture guide over the hot areas of a reader page: an outline around one area,
 * an optional hand image, a dashed leader line and a hint text. setHotAreaAdvList selects the
 * first entry that still needs a guide, onClicked moves to the next such entry or asks the
 * callback to hide the guide, and dispatchDraw paints whatever processDrawValues left in the
 * shared drawing fields. processDrawValues reads the screen size, offsets and ratio, so
 * setScreenSize and setRatioInfo must be called before the list is set. Each guide kind is
 * recorded in preferences as it is chosen, and once recorded, later entries of that kind are
 * skipped.
 */
package com.telvolia.bookreader.gestureguide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenvolin.R;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvData;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvHelperData;
import com.telvolia.corelib.image.ImageUtils;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.readUtil.PreferenceUtils;
import com.telvolia.readUtil.ReaderConstants;

import java.util.ArrayList;

public class GestureGuideLayout extends RelativeLayout {

	protected Context mContext;

	/**
	 * Hand images for vertical, horizontal and two-way scrolling; processDrawValues points
	 * bitmpatodraw at one of them, and releaseRes recycles all three.
	 */
	private Bitmap v_bitmap;
	private Bitmap h_bitmap;
	private Bitmap all_bitmap;
	
	private Paint textpaint;
	private Paint linepaint;
	private Paint pathpaint;

	private int mScreenWidth;
	private int mScreenHeight;

	/**
	 * Region coordinates are mapped to screen pixels as offset + value * ratio, e.g. xoffset 20,
	 * ratio 1.5, left 100 gives 170.
	 */
	private int xoffset;
	private int yoffset;
	private float ratio;
	
	private int curIndex = 0;
	private Imutualaction callback;
	private ArrayList<HotAreaAdvData> hotareaadvlist;
	
	/**
	 * The region's screen edges; -1 means no region, which makes processDrawValues skip all
	 * geometry.
	 */
	private int left = -1;
	private int top = -1;
	private int right = -1;
	private int bottom = -1;
	private String hint = null;
	private boolean drawCircle = false;
	private boolean drawHand = false;
	private boolean drawRectangle = false;
	private boolean h_scroll = false;
	private boolean v_scroll = false;
	
	private int hand_x = 0;
	private int hand_y = 0;
	private int hand_width = 0;
	private int hand_height = 0;
	
	private Bitmap bitmpatodraw = null;
	
	private int line_src_x = 0;
	private int line_src_y = 0;
	private int line_dst_x = 0;
	private int line_dst_y = 0;
	private int text_x = 0;
	private int text_y = 0;
	
	private int textmargin;  //文案离屏幕边界距离
	private int outoffset;      //手势提示距离区域的距离
	
	public GestureGuideLayout(Context context) {
		super(context);
		// 关闭硬件加速
		this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		mContext = context;

		this.setBackgroundColor(mContext.getResources().getColor(R.color.gestureguide_bg_color));
		this.linepaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
		linepaint.setColor(Color.WHITE);
		linepaint.setStrokeWidth(1);
		linepaint.setStyle(Paint.Style.STROKE);

		textpaint = new Paint();
		textpaint.setColor(Color.WHITE);
		textpaint.setStrokeWidth(1);
		textpaint.setTextSize(50);

		pathpaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		pathpaint.setStyle(Paint.Style.STROKE);
		pathpaint.setColor(Color.WHITE);
		pathpaint.setStrokeWidth(1);
		pathpaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 1));

		v_bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.hand_v);
		h_bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.hand_h);
		all_bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.hand_all);
	
		this.textmargin = (int) mContext.getResources().getDimension(R.dimen.gesture_guide_text_margin);
		this.outoffset = (int) mContext.getResources().getDimension(R.dimen.gesture_guide_outer_margin);
	}
	
	public void setCallback(Imutualaction callback) {
		this.callback = callback;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		
		// The children are drawn first, so the guide shapes and text appear on top of them.
		super.dispatchDraw(canvas);
		
		if (drawCircle) {  //圆形区域
			canvas.drawOval(new RectF(left-outoffset, top-outoffset, right+outoffset, bottom+outoffset), linepaint);
		}
		if (drawHand) {
			if (bitmpatodraw != null) {
				// The rect is the destination, so the whole hand bitmap is scaled into hand_width
				// by hand_height at hand_x, hand_y.
				Rect src = new Rect(hand_x, hand_y, hand_x + hand_width, hand_y + hand_height);
				canvas.drawBitmap(bitmpatodraw, null, src, linepaint);
			}
		}

		if (drawRectangle) {
			canvas.drawRect(left-outoffset, top-outoffset, right+outoffset, bottom+outoffset, linepaint);
		}
		
		// Drawn unconditionally; after resetDrawValues all four ends are 0, so nothing visible
		// remains.
		canvas.drawLine(line_src_x, line_src_y, line_dst_x, line_dst_y, pathpaint);
		
		if (hint != null) {
			canvas.drawText(hint, text_x, text_y, textpaint);
		}
	}

	/**
	 * 设置热区
	 * @param hotareaadvdatas
	 */
	public void setHotAreaAdvList(ArrayList<HotAreaAdvData> hotareaadvdatas) {
		// A null list throws here. If no entry qualifies, curIndex keeps its previous value and
		// the fields stay as the last processed entry left them.
		this.hotareaadvlist = hotareaadvdatas;
		
		int size = hotareaadvlist.size();
		for (int i=0; i<size; i++) {
			// processDrawValues also stores the preference flag of the guide it picks, so each
			// call consumes that guide kind.
			if (processDrawValues(hotareaadvlist.get(i))) {
				curIndex = i;
				break;
			}
		}
	}

	public void setScreenSize(int width, int height) {
		mScreenWidth = width;
		mScreenHeight = height;
	}
	
	public void setRatioInfo(int xoffset, int yoffset, float ratio) {
		this.xoffset = xoffset;
		this.yoffset = yoffset;
		this.ratio = ratio;
	}
	
	/**
	 * Requires setHotAreaAdvList to have run first; hotareaadvlist is dereferenced without a null
	 * check.
	 */
	public void onClicked() {
		int size = hotareaadvlist.size();
		if (curIndex + 1 < size) {
			// Searches only after the current index, so each entry is offered at most once per
			// list. When nothing further qualifies, the callback is asked to hide the guide.
			for (int i = curIndex + 1; i < size; i++) {
				if (processDrawValues(hotareaadvlist.get(i))) {
					curIndex = i;
					return;
				}
			}
		}
		if (callback != null) {
			callback.hideGestureGuide();
		}
	}
	
	private Bitmap safegenerateHotAreaAdvBitmap(String filepath) {
		return ImageUtils.decodeBitmapFromFile(filepath);
	}

	/**
	 * Clears every field dispatchDraw reads, so a rejected entry leaves no shapes or text from the
	 * entry before it.
	 */
	private void resetDrawValues() {
		left = -1;
		top = -1;
		right = -1;
		bottom = -1;
		hint = null;
		drawCircle = false;
		drawHand = false;
		drawRectangle = false;
		h_scroll = false;
		v_scroll = false;
		
		line_src_x = 0;
		line_src_y = 0;
		line_dst_x = 0;
		line_dst_y = 0;
		
		hand_x = 0;
		hand_y = 0;
		hand_width = 0;
		hand_height = 0;
		bitmpatodraw = null;
		
		text_x = 0;
		text_y = 0;
	}
	
	/**
	 * 释放资源
	 */
	public void releaseRes(){
		// Dropping this reference makes dispatchDraw skip the hand even while drawHand is still
		// true.
		bitmpatodraw = null;
		if (h_bitmap != null) {
			h_bitmap.recycle();
			h_bitmap = null;
		}
		
		if (v_bitmap != null) {
			v_bitmap.recycle();
			v_bitmap = null;
		}
		
		if (all_bitmap != null) {
			all_bitmap.recycle();
			all_bitmap = null;
		}
	}
	
	/**
	 * Returns true only when a guide was chosen and its preference flag was newly saved. Helper
	 * data takes priority over local data, and each do-while(false) acts as a block that break can
	 * leave early.
	 */
	private boolean processDrawValues(HotAreaAdvData hotareaadvdata) {
		
		boolean flag = false;
		
		resetDrawValues();
		
		do {
			if (hotareaadvdata.helerdata != null && hotareaadvdata.helerdata.isValid
					&& hotareaadvdata.helerdata.defaultImgType != HotAreaAdvHelperData.HELPER_IMG_TYPE_NONE) {
				
				// Example: helper left 100 and right 300, ratio 1.5, xoffset 20 give left 170 and
				// right 470.
				left = (int) (xoffset + hotareaadvdata.helerdata.left * ratio);
				top = (int) (yoffset + hotareaadvdata.helerdata.top * ratio);
				right = (int) (xoffset + hotareaadvdata.helerdata.right * ratio);
				bottom = (int) (yoffset + hotareaadvdata.helerdata.bottom * ratio);
				
				drawCircle = true;
				
				// Each known type maps to its own preference key; a key already set returns false
				// at once. An unknown type leaves hint null, so the geometry block is skipped and
				// false is returned.
				switch (hotareaadvdata.helerdata.defaultImgType) {
				case HotAreaAdvHelperData.HELPER_IMG_TYPE_VIDEO:
					hint = mContext.getResources().getString(R.string.modal_video);
					if (!PreferenceUtils.getGestureGuideSpValue(mContext, "GuideVideo")) {
						PreferenceUtils.saveGestureGuideSpValue(mContext, "GuideVideo", true);
						flag = true;
					} else {
						return false;
					}
					break;
				case HotAreaAdvHelperData.HELPER_IMG_TYPE_ZOOM:
					hint = mContext.getResources().getString(R.string.modal_zoom);
					if (!PreferenceUtils.getGestureGuideSpValue(mContext, "GuideZoom")) {
						PreferenceUtils.saveGestureGuideSpValue(mContext, "GuideZoom", true);
						flag = true;
					} else {
						return false;
					}
					break;
				case HotAreaAdvHelperData.HELPER_IMG_TYPE_INFO:
					hint = mContext.getResources().getString(R.string.modal_info);
					if (!PreferenceUtils.getGestureGuideSpValue(mContext, "GuideInfo")) {
						PreferenceUtils.saveGestureGuideSpValue(mContext, "GuideInfo", true);
						flag = true;
					} else {
						return false;
					}
					break;
				case HotAreaAdvHelperData.HELPER_IMG_TYPE_AUDIO:
					hint = mContext.getResources().getString(R.string.modal_audio);
					if (!PreferenceUtils.getGestureGuideSpValue(mContext, "GuideAudio")) {
						PreferenceUtils.saveGestureGuideSpValue(mContext, "GuideAudio", true);
						flag = true;
					} else {
						return false;
					}
					break;
				case HotAreaAdvHelperData.HELPER_IMG_TYPE_GALLERY:
					hint = mContext.getResources().getString(R.string.modal_info);
					if (!PreferenceUtils.getGestureGuideSpValue(mContext, "GuideGalleryInfo")) {
						PreferenceUtils.saveGestureGuideSpValue(mContext, "GuideGalleryInfo", true);
						flag = true;
					} else {
						return false;
					}
					break;
				case HotAreaAdvHelperData.HELPER_IMG_TYPE_H5:
					hint = mContext.getResources().getString(R.string.modal_info);
					// The H5 guide also needs ReaderConstants.SUPPORT_H5; without it the method
					// returns false, and the key is not saved.
					if (!PreferenceUtils.getGestureGuideSpValue(mContext, "GuideH5Info") && ReaderConstants.SUPPORT_H5) {
						PreferenceUtils.saveGestureGuideSpValue(mContext, "GuideH5Info", true);
						flag = true;
					} else {
						return false;
					}
					break;
				default:
					break;
				}
			} else if (hotareaadvdata.localdata != null && hotareaadvdata.localdata.isValid) {
				
				switch (hotareaadvdata.localdata.type) {
				case HotAreaAdvData.HOT_AREA_ADV_TYPE_IMG:
				{
					do {
						if (hotareaadvdata.localdata.source == null || hotareaadvdata.localdata.source.size() <= 0) {
							break;
						}
						
						// Only the first source file is decoded, and only to learn its pixel size.
						String filepath = hotareaadvdata.localdata.source.get(0);
						if (TextUtils.isEmpty(filepath)) {
							break;
						}
										
						filepath = FileUtil.getEncodeFilePath(filepath, hotareaadvdata.localdata.encodeType>0);
						Bitmap bitmap = safegenerateHotAreaAdvBitmap(filepath);
						if (bitmap == null) {
							break;
						}

						left = (int) (hotareaadvdata.localdata.left * ratio + xoffset);
						top = (int) (hotareaadvdata.localdata.top * ratio + yoffset);
						right = (int) (hotareaadvdata.localdata.right * ratio + xoffset);
						bottom = (int) (hotareaadvdata.localdata.bottom * ratio + yoffset);
						
						// The image size is compared with the region's unscaled size, so a
						// 300-wide region holding a 600-wide image sets h_scroll.
						if (hotareaadvdata.localdata.right - hotareaadvdata.localdata.left < bitmap.getWidth()) {
							h_scroll = true;
						} 
						if (hotareaadvdata.localdata.bottom - hotareaadvdata.localdata.top < bitmap.getHeight()) {
							v_scroll = true;
						}
						// The decoded bitmap is freed right after the size check, since nothing
						// draws it.
						bitmap.recycle();
					
						// Both directions, horizontal only and vertical only each use a separate
						// key; a set key or a region that needs no scrolling leaves flag false.
						if (h_scroll && v_scroll) {

							if (PreferenceUtils.getGestureGuideSpValue(mContext, "GuideAllScroll") == false) {
								PreferenceUtils.saveGestureGuideSpValue(mContext, "GuideAllScroll", true);
							} else {
								break;
							}
							
							hint = mContext.getResources().getString(R.string.modal_shoushi_image);
							
						} else if (h_scroll) {

							if (PreferenceUtils.getGestureGuideSpValue(mContext, "GuideHScroll") == false) {
								PreferenceUtils.saveGestureGuideSpValue(mContext, "GuideHScroll", true);
							} else {
								break;
							}
							
							hint = mContext.getResources().getString(R.string.modal_shoushi_image);
							
						} else if (v_scroll) {

							if (PreferenceUtils.getGestureGuideSpValue(mContext, "GuideVScroll") == false) {
								PreferenceUtils.saveGestureGuideSpValue(mContext, "GuideVScroll", true);
							} else {
								break;
							}
							hint = mContext.getResources().getString(R.string.modal_shoushi_image);
							
						} else {
							break;
						}
						
						drawHand = true;
						flag = true;
					} while (false);
				}
					break;
				case HotAreaAdvData.HOT_AREA_ADV_TYPE_GALLERY:
				{
					do {
						if (hotareaadvdata.localdata.source == null || hotareaadvdata.localdata.source.size() <= 0) {
							break;
						}
						
						// When the gallery key is already set, nothing is assigned, left stays -1
						// and the geometry block is skipped.
						if (PreferenceUtils.getGestureGuideSpValue(mContext, "GuideGallery") == false) {
							PreferenceUtils.saveGestureGuideSpValue(mContext, "GuideGallery", true);
							flag = true;
							left = (int) (hotareaadvdata.localdata.left * ratio + xoffset);
							top = (int) (hotareaadvdata.localdata.top * ratio + yoffset);
							right = (int) (hotareaadvdata.localdata.right * ratio + xoffset);
							bottom = (int) (hotareaadvdata.localdata.bottom * ratio + yoffset);
							hint = mContext.getResources().getString(R.string.modal_shoushi_gallery);
							drawHand = true;
							drawRectangle = true;
							// Forcing h_scroll makes the geometry block pick the horizontal hand
							// image for galleries.
							h_scroll = true;
							break;
						}
					} while (false);
				}
					break;
				default:
					break;
				}
			}
		} while (false);
		
		do {
			// Geometry needs a complete region and a hint; either one missing leaves the line and
			// text at their reset values.
			if (left < 0 || top < 0 || right < 0 || bottom < 0 || hint == null) {
				break;
			}
			
			int width = right-left;
			int height = bottom-top;
			int cx = left + (right-left)/2;
			int cy = top + (bottom-top)/2;
			
			// When a hand is drawn, the circle radius and text placement below use the hand's size
			// instead of the region's.
			if (drawHand) {
				if (h_scroll && v_scroll) {
					bitmpatodraw = all_bitmap;
					width = bitmpatodraw.getWidth();
					height = bitmpatodraw.getHeight();
				} else if (h_scroll) {
					bitmpatodraw = h_bitmap;
					width = bitmpatodraw.getWidth();
					height = bitmpatodraw.getHeight();
				} else {
					bitmpatodraw = v_bitmap;
					width = bitmpatodraw.getWidth();
					height = bitmpatodraw.getHeight();
				}
				
				hand_width = width;
				hand_height = height;
				
				int left_offset = 0;
				int top_offset = 0;
				
				// Measures how far the centered hand sticks out past the region on each axis.
				if (cx-hand_width/2 < left) {
					left_offset = left - (cx-hand_width/2);
				} else if (cx+hand_width/2 > right) {
					left_offset = cx+hand_width/2 - right;
					if (left_offset <= 0) {
						left_offset = 0;
					}
				} 
				
				if (cy-hand_height/2 < top) {
					top_offset = top - (cy-hand_height/2);
				} else if (cy+hand_height/2 > bottom) {
					top_offset = cy+hand_height/2 - bottom;
					if (top_offset <= 0) {
						top_offset = 0;
					}
				}
				
				// The larger overflow decides the shrink, taken from both sides and keeping the
				// aspect ratio. Example: region 100..300 by 100..400, hand 300x150 gives
				// left_offset 50 and top_offset 0, so the hand becomes 200x100 at 100,200.
				if (left_offset > 0 || top_offset > 0) {
					if (left_offset > top_offset) {
						hand_width = width-left_offset*2;
						hand_height = hand_width*height/width;
					} else {
						hand_height = height-top_offset*2;
						hand_width = hand_height*width/height;
					}
				}
				
				width = hand_width;
				height = hand_height;
				
				hand_x = cx - width/2;
				hand_y = cy - height/2;
			}
			
			// Half the diagonal of the region or hand, e.g. 200x100 gives sqrt(10000+2500),
			// truncated to 111. The halves use integer division before squaring.
			int r = (int) Math.sqrt(Math.pow(width/2, 2) + Math.pow(height/2, 2));
			
			Rect rect = new Rect();
			textpaint.getTextBounds(hint, 0, hint.length(), rect);
			
			int text_height = rect.height();
			int text_width = rect.width();
			
			// Text goes on the side away from the region's center: to the right of a left-half
			// region, clamped to textmargin from the right edge, otherwise to the left, clamped to
			// textmargin from the left edge.
			if (cx < mScreenWidth/2) {
				line_src_x = cx+r;
				text_x = right;
				if (text_x + text_width > mScreenWidth - textmargin) {
					text_x = mScreenWidth - textmargin - text_width;
				}
			} else {
				line_src_x = cx-r;
				text_x = left - text_width;
				if (text_x < textmargin) {
					text_x = textmargin;
				}
			}
			
			if (text_x < 0) {
				text_x = 0;
			}
			
			// A region in the upper half puts the text at three quarters of the screen height and
			// ends the line two text heights above it; a lower-half region puts the text at one
			// quarter and ends the line two text heights below.
			if (cy < mScreenHeight/2) {
				line_src_y = cy+r;
				text_y = mScreenHeight*3/4;
				if (text_y + text_height > mScreenHeight) {
					text_y = mScreenHeight - text_height;
				}
				line_dst_y = text_y - text_height*2;
			} else {
				line_src_y = cy-r;
				text_y = mScreenHeight/4;
				if (text_y < 0) {
					text_y = 0;
				}
				line_dst_y = text_y + text_height*2;
			}
			
			line_dst_x = text_x + text_width/2;
			
			// rect.top is negative, so this moves text_y from the text's top to its baseline,
			// which drawText expects; e.g. top 1200 with rect.top -38 gives 1238.
			text_y -= rect.top;
		} while (false);
		
		if (flag) {
			// postInvalidate also works when this is called off the UI thread.
			this.postInvalidate();
		}
		
		return flag;
	}
	
}
