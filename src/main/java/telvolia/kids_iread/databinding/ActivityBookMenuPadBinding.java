/*
 * Binds the activity_book_menu_pad layout the same way ActivityBookMenuBinding binds
 * activity_book_menu, but requires only four children. There is no rl_title lookup or rlTitle
 * field, so code written against the other binding's rlTitle will not compile against this one.
 * inflate produces the root and bind checks each id in a fixed order, calling the private
 * constructor only when none is missing. The fields are final and assigned once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.library.booklibrary.widget.NoScrollViewPager;

import telvolia.kids_iread.R;

public final class ActivityBookMenuPadBinding implements ViewBinding {
  /**
   * Holds the view passed to bind after its cast to RelativeLayout; getRoot returns this same
   * reference.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoScrollViewPager bookLibViewPager;

  @NonNull
  public final ImageView flTopMenu;

  @NonNull
  public final RelativeLayout rlBookLibBack;

  @NonNull
  public final TextView tvBookLibTitle;

  private ActivityBookMenuPadBinding(@NonNull RelativeLayout rootView,
      @NonNull NoScrollViewPager bookLibViewPager, @NonNull ImageView flTopMenu,
      @NonNull RelativeLayout rlBookLibBack, @NonNull TextView tvBookLibTitle) {
    this.rootView = rootView;
    this.bookLibViewPager = bookLibViewPager;
    this.flTopMenu = flTopMenu;
    this.rlBookLibBack = rlBookLibBack;
    this.tvBookLibTitle = tvBookLibTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookMenuPadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookMenuPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for layout parameters only; attaching happens just below, and a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_book_menu_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookMenuPadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.book_lib_viewPager;
      NoScrollViewPager bookLibViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bookLibViewPager == null) {
        break missingId;
      }

      id = R.id.fl_top_menu;
      ImageView flTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (flTopMenu == null) {
        break missingId;
      }

      id = R.id.rl_book_lib_back;
      RelativeLayout rlBookLibBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBookLibBack == null) {
        break missingId;
      }

      id = R.id.tv_book_lib_title;
      TextView tvBookLibTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookLibTitle == null) {
        break missingId;
      }

      // Every lookup succeeded here; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new ActivityBookMenuPadBinding((RelativeLayout) rootView, bookLibViewPager, flTopMenu,
          rlBookLibBack, tvBookLibTitle);
    }
    // id holds the last id tried, which is the missing one, and the exception text gives its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
