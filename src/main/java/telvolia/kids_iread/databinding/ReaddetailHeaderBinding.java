/*
 * Binds the readdetail_header layout: one AvatarView and five TextViews under a RelativeLayout
 * root. inflate creates the tree from the layout and hands it to bind. bind looks each child up by
 * id in a fixed sequence and builds the binding only when all six exist. Otherwise it throws,
 * naming the first id not found. The public fields are final and set once in the constructor, so
 * they keep pointing at the same views for the binding's lifetime.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennolor.accountsdk.widget.AvatarView;

import telvolia.kids_iread.R;

public final class ReaddetailHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as AvatarView, so the lookup hands back that class and the layout must declare the child
   * with it.
   */
  @NonNull
  public final AvatarView ivReaddetailAvater;

  @NonNull
  public final TextView tvReaddetailAmout;

  @NonNull
  public final TextView tvReaddetailNumber;

  @NonNull
  public final TextView tvReaddetailTendency;

  @NonNull
  public final TextView tvReaddetailTime;

  @NonNull
  public final TextView tvReaddetailUsername;

  /**
   * Private; reached only from bind once all six lookups succeed.
   */
  private ReaddetailHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView ivReaddetailAvater, @NonNull TextView tvReaddetailAmout,
      @NonNull TextView tvReaddetailNumber, @NonNull TextView tvReaddetailTendency,
      @NonNull TextView tvReaddetailTime, @NonNull TextView tvReaddetailUsername) {
    this.rootView = rootView;
    this.ivReaddetailAvater = ivReaddetailAvater;
    this.tvReaddetailAmout = tvReaddetailAmout;
    this.tvReaddetailNumber = tvReaddetailNumber;
    this.tvReaddetailTendency = tvReaddetailTendency;
    this.tvReaddetailTime = tvReaddetailTime;
    this.tvReaddetailUsername = tvReaddetailUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the ViewBinding return type to RelativeLayout, letting callers use its methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static ReaddetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaddetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for layout params only; attachment is done manually below.
    View root = inflater.inflate(R.layout.readdetail_header, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaddetailHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Each failed lookup breaks to the code after this block with id still set to that lookup. If
    // the avatar and tv_readdetail_amout are found but tv_readdetail_number is not, id is
    // R.id.tv_readdetail_number, and the last three lookups never run.
    missingId: {
      id = R.id.iv_readdetail_avater;
      AvatarView ivReaddetailAvater = ViewBindings.findChildViewById(rootView, id);
      if (ivReaddetailAvater == null) {
        break missingId;
      }

      id = R.id.tv_readdetail_amout;
      TextView tvReaddetailAmout = ViewBindings.findChildViewById(rootView, id);
      if (tvReaddetailAmout == null) {
        break missingId;
      }

      id = R.id.tv_readdetail_number;
      TextView tvReaddetailNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReaddetailNumber == null) {
        break missingId;
      }

      id = R.id.tv_readdetail_tendency;
      TextView tvReaddetailTendency = ViewBindings.findChildViewById(rootView, id);
      if (tvReaddetailTendency == null) {
        break missingId;
      }

      id = R.id.tv_readdetail_time;
      TextView tvReaddetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReaddetailTime == null) {
        break missingId;
      }

      id = R.id.tv_readdetail_username;
      TextView tvReaddetailUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvReaddetailUsername == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the inflated or supplied root is not a
      // RelativeLayout.
      return new ReaddetailHeaderBinding((RelativeLayout) rootView, ivReaddetailAvater,
          tvReaddetailAmout, tvReaddetailNumber, tvReaddetailTendency, tvReaddetailTime,
          tvReaddetailUsername);
    }
    // Reached only through a break; converts id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
