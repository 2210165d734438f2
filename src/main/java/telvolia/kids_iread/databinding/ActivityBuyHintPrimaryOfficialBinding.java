/*
 * Binds the official buy hint layout, R.layout.activity_buy_hint_primary_official, to typed fields
 * for its cancel, ok and title TextViews, the view_buy_hint View and the view_close LinearLayout.
 * inflate creates the view tree and passes its root to bind. bind finds each child by id and
 * builds the binding through the private constructor, or throws when a child is missing.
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
public final class ActivityBuyHintPrimaryOfficialBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(); bind casts the inflated root to RelativeLayout for it.
   */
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

  private ActivityBuyHintPrimaryOfficialBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityBuyHintPrimaryOfficialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyHintPrimaryOfficialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is set, the root is added with
    // addView afterwards, so bind receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_buy_hint_primary_official, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyHintPrimaryOfficialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight past the return to the shared error
    // code below, with id naming the view that was not found.
    missingId: {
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

      // The root cast runs only after all five lookups succeed, so a wrong root type surfaces as
      // ClassCastException, never as the missing-view error.
      return new ActivityBuyHintPrimaryOfficialBinding((RelativeLayout) rootView, tvCancel, tvOk,
          tvTitleHint, viewBuyHint, viewClose);
    }
    // The failed id becomes its resource name for the message; a missing view_close, for example,
    // yields a name ending in id/view_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
