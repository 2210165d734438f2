/*
 * Binds the buy hint layout: inflate builds the view tree from R.layout.activity_buy_hint_primary,
 * and bind collects its three TextViews, the view_buy_hint View and the view_close LinearLayout
 * into final fields. bind returns a binding only when all five are found and otherwise throws, so
 * callers can use every field without null checks.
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

@SuppressWarnings("all")
public final class ActivityBuyHintPrimaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvTitleHint;

  @NonNull
  public final View viewBuyHint;

  @NonNull
  public final LinearLayout viewClose;

  private ActivityBuyHintPrimaryBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvOk, @NonNull TextView tvTitleHint,
      @NonNull View viewBuyHint, @NonNull LinearLayout viewClose) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
    this.tvTitleHint = tvTitleHint;
    this.viewBuyHint = viewBuyHint;
    this.viewClose = viewClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyHintPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root gets no parent-derived layout parameters
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyHintPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_buy_hint_primary, parent, false);
    // Attaching is done by hand after inflating with attachToRoot false, so root stays the
    // inflated layout rather than the parent. Passing attachToParent as true needs a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyHintPrimaryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss. id is set before each one so the
      // error path knows which view failed.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_title_hint;
      TextView tvTitleHint = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHint == null) {
        break missingId;
      }

      id = R.id.view_buy_hint;
      View viewBuyHint = ViewBindings.findChildViewById(rootView, id);
      if (viewBuyHint == null) {
        break missingId;
      }

      id = R.id.view_close;
      LinearLayout viewClose = ViewBindings.findChildViewById(rootView, id);
      if (viewClose == null) {
        break missingId;
      }

      return new ActivityBuyHintPrimaryBinding((RelativeLayout) rootView, tvCancel, tvOk,
          tvTitleHint, viewBuyHint, viewClose);
    }
    // Example: if tv_ok is absent, tv_cancel is found, id becomes R.id.tv_ok, the lookup returns
    // null and the break lands here. The message then ends with the resource name of tv_ok in
    // package:id/tv_ok form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
