/*
 * Holds typed references to the three views of a book cover layout with a LinearLayout root: a
 * check box, a cover image and a name text. The inflate methods create the layout and pass it to
 * bind. bind finds each view by id and throws, naming the missing id, if any is absent, so a
 * returned binding always has all three views.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

/**
 * A view binding for {@link LinearLayout} root layout elements.
 */
@SuppressWarnings("unused")
public final class TpBookcoverLayoutBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkChoose;

  @NonNull
  public final ImageView ivBookcover;

  @NonNull
  public final TextView tvBookname;

  private TpBookcoverLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox chkChoose,
      @NonNull ImageView ivBookcover, @NonNull TextView tvBookname) {
    this.rootView = rootView;
    this.chkChoose = chkChoose;
    this.ivBookcover = ivBookcover;
    this.tvBookname = tvBookname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpBookcoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpBookcoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only to get layout params, then adds the root itself when asked;
    // parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.tp_bookcover_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpBookcoverLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it still holds the id that was not found.
    missingId: {
      id = R.id.chk_choose;
      CheckBox chkChoose = ViewBindings.findChildViewById(rootView, id);
      if (chkChoose == null) {
        break missingId;
      }

      id = R.id.iv_bookcover;
      ImageView ivBookcover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookcover == null) {
        break missingId;
      }

      id = R.id.tv_bookname;
      TextView tvBookname = ViewBindings.findChildViewById(rootView, id);
      if (tvBookname == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new TpBookcoverLayoutBinding((LinearLayout) rootView, chkChoose, ivBookcover,
          tvBookname);
    }
    // Builds the error text from the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
