// Stand-in for org.apache.weex.common.WXException (Apache Weex, not served by Maven Central):
// thrown when a module or component cannot be registered.
package org.apache.weex.common;

public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
