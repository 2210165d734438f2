/*
 * Holds typed references to the five child views of a layout whose root is a LinearLayout,
 * including a recycler and an avatar view whose types come from other packages. Either inflate
 * overload inflates that layout and passes it to bind. bind resolves the five ids in a fixed order
 * and builds the binding only if all exist; otherwise it throws NullPointerException naming the
 * first id it could not find.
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
import com.telvolia.library.RefreshRecyclerView;

import telvolia.kids_iread.R;

public final class ParentSelectLayout01Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind assigns whatever view has id ps_pull_recycler to this type, so a view of another type
   * there throws ClassCastException in bind.
   */
  @NonNull
  public final RefreshRecyclerView psPullRecycler;

  @NonNull
  public final LinearLayout tpSeleceBack;

  @NonNull
  public final AvatarView tpSelectItemImg;

  @NonNull
  public final TextView tpSelectItemTv;

  @NonNull
  public final TextView tvTitle;

  private ParentSelectLayout01Binding(@NonNull LinearLayout rootView,
      @NonNull RefreshRecyclerView psPullRecycler, @NonNull LinearLayout tpSeleceBack,
      @NonNull AvatarView tpSelectItemImg, @NonNull TextView tpSelectItemTv,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.psPullRecycler = psPullRecycler;
    this.tpSeleceBack = tpSeleceBack;
    this.tpSelectItemImg = tpSelectItemImg;
    this.tpSelectItemTv = tpSelectItemTv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentSelectLayout01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentSelectLayout01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is always the inflated layout itself rather than
    // the parent; attaching, when requested, happens separately below.
    View root = inflater.inflate(R.layout.parent_select_layout01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentSelectLayout01Binding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ps_pull_recycler;
      RefreshRecyclerView psPullRecycler = ViewBindings.findChildViewById(rootView, id);
      if (psPullRecycler == null) {
        break missingId;
      }

      id = R.id.tp_selece_back;
      LinearLayout tpSeleceBack = ViewBindings.findChildViewById(rootView, id);
      if (tpSeleceBack == null) {
        break missingId;
      }

      id = R.id.tp_select_item_img;
      AvatarView tpSelectItemImg = ViewBindings.findChildViewById(rootView, id);
      if (tpSelectItemImg == null) {
        break missingId;
      }

      id = R.id.tp_select_item_tv;
      TextView tpSelectItemTv = ViewBindings.findChildViewById(rootView, id);
      if (tpSelectItemTv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ParentSelectLayout01Binding((LinearLayout) rootView, psPullRecycler, tpSeleceBack,
          tpSelectItemImg, tpSelectItemTv, tvTitle);
    }
    // E.g. if tp_select_item_img is missing, ps_pull_recycler and tp_selece_back are found, the
    // third lookup breaks out, and the message ends with id/tp_select_item_img; tp_select_item_tv
    // and tv_title are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
