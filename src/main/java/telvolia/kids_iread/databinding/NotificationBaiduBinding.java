/*
 * Holds typed references to the views of one inflated notification layout: a RelativeLayout root
 * with an image and two text views. Both inflate overloads end in bind, which looks each child up
 * by id and throws before construction if one is missing, so a built instance never holds a null
 * view.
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

public final class NotificationBaiduBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNotificationBaidu;

  @NonNull
  public final TextView tvDesBaidu;

  @NonNull
  public final TextView tvTitleBaidu;

  private NotificationBaiduBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNotificationBaidu, @NonNull TextView tvDesBaidu,
      @NonNull TextView tvTitleBaidu) {
    this.rootView = rootView;
    this.ivNotificationBaidu = ivNotificationBaidu;
    this.tvDesBaidu = tvDesBaidu;
    this.tvTitleBaidu = tvTitleBaidu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationBaiduBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationBaiduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and the parent, if any, only supplies layout params.
    // Attaching happens below, which needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.notification_baidu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationBaiduBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_notification_baidu;
      ImageView ivNotificationBaidu = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationBaidu == null) {
        break missingId;
      }

      id = R.id.tv_des_baidu;
      TextView tvDesBaidu = ViewBindings.findChildViewById(rootView, id);
      if (tvDesBaidu == null) {
        break missingId;
      }

      id = R.id.tv_title_baidu;
      TextView tvTitleBaidu = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleBaidu == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new NotificationBaiduBinding((RelativeLayout) rootView, ivNotificationBaidu,
          tvDesBaidu, tvTitleBaidu);
    }
    // Lookups stop at the first absent id, so if tv_des_baidu and tv_title_baidu are both missing
    // only tv_des_baidu is named, as a full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
