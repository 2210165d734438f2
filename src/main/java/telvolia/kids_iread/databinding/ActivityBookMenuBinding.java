/*
 * Turns the activity_book_menu layout into a holder of typed view references. Either inflate
 * overload loads the layout and passes the root to bind, which looks up five required children by
 * id and builds the holder only when all are found. The private constructor is reached only at the
 * end of bind, so a returned binding has every field set. The fields are final, so a binding stays
 * tied to the one view tree it was built from.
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

public final class ActivityBookMenuBinding implements ViewBinding {
  /**
   * Same object that bind received, cast to RelativeLayout; a root of any other type fails in bind
   * with ClassCastException before a binding exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoScrollViewPager bookLibViewPager;

  /**
   * Typed as ImageView, so the view carrying the fl_top_menu id must be an ImageView in the
   * layout.
   */
  @NonNull
  public final ImageView flTopMenu;

  @NonNull
  public final RelativeLayout rlBookLibBack;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvBookLibTitle;

  private ActivityBookMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull NoScrollViewPager bookLibViewPager, @NonNull ImageView flTopMenu,
      @NonNull RelativeLayout rlBookLibBack, @NonNull RelativeLayout rlTitle,
      @NonNull TextView tvBookLibTitle) {
    this.rootView = rootView;
    this.bookLibViewPager = bookLibViewPager;
    this.flTopMenu = flTopMenu;
    this.rlBookLibBack = rlBookLibBack;
    this.rlTitle = rlTitle;
    this.tvBookLibTitle = tvBookLibTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so no container supplies layout parameters for the root; the caller
    // must still put getRoot() into a window or hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the parent shape the root's layout
    // parameters while this method decides on attaching; attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_book_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookMenuBinding bind(@NonNull View rootView) {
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

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_book_lib_title;
      TextView tvBookLibTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookLibTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null.
      return new ActivityBookMenuBinding((RelativeLayout) rootView, bookLibViewPager, flTopMenu,
          rlBookLibBack, rlTitle, tvBookLibTitle);
    }
    // Each step sets id before its lookup, so id still names the view that failed; with rl_title
    // and tv_book_lib_title both absent, only rl_title is reported because the later lookup never
    // runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
