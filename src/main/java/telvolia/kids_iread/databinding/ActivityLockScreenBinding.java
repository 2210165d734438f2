/*
 * Binds the view tree of layout activity_lock_screen: the root RelativeLayout plus nine required
 * children, among them BoundsImageView and CustomTextView types. inflate creates the tree and
 * hands its root to bind. bind finds each child by id in a fixed order and stops at the first one
 * missing, throwing with that id's resource name. The root is exposed twice, through getRoot() and
 * through the lockScreen field, and both refer to the same object.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.BoundsImageView;
import com.telvolia.widget.CustomTextView;

import telvolia.kids_iread.R;

/**
 * 锁屏页面
 */
public final class ActivityLockScreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivAudioFav;

    @NonNull
    public final BoundsImageView ivBookCover;

    @NonNull
    public final ImageView ivMusicPrevious;

    @NonNull
    public final ImageView ivNextMusic;

    @NonNull
    public final ImageView ivPlayStop;

    @NonNull
    public final TextView lockDate;

    /**
     * Set from the same view as rootView in bind, so anything done through it acts on the whole
     * screen's root.
     */
    @NonNull
    public final RelativeLayout lockScreen;

    @NonNull
    public final TextView lockTime;

    @NonNull
    public final CustomTextView lockTip;

    @NonNull
    public final TextView tvBookName;

    /**
     * Argument order must match the call in bind. Several parameters share the ImageView or
     * TextView type, so a swap would still compile yet wire the wrong view.
     */
    private ActivityLockScreenBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivAudioFav, @NonNull BoundsImageView ivBookCover,
            @NonNull ImageView ivMusicPrevious, @NonNull ImageView ivNextMusic,
            @NonNull ImageView ivPlayStop, @NonNull TextView lockDate,
            @NonNull RelativeLayout lockScreen, @NonNull TextView lockTime,
            @NonNull CustomTextView lockTip, @NonNull TextView tvBookName) {
        this.rootView = rootView;
        this.ivAudioFav = ivAudioFav;
        this.ivBookCover = ivBookCover;
        this.ivMusicPrevious = ivMusicPrevious;
        this.ivNextMusic = ivNextMusic;
        this.ivPlayStop = ivPlayStop;
        this.lockDate = lockDate;
        this.lockScreen = lockScreen;
        this.lockTime = lockTime;
        this.lockTip = lockTip;
        this.tvBookName = tvBookName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLockScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the root's layout params here. Attaching happens
        // below and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_lock_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLockScreenBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id first, so after a break id names the view that was not found.
        missingId: {
            id = R.id.iv_audio_fav;
            ImageView ivAudioFav = ViewBindings.findChildViewById(rootView, id);
            if (ivAudioFav == null) {
                break missingId;
            }

            id = R.id.iv_book_cover;
            // findChildViewById is generic. A view with this id but of another class fails with
            // ClassCastException at this assignment rather than returning null.
            BoundsImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
            if (ivBookCover == null) {
                break missingId;
            }

            id = R.id.iv_music_previous;
            ImageView ivMusicPrevious = ViewBindings.findChildViewById(rootView, id);
            if (ivMusicPrevious == null) {
                break missingId;
            }

            id = R.id.iv_next_music;
            ImageView ivNextMusic = ViewBindings.findChildViewById(rootView, id);
            if (ivNextMusic == null) {
                break missingId;
            }

            id = R.id.iv_play_stop;
            ImageView ivPlayStop = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayStop == null) {
                break missingId;
            }

            id = R.id.lock_date;
            TextView lockDate = ViewBindings.findChildViewById(rootView, id);
            if (lockDate == null) {
                break missingId;
            }

            // No lookup is done for the root: the cast requires it to be a RelativeLayout, and
            // lockScreen can never take the missing-id path.
            RelativeLayout lockScreen = (RelativeLayout) rootView;

            id = R.id.lock_time;
            TextView lockTime = ViewBindings.findChildViewById(rootView, id);
            if (lockTime == null) {
                break missingId;
            }

            id = R.id.lock_tip;
            CustomTextView lockTip = ViewBindings.findChildViewById(rootView, id);
            if (lockTip == null) {
                break missingId;
            }

            id = R.id.tv_book_name;
            TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
            if (tvBookName == null) {
                break missingId;
            }

            return new ActivityLockScreenBinding((RelativeLayout) rootView, ivAudioFav, ivBookCover,
                    ivMusicPrevious, ivNextMusic, ivPlayStop, lockDate, lockScreen, lockTime,
                    lockTip, tvBookName);
        }
        // Example: with every view present except lock_tip, the checks pass lock_time and break at
        // lock_tip. The message names lock_tip, and tv_book_name is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
