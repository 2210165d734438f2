/*
 * Binds the activity_choice_series layout to its RecyclerView and SmartRefreshLayout under a
 * LinearLayout root. The inflate overloads inflate the layout and pass the root to bind. bind
 * looks up both children by id and constructs the object through the private constructor, or
 * throws a NullPointerException naming the first id it did not find.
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

public final class ActivityChoiceSeriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  /**
   * 精选系列 RecycleView
   */
  public final RecyclerView rvChoiceSeries;

  @NonNull
  /**
   * 精选系列 SmartRefreshLayout
   */
  public final SmartRefreshLayout srlChoiceSeries;

  private ActivityChoiceSeriesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvChoiceSeries, @NonNull SmartRefreshLayout srlChoiceSeries) {
    this.rootView = rootView;
    this.rvChoiceSeries = rvChoiceSeries;
    this.srlChoiceSeries = srlChoiceSeries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoiceSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoiceSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout's own root. When attachToParent is
    // true, the view is added to parent by hand, and parent must not be null.
    View root = inflater.inflate(R.layout.activity_choice_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoiceSeriesBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id holds the lookup in progress, so if rv_choice_series is missing, the block is left before
    // srl_choice_series is tried and the message names rv_choice_series.
    missingId: {
      id = R.id.rv_choice_series;
      RecyclerView rvChoiceSeries = ViewBindings.findChildViewById(rootView, id);
      if (rvChoiceSeries == null) {
        break missingId;
      }

      id = R.id.srl_choice_series;
      // Typed as SmartRefreshLayout. A view that has this id but a different class raises a
      // ClassCastException rather than the missing-view error.
      SmartRefreshLayout srlChoiceSeries = ViewBindings.findChildViewById(rootView, id);
      if (srlChoiceSeries == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded, so both @NonNull fields receive real views.
      return new ActivityChoiceSeriesBinding((LinearLayout) rootView, rvChoiceSeries,
          srlChoiceSeries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
