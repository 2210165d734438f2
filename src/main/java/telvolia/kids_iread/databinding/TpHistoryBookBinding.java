/*
 * Holds typed references to the views of a history book layout with a LinearLayout root: a class
 * name text, a grid view of books, an arrow image, a second image and a RelativeLayout. The
 * inflate methods inflate the layout and hand it to bind. bind resolves each child by id in
 * sequence and builds the binding only when all five are found. Otherwise it throws with the name
 * of the first missing id.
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

/**
 * A view binding for {@link LinearLayout} root layout elements.
 */
@SuppressWarnings("unused")
public final class TpHistoryBookBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addClassName01;

  @NonNull
  public final MyGridViewForListView historyBookGridview;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView tpHistotyBook01Img;

  @NonNull
  public final RelativeLayout tpTeacherHistoryBook01;

  /**
   * Private, so instances come only from bind, after all five views have been checked non-null.
   */
  private TpHistoryBookBinding(@NonNull LinearLayout rootView, @NonNull TextView addClassName01,
      @NonNull MyGridViewForListView historyBookGridview, @NonNull ImageView ivArrow,
      @NonNull ImageView tpHistotyBook01Img, @NonNull RelativeLayout tpTeacherHistoryBook01) {
    this.rootView = rootView;
    this.addClassName01 = addClassName01;
    this.historyBookGridview = historyBookGridview;
    this.ivArrow = ivArrow;
    this.tpHistotyBook01Img = tpHistotyBook01Img;
    this.tpTeacherHistoryBook01 = tpTeacherHistoryBook01;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpHistoryBookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpHistoryBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; attaching happens separately and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.tp_history_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpHistoryBookBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it holding the id that was not found,
    // and later ids are not checked.
    missingId: {
      id = R.id.add_class_name_01;
      TextView addClassName01 = ViewBindings.findChildViewById(rootView, id);
      if (addClassName01 == null) {
        break missingId;
      }

      id = R.id.history_book_gridview;
      MyGridViewForListView historyBookGridview = ViewBindings.findChildViewById(rootView, id);
      if (historyBookGridview == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // The id is looked up exactly as spelled, tp_histoty_book01_img.
      id = R.id.tp_histoty_book01_img;
      ImageView tpHistotyBook01Img = ViewBindings.findChildViewById(rootView, id);
      if (tpHistotyBook01Img == null) {
        break missingId;
      }

      id = R.id.tp_teacher_history_book01;
      RelativeLayout tpTeacherHistoryBook01 = ViewBindings.findChildViewById(rootView, id);
      if (tpTeacherHistoryBook01 == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new TpHistoryBookBinding((LinearLayout) rootView, addClassName01, historyBookGridview,
          ivArrow, tpHistotyBook01Img, tpTeacherHistoryBook01);
    }
    // getResourceName gives a name such as telvolia.kids_iread:id/iv_arrow for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
