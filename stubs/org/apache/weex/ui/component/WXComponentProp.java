// Stand-in for org.apache.weex.ui.component.WXComponentProp (Apache Weex, not served by Maven
// Central): marks the component setter for the attribute called name (see WXComponent.updateAttrs).
package org.apache.weex.ui.component;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface WXComponentProp {

    String name();
}
