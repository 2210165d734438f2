/*
 * Binds the activity_channel layout, whose root is a LinearLayout, to six typed child fields. The
 * inflate overloads inflate the layout and hand its root to bind. bind looks up the children in a
 * fixed order and either builds the object through the private constructor or throws a
 * NullPointerException naming the first id it could not find.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityChannelBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot. Its LinearLayout type is enforced by the cast in
   * bind, which runs after all child lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flChannelContainer;

  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  /**
   * 返回键
   */
  public final RelativeLayout rlBack;

  @NonNull
  /**
   * 频道
   */
  public final TextView tvChannel;

  @NonNull
  /**
   * 筛选
   */
  public final TextView tvFilter;

  @NonNull
  public final TextView tvFilterCategory;

  /**
   * Only bind calls this, and only once every view has been found, so no field is ever null.
   */
  private ActivityChannelBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flChannelContainer, @NonNull LinearLayout llCenter,
      @NonNull RelativeLayout rlBack, @NonNull TextView tvChannel, @NonNull TextView tvFilter,
      @NonNull TextView tvFilterCategory) {
    this.rootView = rootView;
    this.flChannelContainer = flChannelContainer;
    this.llCenter = llCenter;
    this.rlBack = rlBack;
    this.tvChannel = tvChannel;
    this.tvFilter = tvFilter;
    this.tvFilterCategory = tvFilterCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root itself. Attaching,
    // if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChannelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id tracks the lookup in progress. For example, if fl_channel_container and ll_center exist
    // but rl_back does not, the block is left with id equal to R.id.rl_back.
    missingId: {
      id = R.id.fl_channel_container;
      FrameLayout flChannelContainer = ViewBindings.findChildViewById(rootView, id);
      if (flChannelContainer == null) {
        break missingId;
      }

      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.rl_back;
      // The id is looked up as a RelativeLayout. A view with this id but another class raises a
      // ClassCastException instead of the missing-view message.
      RelativeLayout rlBack = ViewBindings.findChildViewById(rootView, id);
      if (rlBack == null) {
        break missingId;
      }

      id = R.id.tv_channel;
      TextView tvChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvChannel == null) {
        break missingId;
      }

      id = R.id.tv_filter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tv_filter_category;
      TextView tvFilterCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvFilterCategory == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the arguments follow the constructor's
      // parameter order.
      return new ActivityChannelBinding((LinearLayout) rootView, flChannelContainer, llCenter,
          rlBack, tvChannel, tvFilter, tvFilterCategory);
    }
    // Resolves the id to a readable name such as "telvolia.kids_iread:id/tv_filter".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
