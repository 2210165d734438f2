/*
 * Binds the view tree of layout activity_login_entry, exposing its root RelativeLayout and twenty
 * required child views as final fields. Both inflate overloads produce the tree and hand its root
 * to bind. bind checks each child id in the order the fields are declared. It either returns a
 * binding or throws, naming the first id it could not find. Instances are created only through
 * bind, so a returned binding has every view present, and the fields are never reassigned after
 * construction.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennolor.accountsdk.widget.BgAccountView;

import telvolia.kids_iread.R;

/**
 * 登录页面
 */
public final class ActivityLoginEntryBinding implements ViewBinding {
    /**
     * Kept private and returned only through getRoot(), which narrows the ViewBinding return type
     * to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final BgAccountView bgView;

    @NonNull
    public final TextView btnLogin;

    @NonNull
    public final TextView btnRegister;

    /**
     * Resource ids here mix snake_case and camelCase: this field reads R.id.iv_account_top while
     * bgView reads R.id.bgView. Renaming an id in the layout means editing the matching R.id
     * reference in bind.
     */
    @NonNull
    public final ImageView ivAccountTop;

    @NonNull
    public final ImageView ivLoginFB;

    @NonNull
    public final ImageView ivLoginGP;

    @NonNull
    public final ImageView ivLoginQQ;

    @NonNull
    public final ImageView ivLoginWB;

    @NonNull
    public final ImageView ivLoginWX;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final ImageView ivScanQrCode;

    @NonNull
    public final LinearLayout llLogin;

    @NonNull
    public final LinearLayout llLoginThird;

    @NonNull
    public final LinearLayout llThirdTips;

    @NonNull
    public final RelativeLayout rlAgree;

    @NonNull
    public final TextView tvAgree;

    @NonNull
    public final TextView tvGuestLogin;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvRefuse;

    @NonNull
    public final TextView tvRegulation;

    /**
     * The twenty-one parameters are positional and many share a type, so the argument list at the
     * end of bind must keep exactly this order. A swap would compile and bind the wrong view.
     */
    private ActivityLoginEntryBinding(@NonNull RelativeLayout rootView,
            @NonNull BgAccountView bgView, @NonNull TextView btnLogin, @NonNull TextView btnRegister,
            @NonNull ImageView ivAccountTop, @NonNull ImageView ivLoginFB,
            @NonNull ImageView ivLoginGP, @NonNull ImageView ivLoginQQ,
            @NonNull ImageView ivLoginWB, @NonNull ImageView ivLoginWX, @NonNull ImageView ivLogo,
            @NonNull ImageView ivScanQrCode, @NonNull LinearLayout llLogin,
            @NonNull LinearLayout llLoginThird, @NonNull LinearLayout llThirdTips,
            @NonNull RelativeLayout rlAgree, @NonNull TextView tvAgree,
            @NonNull TextView tvGuestLogin, @NonNull TextView tvPrivacy, @NonNull TextView tvRefuse,
            @NonNull TextView tvRegulation) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.btnLogin = btnLogin;
        this.btnRegister = btnRegister;
        this.ivAccountTop = ivAccountTop;
        this.ivLoginFB = ivLoginFB;
        this.ivLoginGP = ivLoginGP;
        this.ivLoginQQ = ivLoginQQ;
        this.ivLoginWB = ivLoginWB;
        this.ivLoginWX = ivLoginWX;
        this.ivLogo = ivLogo;
        this.ivScanQrCode = ivScanQrCode;
        this.llLogin = llLogin;
        this.llLoginThird = llLoginThird;
        this.llThirdTips = llThirdTips;
        this.rlAgree = rlAgree;
        this.tvAgree = tvAgree;
        this.tvGuestLogin = tvGuestLogin;
        this.tvPrivacy = tvPrivacy;
        this.tvRefuse = tvRefuse;
        this.tvRegulation = tvRegulation;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached tree; the caller has to attach getRoot(), for example as an
        // activity's content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginEntryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed to false, so the inflater returns the layout's own root rather
        // than parent. parent is still used to compute layout params.
        View root = inflater.inflate(R.layout.activity_login_entry, parent, false);
        if (attachToParent) {
            // Only reached with a true flag, and then parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginEntryBinding bind(@NonNull View rootView) {
        int id;
        // A break from any check jumps past the return to the code after this block; id keeps the
        // value of the check that failed.
        missingId: {
            id = R.id.bgView;
            // The generic lookup casts to the variable's type, so a view with this id of some
            // other class throws ClassCastException instead of taking the missing-id path.
            BgAccountView bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.btnLogin;
            TextView btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.btnRegister;
            TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
            if (btnRegister == null) {
                break missingId;
            }

            id = R.id.iv_account_top;
            ImageView ivAccountTop = ViewBindings.findChildViewById(rootView, id);
            if (ivAccountTop == null) {
                break missingId;
            }

            // The five ivLogin images are checked in sequence. When several are missing, only the
            // first in this order is reported, for example ivLoginGP if both it and ivLoginWX are
            // absent.
            id = R.id.ivLoginFB;
            ImageView ivLoginFB = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginFB == null) {
                break missingId;
            }

            id = R.id.ivLoginGP;
            ImageView ivLoginGP = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginGP == null) {
                break missingId;
            }

