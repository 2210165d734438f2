/*
 * Turns the item_audio_play_list layout into typed references to its RelativeLayout root and four
 * child views: a cover image, a delete image, a LinearLayout and a name text. Both inflate
 * overloads inflate the layout and end in bind. A root that is already inflated can be passed to
 * bind directly. bind looks up each child by id in a fixed order and throws on the first one that
 * is absent, so a binding object exists only when all four views were found.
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

import telvolia.kids_iread.R;

public final class ItemAudioPlayListBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which narrows the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivAudioCover;

  @NonNull
  public final ImageView ivAudioDelete;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvAudioName;

  private ItemAudioPlayListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivAudioCover, @NonNull ImageView ivAudioDelete,
      @NonNull LinearLayout llContent, @NonNull TextView tvAudioName) {
    this.rootView = rootView;
    this.ivAudioCover = ivAudioCover;
    this.ivAudioDelete = ivAudioDelete;
    this.llContent = llContent;
    this.tvAudioName = tvAudioName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root produce no layout params until the view
    // is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build matching layout params while
    // still returning the layout's own root rather than the parent, so bind receives the right
    // view.
    View root = inflater.inflate(R.layout.item_audio_play_list, parent, false);
    // When this is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioPlayListBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block; its id is reported below.
    int id;
    missingId: {
      id = R.id.iv_audio_cover;
      ImageView ivAudioCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioCover == null) {
        break missingId;
      }

      id = R.id.iv_audio_delete;
      ImageView ivAudioDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioDelete == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemAudioPlayListBinding((RelativeLayout) rootView, ivAudioCover, ivAudioDelete,
          llContent, tvAudioName);
    }
    // Example: if iv_audio_cover resolves but iv_audio_delete does not, id still holds
    // R.id.iv_audio_delete, and its full package:type/entry name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
