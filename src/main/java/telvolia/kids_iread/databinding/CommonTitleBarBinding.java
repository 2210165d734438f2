/*
 * Gives typed access to the views of the common_title_bar layout so callers need no findViewById.
 * Both inflate overloads build the view tree and pass its root to bind, which checks the required
 * children in a fixed order and wraps them in a new instance. bind can also wrap a tree that was
 * inflated elsewhere. The back button, its container, the reading-list button and the title text
 * are looked up below the root, while the root itself also serves as rlTitlebarComment.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * Instances come only from bind, through the private constructor, so every field of a returned
 * binding refers to a view that was found.
 */
public final class CommonTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imgbtnCommonBack;

  @NonNull
  public final LinearLayout llCommonBack;

  @NonNull
  public final Button readingListBtnI;

  /**
   * Holds the same object as rootView, so getRoot() and this field name one view.
   */
  @NonNull
  public final RelativeLayout rlTitlebarComment;

  @NonNull
  public final TextView tvcommonTitleComment;

  private CommonTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imgbtnCommonBack, @NonNull LinearLayout llCommonBack,
      @NonNull Button readingListBtnI, @NonNull RelativeLayout rlTitlebarComment,
      @NonNull TextView tvcommonTitleComment) {
    this.rootView = rootView;
    this.imgbtnCommonBack = imgbtnCommonBack;
    this.llCommonBack = llCommonBack;
    this.readingListBtnI = readingListBtnI;
    this.rlTitlebarComment = rlTitlebarComment;
    this.tvcommonTitleComment = tvcommonTitleComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from the XML get no LayoutParams until the
    // caller adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; with attachToRoot true it would return parent rather
    // than the layout root that bind expects. attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.common_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleBarBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    // id is declared outside the block so that it still holds the failing id after a break.
    missingId: {
      id = R.id.imgbtn_common_back;
      ImageButton imgbtnCommonBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbtnCommonBack == null) {
        break missingId;
      }

      id = R.id.ll_common_back;
      LinearLayout llCommonBack = ViewBindings.findChildViewById(rootView, id);
      if (llCommonBack == null) {
        break missingId;
      }

      id = R.id.reading_list_btn_i;
      Button readingListBtnI = ViewBindings.findChildViewById(rootView, id);
      if (readingListBtnI == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is cast here instead of looked
      // up. A root that is not a RelativeLayout throws ClassCastException at this line, before the
      // title text is checked.
      RelativeLayout rlTitlebarComment = (RelativeLayout) rootView;

      id = R.id.tvcommon_title_comment;
      TextView tvcommonTitleComment = ViewBindings.findChildViewById(rootView, id);
      if (tvcommonTitleComment == null) {
        break missingId;
      }

      return new CommonTitleBarBinding((RelativeLayout) rootView, imgbtnCommonBack, llCommonBack,
          readingListBtnI, rlTitlebarComment, tvcommonTitleComment);
    }
    // If only ll_common_back is absent, id is R.id.ll_common_back here, and the message carries
    // its full resource name ending in id/ll_common_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
