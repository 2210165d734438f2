/*
 * Returns an installed package's version code as a Long, reading the 64-bit longVersionCode on
 * Android P and later and the int versionCode before, and -1 when the package is not installed.
 */
package net.daltatra.mdm.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object AppUtils {

    /**
     * 已安装应用的 versionCode；未安装时返回 -1
     */
    fun getVersionCode(context: Context, packageName: String): Long {
        return try {
            val info = context.packageManager.getPackageInfo(packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
        } catch (e: PackageManager.NameNotFoundException) {
            -1L
        }
    }
}
