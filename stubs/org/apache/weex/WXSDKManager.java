// Stand-in for org.apache.weex.WXSDKManager (Apache Weex, not served by Maven Central): keeps the
// init config, the analyzers, the accessibility adapter, the navigator setter and the render
// manager that lists the live instances.
package org.apache.weex;

import org.apache.weex.adapter.IWXAccessibilityRoleAdapter;
import org.apache.weex.adapter.IWXHttpAdapter;
import org.apache.weex.appfram.navigator.IActivityNavBarSetter;
import org.apache.weex.performance.IWXAnalyzer;
import org.apache.weex.ui.WXRenderManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class WXSDKManager {

    private static final WXSDKManager INSTANCE = new WXSDKManager();

    private final WXRenderManager mRenderManager = new WXRenderManager();
    private final List<IWXAnalyzer> mAnalyzers = new CopyOnWriteArrayList<>();
    private volatile InitConfig mInitConfig;
    private volatile IWXAccessibilityRoleAdapter mRoleAdapter;
    private volatile IActivityNavBarSetter mActivityNavBarSetter;

    private WXSDKManager() {
    }

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    public WXRenderManager getWXRenderManager() {
        return mRenderManager;
    }

    public void addWXAnalyzer(IWXAnalyzer analyzer) {
        if (analyzer != null && !mAnalyzers.contains(analyzer)) {
            mAnalyzers.add(analyzer);
        }
    }

    public void setAccessibilityRoleAdapter(IWXAccessibilityRoleAdapter adapter) {
        mRoleAdapter = adapter;
    }

    /**
     * Gives null in this stub when no config or no adapter was set, unlike Weex, which falls back
     * to its default http adapter.
     */
    public IWXHttpAdapter getIWXHttpAdapter() {
        InitConfig config = mInitConfig;
        return config == null ? null : config.getHttpAdapter();
    }

    public IActivityNavBarSetter getActivityNavBarSetter() {
        return mActivityNavBarSetter;
    }

    void setActivityNavBarSetter(IActivityNavBarSetter setter) {
        mActivityNavBarSetter = setter;
    }

    void setInitConfig(InitConfig config) {
        mInitConfig = config;
    }
}
