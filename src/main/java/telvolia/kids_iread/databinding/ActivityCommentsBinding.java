/*
 * Binds the activity_comments layout to six typed children under a LinearLayout root, including a
 * pull-to-refresh list. The inflate overloads inflate the layout, attach it to a parent when
 * asked, and pass the root to bind. bind looks up every child in a fixed order, and the private
 * constructor runs only after all six are found. The first missing id stops the search with a
 * NullPointerException that names it.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import telvolia.kids_iread.R;

public final class ActivityCommentsBinding implements ViewBinding {
  /**
   * Root returned by getRoot. The cast in bind requires it to be a LinearLayout, and that cast
   * runs only after all child lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  /**
   * 返回按钮
   */
  public final ImageButton imgbtnCommentBack;

  @NonNull
  /**
   * 点击事件返回按钮
   */
  public final LinearLayout llCommonBack;

  @NonNull
  /**
   * 评论列表
   */
  public final PullToRefreshListView lvCommentsComment;

  @NonNull
  public final RelativeLayout rlTitlebarComment;

  @NonNull
  /**
   * 书籍标题
   */
  public final TextView tvbookTitleComment;

  @NonNull
  public final View viewBg;

  private ActivityCommentsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imgbtnCommentBack, @NonNull LinearLayout llCommonBack,
      @NonNull PullToRefreshListView lvCommentsComment, @NonNull RelativeLayout rlTitlebarComment,
      @NonNull TextView tvbookTitleComment, @NonNull View viewBg) {
    this.rootView = rootView;
    this.imgbtnCommentBack = imgbtnCommentBack;
    this.llCommonBack = llCommonBack;
    this.lvCommentsComment = lvCommentsComment;
    this.rlTitlebarComment = rlTitlebarComment;
    this.tvbookTitleComment = tvbookTitleComment;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is the layout's own root, and bind receives it whether
    // or not attachToParent is set. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // id is set before each lookup. If imgbtn_comment_back and ll_common_back exist but
    // lv_comments_comment does not, the block is left with id equal to R.id.lv_comments_comment.
    missingId: {
      id = R.id.imgbtn_comment_back;
      ImageButton imgbtnCommentBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbtnCommentBack == null) {
        break missingId;
      }

      id = R.id.ll_common_back;
      LinearLayout llCommonBack = ViewBindings.findChildViewById(rootView, id);
      if (llCommonBack == null) {
        break missingId;
      }

      id = R.id.lv_comments_comment;
      // Typed as PullToRefreshListView. A view that has this id but another class raises a
      // ClassCastException instead of the missing-view message.
      PullToRefreshListView lvCommentsComment = ViewBindings.findChildViewById(rootView, id);
      if (lvCommentsComment == null) {
        break missingId;
      }

      id = R.id.rl_titlebar_comment;
      RelativeLayout rlTitlebarComment = ViewBindings.findChildViewById(rootView, id);
      if (rlTitlebarComment == null) {
        break missingId;
      }

      id = R.id.tvbook_title_comment;
      TextView tvbookTitleComment = ViewBindings.findChildViewById(rootView, id);
      if (tvbookTitleComment == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the arguments follow the
      // constructor's parameter order.
      return new ActivityCommentsBinding((LinearLayout) rootView, imgbtnCommentBack, llCommonBack,
          lvCommentsComment, rlTitlebarComment, tvbookTitleComment, viewBg);
    }
    // Resolves the id to a name such as "telvolia.kids_iread:id/view_bg" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
