/*
 * Holds a typed reference to the one required child of a layout with a LinearLayout root, a
 * BGABanner. The inflate methods inflate the layout and pass it to bind. If the banner id is not
 * found, bind throws instead of returning.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.bgabanner.BGABanner;

import telvolia.kids_iread.R;

/**
 * A view binding for {@link LinearLayout} root layout elements.
 */
@SuppressWarnings("unused")
public final class TpHeadLayoutTeacherBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BGABanner bannerGuideContent;

  private TpHeadLayoutTeacherBinding(@NonNull LinearLayout rootView,
      @NonNull BGABanner bannerGuideContent) {
    this.rootView = rootView;
    this.bannerGuideContent = bannerGuideContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpHeadLayoutTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpHeadLayoutTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding to it happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.tp_head_layout_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpHeadLayoutTeacherBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only one id is checked, so a failure always names banner_guide_content.
      id = R.id.banner_guide_content;
      BGABanner bannerGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (bannerGuideContent == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new TpHeadLayoutTeacherBinding((LinearLayout) rootView, bannerGuideContent);
    }
    // Converts the id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
