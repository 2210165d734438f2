// Stand-in for org.apache.weex.performance.IApmGenerator (Apache Weex, not served by Maven
// Central): the type of the app's performance monitor factory. The stand-in engine measures
// nothing, so it calls no member.
package org.apache.weex.performance;

public interface IApmGenerator {
}
