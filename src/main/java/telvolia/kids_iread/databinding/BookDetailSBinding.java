/*
 * Holds typed references to the views of the book_detail_s layout, whose root is a RelativeLayout.
 * The views are an ImageButton, a TextView, a title RelativeLayout, a plain View and an
 * ExpandableTextView. inflate builds the tree and sends its root to bind. bind finds the five
 * children by id, stops at the first one missing and throws a NullPointerException naming it. Only
 * when all five are found does it construct the binding, whose public fields are then all
 * non-null.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.ui.widget.ExpandableTextView;

import telvolia.kids_iread.R;

public final class BookDetailSBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton expandCollapse;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final View sumDevView;

  @NonNull
  public final ExpandableTextView tvSum;

  private BookDetailSBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton expandCollapse, @NonNull TextView expandableText,
      @NonNull RelativeLayout rlTitle, @NonNull View sumDevView,
      @NonNull ExpandableTextView tvSum) {
    this.rootView = rootView;
    this.expandCollapse = expandCollapse;
    this.expandableText = expandableText;
    this.rlTitle = rlTitle;
    this.sumDevView = sumDevView;
    this.tvSum = tvSum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailSBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and has no layout params derived
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailSBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params during inflation, and the root is attached separately
    // below. This keeps the returned view the layout root. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.book_detail_s, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailSBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on failure it names the view that was not found.
    // Lookups run in this order, and a miss ends the search at once.
    int id;
    missingId: {
      id = R.id.expand_collapse;
      // The search covers all descendants of the root, not just direct children. expand_collapse
      // and expandable_text are therefore found wherever they sit, even inside tv_sum.
      ImageButton expandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapse == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.sum_dev_view;
      View sumDevView = ViewBindings.findChildViewById(rootView, id);
      if (sumDevView == null) {
        break missingId;
      }

      id = R.id.tv_sum;
      // The lookup's generic result is assigned as ExpandableTextView. A view with this id of
      // another class throws ClassCastException rather than failing the null check.
      ExpandableTextView tvSum = ViewBindings.findChildViewById(rootView, id);
      if (tvSum == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after every
      // lookup has passed.
      return new BookDetailSBinding((RelativeLayout) rootView, expandCollapse, expandableText,
          rlTitle, sumDevView, tvSum);
    }
    // Only reached by breaking out of the block. The failing id is converted to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
