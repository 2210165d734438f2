/*
 * Wraps the layout resource activity_book_detail, whose RelativeLayout root holds a title bar plus
 * buttons, image buttons and containers. bind finds each required child by id, and the view at
 * book_detail_titlebar is passed to BookDetailTitleBarBinding.bind, so this binding nests another
 * binding instead of holding that raw view. Any absent id stops bind with a NullPointerException
 * that names it, and both inflate overloads end in bind.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityBookDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding object rather than a View, built from the view found at book_detail_titlebar,
   * so that view's contents are reached through the nested binding's members.
   */
  @NonNull
  public final BookDetailTitleBarBinding bookDetailTitlebar;

  @NonNull
  public final Button btnAddBook;

  @NonNull
  public final Button btnShareBook;

  @NonNull
  public final ImageView ivBasketIcon;

  @NonNull
  public final ImageButton ivBookdetailAdd;

  @NonNull
  public final ImageButton ivBookdetailShare;

  @NonNull
  public final ImageView ivMiddleLine;

  @NonNull
  public final LinearLayout llAddBook;

  @NonNull
  public final LinearLayout llShareBook;

  @NonNull
  public final RelativeLayout rlBookdeailBottom;

  @NonNull
  public final ScrollView svContainer;

  /**
   * Private; bind passes the root, then the nested title bar binding, then the plain views in the
   * order it looked them up.
   */
  private ActivityBookDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull BookDetailTitleBarBinding bookDetailTitlebar, @NonNull Button btnAddBook,
      @NonNull Button btnShareBook, @NonNull ImageView ivBasketIcon,
      @NonNull ImageButton ivBookdetailAdd, @NonNull ImageButton ivBookdetailShare,
      @NonNull ImageView ivMiddleLine, @NonNull LinearLayout llAddBook,
      @NonNull LinearLayout llShareBook, @NonNull RelativeLayout rlBookdeailBottom,
      @NonNull ScrollView svContainer) {
    this.rootView = rootView;
    this.bookDetailTitlebar = bookDetailTitlebar;
    this.btnAddBook = btnAddBook;
    this.btnShareBook = btnShareBook;
    this.ivBasketIcon = ivBasketIcon;
    this.ivBookdetailAdd = ivBookdetailAdd;
    this.ivBookdetailShare = ivBookdetailShare;
    this.ivMiddleLine = ivMiddleLine;
    this.llAddBook = llAddBook;
    this.llShareBook = llShareBook;
    this.rlBookdeailBottom = rlBookdeailBottom;
    this.svContainer = svContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if given, only shapes layout parameters during inflation; attaching is done
   * afterwards and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ActivityBookDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_book_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the lookups in a fixed order and stops at the first null, so only the earliest missing
   * view is named; a root that is not a RelativeLayout fails the final cast, and only after every
   * lookup succeeds.
   */
  @NonNull
  public static ActivityBookDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.book_detail_titlebar;
      // Kept as a plain View because only its presence is checked here; it is passed straight to
      // the nested bind call next.
      View bookDetailTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (bookDetailTitlebar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces ahead of
      // a missing btn_add_book or any later view.
      BookDetailTitleBarBinding binding_bookDetailTitlebar = BookDetailTitleBarBinding.bind(bookDetailTitlebar);

      id = R.id.btn_add_book;
      Button btnAddBook = ViewBindings.findChildViewById(rootView, id);
      if (btnAddBook == null) {
        break missingId;
      }

      id = R.id.btn_share_book;
      Button btnShareBook = ViewBindings.findChildViewById(rootView, id);
      if (btnShareBook == null) {
        break missingId;
      }

      id = R.id.iv_basket_icon;
      ImageView ivBasketIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBasketIcon == null) {
        break missingId;
      }

      id = R.id.iv_bookdetail_add;
      // Typed as ImageButton, so a view at iv_bookdetail_add of an unrelated type throws
      // ClassCastException at this assignment instead of taking the break.
      ImageButton ivBookdetailAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivBookdetailAdd == null) {
        break missingId;
      }

      id = R.id.iv_bookdetail_share;
      ImageButton ivBookdetailShare = ViewBindings.findChildViewById(rootView, id);
      if (ivBookdetailShare == null) {
        break missingId;
      }

      id = R.id.iv_middle_line;
      ImageView ivMiddleLine = ViewBindings.findChildViewById(rootView, id);
      if (ivMiddleLine == null) {
        break missingId;
      }

      id = R.id.ll_add_book;
      LinearLayout llAddBook = ViewBindings.findChildViewById(rootView, id);
      if (llAddBook == null) {
        break missingId;
      }

      id = R.id.ll_share_book;
      LinearLayout llShareBook = ViewBindings.findChildViewById(rootView, id);
      if (llShareBook == null) {
        break missingId;
      }

      id = R.id.rl_bookdeail_bottom;
      RelativeLayout rlBookdeailBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBookdeailBottom == null) {
        break missingId;
      }

      id = R.id.sv_container;
      ScrollView svContainer = ViewBindings.findChildViewById(rootView, id);
      if (svContainer == null) {
        break missingId;
      }

      // The nested binding is passed in place of the found View, matching the constructor's second
      // parameter.
      return new ActivityBookDetailBinding((RelativeLayout) rootView, binding_bookDetailTitlebar,
          btnAddBook, btnShareBook, ivBasketIcon, ivBookdetailAdd, ivBookdetailShare, ivMiddleLine,
          llAddBook, llShareBook, rlBookdeailBottom, svContainer);
    }
    // getResourceName turns the id left by the failed lookup into package:type/entry form, for
    // example telvolia.kids_iread:id/sv_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
