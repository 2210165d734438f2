package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * Binds activity_bookread_complete, whose root must be a LinearLayout. The icon, list and two text
 * views are all required.
 */
public final class ActivityBookreadCompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconList;

  @NonNull
  public final ListView lvComplete;

  @NonNull
  public final TextView tvCompletenumber;

  @NonNull
  public final TextView tvCompletetime;

  private ActivityBookreadCompleteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIconList, @NonNull ListView lvComplete,
      @NonNull TextView tvCompletenumber, @NonNull TextView tvCompletetime) {
    this.rootView = rootView;
    this.ivIconList = ivIconList;
    this.lvComplete = lvComplete;
    this.tvCompletenumber = tvCompletenumber;
    this.tvCompletetime = tvCompletetime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookreadCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated detached even when attaching, so bind always receives this layout's root.
   * attachToParent true with a null parent fails at addView.
   */
  @NonNull
  public static ActivityBookreadCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bookread_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookreadCompleteBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in this order, so a missing iv_icon_list is reported even when lv_complete is
      // also missing.
      id = R.id.iv_icon_list;
      ImageView ivIconList = ViewBindings.findChildViewById(rootView, id);
      if (ivIconList == null) {
        break missingId;
      }

      id = R.id.lv_complete;
      ListView lvComplete = ViewBindings.findChildViewById(rootView, id);
      if (lvComplete == null) {
        break missingId;
      }

      id = R.id.tv_completenumber;
      TextView tvCompletenumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletenumber == null) {
        break missingId;
      }

      id = R.id.tv_completetime;
      TextView tvCompletetime = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletetime == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException only after all four children
      // were found.
      return new ActivityBookreadCompleteBinding((LinearLayout) rootView, ivIconList, lvComplete,
          tvCompletenumber, tvCompletetime);
    }
    // id still names the failed lookup. The message gives its package-qualified resource name,
    // ending in ":id/lv_complete" when that list is the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
