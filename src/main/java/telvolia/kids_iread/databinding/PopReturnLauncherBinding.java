/*
 * Wraps the pop_return_launcher layout and gives typed access to its two TextView children under a
 * LinearLayout root. A caller either builds a new view tree with inflate, which ends in bind, or
 * hands an existing tree to bind. Both routes reach the private constructor only after every child
 * is found, so each instance holds non-null views.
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

public final class PopReturnLauncherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popReturnCancel;

  @NonNull
  public final TextView popReturnOk;

  private PopReturnLauncherBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popReturnCancel, @NonNull TextView popReturnOk) {
    this.rootView = rootView;
    this.popReturnCancel = popReturnCancel;
    this.popReturnOk = popReturnOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopReturnLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container, and the
    // caller must add the returned root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopReturnLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching
    // happens in the next step instead. With attachToParent true the parent must be non-null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.pop_return_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopReturnLauncherBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Breaking out of this labeled block skips the return, so id still holds the lookup that
    // failed. If pop_return_cancel is found but pop_return_ok is not, id is R.id.pop_return_ok
    // when the message is built.
    missingId: {
      id = R.id.pop_return_cancel;
      TextView popReturnCancel = ViewBindings.findChildViewById(rootView, id);
      if (popReturnCancel == null) {
        break missingId;
      }

      id = R.id.pop_return_ok;
      TextView popReturnOk = ViewBindings.findChildViewById(rootView, id);
      if (popReturnOk == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new PopReturnLauncherBinding((LinearLayout) rootView, popReturnCancel, popReturnOk);
    }
    // Turns the numeric id into its full resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
