/*
 * Binds the fragment_account layout, a RelativeLayout root holding sixteen required child views,
 * to typed final fields. The two inflate overloads inflate the layout and pass its root to bind,
 * and bind can also be applied to a hierarchy that is already inflated. bind looks the children up
 * by id one after another and builds the binding only when all sixteen are found; otherwise it
 * reports the first missing id as a NullPointerException. Fields are assigned once in the private
 * constructor and never change afterwards.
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

import com.telvolia.widget.BoundsImageView;

import telvolia.kids_iread.R;

public final class FragmentAccountBinding implements ViewBinding {
    /**
     * Root of the hierarchy, returned by getRoot. bind casts the given view to RelativeLayout, so
     * a root of another type ends in ClassCastException after all lookups succeed.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRecommend;

    @NonNull
    public final ImageView ivRecord;

    /**
     * Typed as BoundsImageView from com.telvolia.widget. The generic lookup returns whatever view
     * carries iv_user_head, so a view of another class under that id fails with ClassCastException
     * at the assignment in bind rather than yielding null.
     */
    @NonNull
    public final BoundsImageView ivUserHead;

    @NonNull
    public final LinearLayout llUserInfo;

    @NonNull
    public final RelativeLayout rlActiveCode;

    @NonNull
    public final RelativeLayout rlGuestInfo;

    @NonNull
    public final RelativeLayout rlMineId;

    @NonNull
    public final RelativeLayout rlModifyPassword;

    @NonNull
    public final RelativeLayout rlUserInfo;

    @NonNull
    public final TextView tvExitLogin;

    @NonNull
    public final TextView tvGuestInfo;

    @NonNull
    public final TextView tvGuestTitle;

    @NonNull
    public final TextView tvToLogin;

    @NonNull
    public final TextView tvUserInfo;

    @NonNull
    public final TextView tvUserName;

    private FragmentAccountBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLeft,
                                   @NonNull ImageView ivRecommend, @NonNull ImageView ivRecord,
                                   @NonNull BoundsImageView ivUserHead, @NonNull LinearLayout llUserInfo,
                                   @NonNull RelativeLayout rlActiveCode, @NonNull RelativeLayout rlGuestInfo,
                                   @NonNull RelativeLayout rlMineId, @NonNull RelativeLayout rlModifyPassword,
                                   @NonNull RelativeLayout rlUserInfo, @NonNull TextView tvExitLogin,
                                   @NonNull TextView tvGuestInfo, @NonNull TextView tvGuestTitle,
                                   @NonNull TextView tvToLogin, @NonNull TextView tvUserInfo,
                                   @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.ivLeft = ivLeft;
        this.ivRecommend = ivRecommend;
        this.ivRecord = ivRecord;
        this.ivUserHead = ivUserHead;
        this.llUserInfo = llUserInfo;
        this.rlActiveCode = rlActiveCode;
        this.rlGuestInfo = rlGuestInfo;
        this.rlMineId = rlMineId;
        this.rlModifyPassword = rlModifyPassword;
        this.rlUserInfo = rlUserInfo;
        this.tvExitLogin = tvExitLogin;
        this.tvGuestInfo = tvGuestInfo;
        this.tvGuestTitle = tvGuestTitle;
        this.tvToLogin = tvToLogin;
        this.tvUserInfo = tvUserInfo;
        this.tvUserName = tvUserName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent container, so the root's layout attributes are not resolved
     * against any parent and the view is left detached for the caller to place.
     */
    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned view is the layout root that bind
        // needs. When attachToParent is true, addView adds the root afterwards, and a null parent
        // then throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAccountBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each lookup first writes its id, then breaks out on null, so code after
        // the block sees id set to the first view that was missing. Views after that one are not
        // searched; for example, a missing rl_mine_id is reported even if tv_user_name is also
        // absent.
        missingId:
        {
            id = R.id.iv_left;
            ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }

            id = R.id.iv_recommend;
            ImageView ivRecommend = ViewBindings.findChildViewById(rootView, id);
            if (ivRecommend == null) {
                break missingId;
            }

            id = R.id.iv_record;
            ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
            if (ivRecord == null) {
                break missingId;
            }

            id = R.id.iv_user_head;
            BoundsImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
            if (ivUserHead == null) {
                break missingId;
            }

            id = R.id.ll_user_info;
            LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (llUserInfo == null) {
                break missingId;
            }

            id = R.id.rl_active_code;
            RelativeLayout rlActiveCode = ViewBindings.findChildViewById(rootView, id);
            if (rlActiveCode == null) {
                break missingId;
            }

            id = R.id.rl_guest_info;
            RelativeLayout rlGuestInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlGuestInfo == null) {
                break missingId;
            }

            id = R.id.rl_mine_id;
            RelativeLayout rlMineId = ViewBindings.findChildViewById(rootView, id);
            if (rlMineId == null) {
                break missingId;
            }

            id = R.id.rl_modify_password;
            RelativeLayout rlModifyPassword = ViewBindings.findChildViewById(rootView, id);
            if (rlModifyPassword == null) {
                break missingId;
            }

            id = R.id.rl_user_info;
            RelativeLayout rlUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlUserInfo == null) {
                break missingId;
            }

            id = R.id.tv_exit_login;
            TextView tvExitLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvExitLogin == null) {
                break missingId;
            }

            id = R.id.tv_guest_info;
            TextView tvGuestInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvGuestInfo == null) {
                break missingId;
            }

            id = R.id.tv_guest_title;
            TextView tvGuestTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGuestTitle == null) {
                break missingId;
            }

            id = R.id.tv_to_login;
            TextView tvToLogin = ViewBindings.findChildViewById(rootView, id);
            if (tvToLogin == null) {
                break missingId;
            }

            id = R.id.tv_user_info;
            TextView tvUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvUserInfo == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups returned non-null views.
            return new FragmentAccountBinding((RelativeLayout) rootView, ivLeft, ivRecommend, ivRecord, ivUserHead, llUserInfo, rlActiveCode, rlGuestInfo, rlMineId, rlModifyPassword, rlUserInfo, tvExitLogin, tvGuestInfo, tvGuestTitle, tvToLogin, tvUserInfo, tvUserName);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // exception message shows the missing view's resource name instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
