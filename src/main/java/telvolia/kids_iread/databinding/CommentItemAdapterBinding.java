/*
 * Binds the comment_item_adapter layout, a RelativeLayout root holding eight children. These
 * include an AvatarView, a CheckBox, several TextViews, an ImageButton and an ExpandableTextView.
 * The inflate overloads inflate the layout and hand the root to bind. bind looks up each child in
 * a fixed order and calls the private constructor only when all are present. Otherwise it throws
 * NullPointerException with the first missing id's resource name, so every public field of a
 * returned binding is non-null.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennolor.accountsdk.widget.AvatarView;
import com.telvolia.ui.widget.ExpandableTextView;

import telvolia.kids_iread.R;

public final class CommentItemAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commentLike;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final ImageButton expandCollapse;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final AvatarView imgAvater;

  /**
   * Typed as CheckBox, so the view carrying imgbtncomment_like must be a CheckBox or the lookup's
   * assignment throws ClassCastException.
   */
  @NonNull
  public final CheckBox imgbtncommentLike;

  /**
   * Typed as ExpandableTextView, whereas the tv_content lookup in
   * CommentItemAdapterBookdetailBinding returns a plain TextView. R.id values are shared across
   * layouts, so only the layout decides the type.
   */
  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final TextView userName;

  private CommentItemAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commentLike, @NonNull TextView commentTime,
      @NonNull ImageButton expandCollapse, @NonNull TextView expandableText,
      @NonNull AvatarView imgAvater, @NonNull CheckBox imgbtncommentLike,
      @NonNull ExpandableTextView tvContent, @NonNull TextView userName) {
    this.rootView = rootView;
    this.commentLike = commentLike;
    this.commentTime = commentTime;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.imgAvater = imgAvater;
    this.imgbtncommentLike = imgbtncommentLike;
    this.tvContent = tvContent;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation, and it is attached afterwards when
   * attachToParent is true. Callers such as list adapters normally pass false.
   */
  @NonNull
  public static CommentItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemAdapterBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Lookups follow declaration order. If comment_time exists but expand_collapse does not, id is
    // left at R.id.expand_collapse and the five later ids are never checked.
    missingId: {
      id = R.id.comment_like;
      TextView commentLike = ViewBindings.findChildViewById(rootView, id);
      if (commentLike == null) {
        break missingId;
      }

      id = R.id.comment_time;
      TextView commentTime = ViewBindings.findChildViewById(rootView, id);
      if (commentTime == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      ImageButton expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.img_avater;
      AvatarView imgAvater = ViewBindings.findChildViewById(rootView, id);
      if (imgAvater == null) {
        break missingId;
      }

      id = R.id.imgbtncomment_like;
      CheckBox imgbtncommentLike = ViewBindings.findChildViewById(rootView, id);
      if (imgbtncommentLike == null) {
        break missingId;
      }

      id = R.id.tv_content;
      ExpandableTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The unchecked root cast fails with ClassCastException if the layout's root is not a
      // RelativeLayout.
      return new CommentItemAdapterBinding((RelativeLayout) rootView, commentLike, commentTime,
          expandCollapse, expandableText, imgAvater, imgbtncommentLike, tvContent, userName);
    }
    // The exception message uses getResourceName, which resolves the id through the root's
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
