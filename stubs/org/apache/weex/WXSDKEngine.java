// Stand-in for org.apache.weex.WXSDKEngine (Apache Weex, not served by Maven Central): keeps the
// options, the init config, and the modules and components registered with it. Instances look
// modules and components up here (WXSDKInstance.callModuleMethod, createComponent). No script
// engine runs behind it.
package org.apache.weex;

import android.app.Application;

import org.apache.weex.appfram.navigator.IActivityNavBarSetter;
import org.apache.weex.common.WXException;
import org.apache.weex.common.WXModule;
import org.apache.weex.ui.component.WXComponent;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static final Map<String, String> sCustomOptions = new HashMap<>();
    private static final Map<String, Class<? extends WXModule>> sModules = new HashMap<>();
    private static final Map<String, Class<? extends WXComponent>> sComponents = new HashMap<>();
    private static Application sApplication;

    public static void addCustomOptions(String key, String value) {
        synchronized (sCustomOptions) {
            sCustomOptions.put(key, value);
        }
    }

    /**
     * Only keeps the application and the config, unlike Weex, which also starts its script
     * framework here.
     */
    public static void initialize(Application application, InitConfig config) {
        sApplication = application;
        WXSDKManager.getInstance().setInitConfig(config);
    }

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        synchronized (sModules) {
            sModules.put(moduleName, moduleClass);
        }
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz) throws WXException {
        return registerComponent(type, clazz, true);
    }

    /**
     * appendTree is ignored in this stub, while Weex keeps it with the component's registration.
     */
    public static boolean registerComponent(String type, Class<? extends WXComponent> clazz, boolean appendTree) throws WXException {
        if (type == null || clazz == null) {
            throw new WXException("component type and class are required");
        }
        synchronized (sComponents) {
            sComponents.put(type, clazz);
        }
        return true;
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter setter) {
        WXSDKManager.getInstance().setActivityNavBarSetter(setter);
    }

    static Class<? extends WXModule> getModuleClass(String moduleName) {
        synchronized (sModules) {
            return sModules.get(moduleName);
        }
    }

    static Class<? extends WXComponent> getComponentClass(String type) {
        synchronized (sComponents) {
            return sComponents.get(type);
        }
    }
}
