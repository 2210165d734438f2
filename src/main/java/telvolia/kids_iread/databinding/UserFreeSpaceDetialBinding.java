/*
 * Exposes the eleven child views of the user_free_space_detial layout, whose root is a
 * LinearLayout, as final typed fields: a checkbox, a progress bar, text views and several
 * container layouts. inflate builds the view tree and hands it to bind. bind looks the children up
 * in a fixed order and fails on the first one that is absent, so a binding either has every field
 * set or is never created. Callers fill in or toggle these views through the fields, and the view
 * from getRoot is the one that gets shown or attached.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class UserFreeSpaceDetialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbFreeSpaceSelectedAllbook;

  @NonNull
  public final ProgressBar freeSpaceProgress;

  @NonNull
  public final TextView freeSpaceTvRelease;

  @NonNull
  public final TextView freeSpaceTvTotal;

  /**
   * bind assigns the view found under ll_free_space_delete_buttom to a LinearLayout variable, so a
   * view of another type at that ID throws ClassCastException during bind.
   */
  @NonNull
  public final LinearLayout llFreeSpaceDeleteButtom;

  @NonNull
  public final RelativeLayout rlCommonHeader;

  @NonNull
  public final RelativeLayout rlFreeSpace;

  @NonNull
  public final RelativeLayout rlFreeSpaceDeleteBook;

  @NonNull
  public final RelativeLayout rlSetSpaceContent;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvRoomUsed;

  /**
   * Only bind calls the constructor, and only after all eleven lookups succeed.
   */
  private UserFreeSpaceDetialBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbFreeSpaceSelectedAllbook, @NonNull ProgressBar freeSpaceProgress,
      @NonNull TextView freeSpaceTvRelease, @NonNull TextView freeSpaceTvTotal,
      @NonNull LinearLayout llFreeSpaceDeleteButtom, @NonNull RelativeLayout rlCommonHeader,
      @NonNull RelativeLayout rlFreeSpace, @NonNull RelativeLayout rlFreeSpaceDeleteBook,
      @NonNull RelativeLayout rlSetSpaceContent, @NonNull TextView tvDelete,
      @NonNull TextView tvRoomUsed) {
    this.rootView = rootView;
    this.cbFreeSpaceSelectedAllbook = cbFreeSpaceSelectedAllbook;
    this.freeSpaceProgress = freeSpaceProgress;
    this.freeSpaceTvRelease = freeSpaceTvRelease;
    this.freeSpaceTvTotal = freeSpaceTvTotal;
    this.llFreeSpaceDeleteButtom = llFreeSpaceDeleteButtom;
    this.rlCommonHeader = rlCommonHeader;
    this.rlFreeSpace = rlFreeSpace;
    this.rlFreeSpaceDeleteBook = rlFreeSpaceDeleteBook;
    this.rlSetSpaceContent = rlSetSpaceContent;
    this.tvDelete = tvDelete;
    this.tvRoomUsed = tvRoomUsed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFreeSpaceDetialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the layout's root are not applied when it is
    // inflated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFreeSpaceDetialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the new root rather than the parent, which bind needs.
    // The parent, if given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.user_free_space_detial, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true cannot reach bind, because addView is
      // called on the parent first.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFreeSpaceDetialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, if rl_free_space is missing but every earlier view exists, the first six
    // lookups pass and id becomes R.id.rl_free_space. That lookup returns null, and the break
    // jumps to the throw with that ID still in id.
    missingId: {
      id = R.id.cb_free_space_selected_allbook;
      CheckBox cbFreeSpaceSelectedAllbook = ViewBindings.findChildViewById(rootView, id);
      if (cbFreeSpaceSelectedAllbook == null) {
        break missingId;
      }

      id = R.id.free_space_progress;
      ProgressBar freeSpaceProgress = ViewBindings.findChildViewById(rootView, id);
      if (freeSpaceProgress == null) {
        break missingId;
      }

      id = R.id.free_space_tv_release;
      TextView freeSpaceTvRelease = ViewBindings.findChildViewById(rootView, id);
      if (freeSpaceTvRelease == null) {
        break missingId;
      }

      id = R.id.free_space_tv_total;
      TextView freeSpaceTvTotal = ViewBindings.findChildViewById(rootView, id);
      if (freeSpaceTvTotal == null) {
        break missingId;
      }

      id = R.id.ll_free_space_delete_buttom;
      LinearLayout llFreeSpaceDeleteButtom = ViewBindings.findChildViewById(rootView, id);
      if (llFreeSpaceDeleteButtom == null) {
        break missingId;
      }

      id = R.id.rl_common_header;
      RelativeLayout rlCommonHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonHeader == null) {
        break missingId;
      }

      id = R.id.rl_free_space;
      RelativeLayout rlFreeSpace = ViewBindings.findChildViewById(rootView, id);
      if (rlFreeSpace == null) {
        break missingId;
      }

      id = R.id.rl_free_space_delete_book;
      RelativeLayout rlFreeSpaceDeleteBook = ViewBindings.findChildViewById(rootView, id);
      if (rlFreeSpaceDeleteBook == null) {
        break missingId;
      }

      id = R.id.rl_set_space_content;
      RelativeLayout rlSetSpaceContent = ViewBindings.findChildViewById(rootView, id);
      if (rlSetSpaceContent == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_room_used;
      TextView tvRoomUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomUsed == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new UserFreeSpaceDetialBinding((LinearLayout) rootView, cbFreeSpaceSelectedAllbook,
          freeSpaceProgress, freeSpaceTvRelease, freeSpaceTvTotal, llFreeSpaceDeleteButtom,
          rlCommonHeader, rlFreeSpace, rlFreeSpaceDeleteBook, rlSetSpaceContent, tvDelete,
          tvRoomUsed);
    }
    // The numeric ID is turned into its package:type/name form so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
