/*
 * Holds typed references to the views of the activity_mystorycardlist layout: a RelativeLayout
 * root with three linear layouts and two text views. inflate creates the root and passes it to
 * bind. bind looks up all five children by id and calls the private constructor only after every
 * lookup succeeds, so every field is set once the binding exists.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityMystorycardlistBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContentview;

  @NonNull
  public final LinearLayout llSwitchTitle;

  @NonNull
  public final LinearLayout llTitlebar;

  @NonNull
  public final TextView tvBrokencard;

  @NonNull
  public final TextView tvFullcard;

  private ActivityMystorycardlistBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llContentview, @NonNull LinearLayout llSwitchTitle,
      @NonNull LinearLayout llTitlebar, @NonNull TextView tvBrokencard,
      @NonNull TextView tvFullcard) {
    this.rootView = rootView;
    this.llContentview = llContentview;
    this.llSwitchTitle = llSwitchTitle;
    this.llTitlebar = llTitlebar;
    this.tvBrokencard = tvBrokencard;
    this.tvFullcard = tvFullcard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMystorycardlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMystorycardlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself is returned; parent, if non-null, only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.activity_mystorycardlist, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMystorycardlistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that failed;
    // with ll_switch_title and tv_fullcard both missing, only ll_switch_title is reported because
    // it is checked first.
    missingId: {
      id = R.id.ll_contentview;
      LinearLayout llContentview = ViewBindings.findChildViewById(rootView, id);
      if (llContentview == null) {
        break missingId;
      }

      id = R.id.ll_switch_title;
      LinearLayout llSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchTitle == null) {
        break missingId;
      }

      id = R.id.ll_titlebar;
      LinearLayout llTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (llTitlebar == null) {
        break missingId;
      }

      id = R.id.tv_brokencard;
      TextView tvBrokencard = ViewBindings.findChildViewById(rootView, id);
      if (tvBrokencard == null) {
        break missingId;
      }

      id = R.id.tv_fullcard;
      TextView tvFullcard = ViewBindings.findChildViewById(rootView, id);
      if (tvFullcard == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all five children are found, and the cast
      // throws ClassCastException if the root is some other type.
      return new ActivityMystorycardlistBinding((RelativeLayout) rootView, llContentview,
          llSwitchTitle, llTitlebar, tvBrokencard, tvFullcard);
    }
    // getResourceName gives the package, type and entry name, so the thrown message names the view
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
