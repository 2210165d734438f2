/*
 * Holds typed references to the views of the channel_item_my_channel_header layout: a
 * RelativeLayout root with three TextViews. inflate creates the tree and passes its root to bind.
 * bind resolves edit_tips_text, tv and tv_btn_edit in that order and creates the binding only when
 * all three are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ChannelItemMyChannelHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView editTipsText;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvBtnEdit;

  private ChannelItemMyChannelHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView editTipsText, @NonNull TextView tv, @NonNull TextView tvBtnEdit) {
    this.rootView = rootView;
    this.editTipsText = editTipsText;
    this.tv = tv;
    this.tvBtnEdit = tvBtnEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemMyChannelHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelItemMyChannelHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params at this step, and bind receives the layout
    // root. Attaching is a separate addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.channel_item_my_channel_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelItemMyChannelHeaderBinding bind(@NonNull View rootView) {
    // id records which lookup is running. If tv is missing, id is R.id.tv when the block is left,
    // and tv_btn_edit is never searched.
    int id;
    missingId: {
      id = R.id.edit_tips_text;
      // Each lookup searches all descendants of the root. A view with this id that is not a
      // TextView throws ClassCastException instead of failing the null check.
      TextView editTipsText = ViewBindings.findChildViewById(rootView, id);
      if (editTipsText == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_btn_edit;
      TextView tvBtnEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnEdit == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all three
      // lookups succeed.
      return new ChannelItemMyChannelHeaderBinding((RelativeLayout) rootView, editTipsText, tv,
          tvBtnEdit);
    }
    // Only reached by a break. The id is converted to its resource name so the error is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
