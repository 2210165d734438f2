/*
 * Binds the activity_channel_widget layout to two typed children under a LinearLayout root.
 * inflate builds the tree and passes its root to bind. bind looks up each child by id, and only
 * after both are found does it construct the object through the private constructor; otherwise it
 * throws a NullPointerException naming the missing id.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityChannelWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  /**
   * 点击折叠
   */
  public final ImageView iconCollapse;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityChannelWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconCollapse, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.iconCollapse = iconCollapse;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root. If attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_channel_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelWidgetBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The lookups run in order. If icon_collapse is missing, the break fires before recycler_view
    // is tried and id still holds R.id.icon_collapse.
    missingId: {
      id = R.id.icon_collapse;
      ImageView iconCollapse = ViewBindings.findChildViewById(rootView, id);
      if (iconCollapse == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only here, after both children were found.
      return new ActivityChannelWidgetBinding((LinearLayout) rootView, iconCollapse, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
