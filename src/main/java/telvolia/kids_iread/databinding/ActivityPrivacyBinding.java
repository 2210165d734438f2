/*
 * Holds typed references to the activity_privacy layout, a LinearLayout root with six required
 * text views. The usual path is inflate, which inflates the resource without attaching and then
 * passes the root to bind. bind looks each text view up by id and throws before constructing
 * anything if one is missing. Once built, the binding's fields and root never change.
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

/**
 * 隐私提示
 */
public final class ActivityPrivacyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvPrivacyTips;

  @NonNull
  public final TextView tvPrivacyTitle;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvRegulation;

  /**
   * Stores the checked views; private, so every instance comes from bind.
   */
  private ActivityPrivacyBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAgree,
      @NonNull TextView tvPrivacy, @NonNull TextView tvPrivacyTips,
      @NonNull TextView tvPrivacyTitle, @NonNull TextView tvRefuse,
      @NonNull TextView tvRegulation) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvPrivacy = tvPrivacy;
    this.tvPrivacyTips = tvPrivacyTips;
    this.tvPrivacyTitle = tvPrivacyTitle;
    this.tvRefuse = tvRefuse;
    this.tvRegulation = tvRegulation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is returned detached and without layout params taken from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_privacy, parent, false);
    // addView is reached only with attachToParent true, and then parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Six lookups run in a fixed order; the first one that returns null exits the block, and id
    // records which one it was.
    missingId: {
      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_privacy_tips;
      TextView tvPrivacyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyTips == null) {
        break missingId;
      }

      id = R.id.tv_privacy_title;
      TextView tvPrivacyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.tv_regulation;
      TextView tvRegulation = ViewBindings.findChildViewById(rootView, id);
      if (tvRegulation == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed to bind is not a LinearLayout.
      return new ActivityPrivacyBinding((LinearLayout) rootView, tvAgree, tvPrivacy,
          tvPrivacyTips, tvPrivacyTitle, tvRefuse, tvRegulation);
    }
    // For a missing tv_refuse, getResourceName yields a name ending in :id/tv_refuse, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
