/*
 * Binds the activity_wawa_coin layout to typed fields for its button and image view. inflate
 * creates the tree, and bind finds both views by ID and throws at the first missing one. If both
 * are present, bind casts the root to RelativeLayout for getRoot.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityWawaCoinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a Button or a subclass in the layout, or the typed assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button btnGoCoinCenter;

  @NonNull
  public final ImageView homePopClose;

  private ActivityWawaCoinBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGoCoinCenter, @NonNull ImageView homePopClose) {
    this.rootView = rootView;
    this.btnGoCoinCenter = btnGoCoinCenter;
    this.homePopClose = homePopClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWawaCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWawaCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wawa_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWawaCoinBinding bind(@NonNull View rootView) {
    int id;
    // If btn_go_coin_center is missing, id keeps that value for the message and home_pop_close is
    // never looked up.
    missingId: {
      id = R.id.btn_go_coin_center;
      Button btnGoCoinCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnGoCoinCenter == null) {
        break missingId;
      }

      id = R.id.home_pop_close;
      ImageView homePopClose = ViewBindings.findChildViewById(rootView, id);
      if (homePopClose == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a wrong root type is reported
      // only when both children exist.
      return new ActivityWawaCoinBinding((RelativeLayout) rootView, btnGoCoinCenter, homePopClose);
    }
    // The exception message names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
