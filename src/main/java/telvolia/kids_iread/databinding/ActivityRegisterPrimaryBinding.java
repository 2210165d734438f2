/*
 * Binds the registration screen layout, whose `ConstraintLayout` root holds 15 required views:
 * phone, code and password inputs, send-code and register buttons, an agreement checkbox with its
 * text links, a `ScrollView`, a `WebView` and several decorative views. `inflate` builds
 * `R.layout.activity_register_primary` and hands the root to `bind`. `bind` looks up each ID in a
 * fixed order and creates the binding only once all 15 are found. The fields are final and exist
 * only to give screen code direct typed access; this class reads and changes no view state.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.telvolia.widget.CircleBgView;

import telvolia.kids_iread.R;

public final class ActivityRegisterPrimaryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Layout IDs mix `snake_case` (`btn_register`) and `camelCase` (`btnSendCode`), but every
     * field is in `camelCase`. To find a field's ID, read its lookup in `bind` instead of guessing
     * from the name.
     */
    @NonNull
    public final Button btnRegister;

    @NonNull
    public final Button btnSendCode;

    /**
     * A `CheckBox`, so callers can read its checked state with `isChecked` before acting on the
     * register button.
     */
    @NonNull
    public final CheckBox cbAgreement;

    @NonNull
    public final CircleBgView circleBgView;

    /**
     * `etCode`, `etPassword` and `etPhone` are all `TextInputEditText`, so their order matters in
     * the constructor: swapping two compiles but binds the wrong input.
     */
    @NonNull
    public final TextInputEditText etCode;

    @NonNull
    public final TextInputEditText etPassword;

    @NonNull
    public final TextInputEditText etPhone;

    @NonNull
    public final ImageView ivClearPhone;

    @NonNull
    public final ImageView ivRegisterBack;

    @NonNull
    public final LinearLayout llRegister;

    /**
     * Separate from `webView` below; each is found by its own ID, and nothing here ties one to the
     * other.
     */
    @NonNull
    public final ScrollView svAgreement;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvRegisterTitle;

    @NonNull
    public final TextView tvUserAgreement;

    @NonNull
    public final WebView webView;

    /**
     * Private, so only `bind` creates instances, after each of the 15 views passed its null check.
     * Arguments must stay in the same order as in the `bind` call.
     */
    private ActivityRegisterPrimaryBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRegister, @NonNull Button btnSendCode, @NonNull CheckBox cbAgreement, @NonNull CircleBgView circleBgView, @NonNull TextInputEditText etCode, @NonNull TextInputEditText etPassword, @NonNull TextInputEditText etPhone, @NonNull ImageView ivClearPhone, @NonNull ImageView ivRegisterBack, @NonNull LinearLayout llRegister, @NonNull ScrollView svAgreement, @NonNull TextView tvPrivacy, @NonNull TextView tvRegisterTitle, @NonNull TextView tvUserAgreement, @NonNull WebView webView) {
        this.rootView = rootView;
        this.btnRegister = btnRegister;
        this.btnSendCode = btnSendCode;
        this.cbAgreement = cbAgreement;
        this.circleBgView = circleBgView;
        this.etCode = etCode;
        this.etPassword = etPassword;
        this.etPhone = etPhone;
        this.ivClearPhone = ivClearPhone;
        this.ivRegisterBack = ivRegisterBack;
        this.llRegister = llRegister;
        this.svAgreement = svAgreement;
        this.tvPrivacy = tvPrivacy;
        this.tvRegisterTitle = tvRegisterTitle;
        this.tvUserAgreement = tvUserAgreement;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // The whole registration tree; every public field lies somewhere below this view.
        return rootView;
    }

    @NonNull
    public static ActivityRegisterPrimaryBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no `LayoutParams` from inflation, so its XML `layout_*`
        // sizes apply only once it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterPrimaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the inflater from attaching and returning the parent. A non-null parent
        // still supplies the root's `LayoutParams`.
        View root = inflater.inflate(R.layout.activity_register_primary, parent, false);
        // A true flag requires a non-null `parent`, because `addView` is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * `rootView` must be the layout's `ConstraintLayout` root. The method either returns a
     * complete binding or throws; it never yields a partial one.
     */
    @NonNull
    public static ActivityRegisterPrimaryBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID.
        int id;
        // `id` is updated before each search, so after a `break` it names the failing view. For
        // example, if both `etCode` and `webView` are absent, only `etCode` is reported because it
        // is checked first.
        missingId: {
            id = R.id.btn_register;
            // Only the children of `rootView` are searched. A child with this ID but another class
            // throws `ClassCastException` rather than breaking.
            Button btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.btnSendCode;
            Button btnSendCode = ViewBindings.findChildViewById(rootView, id);
            if (btnSendCode == null) {
                break missingId;
            }

            id = R.id.cb_agreement;
            CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
            if (cbAgreement == null) {
                break missingId;
            }

            id = R.id.circleBgView;
            CircleBgView circleBgView = ViewBindings.findChildViewById(rootView, id);
            if (circleBgView == null) {
                break missingId;
            }

            id = R.id.etCode;
            TextInputEditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.etPassword;
            TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            // The phone input is found after the code and password inputs, so a layout missing
            // both `etPassword` and `etPhone` reports `etPassword`.
            id = R.id.etPhone;
            TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.ivClearPhone;
            ImageView ivClearPhone = ViewBindings.findChildViewById(rootView, id);
            if (ivClearPhone == null) {
                break missingId;
            }

            id = R.id.iv_register_back;
            ImageView ivRegisterBack = ViewBindings.findChildViewById(rootView, id);
            if (ivRegisterBack == null) {
                break missingId;
            }

            id = R.id.ll_register;
            LinearLayout llRegister = ViewBindings.findChildViewById(rootView, id);
            if (llRegister == null) {
                break missingId;
            }

            id = R.id.sv_agreement;
            ScrollView svAgreement = ViewBindings.findChildViewById(rootView, id);
            if (svAgreement == null) {
                break missingId;
            }

            id = R.id.tv_privacy;
            TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_register_title;
            TextView tvRegisterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRegisterTitle == null) {
                break missingId;
            }

            id = R.id.tv_user_agreement;
            TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
            if (tvUserAgreement == null) {
                break missingId;
            }

            // The last check; getting past it means all 15 locals are non-null.
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Casting the root to `ConstraintLayout` throws for any other root type, before any
            // binding exists.
            return new ActivityRegisterPrimaryBinding((ConstraintLayout) rootView, btnRegister, btnSendCode,
                    cbAgreement, circleBgView, etCode, etPassword, etPhone, ivClearPhone, ivRegisterBack, llRegister,
                    svAgreement, tvPrivacy, tvRegisterTitle, tvUserAgreement, webView);
        }
        // Reached only by a `break`. A missing `tv_privacy`, for instance, gives a name of the
        // form `package:id/tv_privacy`.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so `inflate` and `bind` need no throws clause. The message
        // always ends with the resolved resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
