// Stand-in for org.apache.weex.ui.component.NestedContainer (Apache Weex, not served by Maven
// Central): a component that holds a nested page. The stand-in engine makes no nested pages.
package org.apache.weex.ui.component;

public interface NestedContainer {
}
