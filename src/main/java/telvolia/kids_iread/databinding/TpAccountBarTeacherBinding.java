/*
 * Binds the tp_account_bar_teacher layout, a LinearLayout root, to its one required child,
 * tp_hori_layout. inflate inflates the root and optionally attaches it, then bind performs the
 * single lookup and throws a NullPointerException naming that id when the child is absent.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class TpAccountBarTeacherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a descendant of the root, not the root itself, because findChildViewById skips the
   * root.
   */
  @NonNull
  public final LinearLayout tpHoriLayout;

  private TpAccountBarTeacherBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout tpHoriLayout) {
    this.rootView = rootView;
    this.tpHoriLayout = tpHoriLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpAccountBarTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpAccountBarTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tp_account_bar_teacher, parent, false);
    // attachToParent true with a null parent fails on this addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpAccountBarTeacherBinding bind(@NonNull View rootView) {
    // With only one view to check, the id is used directly in both the lookup and the message, and
    // no label block is needed.
    LinearLayout tpHoriLayout = ViewBindings.findChildViewById(rootView, R.id.tp_hori_layout);
    if (tpHoriLayout == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tp_hori_layout);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast runs after the lookup and throws ClassCastException if the root is not a
    // LinearLayout.
    return new TpAccountBarTeacherBinding((LinearLayout) rootView, tpHoriLayout);
  }
}
