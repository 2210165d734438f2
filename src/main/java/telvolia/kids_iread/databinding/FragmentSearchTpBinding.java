/*
 * Collects typed references to the fragment_search_tp layout under a LinearLayout root: a
 * RefreshRecyclerView, two ImageViews, a LinearLayout, a RelativeLayout, an EditText and a
 * TextView. inflate creates the views from the layout, and bind resolves all seven by ID, so every
 * public field is non-null once an instance exists. A missing child stops construction with a
 * NullPointerException naming its resource.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.library.RefreshRecyclerView;

import telvolia.kids_iread.R;

/**
 * Instances are created only by bind, either through inflate or directly on an existing view tree.
 */
public final class FragmentSearchTpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RefreshRecyclerView arSearchBookrack;

  @NonNull
  public final ImageView clearTextIv;

  @NonNull
  public final LinearLayout inputlayout;

  @NonNull
  public final ImageView ivSearchImg;

  @NonNull
  public final RelativeLayout rlSearchOk;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final TextView searchTvHint;

  private FragmentSearchTpBinding(@NonNull LinearLayout rootView,
      @NonNull RefreshRecyclerView arSearchBookrack, @NonNull ImageView clearTextIv,
      @NonNull LinearLayout inputlayout, @NonNull ImageView ivSearchImg,
      @NonNull RelativeLayout rlSearchOk, @NonNull EditText searchEt,
      @NonNull TextView searchTvHint) {
    this.rootView = rootView;
    this.arSearchBookrack = arSearchBookrack;
    this.clearTextIv = clearTextIv;
    this.inputlayout = inputlayout;
    this.ivSearchImg = ivSearchImg;
    this.rlSearchOk = rlSearchOk;
    this.searchEt = searchEt;
    this.searchTvHint = searchTvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchTpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's LayoutParams are not derived from any container, and the caller
    // attaches the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchTpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_tp, parent, false);
    // addView runs after inflating so that the returned binding wraps the layout root; a true flag
    // with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchTpBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the constructor and lands on the error path, with id
    // left at the ID that failed.
    missingId: {
      id = R.id.ar_search_bookrack;
      RefreshRecyclerView arSearchBookrack = ViewBindings.findChildViewById(rootView, id);
      if (arSearchBookrack == null) {
        break missingId;
      }

      id = R.id.clear_text_iv;
      ImageView clearTextIv = ViewBindings.findChildViewById(rootView, id);
      if (clearTextIv == null) {
        break missingId;
      }

      id = R.id.inputlayout;
      LinearLayout inputlayout = ViewBindings.findChildViewById(rootView, id);
      if (inputlayout == null) {
        break missingId;
      }

      id = R.id.iv_search_img;
      ImageView ivSearchImg = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchImg == null) {
        break missingId;
      }

      id = R.id.rl_search_ok;
      RelativeLayout rlSearchOk = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchOk == null) {
        break missingId;
      }

      id = R.id.search_et;
      // The found view must be an EditText; another view class under search_et throws
      // ClassCastException at this assignment.
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_tv_hint;
      TextView searchTvHint = ViewBindings.findChildViewById(rootView, id);
      if (searchTvHint == null) {
        break missingId;
      }

      // Argument order here must match the constructor parameters; all seven lookups have
      // succeeded by this point.
      return new FragmentSearchTpBinding((LinearLayout) rootView, arSearchBookrack, clearTextIv,
          inputlayout, ivSearchImg, rlSearchOk, searchEt, searchTvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
