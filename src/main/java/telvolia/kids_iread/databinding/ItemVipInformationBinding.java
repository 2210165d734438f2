/*
 * Binds the VIP information item layout, giving callers the image and three text views as fields
 * next to the LinearLayout root. Both inflate overloads end in bind, which checks the four
 * children one by one in field order and constructs the binding only if all of them exist.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing
 * child.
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

public final class ItemVipInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBookBuy;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvVipName;

  @NonNull
  public final TextView tvVipTime;

  private ItemVipInformationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBookBuy,
      @NonNull TextView tvOpen, @NonNull TextView tvVipName, @NonNull TextView tvVipTime) {
    this.rootView = rootView;
    this.ivBookBuy = ivBookBuy;
    this.tvOpen = tvOpen;
    this.tvVipName = tvVipName;
    this.tvVipTime = tvVipTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, and the view
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_vip_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipInformationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these four lookups decides which id is reported: a view lacking both
      // iv_book_buy and tv_vip_time reports iv_book_buy.
      id = R.id.iv_book_buy;
      ImageView ivBookBuy = ViewBindings.findChildViewById(rootView, id);
      if (ivBookBuy == null) {
        break missingId;
      }

      id = R.id.tv_open;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tv_vip_name;
      TextView tvVipName = ViewBindings.findChildViewById(rootView, id);
      if (tvVipName == null) {
        break missingId;
      }

      id = R.id.tv_vip_time;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ItemVipInformationBinding((LinearLayout) rootView, ivBookBuy, tvOpen, tvVipName,
          tvVipTime);
    }
    // getResourceName yields the full package:type/entry name, which is appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
