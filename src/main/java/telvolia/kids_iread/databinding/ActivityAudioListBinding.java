/*
 * Holds typed references to the activity_audio_list layout: a LinearLayout root plus an
 * empty-state container, a RecyclerView and a SmartRefreshLayout. inflate creates the view tree
 * and delegates to bind, which resolves the three children by id and fails fast on the first
 * missing one, so a constructed binding never has a null field.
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

public final class ActivityAudioListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final RecyclerView rvAudioList;

  @NonNull
  public final SmartRefreshLayout srlAudioList;

  private ActivityAudioListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llEmpty,
      @NonNull RecyclerView rvAudioList, @NonNull SmartRefreshLayout srlAudioList) {
    this.rootView = rootView;
    this.llEmpty = llEmpty;
    this.rvAudioList = rvAudioList;
    this.srlAudioList = srlAudioList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the layout's own root rather than parent;
    // the manual addView afterwards keeps bind working on that root in both cases, since bind
    // would otherwise receive and cast the parent.
    View root = inflater.inflate(R.layout.activity_audio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches only the children of rootView and their descendants, so an id
      // placed on the root itself would not be found and would be reported missing.
      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_audio_list;
      RecyclerView rvAudioList = ViewBindings.findChildViewById(rootView, id);
      if (rvAudioList == null) {
        break missingId;
      }

      id = R.id.srl_audio_list;
      SmartRefreshLayout srlAudioList = ViewBindings.findChildViewById(rootView, id);
      if (srlAudioList == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null; the root must be a LinearLayout or
      // this cast throws ClassCastException.
      return new ActivityAudioListBinding((LinearLayout) rootView, llEmpty, rvAudioList,
          srlAudioList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
