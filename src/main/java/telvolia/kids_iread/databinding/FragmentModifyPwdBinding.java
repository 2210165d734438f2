/*
 * Binds the views of the fragment_modify_pwd layout to typed fields: three EditText inputs, an
 * included account header and a TextView. Both inflate overloads build the view tree and pass its
 * root to bind. bind resolves every child ID and fails fast if one is absent, so a constructed
 * binding never holds a missing view.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FragmentModifyPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etConfirmPwd;

  @NonNull
  public final EditText etNewPwd;

  @NonNull
  public final EditText etOldPwd;

  @NonNull
  public final CommonHeaderAccountBinding iclModify;

  @NonNull
  public final TextView tvChangePwd;

  private FragmentModifyPwdBinding(@NonNull LinearLayout rootView, @NonNull EditText etConfirmPwd,
      @NonNull EditText etNewPwd, @NonNull EditText etOldPwd,
      @NonNull CommonHeaderAccountBinding iclModify, @NonNull TextView tvChangePwd) {
    this.rootView = rootView;
    this.etConfirmPwd = etConfirmPwd;
    this.etNewPwd = etNewPwd;
    this.etOldPwd = etOldPwd;
    this.iclModify = iclModify;
    this.tvChangePwd = tvChangePwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModifyPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModifyPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's LayoutParams. Attaching separately keeps
    // the returned View the layout root rather than the parent, and attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_modify_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModifyPwdBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so breaking out of this block leaves it naming the first
    // missing view; with et_new_pwd and tv_change_pwd both absent, only et_new_pwd is reported.
    missingId: {
      id = R.id.et_confirm_pwd;
      EditText etConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_new_pwd;
      EditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.et_old_pwd;
      EditText etOldPwd = ViewBindings.findChildViewById(rootView, id);
      if (etOldPwd == null) {
        break missingId;
      }

      id = R.id.icl_modify;
      View iclModify = ViewBindings.findChildViewById(rootView, id);
      if (iclModify == null) {
        break missingId;
      }
      // The include is found as a plain View and then wrapped by CommonHeaderAccountBinding.bind,
      // so the field exposes the header's own binding.
      CommonHeaderAccountBinding binding_iclModify = CommonHeaderAccountBinding.bind(iclModify);

      id = R.id.tv_change_pwd;
      TextView tvChangePwd = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePwd == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a LinearLayout.
      return new FragmentModifyPwdBinding((LinearLayout) rootView, etConfirmPwd, etNewPwd,
          etOldPwd, binding_iclModify, tvChangePwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
