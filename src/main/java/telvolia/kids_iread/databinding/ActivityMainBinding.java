/*
 * Gives typed access to the views of the activity_main layout, whose root is a RelativeLayout. The
 * inflate overloads create the view tree and hand it to bind. bind resolves the 13 child IDs in
 * order and builds an instance only when every one is found; otherwise it throws a
 * NullPointerException naming the first ID that was absent. The private constructor only stores
 * the checked references, so each public field is non-null for the life of the binding.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound tree; filled by casting the view given to bind and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDiscover;

  @NonNull
  public final ImageView ivHome;

  @NonNull
  public final ImageView ivMine;

  @NonNull
  public final FrameLayout llContentview;

  @NonNull
  public final RelativeLayout rlDiscover;

  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final RelativeLayout rlMine;

  @NonNull
  public final TextView tvDiscover;

  @NonNull
  public final TextView tvHome;

  @NonNull
  public final TextView tvMine;

  /**
   * viewBottom, viewRedNormal and viewRedPressed are typed as plain View, so their lookups accept
   * a view of any class under those IDs.
   */
  @NonNull
  public final View viewBottom;

  @NonNull
  public final View viewRedNormal;

  @NonNull
  public final View viewRedPressed;

  /**
   * Private; bind is its only caller and passes only references it has checked against null.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDiscover,
      @NonNull ImageView ivHome, @NonNull ImageView ivMine, @NonNull FrameLayout llContentview,
      @NonNull RelativeLayout rlDiscover, @NonNull RelativeLayout rlHome,
      @NonNull RelativeLayout rlMine, @NonNull TextView tvDiscover, @NonNull TextView tvHome,
      @NonNull TextView tvMine, @NonNull View viewBottom, @NonNull View viewRedNormal,
      @NonNull View viewRedPressed) {
    this.rootView = rootView;
    this.ivDiscover = ivDiscover;
    this.ivHome = ivHome;
    this.ivMine = ivMine;
    this.llContentview = llContentview;
    this.rlDiscover = rlDiscover;
    this.rlHome = rlHome;
    this.rlMine = rlMine;
    this.tvDiscover = tvDiscover;
    this.tvHome = tvHome;
    this.tvMine = tvMine;
    this.viewBottom = viewBottom;
    this.viewRedNormal = viewRedNormal;
    this.viewRedPressed = viewRedPressed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent only to build layout params and never attaches the root itself. The
   * optional addView runs before bind, so parent must be non-null when attachToParent is true, and
   * a bind failure leaves the root already added to parent.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so at a break it holds the failing ID. For example, if
    // iv_discover and iv_home are found but iv_mine is not, id is R.id.iv_mine and the ten later
    // IDs go unchecked.
    missingId: {
      id = R.id.iv_discover;
      ImageView ivDiscover = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscover == null) {
        break missingId;
      }

      id = R.id.iv_home;
      ImageView ivHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHome == null) {
        break missingId;
      }

      id = R.id.iv_mine;
      ImageView ivMine = ViewBindings.findChildViewById(rootView, id);
      if (ivMine == null) {
        break missingId;
      }

      id = R.id.ll_contentview;
      FrameLayout llContentview = ViewBindings.findChildViewById(rootView, id);
      if (llContentview == null) {
        break missingId;
      }

      id = R.id.rl_discover;
      RelativeLayout rlDiscover = ViewBindings.findChildViewById(rootView, id);
      if (rlDiscover == null) {
        break missingId;
      }

      id = R.id.rl_home;
      RelativeLayout rlHome = ViewBindings.findChildViewById(rootView, id);
      if (rlHome == null) {
        break missingId;
      }

      id = R.id.rl_mine;
      RelativeLayout rlMine = ViewBindings.findChildViewById(rootView, id);
      if (rlMine == null) {
        break missingId;
      }

      id = R.id.tv_discover;
      TextView tvDiscover = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscover == null) {
        break missingId;
      }

      id = R.id.tv_home;
      TextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = R.id.tv_mine;
      TextView tvMine = ViewBindings.findChildViewById(rootView, id);
      if (tvMine == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_red_normal;
      View viewRedNormal = ViewBindings.findChildViewById(rootView, id);
      if (viewRedNormal == null) {
        break missingId;
      }

      id = R.id.view_red_pressed;
      View viewRedPressed = ViewBindings.findChildViewById(rootView, id);
      if (viewRedPressed == null) {
        break missingId;
      }

      // Runs only after all 13 lookups return non-null; the cast fails with ClassCastException if
      // the passed view is not a RelativeLayout.
      return new ActivityMainBinding((RelativeLayout) rootView, ivDiscover, ivHome, ivMine,
          llContentview, rlDiscover, rlHome, rlMine, tvDiscover, tvHome, tvMine, viewBottom,
          viewRedNormal, viewRedPressed);
    }
    // Converts the failing ID to its resource name, for example one ending in id/iv_mine, and puts
    // it in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
