/*
 * Holds typed references to the views of the activity_acommend layout: a LinearLayout root with a
 * RecyclerView, a search EditText with its icons, and an empty-content panel among its
 * descendants. inflate builds the layout and hands the root to bind. bind looks up the nine
 * children by ID and passes them to the private constructor, or throws naming the first one that
 * is absent.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityAcommendBinding implements ViewBinding {
  /**
   * The layout root; bind casts the passed view to LinearLayout, so a root of any other type fails
   * there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView afansRefreshview;

  @NonNull
  public final ImageView clearTextIv;

  @NonNull
  public final ImageView ivSearchImg;

  @NonNull
  public final LinearLayout llSearchContent;

  @NonNull
  public final RelativeLayout rlEmptyContent;

  @NonNull
  public final RelativeLayout rlSearchOk;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final TextView tvMyattentionCommend;

  @NonNull
  public final TextView tvMyattentionEmpty;

  /**
   * Private; only bind calls it, after confirming that each view was found.
   */
  private ActivityAcommendBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView afansRefreshview, @NonNull ImageView clearTextIv,
      @NonNull ImageView ivSearchImg, @NonNull LinearLayout llSearchContent,
      @NonNull RelativeLayout rlEmptyContent, @NonNull RelativeLayout rlSearchOk,
      @NonNull EditText searchEt, @NonNull TextView tvMyattentionCommend,
      @NonNull TextView tvMyattentionEmpty) {
    this.rootView = rootView;
    this.afansRefreshview = afansRefreshview;
    this.clearTextIv = clearTextIv;
    this.ivSearchImg = ivSearchImg;
    this.llSearchContent = llSearchContent;
    this.rlEmptyContent = rlEmptyContent;
    this.rlSearchOk = rlSearchOk;
    this.searchEt = searchEt;
    this.tvMyattentionCommend = tvMyattentionCommend;
    this.tvMyattentionEmpty = tvMyattentionEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached to anything nor given layout parameters by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next lines so this call always returns the inflated root itself,
    // which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_acommend, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcommendBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the constructor with id still set to the
    // ID just searched. For example, a missing search_et leaves id as R.id.search_et.
    missingId: {
      id = R.id.afans_refreshview;
      RecyclerView afansRefreshview = ViewBindings.findChildViewById(rootView, id);
      if (afansRefreshview == null) {
        break missingId;
      }

      id = R.id.clear_text_iv;
      ImageView clearTextIv = ViewBindings.findChildViewById(rootView, id);
      if (clearTextIv == null) {
        break missingId;
      }

      id = R.id.iv_search_img;
      ImageView ivSearchImg = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchImg == null) {
        break missingId;
      }

      id = R.id.ll_search_content;
      LinearLayout llSearchContent = ViewBindings.findChildViewById(rootView, id);
      if (llSearchContent == null) {
        break missingId;
      }

      id = R.id.rl_empty_content;
      RelativeLayout rlEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyContent == null) {
        break missingId;
      }

      id = R.id.rl_search_ok;
      RelativeLayout rlSearchOk = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchOk == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.tv_myattention_commend;
      TextView tvMyattentionCommend = ViewBindings.findChildViewById(rootView, id);
      if (tvMyattentionCommend == null) {
        break missingId;
      }

      id = R.id.tv_myattention_empty;
      TextView tvMyattentionEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvMyattentionEmpty == null) {
        break missingId;
      }

      // Reached only after all nine lookups have returned views.
      return new ActivityAcommendBinding((LinearLayout) rootView, afansRefreshview, clearTextIv,
          ivSearchImg, llSearchContent, rlEmptyContent, rlSearchOk, searchEt, tvMyattentionCommend,
          tvMyattentionEmpty);
    }
    // The resource name, ending in id/ followed by the view's name, is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
