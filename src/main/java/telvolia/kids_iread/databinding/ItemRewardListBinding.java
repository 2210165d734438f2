/*
 * Wraps one inflated reward list item and keeps typed references to its cover image and its three
 * text views, so callers reach them as fields instead of looking them up again. Either inflate
 * path builds the layout and passes the root to bind, and bind can also be used alone on a view
 * inflated elsewhere. bind resolves every required child before it constructs the object, and it
 * throws if any child is absent.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ItemRewardListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivRewardCover;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvRewardDesc;

  @NonNull
  public final TextView tvRewardTitle;

  private ItemRewardListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivRewardCover,
      @NonNull TextView tvBookName, @NonNull TextView tvRewardDesc,
      @NonNull TextView tvRewardTitle) {
    this.rootView = rootView;
    this.ivRewardCover = ivRewardCover;
    this.tvBookName = tvBookName;
    this.tvRewardDesc = tvRewardDesc;
    this.tvRewardTitle = tvRewardTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the parent only supplies layout params. If
    // attachment is requested, it happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_reward_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view. For
    // example, a root that has the cover but no tv_book_name reports tv_book_name.
    missingId: {
      id = R.id.iv_reward_cover;
      ImageView ivRewardCover = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardCover == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_reward_desc;
      TextView tvRewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardDesc == null) {
        break missingId;
      }

      id = R.id.tv_reward_title;
      TextView tvRewardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardTitle == null) {
        break missingId;
      }

      return new ItemRewardListBinding((RelativeLayout) rootView, ivRewardCover, tvBookName,
          tvRewardDesc, tvRewardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
