/*
 * Wraps the inflated fragment_book_recommend layout so callers reach its twenty-one child views
 * through typed fields instead of repeated lookups. Either inflate overload builds the view tree
 * and passes it to bind. bind resolves every required id under the root in a fixed order and
 * either returns a fully populated binding or throws on the first id it cannot find. All fields
 * are final and set once in the private constructor, which only bind calls after its null checks,
 * so an instance never holds a null view.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvolia.widget.CommonImageView;
import com.telvolia.widget.FlowLayout;

import telvolia.kids_iread.R;

/**
 * Instances come only from bind, since the constructor is private; getRoot hands back the
 * ConstraintLayout that every other field lives beneath.
 */
public final class FragmentBookRecommendBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlowLayout flTag;

  @NonNull
  public final CommonImageView ivBookCover;

  /**
   * The only image field declared as a plain ImageView; the others are CommonImageView, and a view
   * of a different class at any of these ids would fail the cast when bind assigns it.
   */
  @NonNull
  public final ImageView ivChangeBook;

  @NonNull
  public final CommonImageView ivIllustration1;

  @NonNull
  public final CommonImageView ivIllustration2;

  @NonNull
  public final CommonImageView ivIllustration3;

  @NonNull
  public final CommonImageView ivLogo;

  @NonNull
  public final CommonImageView ivMainHasnothing;

  @NonNull
  public final CommonImageView ivMenu;

  @NonNull
  public final RelativeLayout ll1;

  @NonNull
  public final RelativeLayout ll2;

  @NonNull
  public final RelativeLayout ll3;

  @NonNull
  public final LinearLayout llAlbumTag;

  @NonNull
  public final LinearLayout llDes;

  @NonNull
  public final LinearLayout llMainHasnothing;

  @NonNull
  public final ProgressBar pbProgressBar;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvDesBookName;

  @NonNull
  public final TextView tvMainHasnothing;

  @NonNull
  public final TextView tvPbHint;

  @NonNull
  public final TextView tvPbStatus;

  /**
   * Takes the views bind has already found, in the same order as the field declarations; it does
   * no lookups or checks of its own.
   */
  private FragmentBookRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlowLayout flTag, @NonNull CommonImageView ivBookCover,
      @NonNull ImageView ivChangeBook, @NonNull CommonImageView ivIllustration1,
      @NonNull CommonImageView ivIllustration2, @NonNull CommonImageView ivIllustration3,
      @NonNull CommonImageView ivLogo, @NonNull CommonImageView ivMainHasnothing,
      @NonNull CommonImageView ivMenu, @NonNull RelativeLayout ll1, @NonNull RelativeLayout ll2,
      @NonNull RelativeLayout ll3, @NonNull LinearLayout llAlbumTag, @NonNull LinearLayout llDes,
      @NonNull LinearLayout llMainHasnothing, @NonNull ProgressBar pbProgressBar,
      @NonNull TextView tvDes, @NonNull TextView tvDesBookName, @NonNull TextView tvMainHasnothing,
      @NonNull TextView tvPbHint, @NonNull TextView tvPbStatus) {
    this.rootView = rootView;
    this.flTag = flTag;
    this.ivBookCover = ivBookCover;
    this.ivChangeBook = ivChangeBook;
    this.ivIllustration1 = ivIllustration1;
    this.ivIllustration2 = ivIllustration2;
    this.ivIllustration3 = ivIllustration3;
    this.ivLogo = ivLogo;
    this.ivMainHasnothing = ivMainHasnothing;
    this.ivMenu = ivMenu;
    this.ll1 = ll1;
    this.ll2 = ll2;
    this.ll3 = ll3;
    this.llAlbumTag = llAlbumTag;
    this.llDes = llDes;
    this.llMainHasnothing = llMainHasnothing;
    this.pbProgressBar = pbProgressBar;
    this.tvDes = tvDes;
    this.tvDesBookName = tvDesBookName;
    this.tvMainHasnothing = tvMainHasnothing;
    this.tvPbHint = tvPbHint;
    this.tvPbStatus = tvPbStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the root gets no layout params from a container and is
   * left detached.
   */
  @NonNull
  public static FragmentBookRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching fixed to false so the parent only supplies layout params; attaching
    // is done by hand below, which keeps the returned root equal to the layout root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_book_recommend, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child in declaration order; the first id that finds nothing ends the
   * labeled block early, and id still holds that id for the error message.
   */
  @NonNull
  public static FragmentBookRecommendBinding bind(@NonNull View rootView) {
    // Declared outside the block so the code after it can report which lookup failed.
    int id;
    missingId: {
      id = R.id.fl_tag;
      FlowLayout flTag = ViewBindings.findChildViewById(rootView, id);
      if (flTag == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      CommonImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_change_book;
      ImageView ivChangeBook = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeBook == null) {
        break missingId;
      }

      id = R.id.iv_illustration1;
      CommonImageView ivIllustration1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration1 == null) {
        break missingId;
      }

      id = R.id.iv_illustration2;
      CommonImageView ivIllustration2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration2 == null) {
        break missingId;
      }

      id = R.id.iv_illustration3;
      CommonImageView ivIllustration3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration3 == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      CommonImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // Example: if the layout lacked iv_main_hasnothing, the break here leaves id equal to
      // R.id.iv_main_hasnothing, the seven views found before it are discarded and no lookup after
      // it runs.
      id = R.id.iv_main_hasnothing;
      CommonImageView ivMainHasnothing = ViewBindings.findChildViewById(rootView, id);
      if (ivMainHasnothing == null) {
        break missingId;
      }

      id = R.id.iv_menu;
      CommonImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = R.id.ll_1;
      RelativeLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_2;
      RelativeLayout ll2 = ViewBindings.findChildViewById(rootView, id);
      if (ll2 == null) {
        break missingId;
      }

      id = R.id.ll_3;
      RelativeLayout ll3 = ViewBindings.findChildViewById(rootView, id);
      if (ll3 == null) {
        break missingId;
      }

      id = R.id.ll_album_tag;
      LinearLayout llAlbumTag = ViewBindings.findChildViewById(rootView, id);
      if (llAlbumTag == null) {
        break missingId;
      }

      id = R.id.ll_des;
      LinearLayout llDes = ViewBindings.findChildViewById(rootView, id);
      if (llDes == null) {
        break missingId;
      }

      id = R.id.ll_main_hasnothing;
      LinearLayout llMainHasnothing = ViewBindings.findChildViewById(rootView, id);
      if (llMainHasnothing == null) {
        break missingId;
      }

      id = R.id.pb_progress_bar;
      ProgressBar pbProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_des_book_name;
      TextView tvDesBookName = ViewBindings.findChildViewById(rootView, id);
      if (tvDesBookName == null) {
        break missingId;
      }

      id = R.id.tv_main_hasnothing;
      TextView tvMainHasnothing = ViewBindings.findChildViewById(rootView, id);
      if (tvMainHasnothing == null) {
        break missingId;
      }

      id = R.id.tv_pb_hint;
      TextView tvPbHint = ViewBindings.findChildViewById(rootView, id);
      if (tvPbHint == null) {
        break missingId;
      }

      id = R.id.tv_pb_status;
      TextView tvPbStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPbStatus == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast requires the layout root
      // itself to be a ConstraintLayout, or it throws ClassCastException.
      return new FragmentBookRecommendBinding((ConstraintLayout) rootView, flTag, ivBookCover,
          ivChangeBook, ivIllustration1, ivIllustration2, ivIllustration3, ivLogo, ivMainHasnothing,
          ivMenu, ll1, ll2, ll3, llAlbumTag, llDes, llMainHasnothing, pbProgressBar, tvDes,
          tvDesBookName, tvMainHasnothing, tvPbHint, tvPbStatus);
    }
    // Turns the numeric id into its full resource name, so the message names the view rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
