/*
 * Binds the function item layout and exposes its guideline, icon and tip text as final fields.
 * inflate creates the view tree unattached, optionally adds it to the parent, then relies on bind.
 * bind looks up the three children in a fixed order and either builds the binding or throws,
 * naming the first child it could not find.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ItemViewFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline glFunc;

  @NonNull
  public final ImageView ivFunction;

  @NonNull
  public final TextView tvFuncTips;

  private ItemViewFunctionBinding(@NonNull LinearLayout rootView, @NonNull Guideline glFunc,
      @NonNull ImageView ivFunction, @NonNull TextView tvFuncTips) {
    this.rootView = rootView;
    this.glFunc = glFunc;
    this.ivFunction = ivFunction;
    this.tvFuncTips = tvFuncTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached view whose layout params come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_view_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewFunctionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups go guideline, then icon, then tip text. If both gl_func and tv_func_tips are
      // absent, the error names gl_func, because the first break stops the search.
      id = R.id.gl_func;
      Guideline glFunc = ViewBindings.findChildViewById(rootView, id);
      if (glFunc == null) {
        break missingId;
      }

      id = R.id.iv_function;
      ImageView ivFunction = ViewBindings.findChildViewById(rootView, id);
      if (ivFunction == null) {
        break missingId;
      }

      id = R.id.tv_func_tips;
      TextView tvFuncTips = ViewBindings.findChildViewById(rootView, id);
      if (tvFuncTips == null) {
        break missingId;
      }

      return new ItemViewFunctionBinding((LinearLayout) rootView, glFunc, ivFunction, tvFuncTips);
    }
    // Turns the int id back into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
