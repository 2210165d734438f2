/*
 * Holds typed references to the views of the booklistreport_item_adapter layout, which has a
 * LinearLayout root. The views are two ImageViews, a custom grid view, an inner RelativeLayout and
 * two TextViews. Both inflate overloads create the tree and delegate to bind. bind resolves the
 * six children in declaration order and builds the binding only when all are present. The first
 * absent id makes it throw a NullPointerException naming that id.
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

import com.telvolia.parentteacher.widget.MyGridViewForListView;

import telvolia.kids_iread.R;

public final class BooklistreportItemAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBookList;

  @NonNull
  public final ImageView ivSoundRecorder;

  @NonNull
  public final MyGridViewForListView mygridViewFour;

  @NonNull
  public final RelativeLayout rlBooklistReport;

  @NonNull
  public final TextView tvCancelBooklist;

  @NonNull
  public final TextView tvReadlistreportTime;

  private BooklistreportItemAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBookList, @NonNull ImageView ivSoundRecorder,
      @NonNull MyGridViewForListView mygridViewFour, @NonNull RelativeLayout rlBooklistReport,
      @NonNull TextView tvCancelBooklist, @NonNull TextView tvReadlistreportTime) {
    this.rootView = rootView;
    this.ivBookList = ivBookList;
    this.ivSoundRecorder = ivSoundRecorder;
    this.mygridViewFour = mygridViewFour;
    this.rlBooklistReport = rlBooklistReport;
    this.tvCancelBooklist = tvCancelBooklist;
    this.tvReadlistreportTime = tvReadlistreportTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BooklistreportItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BooklistreportItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the layout root, not the parent, is returned and bound. A
    // non-null parent is required when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.booklistreport_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BooklistreportItemAdapterBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a failed search it names the missing view.
    // With six lookups in sequence, a missing rl_booklist_report stops the search at the fourth,
    // and the two TextViews are never searched.
    int id;
    missingId: {
      id = R.id.iv_book_list;
      ImageView ivBookList = ViewBindings.findChildViewById(rootView, id);
      if (ivBookList == null) {
        break missingId;
      }

      id = R.id.iv_sound_recorder;
      ImageView ivSoundRecorder = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundRecorder == null) {
        break missingId;
      }

      id = R.id.mygrid_view_four;
      // The lookup result is typed by this assignment. A view with this id that is not a
      // MyGridViewForListView throws ClassCastException instead of reaching the null check.
      MyGridViewForListView mygridViewFour = ViewBindings.findChildViewById(rootView, id);
      if (mygridViewFour == null) {
        break missingId;
      }

      id = R.id.rl_booklist_report;
      // rl_booklist_report is found among the descendants, so it is a different view from the
      // LinearLayout root.
      RelativeLayout rlBooklistReport = ViewBindings.findChildViewById(rootView, id);
      if (rlBooklistReport == null) {
        break missingId;
      }

      id = R.id.tv_cancel_booklist;
      TextView tvCancelBooklist = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBooklist == null) {
        break missingId;
      }

      id = R.id.tv_readlistreport_time;
      TextView tvReadlistreportTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReadlistreportTime == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other class throws ClassCastException even
      // after all six lookups pass.
      return new BooklistreportItemAdapterBinding((LinearLayout) rootView, ivBookList,
          ivSoundRecorder, mygridViewFour, rlBooklistReport, tvCancelBooklist, tvReadlistreportTime);
    }
    // Reached only by break. The failed id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
