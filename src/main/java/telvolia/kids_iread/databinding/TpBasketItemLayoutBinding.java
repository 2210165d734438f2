/*
 * Binds the tp_basket_item_layout row, a RelativeLayout root, to its horizontal scroll area, main
 * content container, book cover, choose icon, rating bar, delete button and name text. inflate
 * inflates the row and hands the root to bind. bind looks up every child by id in order and throws
 * a NullPointerException naming the first one that is missing; otherwise it returns a binding
 * whose fields are all non-null. Unlike the title bar bindings, no field here refers to the root
 * itself.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.parentteacher.widget.BorderImageView;

import telvolia.kids_iread.R;

public final class TpBasketItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HorizontalScrollView hsSlideArea;

  /**
   * A BorderImageView from the parentteacher widget package; the view with id iv_bookcover must be
   * of that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BorderImageView ivBookcover;

  @NonNull
  public final ImageView ivChoose;

  @NonNull
  public final RatingBar rbRank;

  @NonNull
  public final RelativeLayout rlMaincontent;

  /**
   * The view with id tv_delete must be a Button for the assignment in bind to succeed.
   */
  @NonNull
  public final Button tvDelete;

  @NonNull
  public final TextView tvName;

  private TpBasketItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalScrollView hsSlideArea, @NonNull BorderImageView ivBookcover,
      @NonNull ImageView ivChoose, @NonNull RatingBar rbRank,
      @NonNull RelativeLayout rlMaincontent, @NonNull Button tvDelete, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.hsSlideArea = hsSlideArea;
    this.ivBookcover = ivBookcover;
    this.ivChoose = ivChoose;
    this.rbRank = rbRank;
    this.rlMaincontent = rlMaincontent;
    this.tvDelete = tvDelete;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpBasketItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row's root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpBasketItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attach set to false gives the root layout params from that parent,
    // while attachToParent decides below whether it is added.
    View root = inflater.inflate(R.layout.tp_basket_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpBasketItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure below can name the missing view.
    int id;
    // Any null lookup breaks out to the throw; only a full pass reaches the return.
    missingId: {
      id = R.id.hs_slide_area;
      HorizontalScrollView hsSlideArea = ViewBindings.findChildViewById(rootView, id);
      if (hsSlideArea == null) {
        break missingId;
      }

      id = R.id.iv_bookcover;
      BorderImageView ivBookcover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookcover == null) {
        break missingId;
      }

      id = R.id.iv_choose;
      ImageView ivChoose = ViewBindings.findChildViewById(rootView, id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.rb_rank;
      RatingBar rbRank = ViewBindings.findChildViewById(rootView, id);
      if (rbRank == null) {
        break missingId;
      }

      id = R.id.rl_maincontent;
      RelativeLayout rlMaincontent = ViewBindings.findChildViewById(rootView, id);
      if (rlMaincontent == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      Button tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This cast is the only type check on the root, and it runs after all the child lookups have
      // succeeded.
      return new TpBasketItemLayoutBinding((RelativeLayout) rootView, hsSlideArea, ivBookcover,
          ivChoose, rbRank, rlMaincontent, tvDelete, tvName);
    }
    // id still holds the lookup that failed, for example R.id.rb_rank when only the rating bar is
    // absent, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
