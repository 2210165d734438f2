/*
 * Gives the QR-code login management screen typed, non-null references to the 26 views it needs,
 * plus its root, so screen code never looks them up by ID again. `inflate` builds
 * `R.layout.activity_qrcode_login_manage` and hands the root to `bind`. `bind` can also take a
 * tree inflated elsewhere. `bind` resolves every ID in a fixed order and calls the constructor
 * only after all are found, so a returned instance never holds a null view. Each field is final
 * and set once.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennolor.accountsdk.widget.BgAccountView;

import telvolia.kids_iread.R;

public final class ActivityQrcodeLoginManageBinding implements ViewBinding {
    /**
     * Private and reached only through `getRoot`. It is the same object passed to `bind`, cast to
     * `ConstraintLayout`, and every public field below was found among its children.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BgAccountView bgView;

    /**
     * Views come in three sets with suffixes 1, 2 and 3, each matching the layout ID with the same
     * number (`cl_qr_code_1` to `clQrCode1`). Code that handles one numbered slot should use
     * fields of one suffix only.
     */
    @NonNull
    public final ConstraintLayout clQrCode1;

    @NonNull
    public final ConstraintLayout clQrCode2;

    @NonNull
    public final ConstraintLayout clQrCode3;

    @NonNull
    public final ImageView ivPageClose;

    @NonNull
    public final ImageView ivQrCode1;

    @NonNull
    public final ImageView ivQrCode2;

    @NonNull
    public final ImageView ivQrCode3;

    /**
     * A `ToggleButton`, so besides its text it holds a checked state that callers can read or set.
     */
    @NonNull
    public final ToggleButton tbQrcodeEdit;

    @NonNull
    public final TextView tvAddQrCode;

    @NonNull
    public final TextView tvChange1;

    @NonNull
    public final TextView tvChange2;

    @NonNull
    public final TextView tvChange3;

    @NonNull
    public final TextView tvDelete1;

    @NonNull
    public final TextView tvDelete2;

    @NonNull
    public final TextView tvDelete3;

    @NonNull
    public final TextView tvLimit1;

    @NonNull
    public final TextView tvLimit2;

    @NonNull
    public final TextView tvLimit3;

    @NonNull
    public final TextView tvNote1;

    @NonNull
    public final TextView tvNote2;

    @NonNull
    public final TextView tvNote3;

    @NonNull
    public final TextView tvTermTime1;

    @NonNull
    public final TextView tvTermTime2;

    @NonNull
    public final TextView tvTermTime3;

    @NonNull
    public final TextView tvTitleQr;

    /**
     * Private, so instances come only from `bind` after each view passed its null check. Most
     * parameters share the type `TextView`, so swapping two arguments here or in `bind` still
     * compiles but binds the wrong views.
     */
    private ActivityQrcodeLoginManageBinding(@NonNull ConstraintLayout rootView, @NonNull BgAccountView bgView,
            @NonNull ConstraintLayout clQrCode1, @NonNull ConstraintLayout clQrCode2,
            @NonNull ConstraintLayout clQrCode3, @NonNull ImageView ivPageClose, @NonNull ImageView ivQrCode1,
            @NonNull ImageView ivQrCode2, @NonNull ImageView ivQrCode3,
            @NonNull ToggleButton tbQrcodeEdit, @NonNull TextView tvAddQrCode, @NonNull TextView tvChange1,
            @NonNull TextView tvChange2, @NonNull TextView tvChange3, @NonNull TextView tvDelete1,
            @NonNull TextView tvDelete2, @NonNull TextView tvDelete3, @NonNull TextView tvLimit1,
            @NonNull TextView tvLimit2, @NonNull TextView tvLimit3, @NonNull TextView tvNote1,
            @NonNull TextView tvNote2, @NonNull TextView tvNote3, @NonNull TextView tvTermTime1,
            @NonNull TextView tvTermTime2, @NonNull TextView tvTermTime3, @NonNull TextView tvTitleQr) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.clQrCode1 = clQrCode1;
        this.clQrCode2 = clQrCode2;
        this.clQrCode3 = clQrCode3;
        this.ivPageClose = ivPageClose;
        this.ivQrCode1 = ivQrCode1;
        this.ivQrCode2 = ivQrCode2;
        this.ivQrCode3 = ivQrCode3;
        this.tbQrcodeEdit = tbQrcodeEdit;
        this.tvAddQrCode = tvAddQrCode;
        this.tvChange1 = tvChange1;
        this.tvChange2 = tvChange2;
        this.tvChange3 = tvChange3;
        this.tvDelete1 = tvDelete1;
        this.tvDelete2 = tvDelete2;
        this.tvDelete3 = tvDelete3;
        this.tvLimit1 = tvLimit1;
        this.tvLimit2 = tvLimit2;
        this.tvLimit3 = tvLimit3;
        this.tvNote1 = tvNote1;
        this.tvNote2 = tvNote2;
        this.tvNote3 = tvNote3;
        this.tvTermTime1 = tvTermTime1;
        this.tvTermTime2 = tvTermTime2;
        this.tvTermTime3 = tvTermTime3;
        this.tvTitleQr = tvTitleQr;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The top of the inflated tree; this is the view to attach or set as content, not any of
        // the fields.
        return rootView;
    }

    @NonNull
    public static ActivityQrcodeLoginManageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the inflater has no `LayoutParams` type to build for the
        // root, so its XML `layout_*` sizes take effect only once the view is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQrcodeLoginManageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching the root and returning the parent. The
        // parent, when given, is still used to build the root's `LayoutParams`, and `bind` needs
        // the root itself.
        View root = inflater.inflate(R.layout.activity_qrcode_login_manage, parent, false);
        // When `attachToParent` is true, `parent` must be non-null because `addView` is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs `rootView` to be the layout's `ConstraintLayout` root. Returns a full binding or
     * throws; it never returns a partly filled one.
     */
    @NonNull
    public static ActivityQrcodeLoginManageBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // Each step writes its ID into `id` before searching, so on a `break` `id` names the view
        // that failed. The code after the block runs only after a `break`, since the success path
        // returns from inside it.
        missingId: {
            id = R.id.bgView;
            // `findChildViewById` searches the children of `rootView`, not `rootView` itself. The
            // result is cast to the variable's type, so a view with the right ID but the wrong
            // class fails with `ClassCastException` instead of reaching the `break`.
            BgAccountView bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.cl_qr_code_1;
            ConstraintLayout clQrCode1 = ViewBindings.findChildViewById(rootView, id);
            if (clQrCode1 == null) {
                break missingId;
            }

            id = R.id.cl_qr_code_2;
            ConstraintLayout clQrCode2 = ViewBindings.findChildViewById(rootView, id);
            if (clQrCode2 == null) {
                break missingId;
            }

            id = R.id.cl_qr_code_3;
            ConstraintLayout clQrCode3 = ViewBindings.findChildViewById(rootView, id);
            if (clQrCode3 == null) {
                break missingId;
            }

            id = R.id.iv_page_close;
            ImageView ivPageClose = ViewBindings.findChildViewById(rootView, id);
            if (ivPageClose == null) {
                break missingId;
            }

            id = R.id.iv_qr_code_1;
            ImageView ivQrCode1 = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode1 == null) {
                break missingId;
            }

            id = R.id.iv_qr_code_2;
            ImageView ivQrCode2 = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode2 == null) {
                break missingId;
            }

            id = R.id.iv_qr_code_3;
            ImageView ivQrCode3 = ViewBindings.findChildViewById(rootView, id);
            if (ivQrCode3 == null) {
                break missingId;
            }

            id = R.id.tb_qrcode_edit;
            ToggleButton tbQrcodeEdit = ViewBindings.findChildViewById(rootView, id);
            if (tbQrcodeEdit == null) {
                break missingId;
            }

            id = R.id.tv_add_qr_code;
            TextView tvAddQrCode = ViewBindings.findChildViewById(rootView, id);
            if (tvAddQrCode == null) {
                break missingId;
            }

            id = R.id.tv_change_1;
            TextView tvChange1 = ViewBindings.findChildViewById(rootView, id);
            if (tvChange1 == null) {
                break missingId;
            }

            id = R.id.tv_change_2;
            TextView tvChange2 = ViewBindings.findChildViewById(rootView, id);
            if (tvChange2 == null) {
                break missingId;
            }

            id = R.id.tv_change_3;
            TextView tvChange3 = ViewBindings.findChildViewById(rootView, id);
            if (tvChange3 == null) {
                break missingId;
            }

            // The order of these checks decides which ID is reported. If both `tv_delete_1` and
            // `tv_limit_3` are absent, only `tv_delete_1` is named.
            id = R.id.tv_delete_1;
            TextView tvDelete1 = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete1 == null) {
                break missingId;
            }

            id = R.id.tv_delete_2;
            TextView tvDelete2 = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete2 == null) {
                break missingId;
            }

            id = R.id.tv_delete_3;
            TextView tvDelete3 = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete3 == null) {
                break missingId;
            }

            id = R.id.tv_limit_1;
            TextView tvLimit1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLimit1 == null) {
                break missingId;
            }

            id = R.id.tv_limit_2;
            TextView tvLimit2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLimit2 == null) {
                break missingId;
            }

            id = R.id.tv_limit_3;
            TextView tvLimit3 = ViewBindings.findChildViewById(rootView, id);
            if (tvLimit3 == null) {
                break missingId;
            }

            id = R.id.tv_note_1;
            TextView tvNote1 = ViewBindings.findChildViewById(rootView, id);
            if (tvNote1 == null) {
                break missingId;
            }

            id = R.id.tv_note_2;
            TextView tvNote2 = ViewBindings.findChildViewById(rootView, id);
            if (tvNote2 == null) {
                break missingId;
            }

            id = R.id.tv_note_3;
            TextView tvNote3 = ViewBindings.findChildViewById(rootView, id);
            if (tvNote3 == null) {
                break missingId;
            }

            id = R.id.tv_term_time_1;
            TextView tvTermTime1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTermTime1 == null) {
                break missingId;
            }

            id = R.id.tv_term_time_2;
            TextView tvTermTime2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTermTime2 == null) {
                break missingId;
            }

            id = R.id.tv_term_time_3;
            TextView tvTermTime3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTermTime3 == null) {
                break missingId;
            }

            // The last of the 26 lookups; passing this check means every local below is non-null.
            id = R.id.tv_title_qr;
            TextView tvTitleQr = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleQr == null) {
                break missingId;
            }

            // `rootView` must really be a `ConstraintLayout`, or this cast throws before any
            // binding exists. Arguments follow the constructor's parameter order exactly.
            return new ActivityQrcodeLoginManageBinding((ConstraintLayout) rootView, bgView, clQrCode1, clQrCode2,
                    clQrCode3, ivPageClose, ivQrCode1, ivQrCode2, ivQrCode3, tbQrcodeEdit, tvAddQrCode, tvChange1,
                    tvChange2, tvChange3, tvDelete1, tvDelete2, tvDelete3, tvLimit1, tvLimit2, tvLimit3, tvNote1,
                    tvNote2, tvNote3, tvTermTime1, tvTermTime2, tvTermTime3, tvTitleQr);
        }
        // Reached only through a `break`. For example, if `tv_change_2` is absent, `id` still
        // holds `R.id.tv_change_2` and the name returned has the form `package:id/tv_change_2`.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked `NullPointerException`, so neither `bind` nor `inflate` declares it, and
        // callers see the full resource name at the end of the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
