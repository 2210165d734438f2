/*
 * Binds the prompt_dialog layout, exposing its EditText input field and TextView message under a
 * LinearLayout root. inflate creates the tree and delegates to bind. bind searches below the given
 * root for each child in a fixed order and fails on the first one absent. Instances are built only
 * from a complete set of children.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class PromptDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText promptInputField;

  @NonNull
  public final TextView promptMessageText;

  /**
   * Private, so instances come only through bind, after both children have been found.
   */
  private PromptDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText promptInputField,
      @NonNull TextView promptMessageText) {
    this.rootView = rootView;
    this.promptInputField = promptInputField;
    this.promptMessageText = promptMessageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromptDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromptDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.prompt_dialog, parent, false);
    // Attaching here rather than through the inflater keeps one code path for both choices; a null
    // parent with attachToParent true fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromptDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // On a break, control jumps past the return to the exception below. For example, if
    // prompt_input_field is absent, the second lookup never runs and id stays
    // R.id.prompt_input_field.
    missingId: {
      id = R.id.prompt_input_field;
      EditText promptInputField = ViewBindings.findChildViewById(rootView, id);
      if (promptInputField == null) {
        break missingId;
      }

      id = R.id.prompt_message_text;
      TextView promptMessageText = ViewBindings.findChildViewById(rootView, id);
      if (promptMessageText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; another root type raises
      // ClassCastException.
      return new PromptDialogBinding((LinearLayout) rootView, promptInputField, promptMessageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports failure as a NullPointerException carrying the resource name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
