/*
 * Stand-in for me.samlss.broccoli.BroccoliGradientDrawable (Broccoli, not served by Maven Central):
 * a rounded block of the base colour with a band of the highlight colour that sweeps across it once
 * per duration while it is shown, unless animation or gradient is switched off.
 */
package me.samlss.broccoli;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

public class BroccoliGradientDrawable extends Drawable {

    private final int baseColor;
    private final int highLightColor;
    private final float radius;
    private final int duration;
    private final Interpolator interpolator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean showAnim = true;
    private boolean showGradient = true;
    private float progress;
    private ValueAnimator animator;

    public BroccoliGradientDrawable(int baseColor, int highLightColor, float radius, int duration,
                                    Interpolator interpolator) {
        this.baseColor = baseColor;
        this.highLightColor = highLightColor;
        this.radius = radius;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public void setShowAnim(boolean showAnim) {
        this.showAnim = showAnim;
        if (!showAnim) {
            stopAnim();
        }
        invalidateSelf();
    }

    public void setShowGradient(boolean showGradient) {
        this.showGradient = showGradient;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        rect.set(bounds);
        paint.setShader(null);
        paint.setColor(baseColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (!showGradient || bounds.width() == 0) {
            return;
        }
        // The highlight band is one bounds-width wide and moves from left of the block to right.
        float start = bounds.left - bounds.width() + 2 * bounds.width() * progress;
        paint.setShader(new LinearGradient(start, 0, start + bounds.width(), 0,
                new int[]{baseColor, highLightColor, baseColor}, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (showAnim && animator == null) {
            startAnim();
        }
    }

    private void startAnim() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
        animator.start();
    }

    /**
     * Stops the sweep; Broccoli calls it when the placeholder is taken off its view.
     */
    void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 0f;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
