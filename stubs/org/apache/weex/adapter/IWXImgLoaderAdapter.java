// Stand-in for org.apache.weex.adapter.IWXImgLoaderAdapter (Apache Weex, not served by Maven
// Central): the type of the app's image adapter. The stand-in engine draws no images, so it calls
// no member.
package org.apache.weex.adapter;

public interface IWXImgLoaderAdapter {
}
