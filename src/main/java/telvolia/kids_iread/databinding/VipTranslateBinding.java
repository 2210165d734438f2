/*
 * Binds the vip_translate layout, a LinearLayout root with fourteen TextViews, to typed final
 * fields. Both inflate overloads end in bind. bind looks up each id in the same order as the
 * fields are declared and builds the object only after all fourteen are found. The first absent id
 * stops binding with a NullPointerException carrying its resource name, and the ids after it are
 * not checked, so callers never see a binding with a null field.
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

public final class VipTranslateBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot for the caller to add to a window or parent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOnedayDetail;

  @NonNull
  public final TextView tvSevendayDetail;

  @NonNull
  public final TextView tvThreedayDetail;

  @NonNull
  public final TextView tvTodayTranslate;

  @NonNull
  public final TextView tvTransOneOnline;

  @NonNull
  public final TextView tvTransSevenOnline;

  @NonNull
  public final TextView tvTransThreeOnline;

  @NonNull
  public final TextView tvTranslateOne;

  @NonNull
  public final TextView tvTranslateOnebits;

  @NonNull
  public final TextView tvTranslateSeven;

  @NonNull
  public final TextView tvTranslateSevenbits;

  @NonNull
  public final TextView tvTranslateThree;

  @NonNull
  public final TextView tvTranslateThreebits;

  @NonNull
  public final TextView tvUserHavebit;

  /**
   * All fourteen view parameters are TextViews, so the compiler cannot catch a swap: the argument
   * order in bind must match this list exactly, or fields end up pointing at the wrong views.
   */
  private VipTranslateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOnedayDetail,
      @NonNull TextView tvSevendayDetail, @NonNull TextView tvThreedayDetail,
      @NonNull TextView tvTodayTranslate, @NonNull TextView tvTransOneOnline,
      @NonNull TextView tvTransSevenOnline, @NonNull TextView tvTransThreeOnline,
      @NonNull TextView tvTranslateOne, @NonNull TextView tvTranslateOnebits,
      @NonNull TextView tvTranslateSeven, @NonNull TextView tvTranslateSevenbits,
      @NonNull TextView tvTranslateThree, @NonNull TextView tvTranslateThreebits,
      @NonNull TextView tvUserHavebit) {
    this.rootView = rootView;
    this.tvOnedayDetail = tvOnedayDetail;
    this.tvSevendayDetail = tvSevendayDetail;
    this.tvThreedayDetail = tvThreedayDetail;
    this.tvTodayTranslate = tvTodayTranslate;
    this.tvTransOneOnline = tvTransOneOnline;
    this.tvTransSevenOnline = tvTransSevenOnline;
    this.tvTransThreeOnline = tvTransThreeOnline;
    this.tvTranslateOne = tvTranslateOne;
    this.tvTranslateOnebits = tvTranslateOnebits;
    this.tvTranslateSeven = tvTranslateSeven;
    this.tvTranslateSevenbits = tvTranslateSevenbits;
    this.tvTranslateThree = tvTranslateThree;
    this.tvTranslateThreebits = tvTranslateThreebits;
    this.tvUserHavebit = tvUserHavebit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root stays detached with no layout params from a container
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so LayoutInflater returns the layout's root, not the parent;
    // bind needs that root to find the children and cast it to LinearLayout.
    View root = inflater.inflate(R.layout.vip_translate, parent, false);
    // attachToParent true with a null parent is not supported; the one-argument overload always
    // passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipTranslateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names it in the exception.
    int id;
    missingId: {
      // First lookup: a layout lacking tv_oneday_detail fails here even if every other id exists.
      id = R.id.tv_oneday_detail;
      TextView tvOnedayDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvOnedayDetail == null) {
        break missingId;
      }

      id = R.id.tv_sevenday_detail;
      TextView tvSevendayDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvSevendayDetail == null) {
        break missingId;
      }

      id = R.id.tv_threeday_detail;
      TextView tvThreedayDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvThreedayDetail == null) {
        break missingId;
      }

      id = R.id.tv_today_translate;
      TextView tvTodayTranslate = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayTranslate == null) {
        break missingId;
      }

      id = R.id.tv_trans_one_online;
      // tv_trans_one_online and tv_translate_one are separate ids, each looked up and required on
      // its own; having one does not satisfy the other.
      TextView tvTransOneOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvTransOneOnline == null) {
        break missingId;
      }

      id = R.id.tv_trans_seven_online;
      TextView tvTransSevenOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvTransSevenOnline == null) {
        break missingId;
      }

      id = R.id.tv_trans_three_online;
      TextView tvTransThreeOnline = ViewBindings.findChildViewById(rootView, id);
      if (tvTransThreeOnline == null) {
        break missingId;
      }

      id = R.id.tv_translate_one;
      TextView tvTranslateOne = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateOne == null) {
        break missingId;
      }

      id = R.id.tv_translate_onebits;
      TextView tvTranslateOnebits = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateOnebits == null) {
        break missingId;
      }

      id = R.id.tv_translate_seven;
      TextView tvTranslateSeven = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateSeven == null) {
        break missingId;
      }

      id = R.id.tv_translate_sevenbits;
      TextView tvTranslateSevenbits = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateSevenbits == null) {
        break missingId;
      }

      id = R.id.tv_translate_three;
      TextView tvTranslateThree = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateThree == null) {
        break missingId;
      }

      id = R.id.tv_translate_threebits;
      TextView tvTranslateThreebits = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateThreebits == null) {
        break missingId;
      }

      // Last lookup: if only tv_user_havebit is missing, all thirteen earlier lookups run before
      // the exception is thrown.
      id = R.id.tv_user_havebit;
      TextView tvUserHavebit = ViewBindings.findChildViewById(rootView, id);
      if (tvUserHavebit == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups; the cast needs a LinearLayout root, and the
      // arguments follow the constructor's parameter order one for one.
      return new VipTranslateBinding((LinearLayout) rootView, tvOnedayDetail, tvSevendayDetail,
          tvThreedayDetail, tvTodayTranslate, tvTransOneOnline, tvTransSevenOnline,
          tvTransThreeOnline, tvTranslateOne, tvTranslateOnebits, tvTranslateSeven,
          tvTranslateSevenbits, tvTranslateThree, tvTranslateThreebits, tvUserHavebit);
    }
    // getResourceName converts the numeric id to its "package:type/entry" name, so the message
    // names the missing view, for example ending in id/tv_user_havebit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
