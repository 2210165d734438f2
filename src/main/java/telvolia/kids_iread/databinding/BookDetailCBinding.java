/*
 * Holds direct, typed references to the views of the book_detail_c layout, whose root is a
 * LinearLayout. Both inflate overloads build the view tree and pass its root to bind. bind looks
 * up the four required children by id and only then calls the private constructor, so every public
 * field of a finished binding is non-null. If any id is missing, bind throws instead of returning
 * a partial binding.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.parentteacher.widget.ListViewForScrollView;

import telvolia.kids_iread.R;

public final class BookDetailCBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bookcommentRlTitle;

  @NonNull
  public final View commentDevView;

  @NonNull
  public final ListViewForScrollView lvComments;

  @NonNull
  public final TextView tvBookCommentnumber;

  private BookDetailCBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bookcommentRlTitle, @NonNull View commentDevView,
      @NonNull ListViewForScrollView lvComments, @NonNull TextView tvBookCommentnumber) {
    this.rootView = rootView;
    this.bookcommentRlTitle = bookcommentRlTitle;
    this.commentDevView = commentDevView;
    this.lvComments = lvComments;
    this.tvBookCommentnumber = tvBookCommentnumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailCBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, so the root's
    // XML layout attributes are dropped and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so inflate returns the layout root rather
    // than the parent, and that root is what bind receives. A non-null parent still supplies
    // layout params. When attachToParent is true, parent must be non-null, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.book_detail_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailCBinding bind(@NonNull View rootView) {
    // id always holds the id currently being searched for, so after a break the code below the
    // block can name the exact view that failed. Lookups stop at the first miss: if lv_comments is
    // absent, id ends as R.id.lv_comments and tv_book_commentnumber is never searched.
    int id;
    missingId: {
      id = R.id.bookcomment_rl_title;
      RelativeLayout bookcommentRlTitle = ViewBindings.findChildViewById(rootView, id);
      if (bookcommentRlTitle == null) {
        break missingId;
      }

      id = R.id.comment_dev_view;
      View commentDevView = ViewBindings.findChildViewById(rootView, id);
      if (commentDevView == null) {
        break missingId;
      }

      id = R.id.lv_comments;
      ListViewForScrollView lvComments = ViewBindings.findChildViewById(rootView, id);
      if (lvComments == null) {
        break missingId;
      }

      id = R.id.tv_book_commentnumber;
      TextView tvBookCommentnumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentnumber == null) {
        break missingId;
      }

      // The cast expects rootView to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all four lookups have succeeded.
      return new BookDetailCBinding((LinearLayout) rootView, bookcommentRlTitle, commentDevView,
          lvComments, tvBookCommentnumber);
    }
    // Reached only through a break. getResourceName converts the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
