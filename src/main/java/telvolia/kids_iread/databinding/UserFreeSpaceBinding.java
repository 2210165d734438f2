/*
 * Holds direct references to the seven TextViews of the user_free_space layout, whose root is a
 * LinearLayout, so callers avoid repeated lookups. Either inflate overload builds the view tree
 * and passes it to bind; bind can also wrap a tree inflated elsewhere. bind finds each child by ID
 * and then calls the private constructor, so every field is set once and stays tied to that one
 * tree.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class UserFreeSpaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvARCache;

  @NonNull
  public final TextView tvAllCacheSize;

  @NonNull
  public final TextView tvAudioCache;

  @NonNull
  public final TextView tvClearARCache;

  @NonNull
  public final TextView tvClearAllCache;

  @NonNull
  public final TextView tvClearAudioCache;

  @NonNull
  public final TextView tvSelectDelete;

  private UserFreeSpaceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvARCache,
      @NonNull TextView tvAllCacheSize, @NonNull TextView tvAudioCache,
      @NonNull TextView tvClearARCache, @NonNull TextView tvClearAllCache,
      @NonNull TextView tvClearAudioCache, @NonNull TextView tvSelectDelete) {
    this.rootView = rootView;
    this.tvARCache = tvARCache;
    this.tvAllCacheSize = tvAllCacheSize;
    this.tvAudioCache = tvAudioCache;
    this.tvClearARCache = tvClearARCache;
    this.tvClearAllCache = tvClearAllCache;
    this.tvClearAudioCache = tvClearAudioCache;
    this.tvSelectDelete = tvSelectDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFreeSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFreeSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root and not the parent. A given
    // parent still supplies layout params for the root, and attaching is done below only when
    // asked.
    View root = inflater.inflate(R.layout.user_free_space, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFreeSpaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID in id before the lookup, so a break leaves id naming the first view
    // that is absent. For example, if tv_audioCache were missing, the first two lookups pass, id
    // becomes R.id.tv_audioCache, and the message ends in id/tv_audioCache.
    missingId: {
      id = R.id.tv_ARCache;
      TextView tvARCache = ViewBindings.findChildViewById(rootView, id);
      if (tvARCache == null) {
        break missingId;
      }

      id = R.id.tv_allCacheSize;
      TextView tvAllCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (tvAllCacheSize == null) {
        break missingId;
      }

      id = R.id.tv_audioCache;
      TextView tvAudioCache = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioCache == null) {
        break missingId;
      }

      id = R.id.tv_clear_ARCache;
      TextView tvClearARCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearARCache == null) {
        break missingId;
      }

      id = R.id.tv_clear_allCache;
      TextView tvClearAllCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAllCache == null) {
        break missingId;
      }

      id = R.id.tv_clear_audioCache;
      TextView tvClearAudioCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearAudioCache == null) {
        break missingId;
      }

      id = R.id.tv_select_delete;
      TextView tvSelectDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDelete == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; a root of another type throws
      // ClassCastException here.
      return new UserFreeSpaceBinding((LinearLayout) rootView, tvARCache, tvAllCacheSize,
          tvAudioCache, tvClearARCache, tvClearAllCache, tvClearAudioCache, tvSelectDelete);
    }
    // getResourceName turns the numeric ID into a readable package:type/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
