/*
 * Binds the reading_synthesize_bubble layout, exposing a TextView and an inner LinearLayout under
 * a LinearLayout root. inflate creates the tree and hands it to bind. bind looks up both children
 * by id and builds the binding only when both exist, so the public fields are never null.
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

import telvolia.kids_iread.R;

public final class ReadingSynthesizeBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView generalReadingStat;

  @NonNull
  public final LinearLayout llPopBubble;

  /**
   * Private; instances exist only after bind has found both children.
   */
  private ReadingSynthesizeBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView generalReadingStat, @NonNull LinearLayout llPopBubble) {
    this.rootView = rootView;
    this.generalReadingStat = generalReadingStat;
    this.llPopBubble = llPopBubble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root as a LinearLayout; it is distinct from the llPopBubble child, which is
    // found beneath it.
    return rootView;
  }

  @NonNull
  public static ReadingSynthesizeBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved and it is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingSynthesizeBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while deferring attachment lets the flag below decide, using one path for
    // both cases.
    View root = inflater.inflate(R.layout.reading_synthesize_bubble, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingSynthesizeBubbleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The first missing child breaks to the exception with id still set. If general_reading_stat
    // is absent, ll_pop_bubble is never looked up and id stays R.id.general_reading_stat.
    missingId: {
      id = R.id.general_reading_stat;
      TextView generalReadingStat = ViewBindings.findChildViewById(rootView, id);
      if (generalReadingStat == null) {
        break missingId;
      }

      id = R.id.ll_pop_bubble;
      LinearLayout llPopBubble = ViewBindings.findChildViewById(rootView, id);
      if (llPopBubble == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a LinearLayout.
      return new ReadingSynthesizeBubbleBinding((LinearLayout) rootView, generalReadingStat,
          llPopBubble);
    }
    // Converts the id recorded at the failed lookup into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
