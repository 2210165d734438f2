// Stand-in for org.apache.weex.WXSDKInstance (Apache Weex, not served by Maven Central): one page.
// It runs no script and draws nothing: render(...) puts a plain FrameLayout in the render container
// and reports onViewCreated then onRenderSuccess to its render listener on the main thread. It
// keeps the events fired at the page (getFiredEvents), makes one module per name for this instance
// and calls a module's @JSMethod by name (callModuleMethod), creates registered components
// (createComponent), and passes the host's lifecycle on to its modules and components.
package org.apache.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.common.WXModule;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.NestedContainer;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXVContainer;
import org.apache.weex.utils.WXReflectionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class WXSDKInstance {

    public interface NestedInstanceInterceptor {
        void onCreateNestInstance(WXSDKInstance instance, NestedContainer container);
    }

    public interface OnBackPressedHandler {
        boolean onBackPressed();
    }

    /**
     * An event fired at the page: ref is null for a global event.
     */
    public static class FiredEvent {
        public final String ref;
        public final String type;
        public final Map<String, Object> params;

        FiredEvent(String ref, String type, Map<String, Object> params) {
            this.ref = ref;
            this.type = type;
            this.params = params;
        }
    }

    private static final AtomicInteger sNextInstanceId = new AtomicInteger(1);

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;
    private final String mInstanceId;
    private final Map<String, WXModule> mModules = new HashMap<>();
    private final List<WXComponent> mComponents = new CopyOnWriteArrayList<>();
    private final List<OnBackPressedHandler> mBackPressedHandlers = new CopyOnWriteArrayList<>();
    private final List<FiredEvent> mFiredEvents = new CopyOnWriteArrayList<>();

    private volatile IWXRenderListener mRenderListener;
    private RenderContainer mRenderContainer;
    private NestedInstanceInterceptor mNestedInstanceInterceptor;
    private FrameLayout mRootView;
    private String mBundleUrl;
    private String mPageName;
    private String mTemplate;
    private Map<String, Object> mOptions;
    private String mJsonInitData;
    private WXRenderStrategy mRenderStrategy;
    private boolean mTrackComponent;
    private int mViewPortWidth = 750;
    private volatile boolean mDestroyed;

    public WXSDKInstance(Context context) {
        mContext = context;
        mInstanceId = String.valueOf(sNextInstanceId.getAndIncrement());
    }

    public Context getContext() {
        return mContext;
    }

    public Context getUIContext() {
        return mContext;
    }

    public String getInstanceId() {
        return mInstanceId;
    }

    public void setBundleUrl(String url) {
        mBundleUrl = url;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void setRenderContainer(RenderContainer container) {
        mRenderContainer = container;
    }

    public View getContainerView() {
        return mRenderContainer;
    }

    public void setNestedInstanceInterceptor(NestedInstanceInterceptor interceptor) {
        mNestedInstanceInterceptor = interceptor;
    }

    public void setTrackComponent(boolean trackComponent) {
        mTrackComponent = trackComponent;
    }

    public void setInstanceViewPortWidth(int instanceViewPortWidth, boolean fromMetaModule) {
        mViewPortWidth = instanceViewPortWidth;
    }

    /**
     * Only stores the page data and posts reportRendered to the main thread, unlike Weex, which
     * runs the template in its script engine to build the page's views. The listener therefore
     * gets an empty FrameLayout, and the reported sizes are zero when the container has not been
     * laid out yet.
     */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData, WXRenderStrategy flag) {
        mPageName = pageName;
        mTemplate = template;
        mOptions = options;
        mJsonInitData = jsonInitData;
        mRenderStrategy = flag;
        mMainHandler.post(this::reportRendered);
    }

    public void render(String pageName, byte[] template, Map<String, Object> options, String jsonInitData) {
        render(pageName, template == null ? null : new String(template, StandardCharsets.UTF_8), options, jsonInitData, null);
    }

    private void reportRendered() {
        if (mDestroyed) {
            return;
        }
        if (mRootView == null) {
            mRootView = new FrameLayout(mContext);
            if (mRenderContainer != null) {
                mRenderContainer.addView(mRootView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        View view = mRenderContainer != null ? mRenderContainer : mRootView;
        IWXRenderListener listener = mRenderListener;
        if (listener != null) {
            listener.onViewCreated(this, view);
            listener.onRenderSuccess(this, view.getWidth(), view.getHeight());
        }
    }

    /**
     * No script runs here, so there is nothing to reload.
     */
    public void reloadPage(boolean reloadThis) {
    }

    public void reloadPageLayout() {
        if (mRenderContainer != null) {
            mRenderContainer.requestLayout();
        }
    }

    public void fireEvent(String ref, String type) {
        fireEvent(ref, type, null);
    }

    /**
     * Recorded for getFiredEvents instead of being sent to a running script as in Weex. Once the
     * instance is destroyed, nothing is recorded.
     */
    public void fireEvent(String ref, String type, Map<String, Object> data) {
        if (!mDestroyed) {
            mFiredEvents.add(new FiredEvent(ref, type, data));
        }
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        if (!mDestroyed) {
            mFiredEvents.add(new FiredEvent(null, eventName, params));
        }
    }

    public List<FiredEvent> getFiredEvents() {
        return Collections.unmodifiableList(mFiredEvents);
    }

    public void registerBackPressedHandler(OnBackPressedHandler handler) {
        if (handler != null && !mBackPressedHandlers.contains(handler)) {
            mBackPressedHandlers.add(handler);
        }
    }

    public void unRegisterBackPressedHandler(OnBackPressedHandler handler) {
        mBackPressedHandlers.remove(handler);
    }

    public boolean onBackPressed() {
        for (OnBackPressedHandler handler : mBackPressedHandlers) {
            if (handler.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls the module method that a page would call: the module registered as moduleName (one
     * made for this instance on first use) and its public @JSMethod named methodName that takes
     * args.length parameters. Arguments are converted to the parameter types; callbacks pass
     * through. Returns what the method returns.
     */
    public Object callModuleMethod(String moduleName, String methodName, Object... args) {
        Object[] values = args == null ? new Object[0] : args;
        WXModule module = getModule(moduleName);
        if (module == null) {
            throw new IllegalArgumentException("no module registered as " + moduleName);
        }
        for (Method method : module.getClass().getMethods()) {
            if (method.getAnnotation(JSMethod.class) != null && method.getName().equals(methodName)
                    && method.getParameterTypes().length == values.length) {
                Class<?>[] types = method.getParameterTypes();
                Object[] params = new Object[values.length];
                for (int i = 0; i < values.length; i++) {
                    params[i] = WXReflectionUtils.parseArgument(types[i], values[i]);
                }
                try {
                    return method.invoke(module, params);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new IllegalStateException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("module " + moduleName + " has no @JSMethod " + methodName
                + " taking " + values.length + " arguments");
    }

    private synchronized WXModule getModule(String moduleName) {
        WXModule module = mModules.get(moduleName);
        if (module == null) {
            Class<? extends WXModule> clazz = WXSDKEngine.getModuleClass(moduleName);
            if (clazz == null) {
                return null;
            }
            try {
                module = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create module " + moduleName, e);
            }
            module.mWXSDKInstance = this;
            mModules.put(moduleName, module);
        }
        return module;
    }

    private synchronized List<WXModule> modules() {
        return new ArrayList<>(mModules.values());
    }

    /**
     * Creates the component registered as type, as a page naming it would, and creates its view.
     */
    public WXComponent createComponent(String type, BasicComponentData data, WXVContainer parent) {
        Class<? extends WXComponent> clazz = WXSDKEngine.getComponentClass(type);
        if (clazz == null) {
            throw new IllegalArgumentException("no component registered as " + type);
        }
        if (data == null) {
            data = new BasicComponentData(type + "_" + sNextInstanceId.getAndIncrement(), type,
                    parent == null ? null : parent.getRef());
        }
        WXComponent component;
        try {
            try {
                component = clazz.getConstructor(WXSDKInstance.class, WXVContainer.class, BasicComponentData.class)
                        .newInstance(this, parent, data);
            } catch (NoSuchMethodException e) {
                component = clazz.getConstructor(WXSDKInstance.class, WXVContainer.class, boolean.class, BasicComponentData.class)
                        .newInstance(this, parent, false, data);
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create component " + type, e);
        }
        component.createView();
        return component;
    }

    /**
     * Called by each component made for this instance, so the host's lifecycle reaches it.
     */
    public void addComponent(WXComponent component) {
        if (component != null && !mComponents.contains(component)) {
            mComponents.add(component);
        }
    }

    public void removeComponent(WXComponent component) {
        mComponents.remove(component);
    }

    /**
     * Empty in this stub, while Weex passes create on to the instance's modules and components.
     */
    public void onActivityCreate() {
    }

    public void onActivityResume() {
        for (WXModule module : modules()) {
            module.onActivityResume();
        }
        for (WXComponent component : mComponents) {
            component.onActivityResume();
        }
    }

    /**
     * Empty in this stub, unlike Weex, which passes pause on to the instance's modules and
     * components.
     */
    public void onActivityPause() {
    }

    /**
     * Likewise empty here, while Weex passes stop on to modules and components.
     */
    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        for (WXModule module : modules()) {
            module.onActivityDestroy();
        }
        for (WXComponent component : mComponents) {
            component.onActivityDestroy();
        }
        destroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
        for (WXComponent component : mComponents) {
            component.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (WXComponent component : mComponents) {
            component.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The page would get its viewappear event here; no page runs, so nothing is sent.
     */
    public void onViewAppear() {
    }

    public void onViewDisappear() {
    }

    public boolean isDestroy() {
        return mDestroyed;
    }

    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        mMainHandler.removeCallbacksAndMessages(null);
        for (WXComponent component : mComponents) {
            component.destroy();
        }
        mComponents.clear();
        synchronized (this) {
            mModules.clear();
        }
        mBackPressedHandlers.clear();
        mRenderListener = null;
        WXSDKManager.getInstance().getWXRenderManager().removeRenderStatement(mInstanceId);
    }
}
