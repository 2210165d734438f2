/*
 * Binds the version_update_dialog layout to typed, final references for its eleven child views and
 * its RelativeLayout root, so callers reach each view through a field. Both inflate overloads end
 * in bind. bind looks up every required id in a fixed order and calls the private constructor only
 * after all of them are found, so a returned instance has every field set. A layout lacking any of
 * these ids produces a NullPointerException naming the first absent one, never a partly filled
 * binding.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class VersionUpdateDialogBinding implements ViewBinding {
  /**
   * The inflated root itself, handed out by getRoot so the caller can place the whole layout in a
   * window or parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bnNoticecancel;

  @NonNull
  public final TextView bnNoticeok;

  @NonNull
  public final LinearLayout llNoticeframe;

  @NonNull
  public final ProgressBar pbProgress;

  /**
   * Declared as a LinearLayout, and bind assigns the lookup to that type, so the layout must hold
   * a LinearLayout (or subclass) under rl_progress or binding fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout rlProgress;

  @NonNull
  public final TextView tvNoticemsg;

  @NonNull
  public final TextView tvNoticetitle;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvSubContent;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final View viewSpace;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private VersionUpdateDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bnNoticecancel, @NonNull TextView bnNoticeok,
      @NonNull LinearLayout llNoticeframe, @NonNull ProgressBar pbProgress,
      @NonNull LinearLayout rlProgress, @NonNull TextView tvNoticemsg,
      @NonNull TextView tvNoticetitle, @NonNull TextView tvPercent, @NonNull TextView tvSubContent,
      @NonNull TextView tvSubTitle, @NonNull View viewSpace) {
    this.rootView = rootView;
    this.bnNoticecancel = bnNoticecancel;
    this.bnNoticeok = bnNoticeok;
    this.llNoticeframe = llNoticeframe;
    this.pbProgress = pbProgress;
    this.rlProgress = rlProgress;
    this.tvNoticemsg = tvNoticemsg;
    this.tvNoticetitle = tvNoticetitle;
    this.tvPercent = tvPercent;
    this.tvSubContent = tvSubContent;
    this.tvSubTitle = tvSubTitle;
    this.viewSpace = viewSpace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VersionUpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's root gets no layout params from a container and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionUpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater returns the parent rather than the
    // layout root when attaching. Attaching separately below lets bind receive the layout's own
    // root, while parent still supplies layout params.
    View root = inflater.inflate(R.layout.version_update_dialog, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument overload always passes
    // false, so it never reaches addView with null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionUpdateDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names it in the exception.
    int id;
    missingId: {
      id = R.id.bn_noticecancel;
      TextView bnNoticecancel = ViewBindings.findChildViewById(rootView, id);
      if (bnNoticecancel == null) {
        break missingId;
      }

      id = R.id.bn_noticeok;
      TextView bnNoticeok = ViewBindings.findChildViewById(rootView, id);
      if (bnNoticeok == null) {
        break missingId;
      }

      id = R.id.ll_noticeframe;
      LinearLayout llNoticeframe = ViewBindings.findChildViewById(rootView, id);
      if (llNoticeframe == null) {
        break missingId;
      }

      id = R.id.pb_progress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.rl_progress;
      LinearLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.tv_noticemsg;
      // Order decides the report: if tv_noticemsg and tv_percent are both absent, the break here
      // fires first and the exception names only tv_noticemsg.
      TextView tvNoticemsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticemsg == null) {
        break missingId;
      }

      id = R.id.tv_noticetitle;
      TextView tvNoticetitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticetitle == null) {
        break missingId;
      }

      id = R.id.tv_percent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tv_sub_content;
      TextView tvSubContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSubContent == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.view_space;
      View viewSpace = ViewBindings.findChildViewById(rootView, id);
      if (viewSpace == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the layout's root
      // element to be a RelativeLayout; otherwise a ClassCastException is thrown here instead of
      // the missing-view error.
      return new VersionUpdateDialogBinding((RelativeLayout) rootView, bnNoticecancel, bnNoticeok,
          llNoticeframe, pbProgress, rlProgress, tvNoticemsg, tvNoticetitle, tvPercent,
          tvSubContent, tvSubTitle, viewSpace);
    }
    // getResourceName turns the numeric id into its "package:type/entry" form, so a missing
    // tv_percent is reported by its name, ending in id/tv_percent, rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
