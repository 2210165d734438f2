/*
 * Holds typed references to the views of the uncomplete_list_item_adapter layout: an AvatarView,
 * the TextViews completeNumber and completeTvname, and a MyGridViewForListView, all under a
 * LinearLayout root. Callers obtain an instance from inflate, which inflates and then binds, or
 * from bind on an existing view. bind checks the four children in turn and builds the object
 * through the private constructor only after the last one is found, so no instance has a null
 * view.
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
import com.telvolia.parentteacher.widget.MyGridViewForListView;

import telvolia.kids_iread.R;

public final class UncompleteListItemAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AvatarView completeAvater;

  @NonNull
  public final TextView completeNumber;

  @NonNull
  public final TextView completeTvname;

  /**
   * Declared as MyGridViewForListView, so the view found under mygrid_view_six must be of that
   * type or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final MyGridViewForListView mygridViewSix;

  /**
   * Private, so bind is the only way in and it always passes non-null views.
   */
  private UncompleteListItemAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull AvatarView completeAvater, @NonNull TextView completeNumber,
      @NonNull TextView completeTvname, @NonNull MyGridViewForListView mygridViewSix) {
    this.rootView = rootView;
    this.completeAvater = completeAvater;
    this.completeNumber = completeNumber;
    this.completeTvname = completeTvname;
    this.mygridViewSix = mygridViewSix;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UncompleteListItemAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UncompleteListItemAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the root get layout parameters matching
    // the parent before it is optionally added.
    View root = inflater.inflate(R.layout.uncomplete_list_item_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UncompleteListItemAdapterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break ends the block with id still holding the lookup that failed; if complete_avater and
    // complete_number exist but complete_tvname does not, the message names complete_tvname and
    // the grid is not searched.
    missingId: {
      id = R.id.complete_avater;
      AvatarView completeAvater = ViewBindings.findChildViewById(rootView, id);
      if (completeAvater == null) {
        break missingId;
      }

      id = R.id.complete_number;
      TextView completeNumber = ViewBindings.findChildViewById(rootView, id);
      if (completeNumber == null) {
        break missingId;
      }

      id = R.id.complete_tvname;
      TextView completeTvname = ViewBindings.findChildViewById(rootView, id);
      if (completeTvname == null) {
        break missingId;
      }

      id = R.id.mygrid_view_six;
      MyGridViewForListView mygridViewSix = ViewBindings.findChildViewById(rootView, id);
      if (mygridViewSix == null) {
        break missingId;
      }

      return new UncompleteListItemAdapterBinding((LinearLayout) rootView, completeAvater,
          completeNumber, completeTvname, mygridViewSix);
    }
    // Reached only through a break, because the block otherwise ends with a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
