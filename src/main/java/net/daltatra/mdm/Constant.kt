/*
 * Package names that IDefaultStrategy's student mode passes to disableInstallSource as the allowed
 * install sources.
 */
package net.daltatra.mdm

object Constant {

    /**
     * Super white list apps
     */
    val SUPER_WHITE_APP_LIST = arrayOf(
        "net.daltatra.guard",
        "com.zalvobex.launcher",
        "com.zalvobex.forstudy.xzy",
        "com.zalvobex.forstudy.zhb",
        "com.zalvobex.forstudy.zsx",
        "com.zalvobex.forstudy.nmxxj"
    )
}
