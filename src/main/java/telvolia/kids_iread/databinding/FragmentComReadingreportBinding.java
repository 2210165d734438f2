/*
 * Binds the fragment_com_readingreport layout, whose root must be a LinearLayout, to eighteen
 * child views: three ImageViews, three LinearLayouts and twelve TextViews. inflate inflates the
 * layout, adds it to parent when asked, and hands the root to bind. bind looks up each child in
 * declaration order and either returns a binding with every field non-null or throws a
 * NullPointerException naming the first absent ID. Instances are built only inside bind, so a
 * binding never holds a partial set of views.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * Holds no mutable state: each field is assigned once in the constructor, so a binding always
 * refers to the one hierarchy it was bound to.
 */
public final class FragmentComReadingreportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImgBook;

  @NonNull
  public final ImageView ivImgFile;

  @NonNull
  public final ImageView ivImgHand;

  @NonNull
  public final LinearLayout llGeneralBook;

  @NonNull
  public final LinearLayout llGeneralFiles;

  @NonNull
  public final LinearLayout llGeneralHand;

  @NonNull
  public final TextView tvBookentry1Name;

  @NonNull
  public final TextView tvBookentry1Number;

  @NonNull
  public final TextView tvBookentry2Name;

  @NonNull
  public final TextView tvBookentry2Number;

  @NonNull
  public final TextView tvBookentry3Name;

  @NonNull
  public final TextView tvBookentry3Number;

  @NonNull
  public final TextView tvHandentry1Name;

  @NonNull
  public final TextView tvHandentry1Number;

  @NonNull
  public final TextView tvHandentry2Name;

  @NonNull
  public final TextView tvHandentry2Number;

  @NonNull
  public final TextView tvHandentry3Name;

  @NonNull
  public final TextView tvHandentry3Number;

  /**
   * Private, so every instance comes from bind, which has already rejected null for all nineteen
   * arguments. The arguments are positional and several share a type, so swapping two TextView
   * arguments would still compile but would wire those fields to the wrong views.
   */
  private FragmentComReadingreportBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImgBook, @NonNull ImageView ivImgFile, @NonNull ImageView ivImgHand,
      @NonNull LinearLayout llGeneralBook, @NonNull LinearLayout llGeneralFiles,
      @NonNull LinearLayout llGeneralHand, @NonNull TextView tvBookentry1Name,
      @NonNull TextView tvBookentry1Number, @NonNull TextView tvBookentry2Name,
      @NonNull TextView tvBookentry2Number, @NonNull TextView tvBookentry3Name,
      @NonNull TextView tvBookentry3Number, @NonNull TextView tvHandentry1Name,
      @NonNull TextView tvHandentry1Number, @NonNull TextView tvHandentry2Name,
      @NonNull TextView tvHandentry2Number, @NonNull TextView tvHandentry3Name,
      @NonNull TextView tvHandentry3Number) {
    this.rootView = rootView;
    this.ivImgBook = ivImgBook;
    this.ivImgFile = ivImgFile;
    this.ivImgHand = ivImgHand;
    this.llGeneralBook = llGeneralBook;
    this.llGeneralFiles = llGeneralFiles;
    this.llGeneralHand = llGeneralHand;
    this.tvBookentry1Name = tvBookentry1Name;
    this.tvBookentry1Number = tvBookentry1Number;
    this.tvBookentry2Name = tvBookentry2Name;
    this.tvBookentry2Number = tvBookentry2Number;
    this.tvBookentry3Name = tvBookentry3Name;
    this.tvBookentry3Number = tvBookentry3Number;
    this.tvHandentry1Name = tvHandentry1Name;
    this.tvHandentry1Number = tvHandentry1Number;
    this.tvHandentry2Name = tvHandentry2Name;
    this.tvHandentry2Number = tvHandentry2Number;
    this.tvHandentry3Name = tvHandentry3Name;
    this.tvHandentry3Number = tvHandentry3Number;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact LinearLayout given to bind, typed narrowly so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentComReadingreportBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are generated for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComReadingreportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout parameters; the inflater does not attach the root, and
    // addView does that below. attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_com_readingreport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a child is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentComReadingreportBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the ID that failed. For
    // example, if every view except tv_bookentry2_name exists, the exception names
    // tv_bookentry2_name and the ten lookups after it never run.
    missingId: {
      id = R.id.iv_imgBook;
      ImageView ivImgBook = ViewBindings.findChildViewById(rootView, id);
      if (ivImgBook == null) {
        break missingId;
      }

      id = R.id.iv_imgFile;
      ImageView ivImgFile = ViewBindings.findChildViewById(rootView, id);
      if (ivImgFile == null) {
        break missingId;
      }

      id = R.id.iv_imgHand;
      ImageView ivImgHand = ViewBindings.findChildViewById(rootView, id);
      if (ivImgHand == null) {
        break missingId;
      }

      id = R.id.ll_general_book;
      LinearLayout llGeneralBook = ViewBindings.findChildViewById(rootView, id);
      if (llGeneralBook == null) {
        break missingId;
      }

      id = R.id.ll_general_files;
      LinearLayout llGeneralFiles = ViewBindings.findChildViewById(rootView, id);
      if (llGeneralFiles == null) {
        break missingId;
      }

      id = R.id.ll_general_hand;
      LinearLayout llGeneralHand = ViewBindings.findChildViewById(rootView, id);
      if (llGeneralHand == null) {
        break missingId;
      }

      // The twelve TextView lookups run by entry number, name before number, with the book entries
      // before the hand entries. A layout that lacks several of them reports only the first one in
      // this order.
      id = R.id.tv_bookentry1_name;
      TextView tvBookentry1Name = ViewBindings.findChildViewById(rootView, id);
      if (tvBookentry1Name == null) {
        break missingId;
      }

      id = R.id.tv_bookentry1_number;
      TextView tvBookentry1Number = ViewBindings.findChildViewById(rootView, id);
      if (tvBookentry1Number == null) {
        break missingId;
      }

      id = R.id.tv_bookentry2_name;
      TextView tvBookentry2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvBookentry2Name == null) {
        break missingId;
      }

      id = R.id.tv_bookentry2_number;
      TextView tvBookentry2Number = ViewBindings.findChildViewById(rootView, id);
      if (tvBookentry2Number == null) {
        break missingId;
      }

      id = R.id.tv_bookentry3_name;
      TextView tvBookentry3Name = ViewBindings.findChildViewById(rootView, id);
      if (tvBookentry3Name == null) {
        break missingId;
      }

      id = R.id.tv_bookentry3_number;
      TextView tvBookentry3Number = ViewBindings.findChildViewById(rootView, id);
      if (tvBookentry3Number == null) {
        break missingId;
      }

      id = R.id.tv_handentry1_name;
      TextView tvHandentry1Name = ViewBindings.findChildViewById(rootView, id);
      if (tvHandentry1Name == null) {
        break missingId;
      }

      id = R.id.tv_handentry1_number;
      TextView tvHandentry1Number = ViewBindings.findChildViewById(rootView, id);
      if (tvHandentry1Number == null) {
        break missingId;
      }

      id = R.id.tv_handentry2_name;
      TextView tvHandentry2Name = ViewBindings.findChildViewById(rootView, id);
      if (tvHandentry2Name == null) {
        break missingId;
      }

      id = R.id.tv_handentry2_number;
      TextView tvHandentry2Number = ViewBindings.findChildViewById(rootView, id);
      if (tvHandentry2Number == null) {
        break missingId;
      }

      id = R.id.tv_handentry3_name;
      TextView tvHandentry3Name = ViewBindings.findChildViewById(rootView, id);
      if (tvHandentry3Name == null) {
        break missingId;
      }

      id = R.id.tv_handentry3_number;
      TextView tvHandentry3Number = ViewBindings.findChildViewById(rootView, id);
      if (tvHandentry3Number == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout, and that happens after all the child lookups have already run.
      return new FragmentComReadingreportBinding((LinearLayout) rootView, ivImgBook, ivImgFile,
          ivImgHand, llGeneralBook, llGeneralFiles, llGeneralHand, tvBookentry1Name,
          tvBookentry1Number, tvBookentry2Name, tvBookentry2Number, tvBookentry3Name,
          tvBookentry3Number, tvHandentry1Name, tvHandentry1Number, tvHandentry2Name,
          tvHandentry2Number, tvHandentry3Name, tvHandentry3Number);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
