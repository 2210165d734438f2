/*
 * Wraps the readreport_item_adapter layout: inflate creates the view tree, and bind looks up the
 * avatar and user-name views under the root and keeps them in final fields along with the root.
 * Both inflate overloads end in bind. A layout missing either id therefore fails at once with a
 * NullPointerException rather than later, when a field is used.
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

public final class ReadreportItemAdapterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView imgAvater;

  @NonNull
  public final TextView tvUsername;

  private ReadreportItemAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView imgAvater, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.imgAvater = imgAvater;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadreportItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadreportItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout parameters are resolved against it, and attaching
    // is left to the check below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.readreport_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadreportItemAdapterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Both lookups must succeed in order. The first null breaks to the throw below, with id still
    // naming that view, and the constructor is skipped.
    missingId: {
      id = R.id.img_avater;
      AvatarView imgAvater = ViewBindings.findChildViewById(rootView, id);
      if (imgAvater == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new ReadreportItemAdapterBinding((RelativeLayout) rootView, imgAvater, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
