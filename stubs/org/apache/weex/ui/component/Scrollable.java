// Stand-in for org.apache.weex.ui.component.Scrollable (Apache Weex, not served by Maven Central):
// marks a scrolling container component; WXComponent.getParentScroller looks for it.
package org.apache.weex.ui.component;

public interface Scrollable {
}
