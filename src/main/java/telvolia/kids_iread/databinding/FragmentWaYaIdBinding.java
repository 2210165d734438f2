/*
 * Binds the fragment_wa_ya_id layout: a LinearLayout root with an included section, an ImageView
 * and two TextViews. inflate builds the layout and hands the root to bind, which looks up four
 * children in order and throws naming the first one that is absent. The included section is
 * wrapped by CommonHeaderAccountBinding.bind, and iclWayaId stores that nested binding rather than
 * the raw view.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class FragmentWaYaIdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonHeaderAccountBinding iclWayaId;

  @NonNull
  public final ImageView ivIdQrCode;

  @NonNull
  public final TextView tvCopyId;

  @NonNull
  public final TextView tvWaYaId;

  private FragmentWaYaIdBinding(@NonNull LinearLayout rootView,
      @NonNull CommonHeaderAccountBinding iclWayaId, @NonNull ImageView ivIdQrCode,
      @NonNull TextView tvCopyId, @NonNull TextView tvWaYaId) {
    this.rootView = rootView;
    this.iclWayaId = iclWayaId;
    this.ivIdQrCode = ivIdQrCode;
    this.tvCopyId = tvCopyId;
    this.tvWaYaId = tvWaYaId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWaYaIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWaYaIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; when attachToParent is true, the
    // parent must be non-null, since addView uses it directly.
    View root = inflater.inflate(R.layout.fragment_wa_ya_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWaYaIdBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; its id is reported in the exception below.
    int id;
    missingId: {
      id = R.id.icl_waya_id;
      // Checked for null before it is wrapped, so CommonHeaderAccountBinding.bind never receives
      // null; any exception from that call ends bind before the remaining three ids are tried.
      View iclWayaId = ViewBindings.findChildViewById(rootView, id);
      if (iclWayaId == null) {
        break missingId;
      }
      CommonHeaderAccountBinding binding_iclWayaId = CommonHeaderAccountBinding.bind(iclWayaId);

      id = R.id.iv_id_qr_code;
      ImageView ivIdQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivIdQrCode == null) {
        break missingId;
      }

      id = R.id.tv_copy_id;
      TextView tvCopyId = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyId == null) {
        break missingId;
      }

      id = R.id.tv_wa_ya_id;
      TextView tvWaYaId = ViewBindings.findChildViewById(rootView, id);
      if (tvWaYaId == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, which throws if bind was given a tree with a
      // different root type.
      return new FragmentWaYaIdBinding((LinearLayout) rootView, binding_iclWayaId, ivIdQrCode,
          tvCopyId, tvWaYaId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
