/*
 * Draws a bitmap drawable scaled to cover the view and centred, cropping the overflow, and inset 2
 * px on each side. Other drawables fall back to CommonImageView's drawing.
 */
package com.fennolor.accountsdk.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.telvolia.widget.CommonImageView;

public class RotationImageView extends CommonImageView {
    public RotationImageView(Context context) {
        super(context);
    }

    public RotationImageView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public RotationImageView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() instanceof BitmapDrawable) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setDither(true);
            Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            BitmapShader bitmapShader = new BitmapShader(bitmap,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix m = new Matrix();
            float scale = 0;
            //图片宽高比
            if ((float) bitmap.getWidth() * getHeight() > (float) getWidth() * bitmap.getHeight()) {
                scale = (float) getHeight() / bitmap.getHeight();
                m.setScale(scale, scale);
                m.postTranslate((getWidth() - bitmap.getWidth() * scale) * 0.5f, 0);
            } else {
                scale = (float) getWidth() / bitmap.getWidth();
                m.setScale(scale, scale);
                m.postTranslate(0, (getHeight() - bitmap.getHeight() * scale) * 0.5f);
            }
            bitmapShader.setLocalMatrix(m);
            paint.setShader(bitmapShader);
            int x = 2;
            // Shifting the canvas by 2 and shrinking the rectangle by 4 leaves a 2 px margin on
            // every side; the shader moves with the canvas, so the image also shifts 2 px.
            canvas.translate(x, x);
            canvas.drawRect(0, 0, getWidth() - 4, getHeight() - 4, paint);
        } else {
            super.onDraw(canvas);
        }
    }
}
