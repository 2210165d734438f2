// Stand-in for org.apache.weex.adapter.IWXAccessibilityRoleAdapter (Apache Weex, not served by
// Maven Central): the type of the app's accessibility role adapter. The stand-in engine builds no
// accessibility tree, so it calls no member.
package org.apache.weex.adapter;

public interface IWXAccessibilityRoleAdapter {
}
