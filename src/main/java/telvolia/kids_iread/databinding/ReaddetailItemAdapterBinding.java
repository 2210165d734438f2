/*
 * Binds the readdetail_item_adapter layout. Under a RelativeLayout root it holds an ImageView, a
 * LinearLayout, a nested RelativeLayout, a MyGridViewForListView and three TextViews. inflate
 * creates the tree and calls bind. bind searches beneath the root for each id in a fixed order and
 * returns a binding only when all seven are found. The container fields are themselves views in
 * the tree, so code can reach their children through them as well as through the direct fields.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ReaddetailItemAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivReaddetailCanlender;

  @NonNull
  public final LinearLayout readdetailLinearLayout;

  @NonNull
  public final RelativeLayout readdetialRelaviveLayout;

  /**
   * Declared with the MyGridViewForListView type, so the layout must use that class for this id or
   * the assignment in bind fails.
   */
  @NonNull
  public final MyGridViewForListView readingDetialGridviewForlistview;

  @NonNull
  public final TextView tvReaddetailNumber;

  @NonNull
  public final TextView tvReaddetailReadingtime;

  @NonNull
  public final TextView tvReaddetailTime;

  /**
   * Private; every field is set once from values bind has already checked for null.
   */
  private ReaddetailItemAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivReaddetailCanlender, @NonNull LinearLayout readdetailLinearLayout,
      @NonNull RelativeLayout readdetialRelaviveLayout,
      @NonNull MyGridViewForListView readingDetialGridviewForlistview,
      @NonNull TextView tvReaddetailNumber, @NonNull TextView tvReaddetailReadingtime,
      @NonNull TextView tvReaddetailTime) {
    this.rootView = rootView;
    this.ivReaddetailCanlender = ivReaddetailCanlender;
    this.readdetailLinearLayout = readdetailLinearLayout;
    this.readdetialRelaviveLayout = readdetialRelaviveLayout;
    this.readingDetialGridviewForlistview = readingDetialGridviewForlistview;
    this.tvReaddetailNumber = tvReaddetailNumber;
    this.tvReaddetailReadingtime = tvReaddetailReadingtime;
    this.tvReaddetailTime = tvReaddetailTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Gives the root as a RelativeLayout, narrowing the interface's View return type.
    return rootView;
  }

  @NonNull
  public static ReaddetailItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaddetailItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the flag is handled on the next lines.
    View root = inflater.inflate(R.layout.readdetail_item_adapter, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaddetailItemAdapterBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run in order and stop at the first null, breaking to the exception below with id
    // unchanged. For example, if readdetail_linear_layout is missing, only the ImageView has been
    // checked, and id is R.id.readdetail_linear_layout.
    missingId: {
      id = R.id.iv_readdetail_canlender;
      ImageView ivReaddetailCanlender = ViewBindings.findChildViewById(rootView, id);
      if (ivReaddetailCanlender == null) {
        break missingId;
      }

      id = R.id.readdetail_linear_layout;
      LinearLayout readdetailLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (readdetailLinearLayout == null) {
        break missingId;
      }

      id = R.id.readdetial_relavive_layout;
      RelativeLayout readdetialRelaviveLayout = ViewBindings.findChildViewById(rootView, id);
      if (readdetialRelaviveLayout == null) {
        break missingId;
      }

      id = R.id.reading_detial_gridview_forlistview;
      // The result is assigned straight to the declared type; a view of another class under this
      // id raises ClassCastException.
      MyGridViewForListView readingDetialGridviewForlistview = ViewBindings.findChildViewById(rootView, id);
      if (readingDetialGridviewForlistview == null) {
        break missingId;
      }

      id = R.id.tv_readdetail_number;
      TextView tvReaddetailNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReaddetailNumber == null) {
        break missingId;
      }

      id = R.id.tv_readdetail_readingtime;
      TextView tvReaddetailReadingtime = ViewBindings.findChildViewById(rootView, id);
      if (tvReaddetailReadingtime == null) {
        break missingId;
      }

      id = R.id.tv_readdetail_time;
      TextView tvReaddetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReaddetailTime == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless rootView is a RelativeLayout.
      return new ReaddetailItemAdapterBinding((RelativeLayout) rootView, ivReaddetailCanlender,
          readdetailLinearLayout, readdetialRelaviveLayout, readingDetialGridviewForlistview,
          tvReaddetailNumber, tvReaddetailReadingtime, tvReaddetailTime);
    }
    // Only a break reaches here; the resource name identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
