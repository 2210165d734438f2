/*
 * Wraps the category ad item layout, whose LinearLayout root holds a plain image, a Lottie
 * animation view, a PAG view and a rounded container, so callers reach each child through a final
 * field instead of looking it up again. Callers either use an inflate overload, which ends in
 * bind, or pass an already inflated root straight to bind. bind resolves the children in a fixed
 * order and stops at the first absent one with an exception that names its resource id, so a
 * finished binding always holds all four children.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.telvolia.widget.RoundRelativeLayout;

import org.libpag.PAGView;

import telvolia.kids_iread.R;

public final class ItemCategoryAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final LottieAnimationView ivAdLottie;

  @NonNull
  public final PAGView pvAd;

  @NonNull
  public final RoundRelativeLayout rRoot;

  private ItemCategoryAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAd,
      @NonNull LottieAnimationView ivAdLottie, @NonNull PAGView pvAd,
      @NonNull RoundRelativeLayout rRoot) {
    this.rootView = rootView;
    this.ivAd = ivAd;
    this.ivAdLottie = ivAdLottie;
    this.pvAd = pvAd;
    this.rRoot = rRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, only supplies layout parameters, because the inflater is told not to
   * attach. The root is added by hand afterwards, so attachToParent true requires a non-null
   * parent.
   */
  @NonNull
  public static ItemCategoryAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_category_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryAdBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried. When a lookup fails and the block is left early, the exception
    // below names that first missing child rather than a later one.
    missingId: {
      id = R.id.iv_ad;
      ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_ad_lottie;
      LottieAnimationView ivAdLottie = ViewBindings.findChildViewById(rootView, id);
      if (ivAdLottie == null) {
        break missingId;
      }

      id = R.id.pv_ad;
      PAGView pvAd = ViewBindings.findChildViewById(rootView, id);
      if (pvAd == null) {
        break missingId;
      }

      id = R.id.r_root;
      RoundRelativeLayout rRoot = ViewBindings.findChildViewById(rootView, id);
      if (rRoot == null) {
        break missingId;
      }

      return new ItemCategoryAdBinding((LinearLayout) rootView, ivAd, ivAdLottie, pvAd, rRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
