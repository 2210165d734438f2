/*
 * Binds the filter_detial_item layout, a RelativeLayout root with one required TextView,
 * tvTilterDetialItem. inflate produces the detached root, adds it to parent only on request, and
 * calls bind. bind returns the binding, or throws a NullPointerException naming
 * tv_tilter_detial_item if that child is missing.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FilterDetialItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvTilterDetialItem;

  private FilterDetialItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvTilterDetialItem) {
    this.rootView = rootView;
    this.tvTilterDetialItem = tvTilterDetialItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDetialItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDetialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The false flag keeps the inflater from attaching the
    // root, which is left to the addView call below.
    View root = inflater.inflate(R.layout.filter_detial_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDetialItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_tilter_detial_item;
      // Only descendants of rootView are searched, and a null result sends control to the error
      // path.
      TextView tvTilterDetialItem = ViewBindings.findChildViewById(rootView, id);
      if (tvTilterDetialItem == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root.
      return new FilterDetialItemBinding((RelativeLayout) rootView, tvTilterDetialItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
