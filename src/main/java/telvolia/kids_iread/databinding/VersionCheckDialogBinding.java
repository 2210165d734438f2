/*
 * Exposes the eleven child views of the version_check_dialog layout, whose root is a
 * RelativeLayout: two button-like TextViews, a progress bar with a percent label, title and
 * message texts, containers, and a plain spacer View. inflate builds the tree and passes it to
 * bind. bind looks each child up in a fixed order and builds the binding only if all of them
 * exist. The fields are final and set once in the constructor, so they always refer to the tree
 * bind was given.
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

public final class VersionCheckDialogBinding implements ViewBinding {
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
   * bind assigns the view under rl_progress to a LinearLayout variable; a view of any other type
   * there throws ClassCastException during bind.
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

  /**
   * Typed as a plain View, so any widget type placed at view_space is accepted.
   */
  @NonNull
  public final View viewSpace;

  /**
   * Reached only from bind, after all eleven lookups returned non-null.
   */
  private VersionCheckDialogBinding(@NonNull RelativeLayout rootView,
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
  public static VersionCheckDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the layout_ attributes declared on the root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VersionCheckDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from returning the parent, so bind always gets the layout root. A
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.version_check_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VersionCheckDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID being checked, so the first absent view is the one reported. For
    // example, if tv_percent were missing, seven lookups succeed, id becomes R.id.tv_percent, and
    // the thrown message ends in id/tv_percent.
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

      // The cast requires the layout root to be a RelativeLayout.
      return new VersionCheckDialogBinding((RelativeLayout) rootView, bnNoticecancel, bnNoticeok,
          llNoticeframe, pbProgress, rlProgress, tvNoticemsg, tvNoticetitle, tvPercent,
          tvSubContent, tvSubTitle, viewSpace);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
