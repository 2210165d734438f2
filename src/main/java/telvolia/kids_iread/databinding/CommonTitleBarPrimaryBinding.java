/*
 * Binds the common_title_bar_primary layout. inflate builds the tree and hands its root to bind.
 * bind finds the back icon, its container, the home icon and the title text, in that order, and
 * wraps them together with the ConstraintLayout root. The private constructor is reached only from
 * bind, after every lookup has returned non-null, so every field of a returned instance is set.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class CommonTitleBarPrimaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final ImageView toHome;

  @NonNull
  public final TextView tvTitle;

  private CommonTitleBarPrimaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull LinearLayout llBack, @NonNull ImageView toHome,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llBack = llBack;
    this.toHome = toHome;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleBarPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root has no LayoutParams from its XML until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonTitleBarPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, so bind always receives the layout's own
    // root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.common_title_bar_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonTitleBarPrimaryBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    // Reaching the return at the end of this block means all four children exist. id lives outside
    // the block so the error path can read it.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.to_home;
      ImageView toHome = ViewBindings.findChildViewById(rootView, id);
      if (toHome == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout. Any other type throws ClassCastException here, and
      // only after all four children were found.
      return new CommonTitleBarPrimaryBinding((ConstraintLayout) rootView, ivBack, llBack, toHome,
          tvTitle);
    }
    // For example, when only the home icon is absent, the message ends with the resource name
    // id/to_home.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
