/*
 * Gives typed, final references to the children of the fragment_user_info layout, whose root is a
 * ScrollView. The children are two EditTexts, a RadioGroup with two RadioButtons, a Button,
 * several image and text views, three plain Views and one included section. inflate builds the
 * layout and forwards its root to bind, which resolves twenty-two children by id in a fixed order
 * and stops with an exception at the first one that is absent. The included section is not stored
 * as a raw view; it is wrapped in its own CommonHeaderAccountBinding, so callers reach its
 * children through iclUserInfo.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.BoundsImageView;

import telvolia.kids_iread.R;

public final class FragmentUserInfoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is final and non-null once construction finishes, since bind returns an
   * instance only after finding all twenty-two children.
   */
  @NonNull
  public final RadioButton boyRadioBtn;

  @NonNull
  public final Button btFinish;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final EditText etUserNickname;

  @NonNull
  public final RadioGroup genderRadioGroup;

  @NonNull
  public final RadioButton girlRadioBtn;

  /**
   * Holds a binding, not a view: bind wraps the view found under icl_user_info, so that section's
   * children are reached through this object's own fields.
   */
  @NonNull
  public final CommonHeaderAccountBinding iclUserInfo;

  @NonNull
  public final ImageView ivAreaSelect;

  @NonNull
  public final ImageView ivBirthdaySelect;

  @NonNull
  public final BoundsImageView ivUserHead;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvUserArea;

  @NonNull
  public final TextView tvUserBirthday;

  @NonNull
  public final TextView tvUserInfoArea;

  @NonNull
  public final TextView tvUserInfoBirthday;

  @NonNull
  public final TextView tvUserInfoHint;

  @NonNull
  public final TextView tvUserInfoNameC;

  @NonNull
  public final TextView tvUserInfoNicknameC;

  @NonNull
  public final TextView tvUserInfoSex;

  @NonNull
  public final View viewUserInfoBirthday;

  @NonNull
  public final View viewUserInfoName;

  @NonNull
  public final View viewUserInfoNickname;

  /**
   * Private and reached only through bind, which passes the nested header binding rather than the
   * raw included view.
   */
  private FragmentUserInfoBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton boyRadioBtn, @NonNull Button btFinish, @NonNull EditText etUserName,
      @NonNull EditText etUserNickname, @NonNull RadioGroup genderRadioGroup,
      @NonNull RadioButton girlRadioBtn, @NonNull CommonHeaderAccountBinding iclUserInfo,
      @NonNull ImageView ivAreaSelect, @NonNull ImageView ivBirthdaySelect,
      @NonNull BoundsImageView ivUserHead, @NonNull TextView tvLoading,
      @NonNull TextView tvUserArea, @NonNull TextView tvUserBirthday,
      @NonNull TextView tvUserInfoArea, @NonNull TextView tvUserInfoBirthday,
      @NonNull TextView tvUserInfoHint, @NonNull TextView tvUserInfoNameC,
      @NonNull TextView tvUserInfoNicknameC, @NonNull TextView tvUserInfoSex,
      @NonNull View viewUserInfoBirthday, @NonNull View viewUserInfoName,
      @NonNull View viewUserInfoNickname) {
    this.rootView = rootView;
    this.boyRadioBtn = boyRadioBtn;
    this.btFinish = btFinish;
    this.etUserName = etUserName;
    this.etUserNickname = etUserNickname;
    this.genderRadioGroup = genderRadioGroup;
    this.girlRadioBtn = girlRadioBtn;
    this.iclUserInfo = iclUserInfo;
    this.ivAreaSelect = ivAreaSelect;
    this.ivBirthdaySelect = ivBirthdaySelect;
    this.ivUserHead = ivUserHead;
    this.tvLoading = tvLoading;
    this.tvUserArea = tvUserArea;
    this.tvUserBirthday = tvUserBirthday;
    this.tvUserInfoArea = tvUserInfoArea;
    this.tvUserInfoBirthday = tvUserInfoBirthday;
    this.tvUserInfoHint = tvUserInfoHint;
    this.tvUserInfoNameC = tvUserInfoNameC;
    this.tvUserInfoNicknameC = tvUserInfoNicknameC;
    this.tvUserInfoSex = tvUserInfoSex;
    this.viewUserInfoBirthday = viewUserInfoBirthday;
    this.viewUserInfoName = viewUserInfoName;
    this.viewUserInfoNickname = viewUserInfoNickname;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root stands alone and the caller must
    // place getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so the inflater returns the ScrollView root rather than the parent; when
    // attachToParent is true, a non-null parent is required because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id is reported in the exception below.
    int id;
    missingId: {
      // Because id is overwritten before each lookup, the failure names the earliest missing view
      // in this order; for example, with both girlRadioBtn and tvLoading absent, the message names
      // girlRadioBtn.
      id = R.id.boyRadioBtn;
      RadioButton boyRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (boyRadioBtn == null) {
        break missingId;
      }

      id = R.id.bt_finish;
      Button btFinish = ViewBindings.findChildViewById(rootView, id);
      if (btFinish == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.et_user_nickname;
      EditText etUserNickname = ViewBindings.findChildViewById(rootView, id);
      if (etUserNickname == null) {
        break missingId;
      }

      id = R.id.genderRadioGroup;
      RadioGroup genderRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderRadioGroup == null) {
        break missingId;
      }

      id = R.id.girlRadioBtn;
      RadioButton girlRadioBtn = ViewBindings.findChildViewById(rootView, id);
      if (girlRadioBtn == null) {
        break missingId;
      }

      id = R.id.icl_user_info;
      // Looked up as a plain View because only its wrapper is kept; the null check runs first, so
      // CommonHeaderAccountBinding.bind is never called with null.
      View iclUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (iclUserInfo == null) {
        break missingId;
      }
      // Runs in sequence with the lookups, so any exception from CommonHeaderAccountBinding.bind
      // ends this method before the later ids are checked.
      CommonHeaderAccountBinding binding_iclUserInfo = CommonHeaderAccountBinding.bind(iclUserInfo);

      id = R.id.iv_area_select;
      ImageView ivAreaSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaSelect == null) {
        break missingId;
      }

      id = R.id.iv_birthday_select;
      ImageView ivBirthdaySelect = ViewBindings.findChildViewById(rootView, id);
      if (ivBirthdaySelect == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      // The assignment narrows the generic result to BoundsImageView, so a view of another class
      // at iv_user_head throws ClassCastException here instead of reaching the missing-view path.
      BoundsImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_user_area;
      TextView tvUserArea = ViewBindings.findChildViewById(rootView, id);
      if (tvUserArea == null) {
        break missingId;
      }

      id = R.id.tv_user_birthday;
      TextView tvUserBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvUserBirthday == null) {
        break missingId;
      }

      id = R.id.tv_user_info_area;
      TextView tvUserInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoArea == null) {
        break missingId;
      }

      id = R.id.tv_user_info_birthday;
      TextView tvUserInfoBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoBirthday == null) {
        break missingId;
      }

      id = R.id.tv_user_info_hint;
      TextView tvUserInfoHint = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoHint == null) {
        break missingId;
      }

      id = R.id.tv_user_info_name_c;
      TextView tvUserInfoNameC = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoNameC == null) {
        break missingId;
      }

      id = R.id.tv_user_info_nickname_c;
      TextView tvUserInfoNicknameC = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoNicknameC == null) {
        break missingId;
      }

      id = R.id.tv_user_info_sex;
      TextView tvUserInfoSex = ViewBindings.findChildViewById(rootView, id);
      if (tvUserInfoSex == null) {
        break missingId;
      }

      id = R.id.view_user_info_birthday;
      // This lookup and the two that follow accept any View subclass, so only absence, not type,
      // can make them fail.
      View viewUserInfoBirthday = ViewBindings.findChildViewById(rootView, id);
      if (viewUserInfoBirthday == null) {
        break missingId;
      }

      id = R.id.view_user_info_name;
      View viewUserInfoName = ViewBindings.findChildViewById(rootView, id);
      if (viewUserInfoName == null) {
        break missingId;
      }

      id = R.id.view_user_info_nickname;
      View viewUserInfoNickname = ViewBindings.findChildViewById(rootView, id);
      if (viewUserInfoNickname == null) {
        break missingId;
      }

      // Every argument is non-null by the checks above; the cast to ScrollView can still throw
      // when the bound tree's root has another type.
      return new FragmentUserInfoBinding((ScrollView) rootView, boyRadioBtn, btFinish, etUserName,
          etUserNickname, genderRadioGroup, girlRadioBtn, binding_iclUserInfo, ivAreaSelect,
          ivBirthdaySelect, ivUserHead, tvLoading, tvUserArea, tvUserBirthday, tvUserInfoArea,
          tvUserInfoBirthday, tvUserInfoHint, tvUserInfoNameC, tvUserInfoNicknameC, tvUserInfoSex,
          viewUserInfoBirthday, viewUserInfoName, viewUserInfoNickname);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the layout id rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
