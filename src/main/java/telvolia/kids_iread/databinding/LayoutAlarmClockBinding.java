/*
 * Binds the alarm clock layout: five groups of views suffixed 15, 30, 45, 60 and NoUse, plus a
 * close text view. inflate builds the layout unattached, optionally adds it to a parent, and calls
 * bind. bind resolves the twenty views that need lookups in a fixed order, takes the root itself
 * as layoutAlarm, and builds the binding only when every lookup has succeeded. Any missing view
 * ends the search and raises a NullPointerException naming it, so a layout edit that drops or
 * renames an id shows up the first time bind runs.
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

public final class LayoutAlarmClockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlarm15;

  @NonNull
  public final ImageView ivAlarm30;

  @NonNull
  public final ImageView ivAlarm45;

  @NonNull
  public final ImageView ivAlarm60;

  @NonNull
  public final ImageView ivAlarmNoUse;

  /**
   * Points at the same LinearLayout as rootView. bind assigns it from the root rather than from a
   * child lookup, so getRoot() and layoutAlarm are one object.
   */
  @NonNull
  public final LinearLayout layoutAlarm;

  @NonNull
  public final RelativeLayout rlAlarm15;

  @NonNull
  public final RelativeLayout rlAlarm30;

  @NonNull
  public final RelativeLayout rlAlarm45;

  @NonNull
  public final RelativeLayout rlAlarm60;

  @NonNull
  public final RelativeLayout rlAlarmNoUse;

  @NonNull
  public final TextView tvAlarmClose;

  @NonNull
  public final TextView tvCountDown15;

  @NonNull
  public final TextView tvCountDown30;

  @NonNull
  public final TextView tvCountDown45;

  @NonNull
  public final TextView tvCountDown60;

  @NonNull
  public final TextView tvNoUse;

  @NonNull
  public final TextView tvTime15;

  @NonNull
  public final TextView tvTime30;

  @NonNull
  public final TextView tvTime45;

  @NonNull
  public final TextView tvTime60;

  /**
   * All 22 parameters are positional and many share a type, so the call in bind must list them in
   * exactly this order. Swapping two TextViews would still compile but would bind each field to
   * the wrong view.
   */
  private LayoutAlarmClockBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAlarm15,
      @NonNull ImageView ivAlarm30, @NonNull ImageView ivAlarm45, @NonNull ImageView ivAlarm60,
      @NonNull ImageView ivAlarmNoUse, @NonNull LinearLayout layoutAlarm,
      @NonNull RelativeLayout rlAlarm15, @NonNull RelativeLayout rlAlarm30,
      @NonNull RelativeLayout rlAlarm45, @NonNull RelativeLayout rlAlarm60,
      @NonNull RelativeLayout rlAlarmNoUse, @NonNull TextView tvAlarmClose,
      @NonNull TextView tvCountDown15, @NonNull TextView tvCountDown30,
      @NonNull TextView tvCountDown45, @NonNull TextView tvCountDown60, @NonNull TextView tvNoUse,
      @NonNull TextView tvTime15, @NonNull TextView tvTime30, @NonNull TextView tvTime45,
      @NonNull TextView tvTime60) {
    this.rootView = rootView;
    this.ivAlarm15 = ivAlarm15;
    this.ivAlarm30 = ivAlarm30;
    this.ivAlarm45 = ivAlarm45;
    this.ivAlarm60 = ivAlarm60;
    this.ivAlarmNoUse = ivAlarmNoUse;
    this.layoutAlarm = layoutAlarm;
    this.rlAlarm15 = rlAlarm15;
    this.rlAlarm30 = rlAlarm30;
    this.rlAlarm45 = rlAlarm45;
    this.rlAlarm60 = rlAlarm60;
    this.rlAlarmNoUse = rlAlarmNoUse;
    this.tvAlarmClose = tvAlarmClose;
    this.tvCountDown15 = tvCountDown15;
    this.tvCountDown30 = tvCountDown30;
    this.tvCountDown45 = tvCountDown45;
    this.tvCountDown60 = tvCountDown60;
    this.tvNoUse = tvNoUse;
    this.tvTime15 = tvTime15;
    this.tvTime30 = tvTime30;
    this.tvTime45 = tvTime45;
    this.tvTime60 = tvTime60;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlarmClockBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached view with no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlarmClockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached on purpose: the parent only provides layout params. Attachment happens
    // in the addView call, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.layout_alarm_clock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlarmClockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. When several ids are absent,
      // the exception names the earliest, for example iv_alarm_15 rather than tv_time_60.
      id = R.id.iv_alarm_15;
      ImageView ivAlarm15 = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarm15 == null) {
        break missingId;
      }

      id = R.id.iv_alarm_30;
      ImageView ivAlarm30 = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarm30 == null) {
        break missingId;
      }

      id = R.id.iv_alarm_45;
      ImageView ivAlarm45 = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarm45 == null) {
        break missingId;
      }

      id = R.id.iv_alarm_60;
      ImageView ivAlarm60 = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarm60 == null) {
        break missingId;
      }

      id = R.id.iv_alarm_no_use;
      ImageView ivAlarmNoUse = ViewBindings.findChildViewById(rootView, id);
      if (ivAlarmNoUse == null) {
        break missingId;
      }

      // No lookup or check runs here because the root is reused. id keeps the iv_alarm_no_use
      // value, which does no harm since no break can occur on this step.
      LinearLayout layoutAlarm = (LinearLayout) rootView;

      id = R.id.rl_alarm_15;
      RelativeLayout rlAlarm15 = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarm15 == null) {
        break missingId;
      }

      id = R.id.rl_alarm_30;
      RelativeLayout rlAlarm30 = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarm30 == null) {
        break missingId;
      }

      id = R.id.rl_alarm_45;
      RelativeLayout rlAlarm45 = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarm45 == null) {
        break missingId;
      }

      id = R.id.rl_alarm_60;
      RelativeLayout rlAlarm60 = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarm60 == null) {
        break missingId;
      }

      id = R.id.rl_alarm_no_use;
      RelativeLayout rlAlarmNoUse = ViewBindings.findChildViewById(rootView, id);
      if (rlAlarmNoUse == null) {
        break missingId;
      }

      id = R.id.tv_alarm_close;
      TextView tvAlarmClose = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmClose == null) {
        break missingId;
      }

      // The countdown and time text views exist only for the 15, 30, 45 and 60 suffixes; the NoUse
      // group has tvNoUse in their place.
      id = R.id.tv_count_down_15;
      TextView tvCountDown15 = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown15 == null) {
        break missingId;
      }

      id = R.id.tv_count_down_30;
      TextView tvCountDown30 = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown30 == null) {
        break missingId;
      }

      id = R.id.tv_count_down_45;
      TextView tvCountDown45 = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown45 == null) {
        break missingId;
      }

      id = R.id.tv_count_down_60;
      TextView tvCountDown60 = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown60 == null) {
        break missingId;
      }

      id = R.id.tv_no_use;
      TextView tvNoUse = ViewBindings.findChildViewById(rootView, id);
      if (tvNoUse == null) {
        break missingId;
      }

      id = R.id.tv_time_15;
      TextView tvTime15 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime15 == null) {
        break missingId;
      }

      id = R.id.tv_time_30;
      TextView tvTime30 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime30 == null) {
        break missingId;
      }

      id = R.id.tv_time_45;
      TextView tvTime45 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime45 == null) {
        break missingId;
      }

      id = R.id.tv_time_60;
      TextView tvTime60 = ViewBindings.findChildViewById(rootView, id);
      if (tvTime60 == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument. A root of any other type would already
      // have thrown at the layoutAlarm cast above.
      return new LayoutAlarmClockBinding((LinearLayout) rootView, ivAlarm15, ivAlarm30, ivAlarm45,
          ivAlarm60, ivAlarmNoUse, layoutAlarm, rlAlarm15, rlAlarm30, rlAlarm45, rlAlarm60,
          rlAlarmNoUse, tvAlarmClose, tvCountDown15, tvCountDown30, tvCountDown45, tvCountDown60,
          tvNoUse, tvTime15, tvTime30, tvTime45, tvTime60);
    }
    // Reached only through a break. getResourceName converts the remembered int id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
