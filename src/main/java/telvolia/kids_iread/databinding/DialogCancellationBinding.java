/*
 * Binds the dialog_cancellation layout: a LinearLayout root with three required TextViews,
 * tvContinueLogin, tvLeave and tvUnregisterInfo. inflate builds the view tree and hands its root
 * to bind. bind looks up each child in that order and returns a binding only when all three exist.
 * Otherwise it throws a NullPointerException naming the first id it could not find.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class DialogCancellationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three text fields are never reassigned. A binding keeps pointing at the views it was built
   * with, even if they are later removed from the tree.
   */
  @NonNull
  public final TextView tvContinueLogin;

  @NonNull
  public final TextView tvLeave;

  @NonNull
  public final TextView tvUnregisterInfo;

  /**
   * Private and reached only from bind, after each lookup returned non-null.
   */
  private DialogCancellationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvContinueLogin, @NonNull TextView tvLeave,
      @NonNull TextView tvUnregisterInfo) {
    this.rootView = rootView;
    this.tvContinueLogin = tvContinueLogin;
    this.tvLeave = tvLeave;
    this.tvUnregisterInfo = tvUnregisterInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancellationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so the root gets no LayoutParams from its XML until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancellationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView instead of by the inflater so that bind gets the layout root.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cancellation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancellationBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    // id is kept outside the block so its value survives a break and can name the missing view.
    missingId: {
      id = R.id.tv_continue_login;
      TextView tvContinueLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueLogin == null) {
        break missingId;
      }

      id = R.id.tv_leave;
      TextView tvLeave = ViewBindings.findChildViewById(rootView, id);
      if (tvLeave == null) {
        break missingId;
      }

      // Checked last, so this view is reported only when tv_continue_login and tv_leave were both
      // found.
      id = R.id.tv_unregister_info;
      TextView tvUnregisterInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvUnregisterInfo == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // here.
      return new DialogCancellationBinding((LinearLayout) rootView, tvContinueLogin, tvLeave,
          tvUnregisterInfo);
    }
    // For example, when tv_leave is absent, id is R.id.tv_leave and the message ends with
    // id/tv_leave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
