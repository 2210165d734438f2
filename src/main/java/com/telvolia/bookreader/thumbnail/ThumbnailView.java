/*
 * ImageView that holds the last non-null bitmap passed to setThumbnail, and when detached from its
 * window recycles that bitmap and clears the shown image.
 */
package com.telvolia.bookreader.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ThumbnailView extends AppCompatImageView 
{
	
	private Bitmap mThumbNail;
	public ThumbnailView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
	}

	public ThumbnailView(Context context)
	{
		super(context);
	}

	public ThumbnailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setThumbnail(Bitmap data)
	{
		// A null argument is ignored, leaving the previous bitmap both shown and held.
		if(null == data)
		{
			return;
		}
		mThumbNail = data;
		setImageBitmap(data);
	}

	@Override
	protected void onDetachedFromWindow() 
	{

		super.onDetachedFromWindow();
		// The held bitmap is recycled even if another image was set since, through
		// setImageDrawable or setImageResource.
		if(mThumbNail != null)
		{
			mThumbNail.recycle();
			mThumbNail = null;
		}
		setImageBitmap(null);
	}

}
