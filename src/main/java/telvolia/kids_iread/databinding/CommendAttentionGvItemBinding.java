/*
 * Binds the commend_attention_gv_item layout: a LinearLayout root holding an AvatarView and a
 * TextView. The inflate overloads inflate the layout and pass the root to bind. bind looks up both
 * children in a fixed order and builds the instance only when both are found. Otherwise it throws
 * NullPointerException naming the missing id, so a returned binding always has non-null fields.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennolor.accountsdk.widget.AvatarView;

import telvolia.kids_iread.R;

public final class CommendAttentionGvItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView imgAvater;

  @NonNull
  public final TextView tvUserName;

  private CommendAttentionGvItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView imgAvater, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgAvater = imgAvater;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommendAttentionGvItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommendAttentionGvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.commend_attention_gv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommendAttentionGvItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Lookups run in order, and each break skips the rest: if img_avater is missing, id is left at
    // R.id.img_avater and tv_user_name is never searched.
    missingId: {
      id = R.id.img_avater;
      AvatarView imgAvater = ViewBindings.findChildViewById(rootView, id);
      if (imgAvater == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new CommendAttentionGvItemBinding((LinearLayout) rootView, imgAvater, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
