/*
 * Holds typed references to the views of a history list item with a LinearLayout root: a
 * RecyclerView of books and two text views. The inflate methods inflate the layout and hand it to
 * bind. bind looks up each view by id and throws, naming the missing id, if any is absent.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * A view binding for {@link LinearLayout} root layout elements.
 */
@SuppressWarnings("unused")
public final class TpHistorybookListItemBinding implements ViewBinding {
  /**
   * The root view passed to bind, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView tpBookBookrack;

  @NonNull
  public final TextView tpTvName;

  @NonNull
  public final TextView tpTvTime;

  /**
   * Private, so instances come only from bind once all three views are found.
   */
  private TpHistorybookListItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView tpBookBookrack, @NonNull TextView tpTvName,
      @NonNull TextView tpTvTime) {
    this.rootView = rootView;
    this.tpBookBookrack = tpBookBookrack;
    this.tpTvName = tpTvName;
    this.tpTvTime = tpTvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpHistorybookListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpHistorybookListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below with addView, not by the inflater; parent must be non-null
    // when it is true.
    View root = inflater.inflate(R.layout.tp_historybook_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpHistorybookListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so the break leaves id on the missing view.
    missingId: {
      id = R.id.tp_book_bookrack;
      // Only the view reference is taken; nothing is set on the RecyclerView here.
      RecyclerView tpBookBookrack = ViewBindings.findChildViewById(rootView, id);
      if (tpBookBookrack == null) {
        break missingId;
      }

      id = R.id.tp_tv_name;
      TextView tpTvName = ViewBindings.findChildViewById(rootView, id);
      if (tpTvName == null) {
        break missingId;
      }

      id = R.id.tp_tv_time;
      TextView tpTvTime = ViewBindings.findChildViewById(rootView, id);
      if (tpTvTime == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new TpHistorybookListItemBinding((LinearLayout) rootView, tpBookBookrack, tpTvName,
          tpTvTime);
    }
    // Resolves the missing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
