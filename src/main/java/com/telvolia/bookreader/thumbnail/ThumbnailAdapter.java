/*
 * Supplies a Gallery of book-page thumbnails that seems endless: getCount reports
 * Integer.MAX_VALUE and getView wraps each position into the page list with a modulo. Each bound
 * view gets a bitmap decoded under the book's save path and a label chosen by page type. It also
 * gets selection colors that depend on apkSource and CommonUtils.isMangoTop, and, for plain pages,
 * a finished flag read through JobDbUtils with the bookId and userId set beforehand. The first
 * bitmap that decodes fixes a scale matrix shared by all items, and setPageNameList separately
 * builds a map from list position to label.
 */
package com.telvolia.bookreader.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.R;
import com.telvolia.abroadlibrary.bean.JobCompletedStatusBean;
import com.telvolia.abroadlibrary.db.JobDbUtils;
import com.telvolia.bookreader.DefaultSettings;
import com.telvolia.bookreader.bean.BookPageInfo;
import com.telvolia.corelib.image.ImageUtils;
import com.telvolia.corelib.util.BookDataUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class ThumbnailAdapter extends BaseAdapter {

	private final List<BookPageInfo> mGalleryDataList;

	private final Context mContext;

	private final String bookZipSavedPath;

	/**
	 * Shared by every thumbnail; it is built once in setScaleInfo from the first decoded bitmap
	 * and is null until then.
	 */
	private Matrix mMatrix;

	private final float scale = 1.3f;

	/**
	 * Set by setScaleInfo when the first image is wide, and read only when a new item view is
	 * inflated, so views inflated earlier keep their width.
	 */
	private boolean showLongRectangle;

	private final boolean landscape;

	/**
	 * Raw gallery position, which can be far beyond the list size; it is -1 until setSelection is
	 * called.
	 */
	private int mSelectedIndex = -1;

	private final String apkSource;

	/**
	 * Keyed by list position rather than by page index, and null until setPageNameList first runs.
	 */
	private HashMap<Integer, String> pepPageHashMap = null;
	private long bookId;
	private long userId;

	public ThumbnailAdapter(Context context, List<BookPageInfo> list, String source, String bookZipPath,
			boolean landscape) {
		mGalleryDataList = list;
		this.mContext = context;
		apkSource = source;
		this.landscape = landscape;
		bookZipSavedPath = bookZipPath;

	}


	public void setUserId(long userId){
		this.userId =userId;

	}

	public void setBookId(long bookId){
		this.bookId = bookId;
	}

	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.reader_bottomgalleryitem, null);
			holder = new ViewHolder();
			holder.mThumbNail = (ThumbnailView) convertView.findViewById(R.id.thumbnail);
			holder.mPageName = (TextView) convertView.findViewById(R.id.pagename);
			holder.tv_read_finish_flag = (TextView) convertView.findViewById(R.id.tv_read_finish_flag);


			// The width is widened only here at inflation, for example from 100 to 130 px;
			// recycled views keep the width they were inflated with.
			if (showLongRectangle) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mThumbNail
						.getLayoutParams();

				layoutParams.width = (int) (layoutParams.width * scale);

				holder.mThumbNail.setLayoutParams(layoutParams);
			}

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Wraps the endless position into the list, so position 25 with 10 pages binds page 5; the
		// list must not be empty.
		position = position % mGalleryDataList.size();

		BookPageInfo info = mGalleryDataList.get(position);

		// The selection is wrapped the same way, so every repeat of the selected page along the
		// strip is highlighted.
		if (position == (mSelectedIndex % mGalleryDataList.size())) {
			holder.mPageName.setBackgroundResource(R.drawable.thumbnail_mask_down);
			holder.mPageName.setTextColor(mContext.getResources().getColor(R.color.thumbnail_name_color_down));
			// For the pep source, the generic colors set just above are replaced, with a second
			// choice made by CommonUtils.isMangoTop.
			if (apkSource.equalsIgnoreCase("pep")) {
				
				if (CommonUtils.isMangoTop()) {
					holder.mPageName.setBackgroundResource(R.drawable.thumbnail_mask_down_mangobang);
				} else {
					holder.mPageName.setBackgroundResource(R.drawable.thumbnail_mask_pep);
				}

				 
				if (CommonUtils.isMangoTop()) {
					holder.mPageName
							.setTextColor(mContext.getResources().getColor(R.color.thumbnail_name_color_down_mangobang));
				} else {
					holder.mPageName.setTextColor(
							mContext.getResources().getColor(R.color.bottom_gallary_text_color_selected_pep));
				}

			}
		} else {
			holder.mPageName.setBackgroundResource(R.drawable.thumbnail_mask);
			holder.mPageName.setTextColor(mContext.getResources().getColor(R.color.thumbnail_name_color));

			if (apkSource.equalsIgnoreCase("pep")) {
				if (CommonUtils.isMangoTop()) {
					holder.mPageName.setBackgroundResource(R.drawable.thumbnail_mask_mangobang);
				} else {
					holder.mPageName.setBackgroundResource(R.drawable.thumbnail_mask_down_pep);

				}

				if (CommonUtils.isMangoTop()) {
					holder.mPageName.setTextColor(mContext.getResources().getColor(R.color.white));
				} else {
					holder.mPageName
							.setTextColor(mContext.getResources().getColor(R.color.bottom_gallary_text_color_pep));
				}

			}
		}

		// Applies any matrix that already exists to new and recycled views alike before a bitmap
		// is bound.
		if (null != mMatrix) {
			holder.mThumbNail.setImageMatrix(mMatrix);
			holder.mThumbNail.setScaleType(ImageView.ScaleType.MATRIX);
		}

		if (null != info) {

			String thumb = info.getThumb();
			// A relative thumb path is joined to the book's save path, while an empty thumb stays
			// empty and skips decoding.
			if (!TextUtils.isEmpty(thumb)) {
				thumb = bookZipSavedPath + thumb;

			}

			String thumbName = info.getThumb_name();

			int index = info.getIndex();

			Bitmap bitmap = null;
			if (!TextUtils.isEmpty(thumb)) {

				bitmap = safeGenerateForeBitmap(thumb);
				if (bitmap != null) {
					DebugLog.d("showLongRectangle width:" + bitmap.getWidth() + ",height:" + bitmap.getHeight());
					// Only the first successful decode changes the matrix; later calls return at
					// once.
					setScaleInfo(bitmap.getWidth(), bitmap.getHeight());

					holder.mThumbNail.setThumbnail(bitmap);
					holder.mThumbNail.setImageMatrix(mMatrix);
					holder.mThumbNail.setScaleType(ImageView.ScaleType.MATRIX);

				}
			}
			// Clears any image left on a recycled view when there is no thumb or decoding failed.
			if (bitmap == null) {
				holder.mThumbNail.setImageDrawable(null);
			}

			// Reset on every bind because a recycled view may still show the flag from another
			// page.
			holder.tv_read_finish_flag.setVisibility(View.GONE);
			switch (info.getType()) {
			case DefaultSettings.ms_Json_BookPageType_bookquiz:

				// CENTER_CROP overrides the matrix scaling set above. The thumb is decoded a
				// second time, and a null result leaves the current image in place because
				// setThumbnail ignores null.
				holder.mThumbNail.setScaleType(ImageView.ScaleType.CENTER_CROP);

				if (!TextUtils.isEmpty(thumb)) {

					bitmap = safeGenerateForeBitmap(thumb);

					holder.mThumbNail.setThumbnail(bitmap);
				} else {
					holder.mThumbNail.setImageResource(R.drawable.quiz_thumb);
				}

				holder.mPageName.setText(R.string.quiz);

				break;

			case DefaultSettings.ms_Json_BookPageType_funcation:
				holder.mThumbNail.setScaleType(ImageView.ScaleType.CENTER_CROP);
				if (!TextUtils.isEmpty(thumb)) {

					bitmap = safeGenerateForeBitmap(thumb);

					holder.mThumbNail.setThumbnail(bitmap);
				} else {
					holder.mThumbNail.setImageResource(R.drawable.function_gallery);
				}

				holder.mPageName.setText(R.string.book_end);

				break;

			case DefaultSettings.ms_Json_BookPageType_catalog:

				holder.mPageName.setText(R.string.catalog);

				break;

			case DefaultSettings.ms_Json_BookPageType_cover:
				// Index 1 is labelled cover, and any other index is labelled cover_two.
				if (index == 1) {
					holder.mPageName.setText(R.string.cover);
				} else {
					holder.mPageName.setText(R.string.cover_two);
				}

				break;

			case DefaultSettings.ms_Json_BookPageType_backover:
				holder.mPageName.setText(R.string.backcover);

				break;
			case DefaultSettings.ms_Json_BookPageType_page:
				DebugLog.d("readMap: index:" + index);
				// The database is queried on every bind of a page with a positive index. The flag
				// appears only when that index's readMap entry is at least 1000, and it stays
				// hidden when no status row exists.
				if (index > 0) {
					JobCompletedStatusBean completedStatus = JobDbUtils
							.queryJobCompletedStatus(bookId, userId);

					if (completedStatus != null) {
						Long tempLong = completedStatus.getReadMap().get(index);
						if (tempLong != null && tempLong >= 1000) 
						{
							holder.tv_read_finish_flag.setVisibility(View.VISIBLE);
						} else
						{
							holder.tv_read_finish_flag.setVisibility(View.GONE);
						}
					}
				}

			   // Use thumbName when present, otherwise the page index
				if (TextUtils.isEmpty(thumbName) || null == thumbName) {
					holder.mPageName.setText(String.valueOf(index));
				} else {
					holder.mPageName.setText(thumbName);
				}

				break;

			case DefaultSettings.ms_Json_BookPageType_supplement:
				if (!TextUtils.isEmpty(thumbName) && null != thumbName) {
					holder.mPageName.setText(thumbName);
				} else {
					holder.mPageName.setText(R.string.supplement);
				}

				break;

			default:
				// Types not listed show thumbName as it is, even when null or empty.
				holder.mPageName.setText(thumbName);
				break;
			}
		}
		return convertView;
	}

	private static class ViewHolder {
		private ThumbnailView mThumbNail;
		private TextView mPageName;
		private TextView tv_read_finish_flag;

	}

	/**
	 * Runs only once per adapter. Example: with width 200, height 100 and dp_80 resolving to 160
	 * px, 200 > 130 sets showLongRectangle and outWidth becomes 208, so scaleWidth is 1.04. In
	 * landscape, f = 2.0 > 1.6 then gives a vertical scale of 1.3 × 1.04 = 1.352. A zero width or
	 * height leaves the matrix as identity, and it is never rebuilt.
	 */
	private void setScaleInfo(int width, int height) {
		if (null != mMatrix) {
			return;
		}
		mMatrix = new Matrix();

		int outWidth = (int) mContext.getResources().getDimension(com.telvolia.corelib.R.dimen.dp_80);

		final float standard = 1.3f;
		float f = (1.0f * width) / height;
		DebugLog.d("showLongRectangle f:" + f + ",width:" + width + ",height:" + height);

		if (width > 0 && height > 0) {

			if (width > (standard * height)) {
				showLongRectangle = true;

				outWidth = (int) (standard * outWidth);
			}

			float scaleWidth = outWidth / (float) width;

			mMatrix.reset();
			float heightScale = landscape ? (f > 1.6f ? 1.3f : 1.1f) : 1f;
			mMatrix.postScale(scaleWidth, heightScale * scaleWidth);

		}

	}

	/**
	 * Decodes from the file when it exists on disk. Otherwise the path is passed to
	 * BookDataUtils.parseCBK6ByteArray and the bytes it returns are decoded, and callers treat a
	 * null result as no image.
	 */
	private Bitmap safeGenerateForeBitmap(String imgPath) {
		DebugLog.d("imgPath:" + imgPath);
		Bitmap bitmap = null;
		if (!(new File(imgPath).exists())) {
			byte[] bytes = BookDataUtils.parseCBK6ByteArray(imgPath);
			bitmap = ImageUtils.decodeBitmapFromByteArray(bytes, 1);
		} else {
			bitmap = ImageUtils.decodeBitmapFromFile(imgPath, 1);
		}

		return bitmap;

	}

	@Override
	public int getCount() {
		// Makes the gallery act as endless; getView maps each position back into the list with a
		// modulo.
		return Integer.MAX_VALUE;
	}

	public int getSelection() {

		return mSelectedIndex;
	}

	/**
	 * Visible views are rebound only when the index actually changes.
	 */
	public void setSelection(int index) {
		if (mSelectedIndex != index) {
			mSelectedIndex = index;
			notifyDataSetChanged();
		}

	}

	/**
	 * setPageNameList must have created the map before this is called.
	 */
	private void setPepPageHashMap(int index, String name) {
		pepPageHashMap.put(index, name);
	}

	/**
	 * Returns null until setPageNameList has run.
	 */
	public HashMap<Integer, String> getPepPageHashMap() {
		return pepPageHashMap;
	}

	/**
	 * Labels are rebuilt only when the map size differs from the list size. Unlike getView, an
	 * empty but non-null thumbName is kept, and plain pages get a "p" prefix, so index 12 with no
	 * thumbName becomes p12. Types that fall to default get no entry, which leaves the sizes
	 * unequal, so every later call repeats the loop.
	 */
	public void setPageNameList() {
		if (pepPageHashMap == null) {
			pepPageHashMap = new HashMap<>();
		}
		if (pepPageHashMap.size() != mGalleryDataList.size()) {

			for (int i = 0; i < mGalleryDataList.size(); i++) {

				BookPageInfo info = mGalleryDataList.get(i);
				int index = info.getIndex();
				String thumbName = info.getThumb_name();

				switch (info.getType()) {
				case DefaultSettings.ms_Json_BookPageType_bookquiz:

					if (null != thumbName) {

						setPepPageHashMap(i, thumbName);
					} else {
						setPepPageHashMap(i, mContext.getString(R.string.quiz));

					}
					break;

				case DefaultSettings.ms_Json_BookPageType_funcation:

					if (null != thumbName) {

						setPepPageHashMap(i, thumbName);
					} else {
						setPepPageHashMap(i, mContext.getString(R.string.book_end));

					}
					break;

				case DefaultSettings.ms_Json_BookPageType_catalog:

					if (null != thumbName) {

						setPepPageHashMap(i, thumbName);
					} else {
						setPepPageHashMap(i, mContext.getString(R.string.catalog));

					}
					break;

				case DefaultSettings.ms_Json_BookPageType_cover:

					if (null != thumbName) {

						setPepPageHashMap(i, thumbName);
					} else {
						if (index == 1) {
							setPepPageHashMap(i, mContext.getString(R.string.cover));

						} else {
							setPepPageHashMap(i, mContext.getString(R.string.cover_two));

						}

					}
					break;
				case DefaultSettings.ms_Json_BookPageType_backover:

					if (null != thumbName) {
						setPepPageHashMap(i, thumbName);

					} else {
						setPepPageHashMap(i, mContext.getString(R.string.backcover));

					}
					break;
				case DefaultSettings.ms_Json_BookPageType_page:

					if (null != thumbName) {
						setPepPageHashMap(i, "p" + thumbName);

					} else {
						setPepPageHashMap(i, "p" + index);

					}

					break;

				case DefaultSettings.ms_Json_BookPageType_supplement:
					if (null != thumbName) {
						setPepPageHashMap(i, thumbName);
					} else {
						setPepPageHashMap(i, mContext.getString(R.string.supplement));

					}
					break;

				default:
					break;
				}

			}

		}

	}

}
