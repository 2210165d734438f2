/*
 * Binds the activity_home_tv1 layout, whose root is a ConstraintLayout, and exposes its menu
 * cards, menu labels and user-info views as final fields. Either inflate overload builds the tree
 * and then calls bind. bind resolves fifteen child ids in order and either returns a fully
 * populated instance or throws, naming the first id it could not find. No state is kept beyond the
 * view references.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.BoundsImageView;
import com.telvolia.widget.CircleBgView;

import telvolia.kids_iread.R;

public final class ActivityHomeTv1Binding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it, and no public field repeats it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All public fields are non-null once an instance exists, because bind refuses to construct with
   * any lookup missing.
   */
  @NonNull
  public final CircleBgView circleBgView;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final CardView cvActive;

  @NonNull
  public final CardView cvBookLib;

  @NonNull
  public final CardView cvParent;

  @NonNull
  public final CardView cvRecommend;

  @NonNull
  public final BoundsImageView ivHeader;

  @NonNull
  public final ImageView ivLevel;

  @NonNull
  public final RelativeLayout rlUserInfo;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMenuBookLib;

  @NonNull
  public final TextView tvMenuList;

  @NonNull
  public final TextView tvMenuRecommend;

  @NonNull
  public final TextView tvMenuSettings;

  @NonNull
  public final TextView tvNickname;

  /**
   * Called only from the success path of bind; the argument order there must match these
   * parameters one for one.
   */
  private ActivityHomeTv1Binding(@NonNull ConstraintLayout rootView,
      @NonNull CircleBgView circleBgView, @NonNull ConstraintLayout clMenu,
      @NonNull CardView cvActive, @NonNull CardView cvBookLib, @NonNull CardView cvParent,
      @NonNull CardView cvRecommend, @NonNull BoundsImageView ivHeader, @NonNull ImageView ivLevel,
      @NonNull RelativeLayout rlUserInfo, @NonNull TextView tvLevel, @NonNull TextView tvMenuBookLib,
      @NonNull TextView tvMenuList, @NonNull TextView tvMenuRecommend,
      @NonNull TextView tvMenuSettings, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.circleBgView = circleBgView;
    this.clMenu = clMenu;
    this.cvActive = cvActive;
    this.cvBookLib = cvBookLib;
    this.cvParent = cvParent;
    this.cvRecommend = cvRecommend;
    this.ivHeader = ivHeader;
    this.ivLevel = ivLevel;
    this.rlUserInfo = rlUserInfo;
    this.tvLevel = tvLevel;
    this.tvMenuBookLib = tvMenuBookLib;
    this.tvMenuList = tvMenuList;
    this.tvMenuRecommend = tvMenuRecommend;
    this.tvMenuSettings = tvMenuSettings;
    this.tvNickname = tvNickname;
  }

  /**
   * Returns the ConstraintLayout root typed precisely, so callers avoid a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the root carries no parent-derived layout params.
   */
  @NonNull
  public static ActivityHomeTv1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeTv1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching happens in the next step when
    // requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_home_tv1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the optional attach keeps the fields pointing at the same views the parent now
    // holds.
    return bind(root);
  }

  /**
   * The given root must be a ConstraintLayout holding all fifteen ids; a root of another type
   * fails at the final cast.
   */
  @NonNull
  public static ActivityHomeTv1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first records its id, so a break leaves id naming the failed view, and later
    // views are never searched.
    missingId: {
      id = R.id.circleBgView;
      CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
      if (circleBgView == null) {
        break missingId;
      }

      id = R.id.cl_menu;
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.cv_active;
      CardView cvActive = ViewBindings.findChildViewById(rootView, id);
      if (cvActive == null) {
        break missingId;
      }

      id = R.id.cv_book_lib;
      CardView cvBookLib = ViewBindings.findChildViewById(rootView, id);
      if (cvBookLib == null) {
        break missingId;
      }

      id = R.id.cv_parent;
      CardView cvParent = ViewBindings.findChildViewById(rootView, id);
      if (cvParent == null) {
        break missingId;
      }

      id = R.id.cv_recommend;
      CardView cvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (cvRecommend == null) {
        break missingId;
      }

      id = R.id.iv_header;
      BoundsImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_level;
      ImageView ivLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivLevel == null) {
        break missingId;
      }

      id = R.id.rl_user_info;
      RelativeLayout rlUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_menu_book_lib;
      TextView tvMenuBookLib = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuBookLib == null) {
        break missingId;
      }

      id = R.id.tv_menu_list;
      TextView tvMenuList = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuList == null) {
        break missingId;
      }

      id = R.id.tv_menu_recommend;
      TextView tvMenuRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuRecommend == null) {
        break missingId;
      }

      id = R.id.tv_menu_settings;
      TextView tvMenuSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuSettings == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Runs only if no lookup broke out of the block.
      return new ActivityHomeTv1Binding((ConstraintLayout) rootView, circleBgView, clMenu, cvActive,
          cvBookLib, cvParent, cvRecommend, ivHeader, ivLevel, rlUserInfo, tvLevel, tvMenuBookLib,
          tvMenuList, tvMenuRecommend, tvMenuSettings, tvNickname);
    }
    // Example: with every view present except tv_menu_list, id is R.id.tv_menu_list and the
    // message ends with its full package:id/tv_menu_list name.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here with the resource name points straight at the layout that lacks the view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
