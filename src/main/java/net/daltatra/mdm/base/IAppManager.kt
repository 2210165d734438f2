/*
 * Declares the app-control contract: install and uninstall rules, white lists, blocked running
 * apps and process kills. Reads are suspend functions returning lists, most of them nullable.
 * removeSuperWhiteList is the only suspend method that is not a read, and it reports a Boolean.
 * Every other method returns nothing, so a caller sees the effect only by reading again.
 */
package net.daltatra.mdm.base

interface IAppManager{
    fun enableInstallPackage()
    fun disableInstallSource(whitelist: List<String>)
    suspend fun getInstallPackageWhiteList(): List<String>?
    fun setEnterAppDetailDisabled(disabled : Boolean)
    fun installPackage(packagePath : String)
    fun addInstallPackageWhiteList(packageNames : List<String>)
    fun removeInstallPackageWhiteList(packageNames : List<String>)
    suspend fun getInstallPackageSourceWhiteList(): List<String>?
    suspend fun getDisallowedUninstallPackageList(): List<String>?
    fun addDisallowedUninstallPackages(packageNames: List<String>)
    fun removeDisallowedUninstallPackages(packageNames: List<String>)
    fun uninstallPackage(packageName: String)
    suspend fun getDisallowedRunningApp(): List<String>
    fun killApplicationProcess(packageName: String)
    fun removeDisallowedRunningApp(packageNames: List<String>)
    fun addDisallowedRunningApp(packageNames: List<String>)
    fun setSuperWhiteList(list: List<String>)
    suspend fun removeSuperWhiteList(list: List<String>): Boolean
    suspend fun getSuperWhiteList(): List<String>?


}
