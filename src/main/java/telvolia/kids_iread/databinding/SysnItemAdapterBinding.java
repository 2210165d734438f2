/*
 * Wraps the sysn_item_adapter layout: a RelativeLayout root with an image view, an AvatarView and
 * four text views. inflate creates the tree from the resource and hands it to bind. bind looks up
 * the six children in order and either builds the binding or throws a NullPointerException naming
 * the first absent id. The private constructor only stores what bind found, so every public field
 * is non-null once a binding exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennolor.accountsdk.widget.AvatarView;

import telvolia.kids_iread.R;

public final class SysnItemAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final AvatarView sysnImgavater;

  @NonNull
  public final TextView sysnTvname;

  @NonNull
  public final TextView tvEndnumber;

  @NonNull
  public final TextView tvLinenumber;

  @NonNull
  public final TextView tvReadnumber;

  private SysnItemAdapterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivHot,
      @NonNull AvatarView sysnImgavater, @NonNull TextView sysnTvname,
      @NonNull TextView tvEndnumber, @NonNull TextView tvLinenumber,
      @NonNull TextView tvReadnumber) {
    this.rootView = rootView;
    this.ivHot = ivHot;
    this.sysnImgavater = sysnImgavater;
    this.sysnTvname = sysnTvname;
    this.tvEndnumber = tvEndnumber;
    this.tvLinenumber = tvLinenumber;
    this.tvReadnumber = tvReadnumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SysnItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement of getRoot() to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SysnItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout parameters here. The separate addView below
    // attaches it, and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sysn_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SysnItemAdapterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The lookups stop at the first miss. With iv_hot present but sysn_imgavater absent, id holds
    // R.id.sysn_imgavater when the break fires, and the four text views are never searched.
    missingId: {
      id = R.id.iv_hot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.sysn_imgavater;
      AvatarView sysnImgavater = ViewBindings.findChildViewById(rootView, id);
      if (sysnImgavater == null) {
        break missingId;
      }

      id = R.id.sysn_tvname;
      TextView sysnTvname = ViewBindings.findChildViewById(rootView, id);
      if (sysnTvname == null) {
        break missingId;
      }

      id = R.id.tv_endnumber;
      TextView tvEndnumber = ViewBindings.findChildViewById(rootView, id);
      if (tvEndnumber == null) {
        break missingId;
      }

      id = R.id.tv_linenumber;
      TextView tvLinenumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLinenumber == null) {
        break missingId;
      }

      id = R.id.tv_readnumber;
      TextView tvReadnumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReadnumber == null) {
        break missingId;
      }

      return new SysnItemAdapterBinding((RelativeLayout) rootView, ivHot, sysnImgavater,
          sysnTvname, tvEndnumber, tvLinenumber, tvReadnumber);
    }
    // Reached only through a break, when id is one of the six layout ids, so getResourceName can
    // give its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
