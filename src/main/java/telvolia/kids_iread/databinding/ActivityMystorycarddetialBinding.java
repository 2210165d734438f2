/*
 * Binds the activity_mystorycarddetial layout, rooted in a RelativeLayout, to 13 typed view
 * fields. Callers either inflate the layout through one of the inflate overloads or pass an
 * existing tree to bind; both routes end in bind. bind resolves the child IDs one after another
 * and calls the private constructor only once all are found. The first ID that cannot be found
 * stops the search and is reported in a NullPointerException, so an instance never holds a null
 * field.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityMystorycarddetialBinding implements ViewBinding {
  /**
   * Root view, obtained by casting the argument of bind and handed back by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flBg1;

  @NonNull
  public final ImageView ivCardFlag;

  @NonNull
  public final ImageView ivCardImg;

  @NonNull
  public final ImageView ivCardShap;

  @NonNull
  public final LinearLayout llBg3;

  @NonNull
  public final LinearLayout llTitlebar;

  @NonNull
  public final TextView tvCardBrief;

  @NonNull
  public final TextView tvCardDesc;

  @NonNull
  public final TextView tvCardName;

  @NonNull
  public final TextView tvCardSource;

  @NonNull
  public final TextView tvCardType;

  @NonNull
  public final TextView tvFlagCardName;

  /**
   * Declared as RelativeLayout, so bind casts the view under tv_storycard_flag_name_layout to that
   * type, and the layout element must be a RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout tvStorycardFlagNameLayout;

  /**
   * Private; bind is its only caller and supplies references it has already checked against null.
   */
  private ActivityMystorycarddetialBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flBg1, @NonNull ImageView ivCardFlag, @NonNull ImageView ivCardImg,
      @NonNull ImageView ivCardShap, @NonNull LinearLayout llBg3, @NonNull LinearLayout llTitlebar,
      @NonNull TextView tvCardBrief, @NonNull TextView tvCardDesc, @NonNull TextView tvCardName,
      @NonNull TextView tvCardSource, @NonNull TextView tvCardType, @NonNull TextView tvFlagCardName,
      @NonNull RelativeLayout tvStorycardFlagNameLayout) {
    this.rootView = rootView;
    this.flBg1 = flBg1;
    this.ivCardFlag = ivCardFlag;
    this.ivCardImg = ivCardImg;
    this.ivCardShap = ivCardShap;
    this.llBg3 = llBg3;
    this.llTitlebar = llTitlebar;
    this.tvCardBrief = tvCardBrief;
    this.tvCardDesc = tvCardDesc;
    this.tvCardName = tvCardName;
    this.tvCardSource = tvCardSource;
    this.tvCardType = tvCardType;
    this.tvFlagCardName = tvFlagCardName;
    this.tvStorycardFlagNameLayout = tvStorycardFlagNameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMystorycarddetialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without letting the inflater attach, then adds the root to parent only when
   * attachToParent is true, which requires parent to be non-null in that case. Because bind runs
   * after the add, a missing view throws with the root already placed in parent.
   */
  @NonNull
  public static ActivityMystorycarddetialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mystorycarddetial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMystorycarddetialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before searching, so a break leaves id naming the lookup that
    // failed. For example, if fl_bg_1 and iv_card_flag are found but iv_card_img is not, id is
    // R.id.iv_card_img and the ten lookups after it are skipped.
    missingId: {
      id = R.id.fl_bg_1;
      // findChildViewById searches beneath rootView and gives null for an absent ID; its result is
      // cast to the declared local type, so a view of an incompatible class would throw
      // ClassCastException here.
      FrameLayout flBg1 = ViewBindings.findChildViewById(rootView, id);
      if (flBg1 == null) {
        break missingId;
      }

      id = R.id.iv_card_flag;
      ImageView ivCardFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCardFlag == null) {
        break missingId;
      }

      id = R.id.iv_card_img;
      ImageView ivCardImg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardImg == null) {
        break missingId;
      }

      id = R.id.iv_card_shap;
      ImageView ivCardShap = ViewBindings.findChildViewById(rootView, id);
      if (ivCardShap == null) {
        break missingId;
      }

      id = R.id.ll_bg_3;
      LinearLayout llBg3 = ViewBindings.findChildViewById(rootView, id);
      if (llBg3 == null) {
        break missingId;
      }

      id = R.id.ll_titlebar;
      LinearLayout llTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebar == null) {
        break missingId;
      }

      id = R.id.tv_card_brief;
      TextView tvCardBrief = ViewBindings.findChildViewById(rootView, id);
      if (tvCardBrief == null) {
        break missingId;
      }

      id = R.id.tv_card_desc;
      TextView tvCardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCardDesc == null) {
        break missingId;
      }

      id = R.id.tv_card_name;
      TextView tvCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvCardName == null) {
        break missingId;
      }

      id = R.id.tv_card_source;
      TextView tvCardSource = ViewBindings.findChildViewById(rootView, id);
      if (tvCardSource == null) {
        break missingId;
      }

      id = R.id.tv_card_type;
      TextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }

      id = R.id.tv_flag_card_name;
      TextView tvFlagCardName = ViewBindings.findChildViewById(rootView, id);
      if (tvFlagCardName == null) {
        break missingId;
      }

      id = R.id.tv_storycard_flag_name_layout;
      RelativeLayout tvStorycardFlagNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvStorycardFlagNameLayout == null) {
        break missingId;
      }

      // Reached only after all 13 lookups succeed; casting the root throws ClassCastException
      // unless the passed view is a RelativeLayout.
      return new ActivityMystorycarddetialBinding((RelativeLayout) rootView, flBg1, ivCardFlag,
          ivCardImg, ivCardShap, llBg3, llTitlebar, tvCardBrief, tvCardDesc, tvCardName, tvCardSource,
          tvCardType, tvFlagCardName, tvStorycardFlagNameLayout);
    }
    // Only a break leads here, so id is the first missing ID; its resource name, ending in
    // id/iv_card_img in the example above, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
