/*
 * Wraps the feedback screen's view tree in an object holding non-null typed references to two text
 * fields and a submit text view. Both inflate overloads build the tree from
 * R.layout.activity_feedback and end in bind, which finds each view by id below the root and
 * throws a NullPointerException naming the first id it cannot find.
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

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContactWay;

  @NonNull
  public final EditText etSuggestions;

  @NonNull
  public final TextView tvFbSubmit;

  /**
   * Private, so the only way to build an instance is through bind, after every lookup has passed
   * its null check.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etContactWay, @NonNull EditText etSuggestions,
      @NonNull TextView tvFbSubmit) {
    this.rootView = rootView;
    this.etContactWay = etContactWay;
    this.etSuggestions = etSuggestions;
    this.tvFbSubmit = tvFbSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets parent supply the root's layout params
    // without adding it; attaching happens by hand below, so attachToParent true needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after any break it still holds the id that came
    // back null.
    missingId: {
      id = R.id.et_contact_way;
      EditText etContactWay = ViewBindings.findChildViewById(rootView, id);
      if (etContactWay == null) {
        break missingId;
      }

      id = R.id.et_suggestions;
      EditText etSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestions == null) {
        break missingId;
      }

      id = R.id.tv_fb_submit;
      TextView tvFbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvFbSubmit == null) {
        break missingId;
      }

      // Runs only once all three views are found; the cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new ActivityFeedbackBinding((LinearLayout) rootView, etContactWay, etSuggestions,
          tvFbSubmit);
    }
    // For example, a layout lacking et_suggestions breaks with id equal to R.id.et_suggestions,
    // and the message ends in id/et_suggestions.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
