// Stand-in for org.apache.weex.ui.component.WXComponent (Apache Weex, not served by Maven Central):
// base of the app's components. It keeps its instance, parent and data, and adds itself to the
// instance so the host's lifecycle reaches it. Its host view comes from initComponentHostView:
// made by createView (what the engine does when a page adds the component: host view, attributes
// bound through updateAttrs(this), onCreate, onFinishLayout) or on the first getHostView.
// updateAttrs(Map) stores the attributes and calls the @WXComponentProp setters by name; fireEvent
// hands events to the instance.
package org.apache.weex.ui.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.utils.WXReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public abstract class WXComponent<T extends View> {

    private final WXSDKInstance mInstance;
    private final WXVContainer mParent;
    private final BasicComponentData mBasicComponentData;
    private T mHost;
    private boolean mCreatingHost;
    private boolean mIsDisabled;
    private boolean mDestroyed;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        this(instance, parent, false, basicComponentData);
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData basicComponentData) {
        mInstance = instance;
        mParent = parent;
        mBasicComponentData = basicComponentData != null ? basicComponentData
                : new BasicComponentData(null, null, parent == null ? null : parent.getRef());
        if (instance != null) {
            instance.addComponent(this);
        }
    }

    protected T initComponentHostView(Context context) {
        return null;
    }

    /**
     * What the engine does when a page adds this component.
     */
    public void createView() {
        getHostView();
        updateAttrs(this);
        onCreate();
        onFinishLayout();
    }

    public T getHostView() {
        if (mHost == null && !mCreatingHost && getContext() != null) {
            mCreatingHost = true;
            try {
                mHost = initComponentHostView(getContext());
            } finally {
                mCreatingHost = false;
            }
            if (mHost != null && mIsDisabled) {
                mHost.setEnabled(false);
            }
        }
        return mHost;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    public Context getContext() {
        return mInstance == null ? null : mInstance.getContext();
    }

    public WXVContainer getParent() {
        return mParent;
    }

    public BasicComponentData getBasicComponentData() {
        return mBasicComponentData;
    }

    public String getRef() {
        return mBasicComponentData.getRef();
    }

    public boolean containsEvent(String event) {
        return mBasicComponentData.getEvents().contains(event);
    }

    public void fireEvent(String type) {
        fireEvent(type, null);
    }

    public void fireEvent(String type, Map<String, Object> params) {
        if (mInstance != null) {
            mInstance.fireEvent(getRef(), type, params);
        }
    }

    public void updateAttrs(Map<String, Object> attrs) {
        if (attrs == null || attrs.isEmpty()) {
            return;
        }
        mBasicComponentData.getAttrs().putAll(attrs);
        applyProperties(attrs);
    }

    /**
     * Binds the attributes of the given component to this one.
     */
    public void updateAttrs(WXComponent component) {
        if (component != null) {
            applyProperties(new HashMap<>(component.getBasicComponentData().getAttrs()));
        }
    }

    private void applyProperties(Map<String, Object> attrs) {
        Method[] methods = getClass().getMethods();
        for (Map.Entry<String, Object> entry : attrs.entrySet()) {
            boolean applied = false;
            for (Method method : methods) {
                WXComponentProp prop = method.getAnnotation(WXComponentProp.class);
                if (prop != null && prop.name().equals(entry.getKey()) && method.getParameterTypes().length == 1) {
                    try {
                        method.invoke(this, WXReflectionUtils.parseArgument(method.getParameterTypes()[0], entry.getValue()));
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                        throw new IllegalStateException(cause);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    applied = true;
                    break;
                }
            }
            if (!applied && "disabled".equals(entry.getKey())) {
                setDisabled((Boolean) WXReflectionUtils.parseArgument(boolean.class, entry.getValue()));
            }
        }
    }

    public void setDisabled(boolean disabled) {
        mIsDisabled = disabled;
        if (mHost != null) {
            mHost.setEnabled(!disabled);
        }
    }

    /**
     * Laid out width: the host view's width once it has one, else the style's width.
     */
    public float getLayoutWidth() {
        if (mHost != null && mHost.getWidth() > 0) {
            return mHost.getWidth();
        }
        return styleSize("width");
    }

    public float getLayoutHeight() {
        if (mHost != null && mHost.getHeight() > 0) {
            return mHost.getHeight();
        }
        return styleSize("height");
    }

    private float styleSize(String name) {
        Object value = mBasicComponentData.getStyles().get(name);
        Object size = WXReflectionUtils.parseArgument(float.class, value);
        return size instanceof Float ? (Float) size : 0f;
    }

    public Scrollable getParentScroller() {
        WXComponent parent = mParent;
        while (parent != null) {
            if (parent instanceof Scrollable) {
                return (Scrollable) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    public boolean hasScrollParent(WXComponent component) {
        return component != null && component.getParentScroller() != null;
    }

    /**
     * Whether this component's view keeps the touches its gesture handler gets. The stand-in's
     * WXGesture fires no gesture events, so nothing asks.
     */
    protected boolean isConsumeTouch() {
        return false;
    }

    protected void onCreate() {
    }

    protected void onFinishLayout() {
    }

    public void onActivityResume() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        if (mInstance != null) {
            mInstance.removeComponent(this);
        }
    }
}
