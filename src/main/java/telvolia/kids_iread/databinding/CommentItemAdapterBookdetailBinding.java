/*
 * Binds the comment_item_adapter_bookdetail layout: a RelativeLayout root holding an AvatarView, a
 * CheckBox and four TextViews. Both inflate overloads inflate the layout and delegate to bind.
 * bind looks up the six children in a fixed order and constructs the binding only when all are
 * present. A missing child ends in NullPointerException naming its id, so a returned binding has
 * no null fields.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennolor.accountsdk.widget.AvatarView;

import telvolia.kids_iread.R;

public final class CommentItemAdapterBookdetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commentLike;

  @NonNull
  public final TextView commentTime;

  @NonNull
  public final AvatarView imgAvater;

  @NonNull
  public final CheckBox imgbtncommentLike;

  /**
   * Plain TextView here, while CommentItemAdapterBinding binds the same R.id.tv_content as an
   * ExpandableTextView. Code that handles both bindings cannot treat the field as one type.
   */
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView userName;

  /**
   * Private constructor reached only from bind, after each view has passed its null check.
   */
  private CommentItemAdapterBookdetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commentLike, @NonNull TextView commentTime, @NonNull AvatarView imgAvater,
      @NonNull CheckBox imgbtncommentLike, @NonNull TextView tvContent,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.commentLike = commentLike;
    this.commentTime = commentTime;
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
  public static CommentItemAdapterBookdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentItemAdapterBookdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is always the inflated layout's root. When
    // attaching is wanted, the next step adds it to parent explicitly.
    View root = inflater.inflate(R.layout.comment_item_adapter_bookdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentItemAdapterBookdetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Six lookups in order. A null at img_avater leaves id there, after comment_like and
    // comment_time have passed, and skips the last three.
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
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a RelativeLayout.
      return new CommentItemAdapterBookdetailBinding((RelativeLayout) rootView, commentLike,
          commentTime, imgAvater, imgbtncommentLike, tvContent, userName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
