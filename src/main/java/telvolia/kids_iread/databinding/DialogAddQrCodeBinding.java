/*
 * Binds the dialog_add_qr_code layout and exposes 28 child views as public final fields: a
 * generate button, two text inputs, a close icon, a container, thirteen radio buttons, four radio
 * groups and six text views. inflate creates the tree and passes its root to bind. bind looks up
 * the children in the alphabetical order of their field names, stops at the first absent one, and
 * finally casts the root to ConstraintLayout. The binding keeps no state beyond these references,
 * so all text and checked state is read from the widgets themselves.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class DialogAddQrCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each field name is its layout id in camel case, so R.id.btn_generate becomes btnGenerate and
   * R.id.rb_ip_specify becomes rbIpSpecify.
   */
  @NonNull
  public final Button btnGenerate;

  /**
   * Typed text is not copied anywhere; reading it always goes through this widget.
   */
  @NonNull
  public final EditText etRemarkName;

  @NonNull
  public final EditText etSpecifyIp;

  @NonNull
  public final ImageView ivClose;

  /**
   * This view is required like every other field. A GONE or INVISIBLE view is still found, so bind
   * fails only when the view is absent from the tree.
   */
  @NonNull
  public final LinearLayout llSpecifyIp;

  /**
   * The radio buttons are held apart from the radio groups. Which group holds which button comes
   * from the layout and is not expressed here.
   */
  @NonNull
  public final RadioButton rb180;

  @NonNull
  public final RadioButton rb30;

  @NonNull
  public final RadioButton rb365;

  @NonNull
  public final RadioButton rb7;

  @NonNull
  public final RadioButton rb90;

  @NonNull
  public final RadioButton rbAppAll;

  @NonNull
  public final RadioButton rbAppCurrent;

  @NonNull
  public final RadioButton rbDeviceAll;

  @NonNull
  public final RadioButton rbDeviceCurrent;

  @NonNull
  public final RadioButton rbDevicePad;

  @NonNull
  public final RadioButton rbDevicePhone;

  @NonNull
  public final RadioButton rbIpAll;

  @NonNull
  public final RadioButton rbIpSpecify;

  /**
   * The RadioGroup fields allow a whole set of buttons to be queried at once. For example,
   * getCheckedRadioButtonId returns -1 when no button in the group is checked.
   */
  @NonNull
  public final RadioGroup rgRestrictApp;

  @NonNull
  public final RadioGroup rgRestrictDevice;

  @NonNull
  public final RadioGroup rgRestrictIp;

  @NonNull
  public final RadioGroup rgValidity;

  @NonNull
  public final TextView tvAppControl;

  @NonNull
  public final TextView tvDeviceControl;

  @NonNull
  public final TextView tvIpControl;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitleDialog;

  /**
   * Private and called only from bind after all 28 lookups succeeded, so no field of an instance
   * is ever null. The parameter order matches the lookup order in bind.
   */
  private DialogAddQrCodeBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnGenerate,
      @NonNull EditText etRemarkName, @NonNull EditText etSpecifyIp, @NonNull ImageView ivClose,
      @NonNull LinearLayout llSpecifyIp, @NonNull RadioButton rb180, @NonNull RadioButton rb30,
      @NonNull RadioButton rb365, @NonNull RadioButton rb7, @NonNull RadioButton rb90,
      @NonNull RadioButton rbAppAll, @NonNull RadioButton rbAppCurrent,
      @NonNull RadioButton rbDeviceAll, @NonNull RadioButton rbDeviceCurrent,
      @NonNull RadioButton rbDevicePad, @NonNull RadioButton rbDevicePhone,
      @NonNull RadioButton rbIpAll, @NonNull RadioButton rbIpSpecify,
      @NonNull RadioGroup rgRestrictApp, @NonNull RadioGroup rgRestrictDevice,
      @NonNull RadioGroup rgRestrictIp, @NonNull RadioGroup rgValidity,
      @NonNull TextView tvAppControl, @NonNull TextView tvDeviceControl,
      @NonNull TextView tvIpControl, @NonNull TextView tvTime, @NonNull TextView tvTips,
      @NonNull TextView tvTitleDialog) {
    // References are stored as they are, so later changes to a widget are seen through this
    // binding.
    this.rootView = rootView;
    this.btnGenerate = btnGenerate;
    this.etRemarkName = etRemarkName;
    this.etSpecifyIp = etSpecifyIp;
    this.ivClose = ivClose;
    this.llSpecifyIp = llSpecifyIp;
    this.rb180 = rb180;
    this.rb30 = rb30;
    this.rb365 = rb365;
    this.rb7 = rb7;
    this.rb90 = rb90;
    this.rbAppAll = rbAppAll;
    this.rbAppCurrent = rbAppCurrent;
    this.rbDeviceAll = rbDeviceAll;
    this.rbDeviceCurrent = rbDeviceCurrent;
    this.rbDevicePad = rbDevicePad;
    this.rbDevicePhone = rbDevicePhone;
    this.rbIpAll = rbIpAll;
    this.rbIpSpecify = rbIpSpecify;
    this.rgRestrictApp = rgRestrictApp;
    this.rgRestrictDevice = rgRestrictDevice;
    this.rgRestrictIp = rgRestrictIp;
    this.rgValidity = rgValidity;
    this.tvAppControl = tvAppControl;
    this.tvDeviceControl = tvDeviceControl;
    this.tvIpControl = tvIpControl;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
    this.tvTitleDialog = tvTitleDialog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind was given.
    return rootView;
  }

  @NonNull
  public static DialogAddQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_ attributes get no LayoutParams until
    // the root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens here, not in the inflater, so bind receives the layout root rather than
    // parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddQrCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    // id sits outside the labeled block so the error path after it can still read the last id
    // tried. Falling off the end of the block is impossible because it ends in a return.
    missingId: {
      id = R.id.btn_generate;
      Button btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.et_remark_name;
      EditText etRemarkName = ViewBindings.findChildViewById(rootView, id);
      if (etRemarkName == null) {
        break missingId;
      }

      id = R.id.et_specify_ip;
      EditText etSpecifyIp = ViewBindings.findChildViewById(rootView, id);
      if (etSpecifyIp == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_specify_ip;
      LinearLayout llSpecifyIp = ViewBindings.findChildViewById(rootView, id);
      if (llSpecifyIp == null) {
        break missingId;
      }

      // Lookups run in string order of the names, so rb180 is checked before rb30 and rb7. If both
      // rb30 and rb7 are absent, the error names rb_30.
      id = R.id.rb_180;
      RadioButton rb180 = ViewBindings.findChildViewById(rootView, id);
      if (rb180 == null) {
        break missingId;
      }

      id = R.id.rb_30;
      RadioButton rb30 = ViewBindings.findChildViewById(rootView, id);
      if (rb30 == null) {
        break missingId;
      }

      id = R.id.rb_365;
      RadioButton rb365 = ViewBindings.findChildViewById(rootView, id);
      if (rb365 == null) {
        break missingId;
      }

      id = R.id.rb_7;
      RadioButton rb7 = ViewBindings.findChildViewById(rootView, id);
      if (rb7 == null) {
        break missingId;
      }

      id = R.id.rb_90;
      RadioButton rb90 = ViewBindings.findChildViewById(rootView, id);
      if (rb90 == null) {
        break missingId;
      }

      // rbAppAll comes after rb90 because digits sort before capital letters.
      id = R.id.rb_app_all;
      RadioButton rbAppAll = ViewBindings.findChildViewById(rootView, id);
      if (rbAppAll == null) {
        break missingId;
      }

      id = R.id.rb_app_current;
      RadioButton rbAppCurrent = ViewBindings.findChildViewById(rootView, id);
      if (rbAppCurrent == null) {
        break missingId;
      }

      id = R.id.rb_device_all;
      RadioButton rbDeviceAll = ViewBindings.findChildViewById(rootView, id);
      if (rbDeviceAll == null) {
        break missingId;
      }

      id = R.id.rb_device_current;
      RadioButton rbDeviceCurrent = ViewBindings.findChildViewById(rootView, id);
      if (rbDeviceCurrent == null) {
        break missingId;
      }

      id = R.id.rb_device_pad;
      RadioButton rbDevicePad = ViewBindings.findChildViewById(rootView, id);
      if (rbDevicePad == null) {
        break missingId;
      }

      id = R.id.rb_device_phone;
      RadioButton rbDevicePhone = ViewBindings.findChildViewById(rootView, id);
      if (rbDevicePhone == null) {
        break missingId;
      }

      id = R.id.rb_ip_all;
      RadioButton rbIpAll = ViewBindings.findChildViewById(rootView, id);
      if (rbIpAll == null) {
        break missingId;
      }

      id = R.id.rb_ip_specify;
      RadioButton rbIpSpecify = ViewBindings.findChildViewById(rootView, id);
      if (rbIpSpecify == null) {
        break missingId;
      }

      // The groups are checked only after all thirteen radio buttons, so an absent button is
      // reported even when a group is also absent.
      id = R.id.rg_restrict_app;
      RadioGroup rgRestrictApp = ViewBindings.findChildViewById(rootView, id);
      if (rgRestrictApp == null) {
        break missingId;
      }

      id = R.id.rg_restrict_device;
      RadioGroup rgRestrictDevice = ViewBindings.findChildViewById(rootView, id);
      if (rgRestrictDevice == null) {
        break missingId;
      }

      id = R.id.rg_restrict_ip;
      RadioGroup rgRestrictIp = ViewBindings.findChildViewById(rootView, id);
      if (rgRestrictIp == null) {
        break missingId;
      }

      id = R.id.rg_validity;
      RadioGroup rgValidity = ViewBindings.findChildViewById(rootView, id);
      if (rgValidity == null) {
        break missingId;
      }

      // The text views come last. A layout missing only tv_tips fails after 26 successful lookups.
      id = R.id.tv_app_control;
      TextView tvAppControl = ViewBindings.findChildViewById(rootView, id);
      if (tvAppControl == null) {
        break missingId;
      }

      id = R.id.tv_device_control;
      TextView tvDeviceControl = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceControl == null) {
        break missingId;
      }

      id = R.id.tv_ip_control;
      TextView tvIpControl = ViewBindings.findChildViewById(rootView, id);
      if (tvIpControl == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title_dialog;
      TextView tvTitleDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDialog == null) {
        break missingId;
      }

      // All 28 children exist at this point. A root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new DialogAddQrCodeBinding((ConstraintLayout) rootView, btnGenerate, etRemarkName,
          etSpecifyIp, ivClose, llSpecifyIp, rb180, rb30, rb365, rb7, rb90, rbAppAll, rbAppCurrent,
          rbDeviceAll, rbDeviceCurrent, rbDevicePad, rbDevicePhone, rbIpAll, rbIpSpecify,
          rgRestrictApp, rgRestrictDevice, rgRestrictIp, rgValidity, tvAppControl, tvDeviceControl,
          tvIpControl, tvTime, tvTips, tvTitleDialog);
    }
    // id holds whichever lookup broke out. For example, if tv_tips is the first absent view,
    // getResourceName yields a name ending in id/tv_tips for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
