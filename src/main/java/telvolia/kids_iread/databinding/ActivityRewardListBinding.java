/*
 * Wraps the root LinearLayout of the activity_reward_list layout together with a RecyclerView and
 * a SmartRefreshLayout found inside it. Callers either inflate the layout or pass an existing root
 * to bind. bind looks up both children by id in a fixed order and stops at the first one that is
 * absent, throwing a NullPointerException that names that id's resource.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import telvolia.kids_iread.R;

public final class ActivityRewardListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvReward;

  @NonNull
  public final SmartRefreshLayout srlReward;

  private ActivityRewardListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvReward,
      @NonNull SmartRefreshLayout srlReward) {
    this.rootView = rootView;
    this.rvReward = rvReward;
    this.srlReward = srlReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reward_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break leaves the block the message after it
    // names the absent view; for example, if rv_reward is found but srl_reward is not, id still
    // holds R.id.srl_reward.
    missingId: {
      id = R.id.rv_reward;
      RecyclerView rvReward = ViewBindings.findChildViewById(rootView, id);
      if (rvReward == null) {
        break missingId;
      }

      id = R.id.srl_reward;
      SmartRefreshLayout srlReward = ViewBindings.findChildViewById(rootView, id);
      if (srlReward == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found, so a root of another
      // type fails here with a ClassCastException rather than with the missing-id error.
      return new ActivityRewardListBinding((LinearLayout) rootView, rvReward, srlReward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
