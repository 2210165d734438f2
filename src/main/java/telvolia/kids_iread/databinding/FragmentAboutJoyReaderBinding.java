/*
 * Binds the views of the fragment_about_joy_reader layout to typed final fields. Either inflate
 * overload inflates the layout and passes its root to bind, or bind can be called on a hierarchy
 * that already exists. bind looks up five child views in a fixed order and throws on the first one
 * missing, so a returned binding has every field set.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FragmentAboutJoyReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivRightVersion;

  @NonNull
  public final RelativeLayout rlAbout;

  @NonNull
  public final RelativeLayout rlPrivate;

  @NonNull
  public final RelativeLayout rlTerms;

  @NonNull
  public final TextView tvAppVersion;

  private FragmentAboutJoyReaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivRightVersion, @NonNull RelativeLayout rlAbout,
      @NonNull RelativeLayout rlPrivate, @NonNull RelativeLayout rlTerms,
      @NonNull TextView tvAppVersion) {
    this.rootView = rootView;
    this.ivRightVersion = ivRightVersion;
    this.rlAbout = rlAbout;
    this.rlPrivate = rlPrivate;
    this.rlTerms = rlTerms;
    this.tvAppVersion = tvAppVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutJoyReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutJoyReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so bind always receives the layout's own root rather than the
    // parent that attaching would return. When attaching is asked for, addView does it afterwards,
    // and that throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_about_joy_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutJoyReaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching and breaks out on a miss, so after the block id
    // names the first view not found. Example: with iv_right_version present and rl_about absent,
    // the break leaves id == R.id.rl_about and the last three are never checked.
    missingId: {
      id = R.id.iv_right_version;
      ImageView ivRightVersion = ViewBindings.findChildViewById(rootView, id);
      if (ivRightVersion == null) {
        break missingId;
      }

      id = R.id.rl_about;
      RelativeLayout rlAbout = ViewBindings.findChildViewById(rootView, id);
      if (rlAbout == null) {
        break missingId;
      }

      id = R.id.rl_private;
      RelativeLayout rlPrivate = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivate == null) {
        break missingId;
      }

      id = R.id.rl_terms;
      RelativeLayout rlTerms = ViewBindings.findChildViewById(rootView, id);
      if (rlTerms == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      return new FragmentAboutJoyReaderBinding((LinearLayout) rootView, ivRightVersion, rlAbout,
          rlPrivate, rlTerms, tvAppVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
