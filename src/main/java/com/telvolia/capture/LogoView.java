/*
 * Overlays a small label showing the current user's code, prefixed with "@", on an activity's
 * content view and keeps it drifting across the screen. show adds the view once and starts a run.
 * Each run moves the label along a curve between two opposite corners over 30 seconds and fades it
 * by height. When the label lands on its end point, the next run begins. Runs are drawn from four
 * corner-to-corner paths, with no repeat until all four have been used. hide detaches the view,
 * and from then on the update callback no longer moves the label or chains runs.
 */
package com.telvolia.capture;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.ContentFrameLayout;

import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class LogoView {

    private ValueAnimator valueAnimator;
    private final float[] mCurrentPosition;
    private PathMeasure mPathMeasure;
    private final float mStartX;
    private final float mStartY;
    private final float mToX;
    private final float mToY;
    private final int screenHeight;
    private final ContentFrameLayout vp;
    private final View view;
    private boolean added;

    public LogoView(Activity activity) {
        // The label goes into the window's content frame, so it draws above the activity's own
        // layout.
        vp = activity.getWindow().getDecorView().findViewById(android.R.id.content);

        view = View.inflate(activity, R.layout.layout_logo, null);
        this.added = false;
        Resources resources = activity.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int w_screen = dm.widthPixels;
        screenHeight = dm.heightPixels;

        int viewWidth = resources.getDimensionPixelSize(R.dimen.dp_120);
        int viewHeight = resources.getDimensionPixelSize(R.dimen.dp_30);

        mCurrentPosition = new float[2];
        mStartX = 0;
        mStartY = 0;
        // mToX and mToY are the furthest the label's top-left corner may go, so the whole label
        // stays on screen. For example, if dp_120 and dp_30 resolve to 360 and 90 px on a
        // 1080x1920 screen, the limits are 720 and 1830.
        mToX = w_screen - viewWidth;
        mToY = screenHeight - viewHeight;
    }


    public void show() {
        addView();
    }

    public void hide() {
        if (view != null && added) {
            vp.removeView(view);
            added = false;
        }
    }

    private void addView() {
        // The class lock makes the check and the set of added one atomic step, so two calls to
        // show attach the view only once. The rest of the work runs outside the lock.
        synchronized (LogoView.class) {
            if (added)
                return;
            added = true;
        }
        showWaYaId();
        vp.addView(view);
        startAnimation();
    }

    private void showWaYaId() {
        TextView tv_wayaId = view.findViewById(R.id.tv_wayaId);
        UserManager user = UserManager.newInstance();
        AccountUser accountUser = user.getAccountUser();
        // If there is no user or no info, the text stays as the layout defines it.
        if (accountUser != null) {
            UInfo uInfo = accountUser.getUinfo();
            if (uInfo != null) {
                tv_wayaId.setText("@" + uInfo.getQrcode());
            }
        }
    }

    private void startAnimation() {
        int random = getRandom();
        // The cases are the four diagonals: 0 runs top-right to bottom-left, 1 bottom-right to
        // top-left, 2 top-left to bottom-right, and 3 bottom-left to top-right.
        switch (random) {
            case 0:
                doAnimation(mToX, mStartY, mStartX, mToY);
                break;
            case 1:
                doAnimation(mToX, mToY, mStartX, mStartY);
                break;
            case 2:
                doAnimation(mStartX, mStartY, mToX, mToY);
                break;
            case 3:
                doAnimation(mStartX, mToY, mToX, mStartY);
                break;
        }
    }

    /**
     * Holds the paths not yet used in the current round. getRandom removes one entry per call and
     * refills the map once it is empty.
     */
    private final Map<Integer, Integer> mRandoms = new HashMap<>();

    private int getRandom() {
        int size = mRandoms.size();
        if (size == 0) {
            mRandoms.put(0, 0);
            mRandoms.put(1, 1);
            mRandoms.put(2, 2);
            mRandoms.put(3, 3);
        }
        boolean doit = true;
        Random random = new Random();
        int key = 0;
        // Keeps drawing until it hits a key that is still present. With one key left, this takes
        // four draws on average.
        while (doit) {
            int i = random.nextInt(4);
            if (mRandoms.containsKey(i)) {
                Integer integer = mRandoms.get(i);
                if (integer != null) {
                    key = integer;
                }
                mRandoms.remove(i);
                doit = false;
            }
        }
        return key;
    }

    private void doAnimation(float startX, float startY, float toX, float toY) {
        // startAnimation is called from the update callback on a run's last frame, so the old
        // animator may still be running here. Cancelling it leaves a single animator driving the
        // view.
        if (valueAnimator != null && valueAnimator.isRunning()) {
            valueAnimator.cancel();
        }
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits at the horizontal midpoint and at the start's height. The path
        // therefore leaves the start moving sideways and then bends toward the end.
        path.quadTo((startX + toX) / 2, startY, toX, toY);
        mPathMeasure = new PathMeasure(path, false);
        // The animator runs over distance along the path with a linear interpolator, so speed is
        // constant within a run. Every run takes 30 seconds whatever its length.
        valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(30000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        //根据动画的时间流逝，计算点的位置，记录到mCurrentPosition数组
        valueAnimator.addUpdateListener(animation -> {
            float animatedValue = (float) animation.getAnimatedValue();
            mPathMeasure.getPosTan(animatedValue, mCurrentPosition, null);

            if (view != null && added) {
                float x = mCurrentPosition[0];
                float y = mCurrentPosition[1];
                view.setTranslationX(x);
                view.setTranslationY(y);
                // Opacity depends only on height. At y = 0 it is 0.4. At a third of the screen
                // height it would be 0 and is raised to the 0.05 floor. At the full screen height
                // it reaches 0.8.
                float alpha = Math.abs((1.2f * y / screenHeight - 0.4f));
                alpha = Math.max(0.05f, alpha);
                view.setAlpha(alpha);
                // A new run starts only when the label is at or past a limit and exactly equals
                // this run's end coordinate on that axis. The x checks come first, so a point on a
                // side edge never reaches the y checks. On the first frame, x is on the start
                // edge, which differs from toX, so no restart happens there.
                if (x <= 0) {
                    if (x == toX) {
                        startAnimation();
                    }
                } else if (x >= mToX) {
                    if (x == toX) {
                        startAnimation();
                    }
                } else if (y <= 0) {
                    if (y == toY) {
                        startAnimation();
                    }
                } else if (y >= mToY) {
                    if (y == toY) {
                        startAnimation();
                    }
                }
            }

        });
        valueAnimator.start();
    }
}
