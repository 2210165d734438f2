// Stand-in for org.apache.weex.annotation.Component (Apache Weex, not served by Maven Central):
// component class options.
package org.apache.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Component {

    boolean lazyload() default true;
}
