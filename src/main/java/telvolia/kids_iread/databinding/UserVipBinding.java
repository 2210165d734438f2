/*
 * Wraps the user_vip layout, a RelativeLayout root with an image, a text view, a container and a
 * RecyclerView, plus an included title bar. The title bar is exposed as its own TitleBarBinding
 * rather than as a raw view. bind finds the children in order and hands the title bar's root to
 * TitleBarBinding.bind, so the views inside it are reached through layoutTitle.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class UserVipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBookLibNoBook;

  /**
   * A nested binding for the included title layout; its inner views are reached through it, not
   * through this class.
   */
  @NonNull
  public final TitleBarBinding layoutTitle;

  @NonNull
  public final RelativeLayout rlExchangeVip;

  @NonNull
  public final RecyclerView rlvVipInfo;

  @NonNull
  public final TextView tvBookLibNoBook;

  /**
   * Only bind calls this, after every lookup and the nested bind have succeed.
   */
  private UserVipBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBookLibNoBook,
      @NonNull TitleBarBinding layoutTitle, @NonNull RelativeLayout rlExchangeVip,
      @NonNull RecyclerView rlvVipInfo, @NonNull TextView tvBookLibNoBook) {
    this.rootView = rootView;
    this.ivBookLibNoBook = ivBookLibNoBook;
    this.layoutTitle = layoutTitle;
    this.rlExchangeVip = rlExchangeVip;
    this.rlvVipInfo = rlvVipInfo;
    this.tvBookLibNoBook = tvBookLibNoBook;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the RelativeLayout root comes back; attaching happens below
    // when requested, and then it requires a non-null parent.
    View root = inflater.inflate(R.layout.user_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserVipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.iv_book_lib_no_book;
      ImageView ivBookLibNoBook = ViewBindings.findChildViewById(rootView, id);
      if (ivBookLibNoBook == null) {
        break missingId;
      }

      id = R.id.layout_title;
      // Kept as a plain View, because this step only checks that the included layout exists; its
      // typed children come from the nested bind.
      View layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }
      // An exception thrown inside TitleBarBinding.bind leaves this method without being caught,
      // and id still holds R.id.layout_title.
      TitleBarBinding binding_layoutTitle = TitleBarBinding.bind(layoutTitle);

      id = R.id.rl_exchange_vip;
      RelativeLayout rlExchangeVip = ViewBindings.findChildViewById(rootView, id);
      if (rlExchangeVip == null) {
        break missingId;
      }

      id = R.id.rlv_vip_info;
      RecyclerView rlvVipInfo = ViewBindings.findChildViewById(rootView, id);
      if (rlvVipInfo == null) {
        break missingId;
      }

      id = R.id.tv_book_lib_no_book;
      TextView tvBookLibNoBook = ViewBindings.findChildViewById(rootView, id);
      if (tvBookLibNoBook == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown here.
      return new UserVipBinding((RelativeLayout) rootView, ivBookLibNoBook, binding_layoutTitle,
          rlExchangeVip, rlvVipInfo, tvBookLibNoBook);
    }
    // The ID of the first missing view is turned into its package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
