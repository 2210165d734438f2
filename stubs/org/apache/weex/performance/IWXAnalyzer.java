// Stand-in for org.apache.weex.performance.IWXAnalyzer (Apache Weex, not served by Maven Central):
// receives performance data.
package org.apache.weex.performance;

public interface IWXAnalyzer {

    void transfer(String event, String data, String pageName, String templateName);
}
