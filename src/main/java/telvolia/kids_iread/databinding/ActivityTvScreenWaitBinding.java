/*
 * Wraps the activity_tv_screen_wait layout in typed fields. An inflate overload builds the tree
 * and passes it to bind, which finds the four required children by ID and throws at the first one
 * that is missing. The root LinearLayout fills both rootView and fgExploreContent.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityTvScreenWaitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fgExploreContent;

  @NonNull
  public final FrameLayout flWaitBack;

  @NonNull
  public final GridView gvWrapperPicture;

  @NonNull
  public final ImageButton ibtnDeleteWrapper;

  /**
   * The view with ID rl_container_wrapper_picture must be a LinearLayout, or its assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlContainerWrapperPicture;

  private ActivityTvScreenWaitBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fgExploreContent, @NonNull FrameLayout flWaitBack,
      @NonNull GridView gvWrapperPicture, @NonNull ImageButton ibtnDeleteWrapper,
      @NonNull LinearLayout rlContainerWrapperPicture) {
    this.rootView = rootView;
    this.fgExploreContent = fgExploreContent;
    this.flWaitBack = flWaitBack;
    this.gvWrapperPicture = gvWrapperPicture;
    this.ibtnDeleteWrapper = ibtnDeleteWrapper;
    this.rlContainerWrapperPicture = rlContainerWrapperPicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTvScreenWaitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvScreenWaitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; adding to it is left to the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tv_screen_wait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; the cast runs before any lookup, so a wrong root type fails
   * with ClassCastException even if every child is present.
   */
  @NonNull
  public static ActivityTvScreenWaitBinding bind(@NonNull View rootView) {
    // The content container is the root view itself.
    LinearLayout fgExploreContent = (LinearLayout) rootView;
    int id;
    // Lookups go in field order, and the first null breaks out with id still set to that view's
    // ID: a missing gv_wrapper_picture leaves id at R.id.gv_wrapper_picture and skips the last two
    // lookups.
    missingId: {
      id = R.id.fl_wait_back;
      FrameLayout flWaitBack = ViewBindings.findChildViewById(rootView, id);
      if (flWaitBack == null) {
        break missingId;
      }

      id = R.id.gv_wrapper_picture;
      GridView gvWrapperPicture = ViewBindings.findChildViewById(rootView, id);
      if (gvWrapperPicture == null) {
        break missingId;
      }

      id = R.id.ibtn_delete_wrapper;
      ImageButton ibtnDeleteWrapper = ViewBindings.findChildViewById(rootView, id);
      if (ibtnDeleteWrapper == null) {
        break missingId;
      }

      id = R.id.rl_container_wrapper_picture;
      LinearLayout rlContainerWrapperPicture = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerWrapperPicture == null) {
        break missingId;
      }

      return new ActivityTvScreenWaitBinding((LinearLayout) rootView, fgExploreContent, flWaitBack,
          gvWrapperPicture, ibtnDeleteWrapper, rlContainerWrapperPicture);
    }
    // Only reached after a break; the resource name of the missing ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
