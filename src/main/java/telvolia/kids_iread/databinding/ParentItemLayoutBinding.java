/*
 * Binds the child views of one item layout, rooted at a LinearLayout, to typed final fields: a
 * button, three images, two RelativeLayouts, two text views and a grid view of a type from another
 * package. Either inflate overload ends in bind, which resolves each id in turn and constructs the
 * binding only once all are found; otherwise it throws, naming the first missing id. The fields
 * are assigned once in the private constructor and read directly by the caller.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.parentteacher.widget.MyGridViewForListView;

import telvolia.kids_iread.R;

public final class ParentItemLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSelectBook;

  @NonNull
  public final ImageView ivHomeStudy;

  @NonNull
  public final RelativeLayout parentSelectAddBook;

  /**
   * bind only checks that a view with this id exists; if that view is of another type, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MyGridViewForListView parentSelectGridview;

  @NonNull
  public final RelativeLayout parentSelectMore;

  @NonNull
  public final TextView selectChildName;

  @NonNull
  public final ImageView tpParentMoreImgStar;

  @NonNull
  public final TextView tpParentSelect;

  @NonNull
  public final ImageView tpPcMoreImg;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ParentItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnSelectBook,
      @NonNull ImageView ivHomeStudy, @NonNull RelativeLayout parentSelectAddBook,
      @NonNull MyGridViewForListView parentSelectGridview,
      @NonNull RelativeLayout parentSelectMore, @NonNull TextView selectChildName,
      @NonNull ImageView tpParentMoreImgStar, @NonNull TextView tpParentSelect,
      @NonNull ImageView tpPcMoreImg) {
    this.rootView = rootView;
    this.btnSelectBook = btnSelectBook;
    this.ivHomeStudy = ivHomeStudy;
    this.parentSelectAddBook = parentSelectAddBook;
    this.parentSelectGridview = parentSelectGridview;
    this.parentSelectMore = parentSelectMore;
    this.selectChildName = selectChildName;
    this.tpParentMoreImgStar = tpParentMoreImgStar;
    this.tpParentSelect = tpParentSelect;
    this.tpPcMoreImg = tpPcMoreImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params declared on the root element are not applied;
    // the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while the parent still lends its layout
    // params; the explicit addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.parent_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The labelled block lets each failed lookup jump past the constructor straight to the error
    // path, with id still set to the one that failed.
    missingId: {
      id = R.id.btn_select_book;
      Button btnSelectBook = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectBook == null) {
        break missingId;
      }

      id = R.id.iv_home_study;
      ImageView ivHomeStudy = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeStudy == null) {
        break missingId;
      }

      id = R.id.parent_select_add_book;
      RelativeLayout parentSelectAddBook = ViewBindings.findChildViewById(rootView, id);
      if (parentSelectAddBook == null) {
        break missingId;
      }

      id = R.id.parent_select_gridview;
      MyGridViewForListView parentSelectGridview = ViewBindings.findChildViewById(rootView, id);
      if (parentSelectGridview == null) {
        break missingId;
      }

      id = R.id.parent_select_more;
      RelativeLayout parentSelectMore = ViewBindings.findChildViewById(rootView, id);
      if (parentSelectMore == null) {
        break missingId;
      }

      id = R.id.select_child_name;
      TextView selectChildName = ViewBindings.findChildViewById(rootView, id);
      if (selectChildName == null) {
        break missingId;
      }

      id = R.id.tp_parent_more_img_star;
      ImageView tpParentMoreImgStar = ViewBindings.findChildViewById(rootView, id);
      if (tpParentMoreImgStar == null) {
        break missingId;
      }

      id = R.id.tp_parent_select;
      TextView tpParentSelect = ViewBindings.findChildViewById(rootView, id);
      if (tpParentSelect == null) {
        break missingId;
      }

      id = R.id.tp_pc_more_img;
      ImageView tpPcMoreImg = ViewBindings.findChildViewById(rootView, id);
      if (tpPcMoreImg == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ParentItemLayoutBinding((LinearLayout) rootView, btnSelectBook, ivHomeStudy,
          parentSelectAddBook, parentSelectGridview, parentSelectMore, selectChildName,
          tpParentMoreImgStar, tpParentSelect, tpPcMoreImg);
    }
    // For example, with iv_home_study missing, the first lookup succeeds, the second breaks out,
    // and the message names iv_home_study; later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
