/*
 * Binds the activity_book_shelf_mine_primary layout, rooted in a ConstraintLayout, to a holder of
 * typed child references. inflate loads the layout, attaches it only on request and passes the
 * root to bind. bind looks up eleven children in alphabetical order of id and stops with an
 * exception at the first one absent. It takes the root itself by cast into rootViewMine partway
 * through, so rootViewMine and getRoot return the same object. Only a fully resolved set of views
 * reaches the private constructor, and every field is final.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.CircleBgView;

import telvolia.kids_iread.R;

public final class ActivityBookshelfMinePrimaryBinding implements ViewBinding {
  /**
   * The root view given to bind, cast to ConstraintLayout; rootViewMine points to the same
   * instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleBgView circleBgView;

  @NonNull
  public final FrameLayout flMine;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llFav;

  @NonNull
  public final LinearLayout llNoBook;

  @NonNull
  public final LinearLayout llRecently;

  /**
   * Typed as RelativeLayout, so the view with id ll_tab must be a RelativeLayout despite the ll
   * prefix.
   */
  @NonNull
  public final RelativeLayout llTab;

  /**
   * Not looked up by id: bind assigns the root view here, making this field identical to
   * getRoot().
   */
  @NonNull
  public final ConstraintLayout rootViewMine;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView toHome;

  private ActivityBookshelfMinePrimaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleBgView circleBgView, @NonNull FrameLayout flMine, @NonNull ImageView ivBack,
      @NonNull ImageView ivDelete, @NonNull LinearLayout llBack, @NonNull LinearLayout llFav,
      @NonNull LinearLayout llNoBook, @NonNull LinearLayout llRecently,
      @NonNull RelativeLayout llTab, @NonNull ConstraintLayout rootViewMine,
      @NonNull TextView title, @NonNull ImageView toHome) {
    this.rootView = rootView;
    this.circleBgView = circleBgView;
    this.flMine = flMine;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.llBack = llBack;
    this.llFav = llFav;
    this.llNoBook = llNoBook;
    this.llRecently = llRecently;
    this.llTab = llTab;
    this.rootViewMine = rootViewMine;
    this.title = title;
    this.toHome = toHome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBookshelfMinePrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookshelfMinePrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here because attach is false; actual attaching is
    // left to the addView call below.
    View root = inflater.inflate(R.layout.activity_bookshelf_mine_primary, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookshelfMinePrimaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Lookups go in alphabetical order of id, so when several views are missing the error names
      // the alphabetically first one.
      id = R.id.circleBgView;
      CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
      if (circleBgView == null) {
        break missingId;
      }

      id = R.id.fl_mine;
      FrameLayout flMine = ViewBindings.findChildViewById(rootView, id);
      if (flMine == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_fav;
      LinearLayout llFav = ViewBindings.findChildViewById(rootView, id);
      if (llFav == null) {
        break missingId;
      }

      id = R.id.ll_no_book;
      LinearLayout llNoBook = ViewBindings.findChildViewById(rootView, id);
      if (llNoBook == null) {
        break missingId;
      }

      id = R.id.ll_recently;
      LinearLayout llRecently = ViewBindings.findChildViewById(rootView, id);
      if (llRecently == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      RelativeLayout llTab = ViewBindings.findChildViewById(rootView, id);
      if (llTab == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks only among the
      // root's descendants. This cast runs before the title and to_home lookups, so a root that is
      // not a ConstraintLayout throws ClassCastException even when those views are also absent.
      ConstraintLayout rootViewMine = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_home;
      ImageView toHome = ViewBindings.findChildViewById(rootView, id);
      if (toHome == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null views.
      return new ActivityBookshelfMinePrimaryBinding((ConstraintLayout) rootView, circleBgView,
          flMine, ivBack, ivDelete, llBack, llFav, llNoBook, llRecently, llTab, rootViewMine, title,
          toHome);
    }
    // id still holds the id of the lookup that failed, so the message names that view by its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
