// Stand-in for org.apache.weex.ui.action.BasicComponentData (Apache Weex, not served by Maven
// Central): what a page gives a component: its ref, type, parent ref, styles, attributes and the
// events the page listens to.
package org.apache.weex.ui.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicComponentData {

    private final String mRef;
    private final String mComponentType;
    private final String mParentRef;
    private final Map<String, Object> mStyles = new HashMap<>();
    private final Map<String, Object> mAttrs = new HashMap<>();
    private final List<String> mEvents = new ArrayList<>();

    public BasicComponentData(String ref, String componentType, String parentRef) {
        mRef = ref;
        mComponentType = componentType;
        mParentRef = parentRef;
    }

    public String getRef() {
        return mRef;
    }

    public String getComponentType() {
        return mComponentType;
    }

    public String getParentRef() {
        return mParentRef;
    }

    public Map<String, Object> getStyles() {
        return mStyles;
    }

    public Map<String, Object> getAttrs() {
        return mAttrs;
    }

    public List<String> getEvents() {
        return mEvents;
    }
}
