/*
 * Holds typed references to the views of the tp_uinfo_class_item layout: an AvatarView, two
 * TextViews and a MyLinearLayout under a LinearLayout root. Callers either inflate the layout
 * through one of the two inflate methods, both of which end in bind, or pass an already inflated
 * view straight to bind. bind finds each child by ID in a fixed order and only then calls the
 * private constructor, so every instance holds four non-null views.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennolor.accountsdk.widget.AvatarView;
import com.telvolia.parentteacher.widget.MyLinearLayout;

import telvolia.kids_iread.R;

public final class TpUinfoClassItemBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts the view it receives to LinearLayout,
   * so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView tpInfoClassItemImg;

  @NonNull
  public final TextView tpInfoClassItemTv;

  @NonNull
  public final TextView tpInfoClassNumSItemTv;

  @NonNull
  public final MyLinearLayout tpUinfoClassItemLayout;

  private TpUinfoClassItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView tpInfoClassItemImg, @NonNull TextView tpInfoClassItemTv,
      @NonNull TextView tpInfoClassNumSItemTv, @NonNull MyLinearLayout tpUinfoClassItemLayout) {
    this.rootView = rootView;
    this.tpInfoClassItemImg = tpInfoClassItemImg;
    this.tpInfoClassItemTv = tpInfoClassItemTv;
    this.tpInfoClassNumSItemTv = tpInfoClassNumSItemTv;
    this.tpUinfoClassItemLayout = tpUinfoClassItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpUinfoClassItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpUinfoClassItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout parameters, and attaching is
    // done by hand below; attachToParent true with a null parent therefore throws at addView.
    View root = inflater.inflate(R.layout.tp_uinfo_class_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpUinfoClassItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Each step stores its ID before the lookup, so when a break leaves the block, id still
      // holds the first view not found; with the image present but tp_info_class_item_tv absent,
      // the message ends in that ID's resource name, of the form package:id/tp_info_class_item_tv.
      id = R.id.tp_info_class_item_img;
      AvatarView tpInfoClassItemImg = ViewBindings.findChildViewById(rootView, id);
      if (tpInfoClassItemImg == null) {
        break missingId;
      }

      id = R.id.tp_info_class_item_tv;
      TextView tpInfoClassItemTv = ViewBindings.findChildViewById(rootView, id);
      if (tpInfoClassItemTv == null) {
        break missingId;
      }

      id = R.id.tp_info_class_numS_item_tv;
      TextView tpInfoClassNumSItemTv = ViewBindings.findChildViewById(rootView, id);
      if (tpInfoClassNumSItemTv == null) {
        break missingId;
      }

      id = R.id.tp_uinfo_class_item_layout;
      MyLinearLayout tpUinfoClassItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (tpUinfoClassItemLayout == null) {
        break missingId;
      }

      return new TpUinfoClassItemBinding((LinearLayout) rootView, tpInfoClassItemImg,
          tpInfoClassItemTv, tpInfoClassNumSItemTv, tpUinfoClassItemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
