/*
 * Holds typed references to the two views of a reading child item with a LinearLayout root: an
 * AvatarView and a name text. The inflate methods inflate the layout and pass it to bind. bind
 * finds both views by id and throws, naming the missing id, if either is absent, so a returned
 * binding always has both views.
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

import telvolia.kids_iread.R;

/**
 * A view binding for {@link LinearLayout} root layout elements.
 */
@SuppressWarnings("unused")
public final class TpReadingChildItemBinding implements ViewBinding {
  /**
   * The root passed to bind, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView tpReadingChildImg;

  @NonNull
  public final TextView tpReadingChildName;

  /**
   * Private, so instances come only from bind once both views are found.
   */
  private TpReadingChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView tpReadingChildImg, @NonNull TextView tpReadingChildName) {
    this.rootView = rootView;
    this.tpReadingChildImg = tpReadingChildImg;
    this.tpReadingChildName = tpReadingChildName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpReadingChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpReadingChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.tp_reading_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpReadingChildItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so the break leaves it holding the view that was not
    // found; if the image is missing, the name is not checked.
    missingId: {
      id = R.id.tp_reading_child_img;
      AvatarView tpReadingChildImg = ViewBindings.findChildViewById(rootView, id);
      if (tpReadingChildImg == null) {
        break missingId;
      }

      id = R.id.tp_reading_child_name;
      TextView tpReadingChildName = ViewBindings.findChildViewById(rootView, id);
      if (tpReadingChildName == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new TpReadingChildItemBinding((LinearLayout) rootView, tpReadingChildImg,
          tpReadingChildName);
    }
    // Converts the missing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
