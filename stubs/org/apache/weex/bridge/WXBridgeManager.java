// Stand-in for org.apache.weex.bridge.WXBridgeManager (Apache Weex, not served by Maven Central):
// keeps the global config and each instance's display size. No script runs behind it.
package org.apache.weex.bridge;

import java.util.HashMap;
import java.util.Map;

public class WXBridgeManager {

    private static final WXBridgeManager INSTANCE = new WXBridgeManager();
    private static String sGlobalConfig;

    private final Map<String, float[]> mDeviceDisplays = new HashMap<>();

    private WXBridgeManager() {
    }

    public static WXBridgeManager getInstance() {
        return INSTANCE;
    }

    public static void updateGlobalConfig(String config) {
        sGlobalConfig = config;
    }

    public synchronized void setDeviceDisplay(String instanceId, float width, float height, float density) {
        mDeviceDisplays.put(instanceId, new float[]{width, height, density});
    }
}
