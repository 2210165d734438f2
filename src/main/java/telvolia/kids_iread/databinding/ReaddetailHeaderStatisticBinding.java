/*
 * Binds the readdetail_header_statistic layout, exposing an AvatarView and four TextViews under a
 * RelativeLayout root. It looks up the same ids as ReaddetailHeaderBinding except
 * tv_readdetail_amout, but it reads them from a different layout resource. inflate builds the tree
 * and passes it to bind. bind checks each child in turn and constructs the binding only when all
 * five are present.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennolor.accountsdk.widget.AvatarView;

import telvolia.kids_iread.R;

public final class ReaddetailHeaderStatisticBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarView ivReaddetailAvater;

  @NonNull
  public final TextView tvReaddetailNumber;

  @NonNull
  public final TextView tvReaddetailTendency;

  @NonNull
  public final TextView tvReaddetailTime;

  @NonNull
  public final TextView tvReaddetailUsername;

  /**
   * Private; callers get instances only through bind or inflate.
   */
  private ReaddetailHeaderStatisticBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarView ivReaddetailAvater, @NonNull TextView tvReaddetailNumber,
      @NonNull TextView tvReaddetailTendency, @NonNull TextView tvReaddetailTime,
      @NonNull TextView tvReaddetailUsername) {
    this.rootView = rootView;
    this.ivReaddetailAvater = ivReaddetailAvater;
    this.tvReaddetailNumber = tvReaddetailNumber;
    this.tvReaddetailTendency = tvReaddetailTendency;
    this.tvReaddetailTime = tvReaddetailTime;
    this.tvReaddetailUsername = tvReaddetailUsername;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root as a RelativeLayout rather than a plain View.
    return rootView;
  }

  @NonNull
  public static ReaddetailHeaderStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaddetailHeaderStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attachment and binding follow one path regardless of the
    // flag.
    View root = inflater.inflate(R.layout.readdetail_header_statistic, parent, false);
    if (attachToParent) {
      // A null parent here throws a NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaddetailHeaderStatisticBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The first null lookup breaks out of this block; id then names that child. If only
    // tv_readdetail_username is missing, the first four lookups succeed and id ends as
    // R.id.tv_readdetail_username.
    missingId: {
      id = R.id.iv_readdetail_avater;
      AvatarView ivReaddetailAvater = ViewBindings.findChildViewById(rootView, id);
      if (ivReaddetailAvater == null) {
        break missingId;
      }

      id = R.id.tv_readdetail_number;
      TextView tvReaddetailNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvReaddetailNumber == null) {
        break missingId;
      }

      id = R.id.tv_readdetail_tendency;
      TextView tvReaddetailTendency = ViewBindings.findChildViewById(rootView, id);
      if (tvReaddetailTendency == null) {
        break missingId;
      }

      id = R.id.tv_readdetail_time;
      TextView tvReaddetailTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReaddetailTime == null) {
        break missingId;
      }

      id = R.id.tv_readdetail_username;
      TextView tvReaddetailUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvReaddetailUsername == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new ReaddetailHeaderStatisticBinding((RelativeLayout) rootView, ivReaddetailAvater,
          tvReaddetailNumber, tvReaddetailTendency, tvReaddetailTime, tvReaddetailUsername);
    }
    // Builds the message from the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
