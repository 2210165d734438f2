/*
 * Binds the layout_user_info layout, whose root is a RelativeLayout, to typed fields. inflate
 * inflates the layout and passes the root to bind. bind looks up four required child ids in order
 * and throws with the resource name of the first one it cannot find, while the root is stored both
 * as rootView and as rlUserAccountInfo.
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

import com.telvolia.ui.widget.MusicCircleImageView;

import telvolia.kids_iread.R;

/**
 * Built only by bind, so all six fields are non-null once an instance exists.
 */
public final class LayoutUserInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MusicCircleImageView ivAccountInfo;

  @NonNull
  public final ImageView ivArrowRight;

  /**
   * Holds the root itself, so it is the same RelativeLayout that getRoot() returns.
   */
  @NonNull
  public final RelativeLayout rlUserAccountInfo;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSetAccount;

  private LayoutUserInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull MusicCircleImageView ivAccountInfo, @NonNull ImageView ivArrowRight,
      @NonNull RelativeLayout rlUserAccountInfo, @NonNull TextView tvNickname,
      @NonNull TextView tvSetAccount) {
    this.rootView = rootView;
    this.ivAccountInfo = ivAccountInfo;
    this.ivArrowRight = ivArrowRight;
    this.rlUserAccountInfo = rlUserAccountInfo;
    this.tvNickname = tvNickname;
    this.tvSetAccount = tvSetAccount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root is returned for bind; attaching, when
    // requested, happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing child id, or ClassCastException if the
   * root or a found child has a different type than its field.
   */
  @NonNull
  public static LayoutUserInfoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still identifies the missing view.
    int id;
    missingId: {
      id = R.id.iv_account_info;
      // findChildViewById is generic, so the result is cast to MusicCircleImageView on assignment,
      // and a view of another type with this id would throw ClassCastException here.
      MusicCircleImageView ivAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivAccountInfo == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      // The root is this view, so it is cast rather than looked up, and no id check applies to it.
      RelativeLayout rlUserAccountInfo = (RelativeLayout) rootView;

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_set_account;
      TextView tvSetAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvSetAccount == null) {
        break missingId;
      }

      // Reached only when all four child lookups have returned views.
      return new LayoutUserInfoBinding((RelativeLayout) rootView, ivAccountInfo, ivArrowRight,
          rlUserAccountInfo, tvNickname, tvSetAccount);
    }
    // Converts the failing id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
