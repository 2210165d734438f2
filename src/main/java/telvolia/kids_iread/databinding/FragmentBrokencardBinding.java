/*
 * Binds the fragment_brokencard layout, exposing a RecyclerView, a LinearLayout, an ImageView and
 * a TextView as typed final fields. inflate builds the tree and hands it to bind. bind checks four
 * ids in order and throws on the first absent one, so a returned binding always has every field
 * set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * Created only through bind; callers get the root LinearLayout from getRoot.
 */
public final class FragmentBrokencardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHasnothing;

  /**
   * Found by id anywhere below the root, not necessarily as a direct child.
   */
  @NonNull
  public final LinearLayout llHasnothing;

  @NonNull
  public final RecyclerView rvBrokencard;

  @NonNull
  public final TextView tvHasnothing;

  private FragmentBrokencardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHasnothing, @NonNull LinearLayout llHasnothing,
      @NonNull RecyclerView rvBrokencard, @NonNull TextView tvHasnothing) {
    this.rootView = rootView;
    this.ivHasnothing = ivHasnothing;
    this.llHasnothing = llHasnothing;
    this.rvBrokencard = rvBrokencard;
    this.tvHasnothing = tvHasnothing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrokencardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrokencardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is separate so the returned
    // root is this layout's root.
    View root = inflater.inflate(R.layout.fragment_brokencard, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is iv_hasnothing, ll_hasnothing, rv_brokencard, tv_hasnothing; e.g. if both
   * rv_brokencard and tv_hasnothing are missing, only rv_brokencard is reported because the block
   * exits at the first failure.
   */
  @NonNull
  public static FragmentBrokencardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_hasnothing;
      ImageView ivHasnothing = ViewBindings.findChildViewById(rootView, id);
      if (ivHasnothing == null) {
        break missingId;
      }

      id = R.id.ll_hasnothing;
      LinearLayout llHasnothing = ViewBindings.findChildViewById(rootView, id);
      if (llHasnothing == null) {
        break missingId;
      }

      id = R.id.rv_brokencard;
      RecyclerView rvBrokencard = ViewBindings.findChildViewById(rootView, id);
      if (rvBrokencard == null) {
        break missingId;
      }

      id = R.id.tv_hasnothing;
      TextView tvHasnothing = ViewBindings.findChildViewById(rootView, id);
      if (tvHasnothing == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a LinearLayout.
      return new FragmentBrokencardBinding((LinearLayout) rootView, ivHasnothing, llHasnothing,
          rvBrokencard, tvHasnothing);
    }
    // id holds the failing lookup's id at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
