// Stand-in for com.weex.bindingx.BindingX (the BindingX Weex plugin, not served by Maven Central):
// would register the expression-binding module with the engine. The stand-in engine runs no
// scripts and animates nothing, so there is nothing to register.
package com.weex.bindingx;

public class BindingX {

    public static void register() {
    }
}
