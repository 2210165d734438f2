/*
 * Binds the commend_attention_item layout, which has a GridView, a title image, a title TextView
 * and a plain View under a LinearLayout root. The inflate overloads inflate the layout and always
 * finish in bind. bind finds the four children one by one and returns a binding only when all
 * exist. Otherwise it throws with the resource name of the first id it could not find.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class CommendAttentionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView commendGvUser;

  @NonNull
  public final ImageView ivCommendTitle;

  @NonNull
  public final TextView tvCommendTitle;

  /**
   * Typed as plain View, so any view type carrying view_title_view satisfies the lookup.
   */
  @NonNull
  public final View viewTitleView;

  private CommendAttentionItemBinding(@NonNull LinearLayout rootView,
      @NonNull GridView commendGvUser, @NonNull ImageView ivCommendTitle,
      @NonNull TextView tvCommendTitle, @NonNull View viewTitleView) {
    this.rootView = rootView;
    this.commendGvUser = commendGvUser;
    this.ivCommendTitle = ivCommendTitle;
    this.tvCommendTitle = tvCommendTitle;
    this.viewTitleView = viewTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommendAttentionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommendAttentionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.commend_attention_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommendAttentionItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Four lookups run in declaration order. If iv_commend_title is absent, the check on
    // commend_gv_user has already passed, id stays at iv_commend_title, and the last two ids are
    // never searched.
    missingId: {
      id = R.id.commend_gv_user;
      // findChildViewById is generic, and the result is cast to the declared type on assignment. A
      // view with this id but of another type throws ClassCastException instead of taking the
      // missing-view path.
      GridView commendGvUser = ViewBindings.findChildViewById(rootView, id);
      if (commendGvUser == null) {
        break missingId;
      }

      id = R.id.iv_commend_title;
      ImageView ivCommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivCommendTitle == null) {
        break missingId;
      }

      id = R.id.tv_commend_title;
      TextView tvCommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommendTitle == null) {
        break missingId;
      }

      id = R.id.view_title_view;
      View viewTitleView = ViewBindings.findChildViewById(rootView, id);
      if (viewTitleView == null) {
        break missingId;
      }

      return new CommendAttentionItemBinding((LinearLayout) rootView, commendGvUser,
          ivCommendTitle, tvCommendTitle, viewTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
