/*
 * Paints a background of four filled circles in fixed colours, with sizes and positions that scale
 * with the screen width. Their centres sit at or above a baseline y, so mostly their lower halves
 * show along the top edge. y is the status bar height on notched phones and 0 otherwise. init sets
 * these values once during construction, and onDraw only reads them.
 */
package com.fennolor.accountsdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.TDevice;

public class BgAccountView extends View {

    private Paint redPaint;
    private Paint yellowPaint;
    private Paint pinkPaint;
    private Paint bluePaint;
    private int screenWidth;
    private  int y;

    public BgAccountView(Context context) {
        // The shorter constructors pass null attrs, then -1 as defStyleAttr, down to the
        // three-argument one, so every construction runs init.
        this(context,null);
    }

    public BgAccountView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BgAccountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses the display width, not the view's measured width, so the circles ignore the view's
        // own size.
        screenWidth = displayMetrics.widthPixels;
        if (TDevice.isPhone(context)&& NotchUtils.hasNotchInScreen(context)) {
            y=getStatusBarHeight(context);
        }else {
            y=0;
        }
        //红色
        redPaint = new Paint();
        redPaint.setColor(Color.parseColor("#FA655F"));
        redPaint.setAntiAlias(true);
        redPaint.setStyle(Paint.Style.FILL);
       //黄色
        yellowPaint = new Paint();
        yellowPaint.setColor(Color.parseColor("#D6CD40"));
        yellowPaint.setAntiAlias(true);
        yellowPaint.setStyle(Paint.Style.FILL);
       //粉色
        pinkPaint = new Paint();
        pinkPaint.setAntiAlias(true);
        pinkPaint.setStyle(Paint.Style.FILL);
        pinkPaint.setColor(Color.parseColor("#EBB3D4"));
        //蓝色
        bluePaint = new Paint();
        bluePaint.setColor(Color.parseColor("#A3EEF4"));
        bluePaint.setAntiAlias(true);
        bluePaint.setStyle(Paint.Style.FILL);


    }
    @Override
    protected void onDraw(Canvas canvas) {
        //红色
        int radiusRed = screenWidth / 9;
        // Worked for a 1080 px wide screen: red r=120 at (60, y); yellow r=180 at (330, y-90);
        // blue r=216 at (1005, y-108); pink r=270 at (660, y-216). Integer division truncates each
        // radius.
        int xRed=radiusRed/2;
        canvas.drawCircle(xRed, y, radiusRed, redPaint);
        //圆心的x坐标
        int radiusYellow = screenWidth / 6;
        int x= screenWidth / 4;
        int xYellow=x+xRed;
        //圆心的Y坐标
        int yYellow=-(radiusYellow/2)+y;
        canvas.drawCircle(xYellow,yYellow , radiusYellow, yellowPaint);
        //蓝色
        int radiusBlue=screenWidth/5;
        float xBlue=screenWidth*0.875f+xRed;
        int yBlue=-(radiusBlue/2)+y;
        canvas.drawCircle(xBlue, yBlue, radiusBlue, bluePaint);

        //粉色
        int radiusPink =screenWidth/4;
        int xPink=screenWidth/2+radiusRed;
        float yPink=-radiusPink*0.8f+y;
        canvas.drawCircle(xPink, yPink, radiusPink, pinkPaint);

    }

    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度的像素值
     */
    public  int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension; getIdentifier returns 0 when it is
        // absent, and the result then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
