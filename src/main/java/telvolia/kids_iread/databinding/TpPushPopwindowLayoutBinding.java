/*
 * Holds typed references to the views of a popup layout with a LinearLayout root. It has cancel
 * and confirm buttons, five TpWheelView pickers for year, month, day, hour and min, and several
 * container layouts, a scroll view, an image and a text view. The inflate methods inflate the
 * layout and pass it to bind. bind checks all fourteen children by id in a fixed order. It returns
 * a binding only when every one is found and otherwise throws, naming the first id that failed.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.parentteacher.selecttime.TpWheelView;

import telvolia.kids_iread.R;

/**
 * A view binding for {@link LinearLayout} root layout elements.
 */
@SuppressWarnings("unused")
public final class TpPushPopwindowLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnConfirm;

  /**
   * One of the five wheel pickers; day, hour, min, month and year are separate views, each looked
   * up by its own id.
   */
  @NonNull
  public final TpWheelView day;

  @NonNull
  public final TpWheelView hour;

  @NonNull
  public final ImageView ivBottomInteval;

  @NonNull
  public final LinearLayout llCheckboxContainer;

  @NonNull
  public final LinearLayout llMainarea;

  /**
   * llTimepicker and timePicker are distinct views bound from different ids, ll_timepicker and
   * timePicker.
   */
  @NonNull
  public final LinearLayout llTimepicker;

  @NonNull
  public final TpWheelView min;

  @NonNull
  public final TpWheelView month;

  @NonNull
  public final TextView popwindow;

  @NonNull
  public final ScrollView scPushPopwindow;

  @NonNull
  public final LinearLayout timePicker;

  @NonNull
  public final TpWheelView year;

  /**
   * Private, so instances come only from bind after all fourteen lookups succeed.
   */
  private TpPushPopwindowLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnConfirm, @NonNull TpWheelView day, @NonNull TpWheelView hour,
      @NonNull ImageView ivBottomInteval, @NonNull LinearLayout llCheckboxContainer,
      @NonNull LinearLayout llMainarea, @NonNull LinearLayout llTimepicker,
      @NonNull TpWheelView min, @NonNull TpWheelView month, @NonNull TextView popwindow,
      @NonNull ScrollView scPushPopwindow, @NonNull LinearLayout timePicker,
      @NonNull TpWheelView year) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.day = day;
    this.hour = hour;
    this.ivBottomInteval = ivBottomInteval;
    this.llCheckboxContainer = llCheckboxContainer;
    this.llMainarea = llMainarea;
    this.llTimepicker = llTimepicker;
    this.min = min;
    this.month = month;
    this.popwindow = popwindow;
    this.scPushPopwindow = scPushPopwindow;
    this.timePicker = timePicker;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpPushPopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpPushPopwindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater; attaching happens below and requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.tp_push_popwindow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpPushPopwindowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, and id is set before each one. If btn_confirm and year
    // were both absent, the break after btn_confirm would report btn_confirm, and year would never
    // be checked.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The wheel pickers are only located here; their values and ranges are not set in this
      // class.
      id = R.id.day;
      TpWheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      TpWheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.iv_bottom_inteval;
      ImageView ivBottomInteval = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomInteval == null) {
        break missingId;
      }

      id = R.id.ll_checkbox_container;
      LinearLayout llCheckboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCheckboxContainer == null) {
        break missingId;
      }

      id = R.id.ll_mainarea;
      LinearLayout llMainarea = ViewBindings.findChildViewById(rootView, id);
      if (llMainarea == null) {
        break missingId;
      }

      id = R.id.ll_timepicker;
      LinearLayout llTimepicker = ViewBindings.findChildViewById(rootView, id);
      if (llTimepicker == null) {
        break missingId;
      }

      id = R.id.min;
      TpWheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      TpWheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.popwindow;
      TextView popwindow = ViewBindings.findChildViewById(rootView, id);
      if (popwindow == null) {
        break missingId;
      }

      id = R.id.sc_push_popwindow;
      ScrollView scPushPopwindow = ViewBindings.findChildViewById(rootView, id);
      if (scPushPopwindow == null) {
        break missingId;
      }

      // This id uses camel case, timePicker, unlike the other ids, and must match the layout
      // exactly.
      id = R.id.timePicker;
      LinearLayout timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.year;
      TpWheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new TpPushPopwindowLayoutBinding((LinearLayout) rootView, btnCancel, btnConfirm, day,
          hour, ivBottomInteval, llCheckboxContainer, llMainarea, llTimepicker, min, month,
          popwindow, scPushPopwindow, timePicker, year);
    }
    // getResourceName gives a name such as telvolia.kids_iread:id/hour for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
