/*
 * Binds the activity_switch_evn layout: a ConstraintLayout root with an open button and a radio
 * group holding three radio buttons, all exposed as final fields. inflate creates the tree and
 * passes it to bind. bind looks up each child by ID in a fixed order and builds the binding only
 * when all five are found; otherwise it throws, naming the first missing ID.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ActivitySwitchEvnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btOpen;

  @NonNull
  public final RadioButton rbRelease;

  @NonNull
  public final RadioButton rbReleaseTest;

  @NonNull
  public final RadioButton rbTest;

  @NonNull
  public final RadioGroup rg;

  private ActivitySwitchEvnBinding(@NonNull ConstraintLayout rootView, @NonNull Button btOpen,
      @NonNull RadioButton rbRelease, @NonNull RadioButton rbReleaseTest,
      @NonNull RadioButton rbTest, @NonNull RadioGroup rg) {
    this.rootView = rootView;
    this.btOpen = btOpen;
    this.rbRelease = rbRelease;
    this.rbReleaseTest = rbReleaseTest;
    this.rbTest = rbTest;
    this.rg = rg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySwitchEvnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySwitchEvnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only sets layout parameters; with attachToParent
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_switch_evn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySwitchEvnBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before its lookup, so a break leaves id at the first view not
    // found; for example, with bt_open present but rb_release absent, id ends as R.id.rb_release
    // and the message names it.
    missingId: {
      id = R.id.bt_open;
      Button btOpen = ViewBindings.findChildViewById(rootView, id);
      if (btOpen == null) {
        break missingId;
      }

      id = R.id.rb_release;
      RadioButton rbRelease = ViewBindings.findChildViewById(rootView, id);
      if (rbRelease == null) {
        break missingId;
      }

      id = R.id.rb_release_test;
      RadioButton rbReleaseTest = ViewBindings.findChildViewById(rootView, id);
      if (rbReleaseTest == null) {
        break missingId;
      }

      id = R.id.rb_test;
      RadioButton rbTest = ViewBindings.findChildViewById(rootView, id);
      if (rbTest == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // wrong root type can cause ClassCastException.
      return new ActivitySwitchEvnBinding((ConstraintLayout) rootView, btOpen, rbRelease,
          rbReleaseTest, rbTest, rg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
