// Stand-in for org.apache.weex.ui.WXRenderManager (Apache Weex, not served by Maven Central): the
// list of live instances. WXSDKInstance.destroy takes an instance off it.
package org.apache.weex.ui;

import org.apache.weex.WXSDKInstance;

import java.util.ArrayList;
import java.util.List;

public class WXRenderManager {

    private final List<WXSDKInstance> mInstances = new ArrayList<>();

    public synchronized void registerInstance(WXSDKInstance instance) {
        if (instance != null && !mInstances.contains(instance)) {
            mInstances.add(instance);
        }
    }

    public synchronized void removeRenderStatement(String instanceId) {
        for (int i = mInstances.size() - 1; i >= 0; i--) {
            if (mInstances.get(i).getInstanceId().equals(instanceId)) {
                mInstances.remove(i);
            }
        }
    }

    public synchronized List<WXSDKInstance> getAllInstances() {
        return new ArrayList<>(mInstances);
    }
}
