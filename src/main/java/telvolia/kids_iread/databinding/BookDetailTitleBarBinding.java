/*
 * Holds typed references to the views of the book_detail_title_bar layout, a RelativeLayout root
 * with six named descendants. One field, rlBookdetailTitlebar, is the root itself rather than a
 * child. inflate produces the tree and bind fills in the references. bind checks six ids in order
 * and creates the binding only after all of them resolve. Otherwise it throws, naming the first id
 * that is absent.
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

import telvolia.kids_iread.R;

public final class BookDetailTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookShare;

  @NonNull
  public final ImageView btnGoBasket;

  @NonNull
  public final RelativeLayout flPreSelectBook;

  @NonNull
  public final RelativeLayout llCommonBack;

  @NonNull
  public final RelativeLayout rlBookdetailTitlebar;

  @NonNull
  public final TextView tvbookTitle;

  @NonNull
  public final TextView tvtitleBookNumber;

  private BookDetailTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookShare, @NonNull ImageView btnGoBasket,
      @NonNull RelativeLayout flPreSelectBook, @NonNull RelativeLayout llCommonBack,
      @NonNull RelativeLayout rlBookdetailTitlebar, @NonNull TextView tvbookTitle,
      @NonNull TextView tvtitleBookNumber) {
    this.rootView = rootView;
    this.bookShare = bookShare;
    this.btnGoBasket = btnGoBasket;
    this.flPreSelectBook = flPreSelectBook;
    this.llCommonBack = llCommonBack;
    this.rlBookdetailTitlebar = rlBookdetailTitlebar;
    this.tvbookTitle = tvbookTitle;
    this.tvtitleBookNumber = tvtitleBookNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false guarantees the root view, not the parent, is handed to
    // bind. The root is then added to parent only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.book_detail_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookDetailTitleBarBinding bind(@NonNull View rootView) {
    // id holds the id of the search in progress, so after a break it identifies the missing view.
    // If ll_common_back is absent, for example, id is R.id.ll_common_back when the block is left,
    // and neither title text is searched.
    int id;
    missingId: {
      id = R.id.book_share;
      // The result type comes from the assignment, so a view with this id that is not a TextView
      // throws ClassCastException rather than failing the null check.
      TextView bookShare = ViewBindings.findChildViewById(rootView, id);
      if (bookShare == null) {
        break missingId;
      }

      id = R.id.btn_go_basket;
      ImageView btnGoBasket = ViewBindings.findChildViewById(rootView, id);
      if (btnGoBasket == null) {
        break missingId;
      }

      id = R.id.fl_pre_select_book;
      RelativeLayout flPreSelectBook = ViewBindings.findChildViewById(rootView, id);
      if (flPreSelectBook == null) {
        break missingId;
      }

      id = R.id.ll_common_back;
      RelativeLayout llCommonBack = ViewBindings.findChildViewById(rootView, id);
      if (llCommonBack == null) {
        break missingId;
      }

      // This field is the root view, taken with a cast instead of a lookup, and id is left
      // unchanged. A child search covers only descendants and would not find the root, so this
      // step cannot fail on a missing id. A non-RelativeLayout root still throws
      // ClassCastException.
      RelativeLayout rlBookdetailTitlebar = (RelativeLayout) rootView;

      id = R.id.tvbook_title;
      TextView tvbookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvbookTitle == null) {
        break missingId;
      }

      id = R.id.tvtitle_book_number;
      TextView tvtitleBookNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvtitleBookNumber == null) {
        break missingId;
      }

      // The same root object is passed twice: once as the root returned by getRoot and once as
      // rlBookdetailTitlebar.
      return new BookDetailTitleBarBinding((RelativeLayout) rootView, bookShare, btnGoBasket,
          flPreSelectBook, llCommonBack, rlBookdetailTitlebar, tvbookTitle, tvtitleBookNumber);
    }
    // Only a break reaches here. The stored id is turned into a resource name so the exception
    // message identifies the layout's missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
