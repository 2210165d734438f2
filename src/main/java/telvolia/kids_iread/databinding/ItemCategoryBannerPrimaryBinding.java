/*
 * Wraps the item_category_banner_primary layout: a FrameLayout root containing a BGABanner, a
 * ConstraintLayout and nine image and text views, each exposed as a final field. Instances come
 * only from inflate or bind, since the constructor is private. bind resolves the eleven children
 * in a fixed order. It either builds the binding with all of them or throws a NullPointerException
 * naming the first ID it could not find.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.bingoogolapple.bgabanner.BGABanner;

import telvolia.kids_iread.R;

public final class ItemCategoryBannerPrimaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BGABanner bgBanner;

  @NonNull
  public final ConstraintLayout clBanner;

  @NonNull
  public final ImageView ivMineBook;

  @NonNull
  public final ImageView ivMineMusic;

  @NonNull
  public final ImageView ivMineShop;

  @NonNull
  public final ImageView ivReadData;

  @NonNull
  public final ImageView ivVipPrimary;

  @NonNull
  public final TextView tvMineAlbum;

  @NonNull
  public final TextView tvMineBookshelf;

  @NonNull
  public final TextView tvMineReadData;

  @NonNull
  public final TextView tvShop;

  private ItemCategoryBannerPrimaryBinding(@NonNull FrameLayout rootView,
      @NonNull BGABanner bgBanner, @NonNull ConstraintLayout clBanner,
      @NonNull ImageView ivMineBook, @NonNull ImageView ivMineMusic, @NonNull ImageView ivMineShop,
      @NonNull ImageView ivReadData, @NonNull ImageView ivVipPrimary, @NonNull TextView tvMineAlbum,
      @NonNull TextView tvMineBookshelf, @NonNull TextView tvMineReadData,
      @NonNull TextView tvShop) {
    this.rootView = rootView;
    this.bgBanner = bgBanner;
    this.clBanner = clBanner;
    this.ivMineBook = ivMineBook;
    this.ivMineMusic = ivMineMusic;
    this.ivMineShop = ivMineShop;
    this.ivReadData = ivReadData;
    this.ivVipPrimary = ivVipPrimary;
    this.tvMineAlbum = tvMineAlbum;
    this.tvMineBookshelf = tvMineBookshelf;
    this.tvMineReadData = tvMineReadData;
    this.tvShop = tvShop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBannerPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBannerPrimaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, is used only to build layout params for the root. Attaching happens
    // through the explicit addView below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_category_banner_primary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBannerPrimaryBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so a break out of this block leaves id
    // pointing at the view that failed.
    missingId: {
      // Lookups run in the order below and stop at the first failure. If both bg_banner and
      // tv_shop were absent, only bg_banner would be reported.
      id = R.id.bg_banner;
      BGABanner bgBanner = ViewBindings.findChildViewById(rootView, id);
      if (bgBanner == null) {
        break missingId;
      }

      id = R.id.cl_banner;
      ConstraintLayout clBanner = ViewBindings.findChildViewById(rootView, id);
      if (clBanner == null) {
        break missingId;
      }

      id = R.id.iv_mine_book;
      ImageView ivMineBook = ViewBindings.findChildViewById(rootView, id);
      if (ivMineBook == null) {
        break missingId;
      }

      id = R.id.iv_mine_music;
      ImageView ivMineMusic = ViewBindings.findChildViewById(rootView, id);
      if (ivMineMusic == null) {
        break missingId;
      }

      id = R.id.iv_mine_shop;
      ImageView ivMineShop = ViewBindings.findChildViewById(rootView, id);
      if (ivMineShop == null) {
        break missingId;
      }

      id = R.id.iv_read_data;
      ImageView ivReadData = ViewBindings.findChildViewById(rootView, id);
      if (ivReadData == null) {
        break missingId;
      }

      id = R.id.iv_vip_primary;
      ImageView ivVipPrimary = ViewBindings.findChildViewById(rootView, id);
      if (ivVipPrimary == null) {
        break missingId;
      }

      id = R.id.tv_mine_album;
      TextView tvMineAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvMineAlbum == null) {
        break missingId;
      }

      id = R.id.tv_mine_bookshelf;
      TextView tvMineBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (tvMineBookshelf == null) {
        break missingId;
      }

      id = R.id.tv_mine_read_data;
      TextView tvMineReadData = ViewBindings.findChildViewById(rootView, id);
      if (tvMineReadData == null) {
        break missingId;
      }

      id = R.id.tv_shop;
      TextView tvShop = ViewBindings.findChildViewById(rootView, id);
      if (tvShop == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The cast requires the layout root to be a
      // FrameLayout, otherwise a ClassCastException is thrown.
      return new ItemCategoryBannerPrimaryBinding((FrameLayout) rootView, bgBanner, clBanner,
          ivMineBook, ivMineMusic, ivMineShop, ivReadData, ivVipPrimary, tvMineAlbum,
          tvMineBookshelf, tvMineReadData, tvShop);
    }
    // getResourceName turns the numeric ID into its package:type/name form. A missing cl_banner,
    // for example, produces a message ending in id/cl_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
