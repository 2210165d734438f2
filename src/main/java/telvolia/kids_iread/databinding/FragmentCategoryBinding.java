/*
 * Binds the fragment_category layout: a LinearLayout root with a second LinearLayout, a
 * RecyclerView and a SmartRefreshLayout beneath it. inflate builds the tree and passes it to bind,
 * which checks the three ids in order and throws on the first missing one.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import telvolia.kids_iread.R;

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as a LinearLayout, so the view with this id in the layout must be one or the
   * assignment in bind fails its cast.
   */
  @NonNull
  public final LinearLayout flWeexContainer;

  @NonNull
  public final RecyclerView rvCategory;

  /**
   * A SmartRefreshLayout from the scwang refresh library, found like the others by id under the
   * root.
   */
  @NonNull
  public final SmartRefreshLayout srlCategory;

  private FragmentCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flWeexContainer, @NonNull RecyclerView rvCategory,
      @NonNull SmartRefreshLayout srlCategory) {
    this.rootView = rootView;
    this.flWeexContainer = flWeexContainer;
    this.rvCategory = rvCategory;
    this.srlCategory = srlCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order is fl_weex_container, rv_category, srl_category; a missing rv_category ends the block
   * with id still set to it, and srl_category is never looked up.
   */
  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_weex_container;
      LinearLayout flWeexContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWeexContainer == null) {
        break missingId;
      }

      id = R.id.rv_category;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory == null) {
        break missingId;
      }

      id = R.id.srl_category;
      SmartRefreshLayout srlCategory = ViewBindings.findChildViewById(rootView, id);
      if (srlCategory == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; this line runs only after all three lookups
      // succeed.
      return new FragmentCategoryBinding((LinearLayout) rootView, flWeexContainer, rvCategory,
          srlCategory);
    }
    // Resolves the failing id to its resource name for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