            id = R.id.ivLoginQQ;
            ImageView ivLoginQQ = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginQQ == null) {
                break missingId;
            }

            id = R.id.ivLoginWB;
            ImageView ivLoginWB = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginWB == null) {
                break missingId;
            }

            id = R.id.ivLoginWX;
            ImageView ivLoginWX = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginWX == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.iv_scan_qrCode;
            ImageView ivScanQrCode = ViewBindings.findChildViewById(rootView, id);
            if (ivScanQrCode == null) {
                break missingId;
            }

            // Example: if ll_login is absent, eleven lookups succeed before this one fails, and
            // the eight later views are never searched.
            id = R.id.ll_login;
            LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
            if (llLogin == null) {
                break missingId;
            }

            id = R.id.llLoginThird;
            LinearLayout llLoginThird = ViewBindings.findChildViewById(rootView, id);
            if (llLoginThird == null) {
                break missingId;
            }

            id = R.id.llThirdTips;
            LinearLayout llThirdTips = ViewBindings.findChildViewById(rootView, id);
            if (llThirdTips == null) {
                break missingId;
            }

            id = R.id.rl_agree;
            RelativeLayout rlAgree = ViewBindings.findChildViewById(rootView, id);
            if (rlAgree == null) {
                break missingId;
            }

            id = R.id.tv_agree;
            TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
            if (tvAgree == null) {
                break missingId;
            }

            id = R.id.tvGuestLogin;
            TextView tvGuestLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvGuestLogin == null) {
                break missingId;
            }

            id = R.id.tv_privacy;
            TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_refuse;
            TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
            if (tvRefuse == null) {
                break missingId;
            }

            id = R.id.tv_regulation;
            TextView tvRegulation = ViewBindings.findChildViewById(rootView, id);
            if (tvRegulation == null) {
                break missingId;
            }

            // Casting the root requires the layout's top-level view to be a RelativeLayout;
            // otherwise this throws ClassCastException even though every child was found.
            return new ActivityLoginEntryBinding((RelativeLayout) rootView, bgView, btnLogin,
                    btnRegister, ivAccountTop, ivLoginFB, ivLoginGP, ivLoginQQ, ivLoginWB, ivLoginWX,
                    ivLogo, ivScanQrCode, llLogin, llLoginThird, llThirdTips, rlAgree, tvAgree,
                    tvGuestLogin, tvPrivacy, tvRefuse, tvRegulation);
        }
        // Reached only after a break. getResourceName gives the package-qualified name, for
        // example telvolia.kids_iread:id/tv_privacy, so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is an unchecked NullPointerException, so it propagates out of both inflate
        // overloads as well as bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
