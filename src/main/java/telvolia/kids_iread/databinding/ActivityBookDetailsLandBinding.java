/*
 * Gives typed access to the views of the activity_book_details_land layout. The inflate overloads
 * build the view tree from that layout and pass its root to bind. bind looks up each required
 * child id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names it. Only when every lookup succeeds does bind call the private
 * constructor, so each public field of a built instance is non-null and comes from the same tree.
 * The root is exposed twice, through getRoot and through the public rootView field, and both hold
 * the same ConstraintLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennolor.accountsdk.widget.RotationImageView;
import com.telvolia.widget.CircleBgView;
import com.telvolia.widget.CommonImageView;
import com.telvolia.widget.FlowLayout;

import telvolia.kids_iread.R;

/**
 * Instances come only from bind, because the constructor is private, so every instance is tied to
 * one inflated tree that was checked to contain all of its required views.
 */
public final class ActivityBookDetailsLandBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind passes rootView3 for both root arguments, so this holds the same
     * object as the public rootView field.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * First view bind looks for. A layout without R.id.circleBgView fails here before any other id
     * is tried, and the message names circleBgView.
     */
    @NonNull
    public final CircleBgView circleBgView;

    /**
     * Typed as ConstraintLayout like the root, but bound from its own id R.id.cl_function, so it
     * is a separate lookup that must also succeed.
     */
    @NonNull
    public final ConstraintLayout clFunction;

    @NonNull
    public final FlowLayout flTag;

    @NonNull
    public final CommonImageView ivBack;

    /**
     * The only field typed as RotationImageView. The cast in bind throws ClassCastException, not
     * the NullPointerException, if the layout puts another view class under R.id.iv_book_cover.
     */
    @NonNull
    public final RotationImageView ivBookCover;

    /**
     * The only image field typed as plain ImageView. Every other image field here is a
     * CommonImageView, except ivBookCover.
     */
    @NonNull
    public final ImageView ivHand;

    /**
     * ivIllustration1 to ivIllustration3 are looked up in numeric order. If several are absent,
     * the error names the lowest-numbered one, because the chain stops at the first failure.
     */
    @NonNull
    public final CommonImageView ivIllustration1;

    @NonNull
    public final CommonImageView ivIllustration2;

    @NonNull
    public final CommonImageView ivIllustration3;

    @NonNull
    public final CommonImageView ivLogo;

    /**
     * ivMainHasnothing, llMainHasnothing and tvMainHasnothing share the main_hasnothing id stem,
     * but each is a separate required lookup. Removing any one of the three from the layout makes
     * bind throw.
     */
    @NonNull
    public final CommonImageView ivMainHasnothing;

    @NonNull
    public final CommonImageView ivZoomIn;

    @NonNull
    public final CommonImageView ivZoomUp;

    /**
     * Despite the ll prefix, ll1, ll2 and ll3 are RelativeLayout, while the other ll fields are
     * LinearLayout. Changing the view class in the layout means changing this type and the cast in
     * bind together.
     */
    @NonNull
    public final RelativeLayout ll1;

    @NonNull
    public final RelativeLayout ll2;

    @NonNull
    public final RelativeLayout ll3;

    @NonNull
    public final LinearLayout llAlbumTag;

    @NonNull
    public final LinearLayout llBack;

    @NonNull
    public final LinearLayout llDes;

    @NonNull
    public final LinearLayout llMainHasnothing;

    @NonNull
    public final LinearLayout llOpenVip;

    @NonNull
    public final LinearLayout llRead;

    @NonNull
    public final LinearLayout llZoom;

    /**
     * Last lookup before bind casts the root to ConstraintLayout. A root of the wrong class is
     * therefore detected only after this view and all earlier ones are found.
     */
    @NonNull
    public final RelativeLayout rlZoom;

    /**
     * Public alias of the root: binding.rootView and binding.getRoot() return the same object,
     * since bind passes rootView3 for both.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up after the root cast, so a missing to_home id is only reported once the root has
     * passed the ConstraintLayout cast.
     */
    @NonNull
    public final CommonImageView toHome;

    @NonNull
    public final TextView tvBookName;

    @NonNull
    public final TextView tvDes;

    /**
     * Separate from tvBookName: the two are bound from different ids (tv_des_book_name and
     * tv_book_name), and both must be present.
     */
    @NonNull
    public final TextView tvDesBookName;

    @NonNull
    public final TextView tvListen;

    @NonNull
    public final TextView tvMainHasnothing;

    @NonNull
    public final TextView tvOpenVip;

    /**
     * Last lookup in bind. Finding it is the final condition before the constructor runs.
     */
    @NonNull
    public final TextView tvRead;

    /**
     * Called only from bind after every lookup has succeeded. It assigns each argument to its
     * field and does no checks of its own, so the non-null guarantee comes entirely from bind.
     */
    private ActivityBookDetailsLandBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleBgView circleBgView, @NonNull ConstraintLayout clFunction,
            @NonNull FlowLayout flTag, @NonNull CommonImageView ivBack,
            @NonNull RotationImageView ivBookCover, @NonNull ImageView ivHand,
            @NonNull CommonImageView ivIllustration1, @NonNull CommonImageView ivIllustration2,
            @NonNull CommonImageView ivIllustration3, @NonNull CommonImageView ivLogo,
            @NonNull CommonImageView ivMainHasnothing, @NonNull CommonImageView ivZoomIn,
            @NonNull CommonImageView ivZoomUp, @NonNull RelativeLayout ll1,
            @NonNull RelativeLayout ll2, @NonNull RelativeLayout ll3,
            @NonNull LinearLayout llAlbumTag, @NonNull LinearLayout llBack,
            @NonNull LinearLayout llDes, @NonNull LinearLayout llMainHasnothing,
            @NonNull LinearLayout llOpenVip, @NonNull LinearLayout llRead,
            @NonNull LinearLayout llZoom, @NonNull RelativeLayout rlZoom,
            @NonNull ConstraintLayout rootView2, @NonNull CommonImageView toHome,
            @NonNull TextView tvBookName, @NonNull TextView tvDes, @NonNull TextView tvDesBookName,
            @NonNull TextView tvListen, @NonNull TextView tvMainHasnothing,
            @NonNull TextView tvOpenVip, @NonNull TextView tvRead) {
        // The names cross here: field root takes the parameter rootView, and field rootView takes
        // rootView2. bind passes one object for both, so the two fields agree.
        this.root = rootView;
        this.circleBgView = circleBgView;
        this.clFunction = clFunction;
        this.flTag = flTag;
        this.ivBack = ivBack;
        this.ivBookCover = ivBookCover;
        this.ivHand = ivHand;
        this.ivIllustration1 = ivIllustration1;
        this.ivIllustration2 = ivIllustration2;
        this.ivIllustration3 = ivIllustration3;
        this.ivLogo = ivLogo;
        this.ivMainHasnothing = ivMainHasnothing;
        this.ivZoomIn = ivZoomIn;
        this.ivZoomUp = ivZoomUp;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.ll3 = ll3;
        this.llAlbumTag = llAlbumTag;
        this.llBack = llBack;
        this.llDes = llDes;
        this.llMainHasnothing = llMainHasnothing;
        this.llOpenVip = llOpenVip;
        this.llRead = llRead;
        this.llZoom = llZoom;
        this.rlZoom = rlZoom;
        this.rootView = rootView2;
        this.toHome = toHome;
        this.tvBookName = tvBookName;
        this.tvDes = tvDes;
        this.tvDesBookName = tvDesBookName;
        this.tvListen = tvListen;
        this.tvMainHasnothing = tvMainHasnothing;
        this.tvOpenVip = tvOpenVip;
        this.tvRead = tvRead;
    }

    /**
     * Fulfils ViewBinding by returning the top of the inflated tree. This is the view to show or
     * attach when using the layout.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * With no parent, LayoutInflater has no parent to build LayoutParams for the root from, so the
     * root's layout_ attributes are not applied until a caller adds it somewhere.
     */
    @NonNull
    public static ActivityBookDetailsLandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is used only to produce the root's LayoutParams. When attachToParent is true, parent
     * must be non-null, or addView throws NullPointerException.
     */
    @NonNull
    public static ActivityBookDetailsLandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. With true, LayoutInflater would return the parent
        // instead of the layout's root, and bind would then search from the wrong view.
        View root = inflater.inflate(R.layout.activity_book_details_land, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind can still throw for a missing id. If attachToParent was true, the root has already
        // been added to parent at that point.
        return bind(root);
    }

    /**
     * Works on a root inflated elsewhere as well as on one from inflate. The root must contain
     * every required id and must itself be a ConstraintLayout, which the cast at rootView3 checks.
     */
    @NonNull
    public static ActivityBookDetailsLandBinding bind(@NonNull View rootView2) {
        // id always holds the id of the lookup in progress. The throw after the chain therefore
        // names whichever view failed first in this order.
        int id = R.id.circleBgView;
        // Each step casts the found view to its field's type. A view with the right id but the
        // wrong class throws ClassCastException here rather than reaching the throw below.
        CircleBgView circleBgView = (CircleBgView) ViewBindings.findChildViewById(rootView2, R.id.circleBgView);
        if (circleBgView != null) {
            id = R.id.cl_function;
            ConstraintLayout clFunction = (ConstraintLayout) ViewBindings.findChildViewById(rootView2, R.id.cl_function);
            if (clFunction != null) {
                id = R.id.fl_tag;
                FlowLayout flTag = (FlowLayout) ViewBindings.findChildViewById(rootView2, R.id.fl_tag);
                if (flTag != null) {
                    id = R.id.iv_back;
                    CommonImageView ivBack = (CommonImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_back);
                    if (ivBack != null) {
                        id = R.id.iv_book_cover;
                        // Cast to RotationImageView, unlike the neighbouring CommonImageView
                        // lookups. The layout's view at iv_book_cover must be that class or a
                        // subclass of it.
                        RotationImageView ivBookCover = (RotationImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_book_cover);
                        if (ivBookCover != null) {
                            id = R.id.iv_hand;
                            ImageView ivHand = (ImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_hand);
                            if (ivHand != null) {
                                id = R.id.iv_illustration1;
                                CommonImageView ivIllustration1 = (CommonImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_illustration1);
                                if (ivIllustration1 != null) {
                                    id = R.id.iv_illustration2;
                                    CommonImageView ivIllustration2 = (CommonImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_illustration2);
                                    if (ivIllustration2 != null) {
                                        id = R.id.iv_illustration3;
                                        CommonImageView ivIllustration3 = (CommonImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_illustration3);
                                        if (ivIllustration3 != null) {
                                            id = R.id.iv_logo;
                                            CommonImageView ivLogo = (CommonImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_logo);
                                            if (ivLogo != null) {
                                                id = R.id.iv_main_hasnothing;
                                                CommonImageView ivMainHasnothing = (CommonImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_main_hasnothing);
                                                if (ivMainHasnothing != null) {
                                                    id = R.id.iv_zoom_in;
                                                    CommonImageView ivZoomIn = (CommonImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_zoom_in);
                                                    if (ivZoomIn != null) {
                                                        id = R.id.iv_zoom_up;
                                                        CommonImageView ivZoomUp = (CommonImageView) ViewBindings.findChildViewById(rootView2, R.id.iv_zoom_up);
                                                        if (ivZoomUp != null) {
                                                            id = R.id.ll_1;
                                                            // Cast to RelativeLayout to match the ll1 field;
                                                            // ll_2 and ll_3 below follow the same rule.
                                                            RelativeLayout ll1 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.ll_1);
                                                            if (ll1 != null) {
                                                                id = R.id.ll_2;
                                                                RelativeLayout ll2 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.ll_2);
                                                                if (ll2 != null) {
                                                                    id = R.id.ll_3;
                                                                    RelativeLayout ll3 = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.ll_3);
                                                                    if (ll3 != null) {
                                                                        id = R.id.ll_album_tag;
                                                                        LinearLayout llAlbumTag = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.ll_album_tag);
                                                                        if (llAlbumTag != null) {
                                                                            id = R.id.ll_back;
                                                                            LinearLayout llBack = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.ll_back);
                                                                            if (llBack != null) {
                                                                                id = R.id.ll_des;
                                                                                LinearLayout llDes = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.ll_des);
                                                                                if (llDes != null) {
                                                                                    id = R.id.ll_main_hasnothing;
                                                                                    LinearLayout llMainHasnothing = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.ll_main_hasnothing);
                                                                                    if (llMainHasnothing != null) {
                                                                                        id = R.id.ll_open_vip;
                                                                                        LinearLayout llOpenVip = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.ll_open_vip);
                                                                                        if (llOpenVip != null) {
                                                                                            id = R.id.ll_read;
                                                                                            LinearLayout llRead = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.ll_read);
                                                                                            if (llRead != null) {
                                                                                                id = R.id.ll_zoom;
                                                                                                LinearLayout llZoom = (LinearLayout) ViewBindings.findChildViewById(rootView2, R.id.ll_zoom);
                                                                                                if (llZoom != null) {
                                                                                                    id = R.id.rl_zoom;
                                                                                                    RelativeLayout rlZoom = (RelativeLayout) ViewBindings.findChildViewById(rootView2, R.id.rl_zoom);
                                                                                                    if (rlZoom != null) {
                                                                                                        // The root cast sits mid-chain, after rl_zoom is
                                                                                                        // found. No id is assigned for it because it checks
                                                                                                        // the passed-in view itself. A root of the wrong
                                                                                                        // class throws ClassCastException here.
                                                                                                        ConstraintLayout rootView3 = (ConstraintLayout) rootView2;
                                                                                                        id = R.id.to_home;
                                                                                                        // The search still starts from rootView2, the same
                                                                                                        // object as rootView3, so the cast above does not
                                                                                                        // change what is searched.
                                                                                                        CommonImageView toHome = (CommonImageView) ViewBindings.findChildViewById(rootView2, R.id.to_home);
                                                                                                        if (toHome != null) {
                                                                                                            id = R.id.tv_book_name;
                                                                                                            TextView tvBookName = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_book_name);
                                                                                                            if (tvBookName != null) {
                                                                                                                id = R.id.tv_des;
                                                                                                                TextView tvDes = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_des);
                                                                                                                if (tvDes != null) {
                                                                                                                    id = R.id.tv_des_book_name;
                                                                                                                    TextView tvDesBookName = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_des_book_name);
                                                                                                                    if (tvDesBookName != null) {
                                                                                                                        id = R.id.tv_listen;
                                                                                                                        TextView tvListen = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_listen);
                                                                                                                        if (tvListen != null) {
                                                                                                                            id = R.id.tv_main_hasnothing;
                                                                                                                            TextView tvMainHasnothing = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_main_hasnothing);
                                                                                                                            if (tvMainHasnothing != null) {
                                                                                                                                id = R.id.tv_open_vip;
                                                                                                                                TextView tvOpenVip = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_open_vip);
                                                                                                                                if (tvOpenVip != null) {
                                                                                                                                    id = R.id.tv_read;
                                                                                                                                    TextView tvRead = (TextView) ViewBindings.findChildViewById(rootView2, R.id.tv_read);
                                                                                                                                    if (tvRead != null) {
                                                                                                                                        // rootView3 is passed twice, once for each root
                                                                                                                                        // field. Arguments follow the constructor's
                                                                                                                                        // parameter order, and several neighbours share a
                                                                                                                                        // type, such as the CommonImageView illustrations.
                                                                                                                                        // Swapping two of those would still compile but bind
                                                                                                                                        // the wrong views to the fields.
                                                                                                                                        return new ActivityBookDetailsLandBinding(rootView3, circleBgView, clFunction, flTag, ivBack, ivBookCover, ivHand, ivIllustration1, ivIllustration2, ivIllustration3, ivLogo, ivMainHasnothing, ivZoomIn, ivZoomUp, ll1, ll2, ll3, llAlbumTag, llBack, llDes, llMainHasnothing, llOpenVip, llRead, llZoom, rlZoom, rootView3, toHome, tvBookName, tvDes, tvDesBookName, tvListen, tvMainHasnothing, tvOpenVip, tvRead);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed null check. getResourceName turns the numeric id into its full
        // "package:type/name" form, so a missing cl_function ends the message with
        // "telvolia.kids_iread:id/cl_function".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView2.getResources().getResourceName(id)));
    }
}
