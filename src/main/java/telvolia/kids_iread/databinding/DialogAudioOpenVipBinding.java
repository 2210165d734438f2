/*
 * Binds the dialog_audio_open_vip layout: a LinearLayout root with three TextViews below it,
 * tvBuyHintCancel, tvBuyHintOk and tvTitle. inflate creates the view tree and passes its root to
 * bind. bind looks up the three texts in that order and builds an instance only when all are
 * present. Otherwise it throws a NullPointerException naming the first absent id.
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

public final class DialogAudioOpenVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBuyHintCancel;

  @NonNull
  public final TextView tvBuyHintOk;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked each
   * argument for null.
   */
  private DialogAudioOpenVipBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvBuyHintCancel, @NonNull TextView tvBuyHintOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvBuyHintCancel = tvBuyHintCancel;
    this.tvBuyHintOk = tvBuyHintOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no LayoutParams until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioOpenVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root. attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_audio_open_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioOpenVipBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out with its id.
    int id;
    // Reaching the return means all three texts were found. id lives outside the block for the
    // error path.
    missingId: {
      id = R.id.tv_buy_hint_cancel;
      TextView tvBuyHintCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyHintCancel == null) {
        break missingId;
      }

      id = R.id.tv_buy_hint_ok;
      TextView tvBuyHintOk = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyHintOk == null) {
        break missingId;
      }

      // tv_title is also used in common_title_bar_primary. The lookup searches only below this
      // root, so the shared id finds this layout's view.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after the three lookups succeeded.
      return new DialogAudioOpenVipBinding((LinearLayout) rootView, tvBuyHintCancel, tvBuyHintOk,
          tvTitle);
    }
    // If tv_buy_hint_cancel and tv_title are both absent, only the first is reported, because the
    // block breaks at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
