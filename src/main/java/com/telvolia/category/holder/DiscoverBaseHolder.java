/*
 * Shared base for discovery rows: subclasses bind a DiscoverEntity and send taps on single entries
 * to clickResult. clickResult drops any tap that comes within 3.5 seconds of the last accepted
 * one, then switches on the entry's gateway type. Each link type first checks the network and
 * shows a toast when offline, then opens a Weex page, the in-app web page, or the transaction web
 * activity, with the gateway value as the link. The "code" type and unknown types are accepted but
 * open nothing.
 */
package com.telvolia.category.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.bean.DiscoverBean;
import com.telvolia.category.entity.DiscoverEntity;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.util.UIHelper;
import com.telvolia.web.base.JrTransActionActivity;
import com.telvolia.weex.utils.JrWeexUtils;

import telvolia.kids_iread.R;

public abstract class DiscoverBaseHolder extends RecyclerView.ViewHolder {
    /**
     * Time in milliseconds of the last accepted tap; starting at 0 lets the first tap always pass.
     */
    private long clickTime = 0;

    public DiscoverBaseHolder(@NonNull View itemView) {
        super(itemView);
    }

    public abstract void bindData(DiscoverEntity dataList);

    public void clickResult(DiscoverBean bean) {
        long currentTime = System.currentTimeMillis();
        // Example: after a tap accepted at 10000, a tap at 12000 is ignored (2000 < 3500) and one
        // at 14000 is accepted and becomes the new reference.
        if ((currentTime - clickTime) < 3500) {
            return;
        }
        // Only accepted taps update the reference, so a burst of ignored taps does not extend the
        // blocked window.
        clickTime = System.currentTimeMillis();
        final Context context = itemView.getContext();
        String key = bean.getGatewayType();
        // Switching on a null string throws NullPointerException, so every entry must carry a
        // gateway type.
        switch (key) {
            case "code":
                String code = bean.getGatewayValue();
                switch (code) {
                    case "FamousList":
                        break;
                    case "SignIn":
                        break;
                }
                break;
            case "weexLink":
                if (!TDevice.isNetworkConnected(context)) {
                    ToastUtils.showToastLong(context, context.getResources().getString(R.string.network_error_my));
                    // clickTime is already set when this returns, so a retry right after the
                    // offline toast is throttled too.
                    return;
                }
                toWeexLinkActivity(context, bean);
                break;
            case "normalLink":
                if (!TDevice.isNetworkConnected(context)) {
                    ToastUtils.showToastLong(context, context.getResources().getString(R.string.network_error_my));
                    return;
                }
                toNormalLinkActivity(context, bean);
                break;
            case "transLink":
                if (!TDevice.isNetworkConnected(context)) {
                    ToastUtils.showToastLong(context, context.getResources().getString(R.string.network_error_my));
                    return;
                }
                toTransLinkActivity(context, bean);
                break;
            default:
                break;
        }
    }

    private void toTransLinkActivity(Context context, DiscoverBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("title", bean.getFname());
        bundle.putString("link", bean.getGatewayValue());
        // Flag 3 goes into the extras next to the entry name and link for the receiving activity.
        bundle.putInt("flag", 3);
        Intent intent = new Intent(context, JrTransActionActivity.class);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void toNormalLinkActivity(Context context, DiscoverBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("link", bean.getGatewayValue());
        // Normal links pass flag 0 and an empty title instead of the entry name.
        bundle.putInt("flag", 0);
        bundle.putString("title", "");
        UIHelper.showActionActive(context, bundle);
    }

    private void toWeexLinkActivity(Context context, DiscoverBean bean) {
        JrWeexUtils.openWeexPage(context, bean.getGatewayValue());
    }

}
