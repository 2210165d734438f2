/*
 * Stand-in for org.libpag.PAGView (libpag, not served by Maven Central): keeps its composition,
 * repeat count and progress and draws nothing. The listeners hear what the real view reports: play()
 * gives onAnimationStart and one onAnimationUpdate; then, with a repeat count above 0 (0 loops
 * without end), all passes are over at once, since a composition here has no frames to wait for:
 * one onAnimationRepeat when there is more than one pass, and onAnimationEnd. stop() while playing
 * gives onAnimationCancel. The events of play() are posted to the main thread.
 */
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<PAGViewListener> listeners = new ArrayList<>();
    private PAGComposition composition;
    private int repeatCount = 1;
    private double progress;
    private boolean playing;
    /**
     * Raised on each play() and stop(), so events of an earlier play are dropped.
     */
    private int playId;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setComposition(PAGComposition composition) {
        this.composition = composition;
        progress = 0;
    }

    public PAGComposition getComposition() {
        return composition;
    }

    /**
     * 0 loops without end; n plays n times.
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = Math.max(repeatCount, 0);
    }

    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(1, progress));
    }

    public boolean isPlaying() {
        return playing;
    }

    public void addListener(PAGViewListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void play() {
        if (playing) {
            return;
        }
        playing = true;
        final int id = ++playId;
        final int passes = repeatCount;
        handler.post(() -> {
            if (id != playId) {
                return;
            }
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationStart(this);
            }
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationUpdate(this);
            }
            if (passes == 0 || id != playId) {
                return;
            }
            if (passes > 1) {
                for (PAGViewListener l : new ArrayList<>(listeners)) {
                    l.onAnimationRepeat(this);
                }
            }
            playing = false;
            progress = 1;
            for (PAGViewListener l : new ArrayList<>(listeners)) {
                l.onAnimationEnd(this);
            }
        });
    }

    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        playId++;
        for (PAGViewListener l : new ArrayList<>(listeners)) {
            l.onAnimationCancel(this);
        }
    }

    /**
     * Nothing is cached here.
     */
    public void freeCache() {
    }
}
