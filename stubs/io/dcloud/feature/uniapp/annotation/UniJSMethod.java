// Stand-in for io.dcloud.feature.uniapp.annotation.UniJSMethod (uni-app SDK, not served by Maven
// Central): marks a module method that mini program pages may call by name
// (com.taobao.weex.WXSDKInstance.callModuleMethod).
package io.dcloud.feature.uniapp.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface UniJSMethod {

    boolean uiThread() default true;
}
