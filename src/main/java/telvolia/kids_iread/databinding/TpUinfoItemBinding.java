/*
 * Holds typed references to the views of the tp_uinfo_item layout: an AvatarView, the TextViews
 * tpInfoItemTv and tpInfoItemTvAge, and a MyLinearLayout, all under a LinearLayout root. Both
 * inflate methods inflate the layout and then pass its root to bind, which can also be called on
 * its own with a view inflated elsewhere. Only bind reaches the private constructor, and it does
 * so only after all four lookups succeed.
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

public final class TpUinfoItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose LinearLayout return type lets callers use it
   * without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView tpInfoItemImg;

  @NonNull
  public final TextView tpInfoItemTv;

  @NonNull
  public final TextView tpInfoItemTvAge;

  @NonNull
  public final MyLinearLayout tpUinfoItemLayout;

  private TpUinfoItemBinding(@NonNull LinearLayout rootView, @NonNull AvatarView tpInfoItemImg,
      @NonNull TextView tpInfoItemTv, @NonNull TextView tpInfoItemTvAge,
      @NonNull MyLinearLayout tpUinfoItemLayout) {
    this.rootView = rootView;
    this.tpInfoItemImg = tpInfoItemImg;
    this.tpInfoItemTv = tpInfoItemTv;
    this.tpInfoItemTvAge = tpInfoItemTvAge;
    this.tpUinfoItemLayout = tpUinfoItemLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpUinfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpUinfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater; the view is added with addView instead,
    // which needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.tp_uinfo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpUinfoItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are declared and stop at the first null, so if both text
    // views are missing, only tp_info_item_tv is reported because it is checked first.
    missingId: {
      id = R.id.tp_info_item_img;
      AvatarView tpInfoItemImg = ViewBindings.findChildViewById(rootView, id);
      if (tpInfoItemImg == null) {
        break missingId;
      }

      id = R.id.tp_info_item_tv;
      TextView tpInfoItemTv = ViewBindings.findChildViewById(rootView, id);
      if (tpInfoItemTv == null) {
        break missingId;
      }

      id = R.id.tp_info_item_tv_age;
      TextView tpInfoItemTvAge = ViewBindings.findChildViewById(rootView, id);
      if (tpInfoItemTvAge == null) {
        break missingId;
      }

      id = R.id.tp_uinfo_item_layout;
      MyLinearLayout tpUinfoItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (tpUinfoItemLayout == null) {
        break missingId;
      }

      // The cast is made only here, after every child was found, so a missing child is reported
      // before a wrong root type would be.
      return new TpUinfoItemBinding((LinearLayout) rootView, tpInfoItemImg, tpInfoItemTv,
          tpInfoItemTvAge, tpUinfoItemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
