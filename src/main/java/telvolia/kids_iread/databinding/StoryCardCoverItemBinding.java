/*
 * Wraps the story_card_cover_item layout: a LinearLayout root with a FrameLayout, a
 * RelativeLayout, two image views and two text views beneath it. inflate creates the tree from the
 * resource and calls bind. bind resolves all six children by id, stores them with the root in
 * final fields, and throws a NullPointerException naming the first id it cannot resolve. Fields
 * are set once in the private constructor, so a binding always refers to the one tree it was built
 * from.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class StoryCardCoverItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSroryCardCoverItem;

  @NonNull
  public final RelativeLayout llCardItem;

  @NonNull
  public final ImageView storycardItemImg;

  @NonNull
  public final ImageView storycardItemImgBg;

  @NonNull
  public final TextView storycardItemTv;

  @NonNull
  public final TextView storycardItemTvNum;

  private StoryCardCoverItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flSroryCardCoverItem, @NonNull RelativeLayout llCardItem,
      @NonNull ImageView storycardItemImg, @NonNull ImageView storycardItemImgBg,
      @NonNull TextView storycardItemTv, @NonNull TextView storycardItemTvNum) {
    this.rootView = rootView;
    this.flSroryCardCoverItem = flSroryCardCoverItem;
    this.llCardItem = llCardItem;
    this.storycardItemImg = storycardItemImg;
    this.storycardItemImgBg = storycardItemImgBg;
    this.storycardItemTv = storycardItemTv;
    this.storycardItemTvNum = storycardItemTvNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryCardCoverItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false. The caller adds
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryCardCoverItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false resolves the root's layout parameters without adding it.
    // Adding is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.story_card_cover_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryCardCoverItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each lookup assigns id before searching, so after a break id still names the missing view,
    // and views found earlier are dropped. For example, if only storycard_item_img_bg is absent,
    // the first three lookups succeed and the message names storycard_item_img_bg.
    missingId: {
      id = R.id.fl_srory_card_cover_item;
      FrameLayout flSroryCardCoverItem = ViewBindings.findChildViewById(rootView, id);
      if (flSroryCardCoverItem == null) {
        break missingId;
      }

      id = R.id.ll_card_item;
      RelativeLayout llCardItem = ViewBindings.findChildViewById(rootView, id);
      if (llCardItem == null) {
        break missingId;
      }

      id = R.id.storycard_item_img;
      ImageView storycardItemImg = ViewBindings.findChildViewById(rootView, id);
      if (storycardItemImg == null) {
        break missingId;
      }

      id = R.id.storycard_item_img_bg;
      ImageView storycardItemImgBg = ViewBindings.findChildViewById(rootView, id);
      if (storycardItemImgBg == null) {
        break missingId;
      }

      id = R.id.storycard_item_tv;
      TextView storycardItemTv = ViewBindings.findChildViewById(rootView, id);
      if (storycardItemTv == null) {
        break missingId;
      }

      id = R.id.storycard_item_tv_num;
      TextView storycardItemTvNum = ViewBindings.findChildViewById(rootView, id);
      if (storycardItemTvNum == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout root. A child whose id points at a different view
      // class would already have failed with ClassCastException at its assignment above.
      return new StoryCardCoverItemBinding((LinearLayout) rootView, flSroryCardCoverItem,
          llCardItem, storycardItemImg, storycardItemImgBg, storycardItemTv, storycardItemTvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
