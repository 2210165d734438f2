/*
 * Holds typed references to the views of the booklistreport_gridview_item_adapter layout, whose
 * root is a LinearLayout. The views are two ImageViews and two TextViews. inflate creates the tree
 * and passes the root to bind. bind looks up the four children in a fixed order and constructs the
 * binding only when none is missing. If one is missing, it throws a NullPointerException with the
 * missing id's resource name.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class BooklistreportGridviewItemAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivListreportPicture;

  @NonNull
  public final ImageView ivListreportUp;

  @NonNull
  public final TextView ptSelectItemTv;

  @NonNull
  public final TextView tvListreportText;

  private BooklistreportGridviewItemAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivListreportPicture, @NonNull ImageView ivListreportUp,
      @NonNull TextView ptSelectItemTv, @NonNull TextView tvListreportText) {
    this.rootView = rootView;
    this.ivListreportPicture = ivListreportPicture;
    this.ivListreportUp = ivListreportUp;
    this.ptSelectItemTv = ptSelectItemTv;
    this.tvListreportText = tvListreportText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklistreportGridviewItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklistreportGridviewItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is supplied, it shapes the root's layout params during inflation, but
    // attaching happens only through the explicit addView below. That call needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.booklistreport_gridview_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BooklistreportGridviewItemAdapterBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that a failed one can be reported by name. The first null
    // stops the search: a missing pt_select_item_tv means tv_listreport_text is never looked up.
    int id;
    missingId: {
      id = R.id.iv_listreport_picture;
      // Lookups search the root's descendants at any depth, not only its direct children.
      ImageView ivListreportPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivListreportPicture == null) {
        break missingId;
      }

      id = R.id.iv_listreport_up;
      ImageView ivListreportUp = ViewBindings.findChildViewById(rootView, id);
      if (ivListreportUp == null) {
        break missingId;
      }

      id = R.id.pt_select_item_tv;
      TextView ptSelectItemTv = ViewBindings.findChildViewById(rootView, id);
      if (ptSelectItemTv == null) {
        break missingId;
      }

      id = R.id.tv_listreport_text;
      TextView tvListreportText = ViewBindings.findChildViewById(rootView, id);
      if (tvListreportText == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. A different root class throws ClassCastException here,
      // after all lookups succeed.
      return new BooklistreportGridviewItemAdapterBinding((LinearLayout) rootView,
          ivListreportPicture, ivListreportUp, ptSelectItemTv, tvListreportText);
    }
    // Reached only through a break. The numeric id is resolved to its resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
