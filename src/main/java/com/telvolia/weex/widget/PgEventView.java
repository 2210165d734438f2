/*
 * Provides a Weex component with a host view of at least one pixel each way that lets the page
 * decide whether the system back press is consumed. Setting diySysGoback registers a WXSDKInstance
 * back handler returning that value. Activity destruction unregisters the handler.
 */
package com.telvolia.weex.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.telvolia.corelib.util.DebugLog;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;

public class PgEventView extends WXComponent<JrWeexView> {

    public PgEventView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        DebugLog.d("");
    }

    @Override
    protected JrWeexView initComponentHostView(@NonNull Context context) {
        DebugLog.d("");
        JrWeexView jrWeexView = new JrWeexView(context);
        // Keeps the host at least one pixel wide and tall even when the page gives it no size.
        jrWeexView.setMinimumWidth(1);
        jrWeexView.setMinimumHeight(1);
        return jrWeexView;
    }

    /**
     * Holds the single registered handler, so later prop updates and onActivityDestroy unregister
     * that same instance.
     */
    private MyOnBackPressedHandler mOnBackPressedHandler;

    @WXComponentProp(name = "diySysGoback")
    public void setDiySysGoback(boolean diySysGoback) {
        DebugLog.d("back:" + diySysGoback + ",ref:" + getRef());
        // Copies this component's Weex ref onto the host view.
        getHostView().setRef(getRef());
        // The handler returns diySysGoback unchanged from onBackPressed. The handler of an earlier
        // call is unregistered first, so only the latest value decides.
        if (mOnBackPressedHandler != null) {
            getInstance().unRegisterBackPressedHandler(mOnBackPressedHandler);
        }
        mOnBackPressedHandler = new MyOnBackPressedHandler(diySysGoback);
        getInstance().registerBackPressedHandler(mOnBackPressedHandler);
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (mOnBackPressedHandler != null) {
            getInstance().unRegisterBackPressedHandler(mOnBackPressedHandler);
        }
    }

    /**
     * Each instance returns a fixed value; a changed prop creates a new handler instead of
     * altering this one.
     */
    private class MyOnBackPressedHandler implements WXSDKInstance.OnBackPressedHandler {
        private boolean back;

        public MyOnBackPressedHandler(boolean back) {
            this.back = back;
        }

        @Override
        public boolean onBackPressed() {
            return back;
        }
    }
}
