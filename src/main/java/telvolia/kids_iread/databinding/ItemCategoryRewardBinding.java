/*
 * Binds item_category_reward, a LinearLayout root containing one RecyclerView, to typed fields.
 * inflate creates the views, and bind finds rv_reward among the root's children or throws naming
 * that id.
 */
package telvolia.kids_iread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import telvolia.kids_iread.R;

public final class ItemCategoryRewardBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * Non-null once constructed, since bind only calls the constructor after the lookup succeeds.
     */
    public final RecyclerView rvReward;

    private ItemCategoryRewardBinding(LinearLayout rootView, RecyclerView rvReward) {
        this.rootView = rootView;
        this.rvReward = rvReward;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemCategoryRewardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryRewardBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent supplies layout params during inflation, but attaching is left to the explicit
        // addView so that root stays the layout's own root view.
        View root = inflater.inflate(R.layout.item_category_reward, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryRewardBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.rv_reward;
            RecyclerView rvReward = ViewBindings.findChildViewById(rootView, id);
            if (rvReward == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if it is not a LinearLayout.
            return new ItemCategoryRewardBinding((LinearLayout) rootView, rvReward);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
