/*
 * Wraps the user_scan_code_book layout, a FrameLayout root holding two images, a content
 * container, a TitleBarView and five TextViews, and exposes each of them as a final field. inflate
 * builds the view tree and hands it to bind. bind resolves the nine children in a fixed order and
 * creates the binding only when all of them are found. TitleBarView is looked up like any other
 * view, so callers set it up directly instead of going through a nested binding.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.ui.widget.TitleBarView;

import telvolia.kids_iread.R;

public final class UserScanCodeBookBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgCenter;

  @NonNull
  public final ImageView ivBookImg;

  @NonNull
  public final LinearLayout llBookContent;

  /**
   * A custom widget referenced directly as a view, unlike an included layout that would be wrapped
   * in its own binding.
   */
  @NonNull
  public final TitleBarView tbTitlebarDetail;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvBookDesCont;

  @NonNull
  public final TextView tvBookName;

  @NonNull
  public final TextView tvPublish;

  @NonNull
  public final TextView tvPublishDate;

  /**
   * Called only from bind, once all nine lookups are non-null.
   */
  private UserScanCodeBookBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgCenter,
      @NonNull ImageView ivBookImg, @NonNull LinearLayout llBookContent,
      @NonNull TitleBarView tbTitlebarDetail, @NonNull TextView tvAuthor,
      @NonNull TextView tvBookDesCont, @NonNull TextView tvBookName, @NonNull TextView tvPublish,
      @NonNull TextView tvPublishDate) {
    this.rootView = rootView;
    this.ivBgCenter = ivBgCenter;
    this.ivBookImg = ivBookImg;
    this.llBookContent = llBookContent;
    this.tbTitlebarDetail = tbTitlebarDetail;
    this.tvAuthor = tvAuthor;
    this.tvBookDesCont = tvBookDesCont;
    this.tvBookName = tvBookName;
    this.tvPublish = tvPublish;
    this.tvPublishDate = tvPublishDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserScanCodeBookBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are ignored during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserScanCodeBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout root, which bind expects.
    // The parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.user_scan_code_book, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserScanCodeBookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // For example, with tv_book_name missing, six lookups pass, id is set to R.id.tv_book_name,
    // the lookup returns null and the break reaches the throw, which reports that ID.
    missingId: {
      id = R.id.iv_bg_center;
      ImageView ivBgCenter = ViewBindings.findChildViewById(rootView, id);
      if (ivBgCenter == null) {
        break missingId;
      }

      id = R.id.iv_book_img;
      ImageView ivBookImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBookImg == null) {
        break missingId;
      }

      id = R.id.ll_book_content;
      LinearLayout llBookContent = ViewBindings.findChildViewById(rootView, id);
      if (llBookContent == null) {
        break missingId;
      }

      id = R.id.tb_titlebar_detail;
      // ViewBindings.findChildViewById is generic, so if the view under tb_titlebar_detail is not
      // a TitleBarView, assigning it here throws ClassCastException.
      TitleBarView tbTitlebarDetail = ViewBindings.findChildViewById(rootView, id);
      if (tbTitlebarDetail == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_book_des_cont;
      TextView tvBookDesCont = ViewBindings.findChildViewById(rootView, id);
      if (tvBookDesCont == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      TextView tvBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvBookName == null) {
        break missingId;
      }

      id = R.id.tv_publish;
      TextView tvPublish = ViewBindings.findChildViewById(rootView, id);
      if (tvPublish == null) {
        break missingId;
      }

      id = R.id.tv_publish_date;
      TextView tvPublishDate = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishDate == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new UserScanCodeBookBinding((FrameLayout) rootView, ivBgCenter, ivBookImg,
          llBookContent, tbTitlebarDetail, tvAuthor, tvBookDesCont, tvBookName, tvPublish,
          tvPublishDate);
    }
    // Converts the ID to its package:type/name string so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
