/*
 * Wraps the layout resource activity_bind_phone_primary: inflate builds the tree from a
 * ConstraintLayout root, and bind collects the required children into the final fields of one
 * binding, two of them Material TextInputEditText fields. bind reports the first absent id as a
 * NullPointerException, so a returned binding always has every field set.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import telvolia.kids_iread.R;

public final class ActivityBindPhonePrimaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendCode;

  @NonNull
  public final TextInputEditText etCode;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClearPhone;

  @NonNull
  public final LinearLayout llRegister;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after checking each view, so the fields are assigned without null checks
   * of their own.
   */
  private ActivityBindPhonePrimaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSendCode, @NonNull TextInputEditText etCode,
      @NonNull TextInputEditText etPhone, @NonNull ImageView ivBack,
      @NonNull ImageView ivClearPhone, @NonNull LinearLayout llRegister, @NonNull TextView tvSkip,
      @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSendCode = btnSendCode;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivBack = ivBack;
    this.ivClearPhone = ivClearPhone;
    this.llRegister = llRegister;
    this.tvSkip = tvSkip;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment, so the root's XML layout
   * parameters are not applied to any container.
   */
  @NonNull
  public static ActivityBindPhonePrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhonePrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added below
    // instead, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_bind_phone_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, from btnSendCode through tv_title, and the first null stops the
   * search, so only the earliest missing view in this order is named.
   */
  @NonNull
  public static ActivityBindPhonePrimaryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.btnSendCode;
      Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.etCode;
      // The lookup result is cast to the declared type, so a view at etCode that is not a
      // TextInputEditText throws ClassCastException here instead of taking the break.
      TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClearPhone;
      ImageView ivClearPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivClearPhone == null) {
        break missingId;
      }

      id = R.id.ll_register;
      LinearLayout llRegister = ViewBindings.findChildViewById(rootView, id);
      if (llRegister == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another class fails here even after every
      // child was found.
      return new ActivityBindPhonePrimaryBinding((ConstraintLayout) rootView, btnSendCode, etCode,
          etPhone, ivBack, ivClearPhone, llRegister, tvSkip, tvSure, tvTitle);
    }
    // id still holds the lookup that failed, giving a message ending in a name such as
    // telvolia.kids_iread:id/etPhone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
