/*
 * Binds the comment_title_bar layout, a RelativeLayout root holding an ImageButton, a LinearLayout
 * and a TextView. The inflate overloads inflate the layout and pass the root to bind. bind looks
 * up three children by id. The rlTitlebarComment field is filled from the root itself rather than
 * from a lookup. The binding is built only when all three lookups succeed, and otherwise the first
 * missing id is thrown with its resource name.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class CommentTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imgbtnCommentBack;

  @NonNull
  public final LinearLayout llCommonBack;

  /**
   * Holds the same object as rootView, so it and getRoot() are interchangeable.
   */
  @NonNull
  public final RelativeLayout rlTitlebarComment;

  @NonNull
  public final TextView tvbookTitleComment;

  private CommentTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imgbtnCommentBack, @NonNull LinearLayout llCommonBack,
      @NonNull RelativeLayout rlTitlebarComment, @NonNull TextView tvbookTitleComment) {
    this.rootView = rootView;
    this.imgbtnCommentBack = imgbtnCommentBack;
    this.llCommonBack = llCommonBack;
    this.rlTitlebarComment = rlTitlebarComment;
    this.tvbookTitleComment = tvbookTitleComment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentTitleBarBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in order. If ll_common_back is missing, id stays at R.id.ll_common_back and
      // tvbook_title_comment is never searched.
      id = R.id.imgbtn_comment_back;
      ImageButton imgbtnCommentBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbtnCommentBack == null) {
        break missingId;
      }

      id = R.id.ll_common_back;
      LinearLayout llCommonBack = ViewBindings.findChildViewById(rootView, id);
      if (llCommonBack == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the view that is the root itself is
      // taken by cast. This step cannot trigger the missing-id path.
      RelativeLayout rlTitlebarComment = (RelativeLayout) rootView;

      id = R.id.tvbook_title_comment;
      TextView tvbookTitleComment = ViewBindings.findChildViewById(rootView, id);
      if (tvbookTitleComment == null) {
        break missingId;
      }

      // rootView is passed twice here, as the root and as rlTitlebarComment.
      return new CommentTitleBarBinding((RelativeLayout) rootView, imgbtnCommentBack, llCommonBack,
          rlTitlebarComment, tvbookTitleComment);
    }
    // Resolves the missing id through the root's Resources into its full package:id/name form for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
