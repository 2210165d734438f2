/*
 * Holds typed references to the views of the channel_item_my layout, a RelativeLayout root with an
 * ImageView and a TextView. The myRelaItem field is the root itself. inflate builds the tree and
 * bind fills in the fields. bind fails with a NullPointerException naming the first of the two
 * looked-up ids that is absent.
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

public final class ChannelItemMyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgEdit;

  @NonNull
  public final RelativeLayout myRelaItem;

  @NonNull
  public final TextView tv;

  private ChannelItemMyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgEdit,
      @NonNull RelativeLayout myRelaItem, @NonNull TextView tv) {
    this.rootView = rootView;
    this.imgEdit = imgEdit;
    this.myRelaItem = myRelaItem;
    this.tv = tv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelItemMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the root as the view passed to bind. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.channel_item_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelItemMyBinding bind(@NonNull View rootView) {
    // id follows the current lookup, so a break reports exactly which of img_edit or tv was
    // missing.
    int id;
    missingId: {
      id = R.id.img_edit;
      ImageView imgEdit = ViewBindings.findChildViewById(rootView, id);
      if (imgEdit == null) {
        break missingId;
      }

      // This field is the root, cast rather than searched for, because a child search does not
      // match the root itself. id is not changed here, and only a non-RelativeLayout root fails,
      // with ClassCastException.
      RelativeLayout myRelaItem = (RelativeLayout) rootView;

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // rootView is passed both as the binding root and as myRelaItem, so both refer to the same
      // object.
      return new ChannelItemMyBinding((RelativeLayout) rootView, imgEdit, myRelaItem, tv);
    }
    // Only a break leads here. The id's resource name is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
