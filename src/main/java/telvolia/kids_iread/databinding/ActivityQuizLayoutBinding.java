/*
 * Binds the quiz screen layout, a `LinearLayout` root holding one `WebView` with ID `quiz_view`.
 * `inflate` builds `R.layout.activity_quiz_layout` and passes the root to `bind`, which returns an
 * instance only when that `WebView` is present and throws otherwise.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivityQuizLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView quizView;

  private ActivityQuizLayoutBinding(@NonNull LinearLayout rootView, @NonNull WebView quizView) {
    this.rootView = rootView;
    this.quizView = quizView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuizLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_quiz_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuizLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.quiz_view;
      // Only children of `rootView` are searched; a `quiz_view` that is not a `WebView` fails the
      // cast instead of breaking.
      WebView quizView = ViewBindings.findChildViewById(rootView, id);
      if (quizView == null) {
        break missingId;
      }

      // A root of any type other than `LinearLayout` fails this cast with `ClassCastException`,
      // not the missing-view exception below.
      return new ActivityQuizLayoutBinding((LinearLayout) rootView, quizView);
    }
    // If `quiz_view` is absent, `id` still holds `R.id.quiz_view`, so the message ends with a name
    // of the form `package:id/quiz_view`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
