/*
 * Wraps the layout resource activity_bigimage, whose LinearLayout root must contain a
 * CustomViewPager with id viewPager_bigimage; inflate builds the tree, and bind looks up that one
 * view and throws a NullPointerException naming the id if it is absent.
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

import com.telvolia.bookreader.ViewPages.CustomViewPager;

import telvolia.kids_iread.R;

public final class ActivityBigimageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomViewPager viewPagerBigimage;

  private ActivityBigimageBinding(@NonNull LinearLayout rootView,
      @NonNull CustomViewPager viewPagerBigimage) {
    this.rootView = rootView;
    this.viewPagerBigimage = viewPagerBigimage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBigimageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBigimageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters; attachment happens separately below,
    // and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_bigimage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBigimageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.viewPager_bigimage;
      CustomViewPager viewPagerBigimage = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerBigimage == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout fails here
      // with ClassCastException.
      return new ActivityBigimageBinding((LinearLayout) rootView, viewPagerBigimage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
