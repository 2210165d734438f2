// Stand-in for org.apache.weex.annotation.JSMethod (Apache Weex, not served by Maven Central):
// marks a module method that pages may call by name (WXSDKInstance.callModuleMethod).
package org.apache.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {

    boolean uiThread() default true;
}
