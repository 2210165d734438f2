/*
 * Gives typed access to the views of the document_activity layout, rooted at a RelativeLayout. The
 * static inflate overloads build the view tree and pass it to bind. bind can also be applied to a
 * view inflated elsewhere. It resolves seven child IDs in order and either constructs the binding
 * with all of them or throws a NullPointerException naming the first ID it could not find.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class DocumentActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCloseOutline;

  @NonNull
  public final ImageView ivShowOutline;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final LinearLayout rlOutline;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rlvOutline;

  private DocumentActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivCloseOutline, @NonNull ImageView ivShowOutline,
      @NonNull RelativeLayout rlBottom, @NonNull LinearLayout rlOutline,
      @NonNull RelativeLayout rlTop, @NonNull RecyclerView rlvOutline) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCloseOutline = ivCloseOutline;
    this.ivShowOutline = ivShowOutline;
    this.rlBottom = rlBottom;
    this.rlOutline = rlOutline;
    this.rlTop = rlTop;
    this.rlvOutline = rlvOutline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with parent used only as a source of layout parameters. Attaching is a
    // separate step, so the same bind call runs whether or not attaching happens.
    View root = inflater.inflate(R.layout.document_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup jumps past the constructor call to the error path, with id holding
    // the failing ID. For example, a layout lacking rl_top fails there even though rl_bottom and
    // rl_outline were found.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_close_outline;
      ImageView ivCloseOutline = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseOutline == null) {
        break missingId;
      }

      id = R.id.iv_show_outline;
      ImageView ivShowOutline = ViewBindings.findChildViewById(rootView, id);
      if (ivShowOutline == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_outline;
      // The view with ID rl_outline is typed as LinearLayout here, unlike rl_bottom and rl_top,
      // which must be RelativeLayouts.
      LinearLayout rlOutline = ViewBindings.findChildViewById(rootView, id);
      if (rlOutline == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rlv_outline;
      RecyclerView rlvOutline = ViewBindings.findChildViewById(rootView, id);
      if (rlvOutline == null) {
        break missingId;
      }

      // All seven children were found by this point; the cast requires a RelativeLayout root.
      return new DocumentActivityBinding((RelativeLayout) rootView, ivBack, ivCloseOutline,
          ivShowOutline, rlBottom, rlOutline, rlTop, rlvOutline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
