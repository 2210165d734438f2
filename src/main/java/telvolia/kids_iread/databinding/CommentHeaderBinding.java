/*
 * Binds the comment_header layout under a LinearLayout root: a commit button, an EditText, a
 * rating bar with its RelativeLayout, two TextViews, a RelativeLayout title and a plain View. Both
 * inflate overloads inflate the layout and delegate to bind. bind resolves all eight children in a
 * fixed order, and only when every one is found does it call the private constructor. A binding
 * therefore never holds a null view. A missing child instead raises NullPointerException carrying
 * that child's resource name.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class CommentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btncommentCommit;

  /**
   * Declared as plain View, so the lookup accepts any view type with comment_dev_view.
   */
  @NonNull
  public final View commentDevView;

  @NonNull
  public final RelativeLayout commentRlTitle;

  @NonNull
  public final TextView commentWindowTextview;

  @NonNull
  public final EditText etCommit;

  @NonNull
  public final RelativeLayout llRatingbar;

  @NonNull
  public final RatingBar rbBookStar;

  @NonNull
  public final TextView tvBookCommentnumber;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null.
   */
  private CommentHeaderBinding(@NonNull LinearLayout rootView, @NonNull Button btncommentCommit,
      @NonNull View commentDevView, @NonNull RelativeLayout commentRlTitle,
      @NonNull TextView commentWindowTextview, @NonNull EditText etCommit,
      @NonNull RelativeLayout llRatingbar, @NonNull RatingBar rbBookStar,
      @NonNull TextView tvBookCommentnumber) {
    this.rootView = rootView;
    this.btncommentCommit = btncommentCommit;
    this.commentDevView = commentDevView;
    this.commentRlTitle = commentRlTitle;
    this.commentWindowTextview = commentWindowTextview;
    this.etCommit = etCommit;
    this.llRatingbar = llRatingbar;
    this.rbBookStar = rbBookStar;
    this.tvBookCommentnumber = tvBookCommentnumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Every path ends in bind, so a layout edit that drops or renames an id fails here at inflation,
   * not later at first use of the field.
   */
  @NonNull
  public static CommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its id.
    int id;
    // Eight lookups run in order, and the first null ends the block. For example, if et_commit is
    // missing, the first four views were already found, id holds R.id.et_commit, and ll_ratingbar
    // onward are skipped.
    missingId: {
      id = R.id.btncomment_commit;
      Button btncommentCommit = ViewBindings.findChildViewById(rootView, id);
      if (btncommentCommit == null) {
        break missingId;
      }

      id = R.id.comment_dev_view;
      View commentDevView = ViewBindings.findChildViewById(rootView, id);
      if (commentDevView == null) {
        break missingId;
      }

      id = R.id.comment_rl_title;
      RelativeLayout commentRlTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentRlTitle == null) {
        break missingId;
      }

      id = R.id.comment_window_textview;
      TextView commentWindowTextview = ViewBindings.findChildViewById(rootView, id);
      if (commentWindowTextview == null) {
        break missingId;
      }

      id = R.id.et_commit;
      EditText etCommit = ViewBindings.findChildViewById(rootView, id);
      if (etCommit == null) {
        break missingId;
      }

      id = R.id.ll_ratingbar;
      RelativeLayout llRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (llRatingbar == null) {
        break missingId;
      }

      id = R.id.rb_book_star;
      RatingBar rbBookStar = ViewBindings.findChildViewById(rootView, id);
      if (rbBookStar == null) {
        break missingId;
      }

      id = R.id.tv_book_commentnumber;
      TextView tvBookCommentnumber = ViewBindings.findChildViewById(rootView, id);
      if (tvBookCommentnumber == null) {
        break missingId;
      }

      // The root cast is unchecked until here, and it throws ClassCastException if
      // comment_header's root is not a LinearLayout.
      return new CommentHeaderBinding((LinearLayout) rootView, btncommentCommit, commentDevView,
          commentRlTitle, commentWindowTextview, etCommit, llRatingbar, rbBookStar,
          tvBookCommentnumber);
    }
    // Only the first missing id is named, so fixing it may expose the next one on the following
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
