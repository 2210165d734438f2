/*
 * Binds the album list layout, a LinearLayout root holding a RecyclerView and a
 * SmartRefreshLayout, to two typed fields. Both inflate methods end in bind, which finds both
 * views by id or throws, naming the first one that is absent.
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

public final class ActivityAlbumListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAlbumList;

  @NonNull
  public final SmartRefreshLayout srlAlbumList;

  /**
   * Called only from bind, once both lookups have succeeded.
   */
  private ActivityAlbumListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAlbumList, @NonNull SmartRefreshLayout srlAlbumList) {
    this.rootView = rootView;
    this.rvAlbumList = rvAlbumList;
    this.srlAlbumList = srlAlbumList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only lends layout params. A true flag with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlbumListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // rv_album_list is checked before srl_album_list, so when both are missing the message names
      // rv_album_list.
      id = R.id.rv_album_list;
      RecyclerView rvAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumList == null) {
        break missingId;
      }

      id = R.id.srl_album_list;
      SmartRefreshLayout srlAlbumList = ViewBindings.findChildViewById(rootView, id);
      if (srlAlbumList == null) {
        break missingId;
      }

      // The outer view must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAlbumListBinding((LinearLayout) rootView, rvAlbumList, srlAlbumList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
