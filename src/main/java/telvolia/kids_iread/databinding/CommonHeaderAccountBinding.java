/*
 * Binds the common_header_account layout, a RelativeLayout root with a back ImageView and a title
 * TextView. The inflate overloads inflate the layout and delegate to bind. bind resolves the two
 * children by id and takes rlSettingsCommonHeader from the root itself. It builds the binding only
 * when both lookups succeed.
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

import telvolia.kids_iread.R;

public final class CommonHeaderAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCommonBack;

  /**
   * The same object as the root returned by getRoot().
   */
  @NonNull
  public final RelativeLayout rlSettingsCommonHeader;

  @NonNull
  public final TextView tvHeaderTitle;

  private CommonHeaderAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCommonBack, @NonNull RelativeLayout rlSettingsCommonHeader,
      @NonNull TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.ivCommonBack = ivCommonBack;
    this.rlSettingsCommonHeader = rlSettingsCommonHeader;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonHeaderAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonHeaderAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_header_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonHeaderAccountBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    missingId: {
      // If iv_common_back is missing, the break fires with id still set to it, and tv_header_title
      // is not looked up.
      id = R.id.iv_common_back;
      ImageView ivCommonBack = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonBack == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the root's own view is taken by cast
      // instead. This step never breaks to the throw.
      RelativeLayout rlSettingsCommonHeader = (RelativeLayout) rootView;

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new CommonHeaderAccountBinding((RelativeLayout) rootView, ivCommonBack,
          rlSettingsCommonHeader, tvHeaderTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
