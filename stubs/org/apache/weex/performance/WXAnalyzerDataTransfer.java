// Stand-in for org.apache.weex.performance.WXAnalyzerDataTransfer (Apache Weex, not served by
// Maven Central): the switch for performance data.
package org.apache.weex.performance;

public class WXAnalyzerDataTransfer {

    public static boolean isOpenPerformance = false;
}
