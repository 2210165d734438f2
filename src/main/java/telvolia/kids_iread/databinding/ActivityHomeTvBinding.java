/*
 * Binds the activity_home_tv layout: a ConstraintLayout root with a menu container, four menu
 * labels and a FrameLayout. The inflate overloads create the tree and call bind. bind resolves six
 * ids in order and throws at the first one absent; on success the private constructor stores the
 * results as final fields.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityHomeTvBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is not found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is guaranteed non-null, since bind throws before construction if a lookup
   * fails.
   */
  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final FrameLayout flFragment;

  @NonNull
  public final TextView tvMenuBookLib;

  @NonNull
  public final TextView tvMenuList;

  @NonNull
  public final TextView tvMenuRecommend;

  @NonNull
  public final TextView tvMenuSettings;

  private ActivityHomeTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMenu, @NonNull FrameLayout flFragment,
      @NonNull TextView tvMenuBookLib, @NonNull TextView tvMenuList,
      @NonNull TextView tvMenuRecommend, @NonNull TextView tvMenuSettings) {
    this.rootView = rootView;
    this.clMenu = clMenu;
    this.flFragment = flFragment;
    this.tvMenuBookLib = tvMenuBookLib;
    this.tvMenuList = tvMenuList;
    this.tvMenuRecommend = tvMenuRecommend;
    this.tvMenuSettings = tvMenuSettings;
  }

  /**
   * Typed as ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is handled separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout containing all six ids, or this throws.
   */
  @NonNull
  public static ActivityHomeTvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before every lookup, so after a break it names the first view not found.
    missingId: {
      id = R.id.cl_menu;
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.fl_fragment;
      FrameLayout flFragment = ViewBindings.findChildViewById(rootView, id);
      if (flFragment == null) {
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

      return new ActivityHomeTvBinding((ConstraintLayout) rootView, clMenu, flFragment,
          tvMenuBookLib, tvMenuList, tvMenuRecommend, tvMenuSettings);
    }
    // Example: if fl_fragment is absent, the second check breaks with id equal to
    // R.id.fl_fragment, whose full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
