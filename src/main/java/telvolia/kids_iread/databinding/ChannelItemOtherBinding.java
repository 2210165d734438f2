/*
 * Holds typed references to the views of the channel__item_other layout, a RelativeLayout root
 * with an ImageView and a TextView. inflate builds the tree and passes the root to bind. bind
 * finds both children by id and throws a NullPointerException naming the first one absent.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ChannelItemOtherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final TextView tv;

  private ChannelItemOtherBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivEdit,
      @NonNull TextView tv) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it is unattached and has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelItemOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root itself is bound. It is then added only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.channel__item_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelItemOtherBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress. If iv_edit is missing, the message names it and tv is never
    // searched.
    int id;
    missingId: {
      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // A root of any class other than RelativeLayout throws ClassCastException here, even though
      // both views were found.
      return new ChannelItemOtherBinding((RelativeLayout) rootView, ivEdit, tv);
    }
    // Reached only by break. The failing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
