/*
 * Holds typed references to the activity_privacy_settings layout: a LinearLayout root with four
 * toggle buttons and one text view. inflate creates the root and delegates to bind. bind resolves
 * all five children by id and throws a NullPointerException naming the first one it cannot find,
 * so a returned binding always has every field set.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityPrivacySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToggleButton tbAttention;

  @NonNull
  public final ToggleButton tbFans;

  @NonNull
  public final ToggleButton tbFav;

  @NonNull
  public final ToggleButton tbSchool;

  @NonNull
  public final TextView tvSchoolInfo;

  /**
   * Private; bind supplies the root and the five views after checking each against null.
   */
  private ActivityPrivacySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ToggleButton tbAttention, @NonNull ToggleButton tbFans,
      @NonNull ToggleButton tbFav, @NonNull ToggleButton tbSchool,
      @NonNull TextView tvSchoolInfo) {
    this.rootView = rootView;
    this.tbAttention = tbAttention;
    this.tbFans = tbFans;
    this.tbFav = tbFav;
    this.tbSchool = tbSchool;
    this.tvSchoolInfo = tvSchoolInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here regardless of attachToParent, so root is always the layout's own
    // top view.
    View root = inflater.inflate(R.layout.activity_privacy_settings, parent, false);
    // Attaching is done by hand here and needs a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacySettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run from tb_attention to tv_school_info; for example, if only tb_fav is missing, the
    // first two lookups succeed, the third breaks out, and id holds R.id.tb_fav.
    missingId: {
      id = R.id.tb_attention;
      ToggleButton tbAttention = ViewBindings.findChildViewById(rootView, id);
      if (tbAttention == null) {
        break missingId;
      }

      id = R.id.tb_fans;
      ToggleButton tbFans = ViewBindings.findChildViewById(rootView, id);
      if (tbFans == null) {
        break missingId;
      }

      id = R.id.tb_fav;
      ToggleButton tbFav = ViewBindings.findChildViewById(rootView, id);
      if (tbFav == null) {
        break missingId;
      }

      id = R.id.tb_school;
      ToggleButton tbSchool = ViewBindings.findChildViewById(rootView, id);
      if (tbSchool == null) {
        break missingId;
      }

      id = R.id.tv_school_info;
      TextView tvSchoolInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSchoolInfo == null) {
        break missingId;
      }

      return new ActivityPrivacySettingsBinding((LinearLayout) rootView, tbAttention, tbFans,
          tbFav, tbSchool, tvSchoolInfo);
    }
    // Converts that id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
