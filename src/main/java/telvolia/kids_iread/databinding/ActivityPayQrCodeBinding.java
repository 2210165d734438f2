/*
 * Holds typed references to the views of the activity_pay_qr_code layout: a RelativeLayout root
 * with two image views, two linear layouts and five text views. inflate builds the root from the
 * layout resource and hands it to bind, while code that already has the inflated root calls bind
 * directly. bind checks all nine children in declaration order and constructs the binding only
 * when none is missing; otherwise it throws, so callers never receive a partly filled binding.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * 二维码支付页面
 */
public final class ActivityPayQrCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPayBack;

  @NonNull
  public final ImageView ivPayQrCode;

  @NonNull
  public final LinearLayout llAutoClose;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvPaySuccessCount;

  @NonNull
  public final TextView tvPaySuccessHint;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTip;

  /**
   * Only bind calls this constructor, passing views it has already checked for null.
   */
  private ActivityPayQrCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPayBack, @NonNull ImageView ivPayQrCode,
      @NonNull LinearLayout llAutoClose, @NonNull LinearLayout llHint, @NonNull TextView tvDesc,
      @NonNull TextView tvPaySuccessCount, @NonNull TextView tvPaySuccessHint,
      @NonNull TextView tvPrice, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.ivPayBack = ivPayBack;
    this.ivPayQrCode = ivPayQrCode;
    this.llAutoClose = llAutoClose;
    this.llHint = llHint;
    this.tvDesc = tvDesc;
    this.tvPaySuccessCount = tvPaySuccessCount;
    this.tvPaySuccessHint = tvPaySuccessHint;
    this.tvPrice = tvPrice;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with a null parent and no attach, so the root gets no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root, which bind
    // needs; passing parent still lets the root's layout_ attributes be resolved against it.
    View root = inflater.inflate(R.layout.activity_pay_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws for a missing view after attaching, the root stays in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPayQrCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // holding the resource id of that lookup.
    missingId: {
      id = R.id.iv_pay_back;
      ImageView ivPayBack = ViewBindings.findChildViewById(rootView, id);
      if (ivPayBack == null) {
        break missingId;
      }

      id = R.id.iv_pay_qr_code;
      ImageView ivPayQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivPayQrCode == null) {
        break missingId;
      }

      id = R.id.ll_auto_close;
      LinearLayout llAutoClose = ViewBindings.findChildViewById(rootView, id);
      if (llAutoClose == null) {
        break missingId;
      }

      id = R.id.ll_hint;
      LinearLayout llHint = ViewBindings.findChildViewById(rootView, id);
      if (llHint == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_pay_success_count;
      TextView tvPaySuccessCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPaySuccessCount == null) {
        break missingId;
      }

      id = R.id.tv_pay_success_hint;
      TextView tvPaySuccessHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPaySuccessHint == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null views; the cast requires the layout
      // root to be a RelativeLayout and throws ClassCastException otherwise.
      return new ActivityPayQrCodeBinding((RelativeLayout) rootView, ivPayBack, ivPayQrCode,
          llAutoClose, llHint, tvDesc, tvPaySuccessCount, tvPaySuccessHint, tvPrice, tvTip);
    }
    // Example: if iv_pay_qr_code is absent but iv_pay_back is present, id still holds
    // R.id.iv_pay_qr_code here, and the message names id/iv_pay_qr_code.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
