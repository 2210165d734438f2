/*
 * Binds the activity_update_data layout to typed fields. inflate builds the tree, then bind looks
 * up three required children by ID and throws at the first one missing; otherwise the private
 * constructor stores them next to the RelativeLayout root.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityUpdateDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llUpdateData;

  @NonNull
  public final TextView tvStartUpdate;

  @NonNull
  public final TextView tvUpdateInfo;

  private ActivityUpdateDataBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llUpdateData, @NonNull TextView tvStartUpdate,
      @NonNull TextView tvUpdateInfo) {
    this.rootView = rootView;
    this.llUpdateData = llUpdateData;
    this.tvStartUpdate = tvStartUpdate;
    this.tvUpdateInfo = tvUpdateInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_update_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateDataBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks out with id naming that view; with ll_update_data present but
    // tv_start_update absent, the message names tv_start_update and tv_update_info is never looked
    // up.
    missingId: {
      id = R.id.ll_update_data;
      LinearLayout llUpdateData = ViewBindings.findChildViewById(rootView, id);
      if (llUpdateData == null) {
        break missingId;
      }

      id = R.id.tv_start_update;
      TextView tvStartUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartUpdate == null) {
        break missingId;
      }

      id = R.id.tv_update_info;
      TextView tvUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateInfo == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root that is not a RelativeLayout
      // throws ClassCastException only when every child was found.
      return new ActivityUpdateDataBinding((RelativeLayout) rootView, llUpdateData, tvStartUpdate,
          tvUpdateInfo);
    }
    // Reached only through a break, so id holds the first missing ID, and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
