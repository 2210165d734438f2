/*
 * Binds the activity_attention_fans layout to typed fields so callers reach its views without
 * repeated lookups. Either inflate overload builds the view tree and hands it to bind. bind looks
 * up five required children by id in a fixed order and builds the holder only when all five are
 * found; otherwise it throws, naming the first id that is absent. Every field is final and set
 * once, so a binding reflects exactly one inflated tree.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import telvolia.kids_iread.R;

public final class ActivityAttentionFansBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; because bind casts the passed view to
   * LinearLayout, the layout's root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final PullToRefreshListView pullToRefreshLv;

  @NonNull
  public final RelativeLayout rlEmptyContent;

  @NonNull
  public final TextView tvMyattentionCommend;

  @NonNull
  public final TextView tvMyattentionEmpty;

  private ActivityAttentionFansBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivStatus, @NonNull PullToRefreshListView pullToRefreshLv,
      @NonNull RelativeLayout rlEmptyContent, @NonNull TextView tvMyattentionCommend,
      @NonNull TextView tvMyattentionEmpty) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.pullToRefreshLv = pullToRefreshLv;
    this.rlEmptyContent = rlEmptyContent;
    this.tvMyattentionCommend = tvMyattentionCommend;
    this.tvMyattentionEmpty = tvMyattentionEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params and stays detached
   * until the caller attaches getRoot() itself.
   */
  @NonNull
  public static ActivityAttentionFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttentionFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are generated from it, but attachToRoot is
    // false so the returned view is the layout's own root and addView runs only once. parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_attention_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttentionFansBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_lv;
      PullToRefreshListView pullToRefreshLv = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshLv == null) {
        break missingId;
      }

      id = R.id.rl_empty_content;
      RelativeLayout rlEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyContent == null) {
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

      // The cast runs only after all five lookups succeed, so a missing view is reported before a
      // root of the wrong type, which would fail here with ClassCastException.
      return new ActivityAttentionFansBinding((LinearLayout) rootView, ivStatus, pullToRefreshLv,
          rlEmptyContent, tvMyattentionCommend, tvMyattentionEmpty);
    }
    // Example: if both iv_status and tv_myattention_empty are absent, the first check breaks out,
    // id still holds R.id.iv_status, and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
