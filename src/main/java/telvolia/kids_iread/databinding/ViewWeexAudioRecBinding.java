/*
 * Binds the view_weex_audio_rec layout, with a ConstraintLayout root, to typed references for an
 * ImageView, a ProgressBar and a plain View. inflate hands the inflated root to bind. bind checks
 * the three ids in order and builds the object only when all exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ViewWeexAudioRecBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivRec;

  @NonNull
  public final ProgressBar pbRecord;

  /**
   * Required like the other fields: bind throws if view_un_use is absent, so the layout must keep
   * this id for binding to succeed.
   */
  @NonNull
  public final View viewUnUse;

  private ViewWeexAudioRecBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivRec,
      @NonNull ProgressBar pbRecord, @NonNull View viewUnUse) {
    this.rootView = rootView;
    this.ivRec = ivRec;
    this.pbRecord = pbRecord;
    this.viewUnUse = viewUnUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeexAudioRecBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeexAudioRecBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind receives the layout's root rather than the parent;
    // addView below does the attaching when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_weex_audio_rec, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeexAudioRecBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.iv_rec;
      ImageView ivRec = ViewBindings.findChildViewById(rootView, id);
      if (ivRec == null) {
        break missingId;
      }

      id = R.id.pb_record;
      // Checked second: with iv_rec present and both pb_record and view_un_use absent, the
      // exception names pb_record.
      ProgressBar pbRecord = ViewBindings.findChildViewById(rootView, id);
      if (pbRecord == null) {
        break missingId;
      }

      id = R.id.view_un_use;
      View viewUnUse = ViewBindings.findChildViewById(rootView, id);
      if (viewUnUse == null) {
        break missingId;
      }

      // All three lookups succeeded; the cast still requires the layout's root to be a
      // ConstraintLayout, or a ClassCastException is thrown.
      return new ViewWeexAudioRecBinding((ConstraintLayout) rootView, ivRec, pbRecord, viewUnUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
