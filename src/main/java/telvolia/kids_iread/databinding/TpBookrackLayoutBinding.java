/*
 * Holds typed references to a bookshelf layout whose root is a LinearLayout: a more button, an
 * icon, a bar layout, a RecyclerView for the shelf contents and a name text. The inflate methods
 * inflate the layout and pass it to bind. bind resolves each view by id in a fixed order. The
 * first missing view stops it with an exception that names the missing resource, so a returned
 * instance has every field set.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
 * A view binding for {@link LinearLayout} root layout elements.
 */
@SuppressWarnings("unused")
public final class TpBookrackLayoutBinding implements ViewBinding {
  /**
   * The root passed to bind, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imgbtnBookshelfMore;

  @NonNull
  public final ImageView ivBookshelfIcon;

  @NonNull
  public final LinearLayout llBookshelfBar;

  @NonNull
  public final RecyclerView rvBookrack;

  @NonNull
  public final TextView tvBookshelfName;

  /**
   * Private, so instances come only from bind once all five child views are found.
   */
  private TpBookrackLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imgbtnBookshelfMore, @NonNull ImageView ivBookshelfIcon,
      @NonNull LinearLayout llBookshelfBar, @NonNull RecyclerView rvBookrack,
      @NonNull TextView tvBookshelfName) {
    this.rootView = rootView;
    this.imgbtnBookshelfMore = imgbtnBookshelfMore;
    this.ivBookshelfIcon = ivBookshelfIcon;
    this.llBookshelfBar = llBookshelfBar;
    this.rvBookrack = rvBookrack;
    this.tvBookshelfName = tvBookshelfName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpBookrackLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpBookrackLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater, and it needs a non-null parent
    // when true.
    View root = inflater.inflate(R.layout.tp_bookrack_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpBookrackLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below and id is assigned first each time, so a break leaves id
    // naming the first view that was not found.
    missingId: {
      id = R.id.imgbtn_bookshelf_more;
      ImageButton imgbtnBookshelfMore = ViewBindings.findChildViewById(rootView, id);
      if (imgbtnBookshelfMore == null) {
        break missingId;
      }

      id = R.id.iv_bookshelf_icon;
      ImageView ivBookshelfIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBookshelfIcon == null) {
        break missingId;
      }

      id = R.id.ll_bookshelf_bar;
      LinearLayout llBookshelfBar = ViewBindings.findChildViewById(rootView, id);
      if (llBookshelfBar == null) {
        break missingId;
      }

      id = R.id.rv_bookrack;
      // Only the view is bound here; no adapter or layout manager is set on it.
      RecyclerView rvBookrack = ViewBindings.findChildViewById(rootView, id);
      if (rvBookrack == null) {
        break missingId;
      }

      id = R.id.tv_bookshelf_name;
      TextView tvBookshelfName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookshelfName == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new TpBookrackLayoutBinding((LinearLayout) rootView, imgbtnBookshelfMore,
          ivBookshelfIcon, llBookshelfBar, rvBookrack, tvBookshelfName);
    }
    // getResourceName gives a name such as telvolia.kids_iread:id/rv_bookrack for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
