/*
 * Binds the album detail layout, whose root is a CoordinatorLayout, to twenty-one typed view
 * fields: an AppBarLayout, a FlowLayout, six ImageViews, three LinearLayouts, a plain View, a
 * RelativeLayout, a RecyclerView, a SmartRefreshLayout and six TextViews. Both inflate methods
 * finish in bind. bind looks each id up in a fixed order and either builds the object from all
 * twenty-one views or throws, naming the first id it could not find. The fields are final and set
 * once, so later changes to the view tree never update them.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.telvolia.widget.FlowLayout;

import telvolia.kids_iread.R;

public final class ActivityAlbumDetailBinding implements ViewBinding {
  /**
   * Unlike the other fields, this is the outer view itself rather than a child found by id, and it
   * is reached only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarAlbum;

  @NonNull
  public final FlowLayout flTag;

  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final ImageView ivAlbumFav;

  @NonNull
  public final ImageView ivAlbumPlay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBgAlbum;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llAlbumTag;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llPlayAll;

  /**
   * Typed only as View, so bind accepts any view class carrying rl_album_top. Code that needs a
   * narrower type has to cast it.
   */
  @NonNull
  public final View rlAlbumTop;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final RecyclerView rvAlbumDetail;

  @NonNull
  public final SmartRefreshLayout srlAlbumDetail;

  @NonNull
  public final TextView tvAlbumDes;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvAudioFavHint;

  @NonNull
  public final TextView tvNoFav;

  @NonNull
  public final TextView tvPlayAll;

  @NonNull
  public final TextView tvPlayNum;

  /**
   * Only bind calls this, after all twenty-one lookups returned views, so the NonNull annotations
   * hold for every instance.
   */
  private ActivityAlbumDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarAlbum, @NonNull FlowLayout flTag, @NonNull ImageView ivAlbumCover,
      @NonNull ImageView ivAlbumFav, @NonNull ImageView ivAlbumPlay, @NonNull ImageView ivBack,
      @NonNull ImageView ivBgAlbum, @NonNull ImageView ivShare, @NonNull LinearLayout llAlbumTag,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llPlayAll, @NonNull View rlAlbumTop,
      @NonNull RelativeLayout rlTop, @NonNull RecyclerView rvAlbumDetail,
      @NonNull SmartRefreshLayout srlAlbumDetail, @NonNull TextView tvAlbumDes,
      @NonNull TextView tvAlbumName, @NonNull TextView tvAudioFavHint, @NonNull TextView tvNoFav,
      @NonNull TextView tvPlayAll, @NonNull TextView tvPlayNum) {
    this.rootView = rootView;
    this.appBarAlbum = appBarAlbum;
    this.flTag = flTag;
    this.ivAlbumCover = ivAlbumCover;
    this.ivAlbumFav = ivAlbumFav;
    this.ivAlbumPlay = ivAlbumPlay;
    this.ivBack = ivBack;
    this.ivBgAlbum = ivBgAlbum;
    this.ivShare = ivShare;
    this.llAlbumTag = llAlbumTag;
    this.llBack = llBack;
    this.llPlayAll = llPlayAll;
    this.rlAlbumTop = rlAlbumTop;
    this.rlTop = rlTop;
    this.rvAlbumDetail = rvAlbumDetail;
    this.srlAlbumDetail = srlAlbumDetail;
    this.tvAlbumDes = tvAlbumDes;
    this.tvAlbumName = tvAlbumName;
    this.tvAudioFavHint = tvAudioFavHint;
    this.tvNoFav = tvNoFav;
    this.tvPlayAll = tvPlayAll;
    this.tvPlayNum = tvPlayNum;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object that was passed to bind, now typed as CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false: the root stays detached and no container shapes its
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call always uses false for attach. The parent, when given, only builds layout
    // params for the root, and adding it is left to the check below.
    View root = inflater.inflate(R.layout.activity_album_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and search views at any depth below rootView, so views nested
      // inside the app bar or the refresh container are found as well.
      id = R.id.appBar_album;
      AppBarLayout appBarAlbum = ViewBindings.findChildViewById(rootView, id);
      if (appBarAlbum == null) {
        break missingId;
      }

      id = R.id.fl_tag;
      FlowLayout flTag = ViewBindings.findChildViewById(rootView, id);
      if (flTag == null) {
        break missingId;
      }

      id = R.id.iv_album_cover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.iv_album_fav;
      ImageView ivAlbumFav = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumFav == null) {
        break missingId;
      }

      id = R.id.iv_album_play;
      ImageView ivAlbumPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPlay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_bg_album;
      ImageView ivBgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivBgAlbum == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_album_tag;
      LinearLayout llAlbumTag = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumTag == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_play_all;
      LinearLayout llPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (llPlayAll == null) {
        break missingId;
      }

      id = R.id.rl_album_top;
      View rlAlbumTop = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbumTop == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rv_album_detail;
      RecyclerView rvAlbumDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumDetail == null) {
        break missingId;
      }

      id = R.id.srl_album_detail;
      SmartRefreshLayout srlAlbumDetail = ViewBindings.findChildViewById(rootView, id);
      if (srlAlbumDetail == null) {
        break missingId;
      }

      id = R.id.tv_album_des;
      TextView tvAlbumDes = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumDes == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_audio_fav_hint;
      TextView tvAudioFavHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioFavHint == null) {
        break missingId;
      }

      id = R.id.tv_no_fav;
      TextView tvNoFav = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFav == null) {
        break missingId;
      }

      id = R.id.tv_play_all;
      TextView tvPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayAll == null) {
        break missingId;
      }

      // Last of the twenty-one lookups; only after it succeeds does control reach the constructor
      // call.
      id = R.id.tv_play_num;
      TextView tvPlayNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayNum == null) {
        break missingId;
      }

      // The layout's outer view must be a CoordinatorLayout, or this cast throws
      // ClassCastException even when every id was found.
      return new ActivityAlbumDetailBinding((CoordinatorLayout) rootView, appBarAlbum, flTag,
          ivAlbumCover, ivAlbumFav, ivAlbumPlay, ivBack, ivBgAlbum, ivShare, llAlbumTag, llBack,
          llPlayAll, rlAlbumTop, rlTop, rvAlbumDetail, srlAlbumDetail, tvAlbumDes, tvAlbumName,
          tvAudioFavHint, tvNoFav, tvPlayAll, tvPlayNum);
    }
    // Worked case: if appBar_album and fl_tag are found but iv_album_cover is not, id still holds
    // R.id.iv_album_cover. No later id is tried, and getResourceName gives a name ending in
    // id/iv_album_cover for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
