// Stand-in for org.apache.weex.adapter.IWXHttpAdapter (Apache Weex, not served by Maven Central):
// the type of the app's http adapter. The stand-in engine fetches nothing, so it calls no member.
package org.apache.weex.adapter;

public interface IWXHttpAdapter {
}
