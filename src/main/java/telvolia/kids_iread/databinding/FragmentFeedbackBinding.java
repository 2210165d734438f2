/*
 * Binds the fragment_feedback layout, whose root must be a ScrollView, to two AppCompatEditText
 * fields and one TextView. inflate inflates the layout detached, adds it to parent when asked, and
 * then calls bind. bind looks up et_phone_num, et_suggestion_content and tv_fb_submit in that
 * order and throws a NullPointerException naming the first absent ID.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The view under et_phone_num must be an AppCompatEditText or a subclass of it; a view of
   * another class makes bind throw ClassCastException on assignment.
   */
  @NonNull
  public final AppCompatEditText etPhoneNum;

  @NonNull
  public final AppCompatEditText etSuggestionContent;

  @NonNull
  public final TextView tvFbSubmit;

  private FragmentFeedbackBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatEditText etPhoneNum, @NonNull AppCompatEditText etSuggestionContent,
      @NonNull TextView tvFbSubmit) {
    this.rootView = rootView;
    this.etPhoneNum = etPhoneNum;
    this.etSuggestionContent = etSuggestionContent;
    this.tvFbSubmit = tvFbSubmit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; parent only shapes its layout parameters.
    // attachToParent set to true requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_phone_num;
      AppCompatEditText etPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNum == null) {
        break missingId;
      }

      id = R.id.et_suggestion_content;
      AppCompatEditText etSuggestionContent = ViewBindings.findChildViewById(rootView, id);
      if (etSuggestionContent == null) {
        break missingId;
      }

      id = R.id.tv_fb_submit;
      TextView tvFbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvFbSubmit == null) {
        break missingId;
      }

      // Reached only if all three lookups succeeded. The root cast throws ClassCastException if
      // the layout's root is not a ScrollView.
      return new FragmentFeedbackBinding((ScrollView) rootView, etPhoneNum, etSuggestionContent,
          tvFbSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
