/*
 * Draws the scan overlay over the camera preview: a dim mask around the scan box, four corner
 * marks and a laser line that moves down the box. Each onDraw computes the box, draws one frame
 * and schedules a redraw of the box area 16 ms later, so the animation keeps running while the
 * view is drawn. The box matches CameraManager's framing rectangle when that rectangle fits inside
 * the view.
 */
package com.telvolia.library.scancode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.telvolia.library.scancode.camera.CameraManager;

/**
 * 盖在相机预览上的扫码框：框外半透明遮罩、四角和上下移动的扫描线
 */
public final class ViewfinderView extends View {

    /**
     * About 62 redraws a second (1000 / 16).
     */
    private static final long ANIMATION_DELAY = 16L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = 0xFF1AAD19;
    private static final int LASER_COLOR = 0xFF1AAD19;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    /**
     * Sizes are dp converted to pixels; at density 3.0 the corners are 60 px long and 12 px thick,
     * and the laser is 6 px high and moves 9 px per frame.
     */
    private final int cornerLength;
    private final int cornerWidth;
    private final int laserHeight;
    private final int laserStep;
    /**
     * -1 lies above any box, so the first draw starts the laser at the top.
     */
    private int laserTop = -1;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        cornerLength = (int) (20 * density);
        cornerWidth = (int) (4 * density);
        // At least 1 px, so on low-density screens the laser stays visible and always moves.
        laserHeight = Math.max(1, (int) (2 * density));
        laserStep = Math.max(1, (int) (3 * density));
    }

    /**
     * 重新开始扫码时刷新
     */
    public void drawViewfinder() {
        // Resetting to -1 restarts the laser at the top of the box on the next draw.
        laserTop = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Before layout the size is zero and nothing is drawn, which also means no next frame is
        // scheduled.
        if (width == 0 || height == 0) {
            return;
        }
        computeFrame(width, height);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four rectangles cover the strips above, left of, right of and below the box, leaving the
        // box itself clear.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(CORNER_COLOR);
        // 左上
        canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + cornerWidth, frame.top + cornerLength, paint);
        // 右上
        canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerWidth, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.top, frame.right, frame.top + cornerLength, paint);
        // 左下
        canvas.drawRect(frame.left, frame.bottom - cornerWidth, frame.left + cornerLength, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerWidth, frame.bottom, paint);
        // 右下
        canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerWidth, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - cornerWidth, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

        // 扫描线在框内从上往下循环
        if (laserTop < frame.top || laserTop + laserHeight > frame.bottom) {
            laserTop = frame.top;
        }
        paint.setColor(LASER_COLOR);
        // The laser is inset by the corner width on both sides, so it does not overlap the corner
        // marks.
        canvas.drawRect(frame.left + cornerWidth, laserTop, frame.right - cornerWidth, laserTop + laserHeight, paint);
        laserTop += laserStep;

        // Only the box area is invalidated, since the mask and corners stay the same between
        // frames.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * 与 CameraManager 的扫码框一致；没有初始化时取视图中央 5/8 短边的正方形
     */
    private void computeFrame(int width, int height) {
        CameraManager manager = CameraManager.get();
        Rect rect = manager != null ? manager.getFramingRect() : null;
        // The camera box is computed from the screen size; if it does not fit inside this view, a
        // centred square is used instead.
        if (rect != null && rect.right <= width && rect.bottom <= height) {
            frame.set(rect);
            return;
        }
        // For example, a 1080x1500 view gives side = 675, left = 202 and top = 412.
        int side = Math.min(width, height) * 5 / 8;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        frame.set(left, top, left + side, top + side);
    }
}
