/*
 * Gives typed access to the activity_search layout under a RelativeLayout root: a search EditText,
 * a hint TextView, two ImageViews, a ProgressBar, a RelativeLayout, a RecyclerView and a
 * SmartRefreshLayout. bind resolves these eight children by id in a fixed order, and the first
 * missing one aborts with a NullPointerException naming it. Each bind call repeats all eight
 * lookups, so holding on to one binding avoids searching the tree again.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import telvolia.kids_iread.R;

/**
 * An instance cannot change once built: every field is final and is set once by the private
 * constructor, which only bind calls.
 */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearTextIv;

  @NonNull
  public final ImageView ivSearchImg;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final RelativeLayout rlSearchOk;

  @NonNull
  public final RecyclerView rvBookshelf;

  @NonNull
  public final EditText searchEt;

  @NonNull
  public final TextView searchTvHint;

  @NonNull
  public final SmartRefreshLayout srlBookshelf;

  private ActivitySearchBinding(@NonNull RelativeLayout rootView, @NonNull ImageView clearTextIv,
      @NonNull ImageView ivSearchImg, @NonNull ProgressBar pbProgress,
      @NonNull RelativeLayout rlSearchOk, @NonNull RecyclerView rvBookshelf,
      @NonNull EditText searchEt, @NonNull TextView searchTvHint,
      @NonNull SmartRefreshLayout srlBookshelf) {
    this.rootView = rootView;
    this.clearTextIv = clearTextIv;
    this.ivSearchImg = ivSearchImg;
    this.pbProgress = pbProgress;
    this.rlSearchOk = rlSearchOk;
    this.rvBookshelf = rvBookshelf;
    this.searchEt = searchEt;
    this.searchTvHint = searchTvHint;
    this.srlBookshelf = srlBookshelf;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters at this point. The view joins the parent
    // through addView below, so root is always the layout's own RelativeLayout.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order of the fields, so when several views are absent the exception names
   * the first in that order; with both pb_progress and search_et missing, the message names
   * pb_progress.
   */
  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rl_search_ok;
      RelativeLayout rlSearchOk = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchOk == null) {
        break missingId;
      }

      id = R.id.rv_bookshelf;
      RecyclerView rvBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (rvBookshelf == null) {
        break missingId;
      }

      id = R.id.search_et;
      EditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.search_tv_hint;
      TextView searchTvHint = ViewBindings.findChildViewById(rootView, id);
      if (searchTvHint == null) {
        break missingId;
      }

      id = R.id.srl_bookshelf;
      SmartRefreshLayout srlBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (srlBookshelf == null) {
        break missingId;
      }

      return new ActivitySearchBinding((RelativeLayout) rootView, clearTextIv, ivSearchImg,
          pbProgress, rlSearchOk, rvBookshelf, searchEt, searchTvHint, srlBookshelf);
    }
    // getResourceName turns the integer id into its full package:type/name form for the message,
    // and throws Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
