/*
 * Wraps the inflated dialog_change_qr_code_limit layout in an object that holds a typed reference
 * to each required child view. Callers get it from either inflate overload, which inflates the
 * layout and then passes it to bind, or they call bind directly on a view that is already
 * inflated. bind resolves each child by ID in a fixed order. It either builds the instance or
 * throws on the first ID that is absent, so after construction every public field is non-null.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class DialogChangeQrCodeLimitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGenerate;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RadioButton rb180;

  @NonNull
  public final RadioButton rb30;

  @NonNull
  public final RadioButton rb365;

  @NonNull
  public final RadioButton rb7;

  @NonNull
  public final RadioButton rb90;

  @NonNull
  public final RadioGroup rgValidity;

  @NonNull
  public final TextView tvTime;

  private DialogChangeQrCodeLimitBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGenerate, @NonNull ImageView ivClose, @NonNull RadioButton rb180,
      @NonNull RadioButton rb30, @NonNull RadioButton rb365, @NonNull RadioButton rb7,
      @NonNull RadioButton rb90, @NonNull RadioGroup rgValidity, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.ivClose = ivClose;
    this.rb180 = rb180;
    this.rb30 = rb30;
    this.rb365 = rb365;
    this.rb7 = rb7;
    this.rb90 = rb90;
    this.rgValidity = rgValidity;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeQrCodeLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeQrCodeLimitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater compute layout parameters for the root from it, while false
    // keeps the root detached. Attaching is done separately below, so both overloads share one
    // path.
    View root = inflater.inflate(R.layout.dialog_change_qr_code_limit, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. The one-argument overload always passes null and false, so it never reaches this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeQrCodeLimitBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a break leaves this labeled block, id still
    // holds the ID that was not found, and the code after the block reports that one. For example,
    // if rb_30 is missing, the lookups stop there and rb_365 and the rest are never tried.
    missingId: {
      id = R.id.btn_generate;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      Button btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rb_180;
      RadioButton rb180 = ViewBindings.findChildViewById(rootView, id);
      if (rb180 == null) {
        break missingId;
      }

      id = R.id.rb_30;
      RadioButton rb30 = ViewBindings.findChildViewById(rootView, id);
      if (rb30 == null) {
        break missingId;
      }

      id = R.id.rb_365;
      RadioButton rb365 = ViewBindings.findChildViewById(rootView, id);
      if (rb365 == null) {
        break missingId;
      }

      id = R.id.rb_7;
      RadioButton rb7 = ViewBindings.findChildViewById(rootView, id);
      if (rb7 == null) {
        break missingId;
      }

      id = R.id.rb_90;
      RadioButton rb90 = ViewBindings.findChildViewById(rootView, id);
      if (rb90 == null) {
        break missingId;
      }

      id = R.id.rg_validity;
      RadioGroup rgValidity = ViewBindings.findChildViewById(rootView, id);
      if (rgValidity == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new DialogChangeQrCodeLimitBinding((ConstraintLayout) rootView, btnGenerate, ivClose,
          rb180, rb30, rb365, rb7, rb90, rgValidity, tvTime);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception message names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
