/*
 * Holds typed references to the views of the uncomplete_gridview_item_adapter layout: two
 * ImageViews and a TextView under a LinearLayout root. inflate creates the layout, optionally adds
 * it to a parent, and hands the root to bind; bind finds the three children by ID and builds the
 * object only when all of them exist. A child that is missing leads to a NullPointerException that
 * names its ID.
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

public final class UncompleteGridviewItemAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgUncompleteSix;

  @NonNull
  public final ImageView ivPlayRecord;

  @NonNull
  public final TextView tvBookName;

  private UncompleteGridviewItemAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgUncompleteSix, @NonNull ImageView ivPlayRecord,
      @NonNull TextView tvBookName) {
    this.rootView = rootView;
    this.imgUncompleteSix = imgUncompleteSix;
    this.ivPlayRecord = ivPlayRecord;
    this.tvBookName = tvBookName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UncompleteGridviewItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument inflate with a null parent and false, so the
    // returned root belongs to no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UncompleteGridviewItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.uncomplete_gridview_item_adapter, parent, false);
    // When attaching, the root is appended as the last child of the parent through addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UncompleteGridviewItemAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each search so that after a break it names the view that was not found;
      // if img_uncomplete_six is missing, the later two are never searched.
      id = R.id.img_uncomplete_six;
      ImageView imgUncompleteSix = ViewBindings.findChildViewById(rootView, id);
      if (imgUncompleteSix == null) {
        break missingId;
      }

      id = R.id.iv_play_record;
      ImageView ivPlayRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayRecord == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      return new UncompleteGridviewItemAdapterBinding((LinearLayout) rootView, imgUncompleteSix,
          ivPlayRecord, tvBookName);
    }
    // Turns the numeric ID into its resource name so the message shows something readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
