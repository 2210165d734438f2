/*
 * Implements five manager interfaces by forwarding each method to a bound IGuard AIDL service.
 * bindService starts the binding, and the ServiceConnection stores the binder proxy and calls
 * onCreate on it. Until then, and after a disconnect or unbindService, mGuard is null. Setters go
 * through call on the caller's thread, while suspend queries go through query on Dispatchers.IO.
 * Both helpers read mGuard once into a local and log any Exception.
 */
package net.daltatra.mdm.base

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.IBinder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import net.daltatra.guard.IGuard
import net.daltatra.mdm.utils.AppUtils
import net.daltatra.mdm.utils.MdmLogUtils

/**
 * 通过 net.daltatra.guard 守护服务(IGuard)执行各项管控。未绑定服务时，设置类调用只记录日志，
 * 查询类调用返回 null/false/空列表。
 */
abstract class BaseManager(context: Context) : IAppManager, ISystemManager, IUIManager, INetworkManager, IExtraManager {

    /**
     * Falls back to the given context when applicationContext is null.
     */
    val mContext: Context = context.applicationContext ?: context

    /**
     * Volatile because the ServiceConnection callbacks write it on the main thread while query
     * reads it on IO threads.
     */
    @Volatile
    private var mGuard: IGuard? = null

    /**
     * Kept apart from mGuard because the binding can stay live while the service is disconnected.
     * unbindService relies on it, since unbinding a connection that was never bound throws.
     */
    @Volatile
    private var mBound = false

    /**
     * 安装了守护应用的设备即为 MDM 设备
     */
    val isMdmDevice: Boolean
        get() = AppUtils.getVersionCode(mContext, GUARD_PACKAGE) > 0

    /**
     * The same object must be passed to unbindService for Android to match the binding made in
     * bindService.
     */
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // mGuard is set before onCreate so that call finds the new proxy.
            mGuard = IGuard.Stub.asInterface(service)
            MdmLogUtils.s("[onServiceConnected] $name")
            // This callback runs on every connection, including after the service restarts, so
            // onCreate is sent again each time.
            call("onCreate") { it.onCreate() }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Only the proxy is dropped; mBound stays true because the binding remains and the
            // system may reconnect, which runs onServiceConnected again.
            mGuard = null
            MdmLogUtils.s("[onServiceDisconnected] $name")
        }
    }

    fun bindService() {
        // Repeated calls are ignored once bound; a failed bind leaves mBound false, so it can be
        // retried.
        if (mBound) return
        // The AIDL descriptor is used as the action, and setPackage restricts the intent to the
        // guard app, as Android requires for binding services.
        val intent = Intent(IGuard.DESCRIPTOR).setPackage(GUARD_PACKAGE)
        try {
            // False means no matching service, e.g. the guard app is absent; a thrown
            // SecurityException goes to the catch and mBound stays false.
            val bound = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
            mBound = bound
            MdmLogUtils.s("[bindService] bound:$bound")
        } catch (e: Exception) {
            MdmLogUtils.s("[bindService] Exception:$e")
        }
    }

    fun unbindService() {
        if (!mBound) return
        // Cleared before unbinding, so a throwing unbind still leaves the manager unbound.
        mBound = false
        try {
            mContext.unbindService(mConnection)
        } catch (e: Exception) {
            MdmLogUtils.s("[unbindService] Exception:$e")
        }
        // Cleared here because onServiceDisconnected is not called for a deliberate unbind.
        mGuard = null
    }

    /**
     * Sends onClose only while connected; it does not unbind.
     */
    fun onClose() = call("onClose") { it.onClose() }

    /**
     * Runs block on the calling thread, so a binder call from the main thread may block it until
     * the service returns. A RemoteException is an Exception, so it is logged and dropped.
     */
    private fun call(method: String, block: (IGuard) -> Unit) {
        // A single read of the volatile field, so a disconnect mid-call cannot null it between the
        // check and the use.
        val guard = mGuard
        if (guard == null) {
            MdmLogUtils.s("[$method] guard service not bound")
            return
        }
        try {
            block(guard)
        } catch (e: Exception) {
            MdmLogUtils.s("[$method] Exception:$e")
        }
    }

    /**
     * Returns null both when unbound and on failure, so callers cannot tell the two apart.
     * Wrappers with non-null types below map that null to false or an empty list.
     */
    private suspend fun <T> query(method: String, block: (IGuard) -> T?): T? = withContext(Dispatchers.IO) {
        val guard = mGuard
        if (guard == null) {
            MdmLogUtils.s("[$method] guard service not bound")
            null
        } else try {
            block(guard)
        } catch (e: Exception) {
            MdmLogUtils.s("[$method] Exception:$e")
            null
        }
    }

    // IAppManager
    override fun enableInstallPackage() = call("enableInstallPackage") { it.enableInstallPackage() }
    override fun disableInstallSource(whitelist: List<String>) = call("disableInstallSource") { it.disableInstallSource(whitelist) }
    override suspend fun getInstallPackageWhiteList(): List<String>? = query("getInstallPackageWhiteList") { it.installPackageWhiteList }
    override fun setEnterAppDetailDisabled(disabled: Boolean) = call("setEnterAppDetailDisabled") { it.setEnterAppDetailDisabled(disabled) }
    override fun installPackage(packagePath: String) = call("installPackage") { it.installPackage(packagePath) }
    override fun addInstallPackageWhiteList(packageNames: List<String>) = call("addInstallPackageWhiteList") { it.addInstallPackageWhiteList(packageNames) }
    override fun removeInstallPackageWhiteList(packageNames: List<String>) = call("removeInstallPackageWhiteList") { it.removeInstallPackageWhiteList(packageNames) }
    override suspend fun getInstallPackageSourceWhiteList(): List<String>? = query("getInstallPackageSourceWhiteList") { it.installPackageSourceWhiteList }
    override suspend fun getDisallowedUninstallPackageList(): List<String>? = query("getDisallowedUninstallPackageList") { it.disallowedUninstallPackageList }
    override fun addDisallowedUninstallPackages(packageNames: List<String>) = call("addDisallowedUninstallPackages") { it.addDisallowedUninstallPackages(packageNames) }
    override fun removeDisallowedUninstallPackages(packageNames: List<String>) = call("removeDisallowedUninstallPackages") { it.removeDisallowedUninstallPackages(packageNames) }
    override fun uninstallPackage(packageName: String) = call("uninstallPackage") { it.uninstallPackage(packageName) }
    /**
     * Non-null type, so an unbound service, a failed call or a null reply all come back as an
     * empty list, unlike getInstallPackageWhiteList, which passes null through.
     */
    override suspend fun getDisallowedRunningApp(): List<String> = query("getDisallowedRunningApp") { it.disallowedRunningApp } ?: emptyList()
    override fun killApplicationProcess(packageName: String) = call("killApplicationProcess") { it.killApplicationProcess(packageName) }
    override fun removeDisallowedRunningApp(packageNames: List<String>) = call("removeDisallowedRunningApp") { it.removeDisallowedRunningApp(packageNames) }
    override fun addDisallowedRunningApp(packageNames: List<String>) = call("addDisallowedRunningApp") { it.addDisallowedRunningApp(packageNames) }
    override fun setSuperWhiteList(list: List<String>) = call("setSuperWhiteList") { it.setSuperWhiteList(list) }
    /**
     * A suspend query because it returns a value. False covers an unbound service and a failed
     * call as well as a real false reply.
     */
    override suspend fun removeSuperWhiteList(list: List<String>): Boolean = query("removeSuperWhiteList") { it.removeSuperWhiteList(list) } ?: false
    override suspend fun getSuperWhiteList(): List<String>? = query("getSuperWhiteList") { it.superWhiteList }

    // ISystemManager
    override suspend fun isBluetoothDataTransferDisabled(): Boolean = query("isBluetoothDataTransferDisabled") { it.isBluetoothDataTransferDisabled } ?: false
    /**
     * These status queries fall back to false, so a false result does not prove the restriction is
     * off; the guard service may be unbound.
     */
    override suspend fun isExternalStorageDisabled(): Boolean = query("isExternalStorageDisabled") { it.isExternalStorageDisabled } ?: false
    override suspend fun isBluetoothNameModify(): Boolean = query("isBluetoothNameModify") { it.isBluetoothNameModify } ?: false
    override suspend fun isInstallSourceDisabled(): Boolean = query("isInstallSourceDisabled") { it.isInstallSourceDisabled } ?: false
    override suspend fun isBluetoothDisabled(): Boolean = query("isBluetoothDisabled") { it.isBluetoothDisabled } ?: false
    override suspend fun isAdbTurnOn(): Boolean = query("isAdbTurnOn") { it.isAdbTurnOn } ?: false
    override suspend fun isEyeComfortTurnedOn(): Boolean = query("isEyeComfortTurnedOn") { it.isEyeComfortTurnedOn } ?: false
    override suspend fun isSupportEyeComfort(): Boolean = query("isSupportEyeComfort") { it.isSupportEyeComfort } ?: false
    override suspend fun isUSBDataDisabled(): Boolean = query("isUSBDataDisabled") { it.isUSBDataDisabled } ?: false
    override suspend fun isUSBOtgDisabled(): Boolean = query("isUSBOtgDisabled") { it.isUSBOtgDisabled } ?: false
    override fun clearDefaultLauncher() = call("clearDefaultLauncher") { it.clearDefaultLauncher() }
    override fun setDefaultLauncher(packageName: String, className: String) = call("setDefaultLauncher") { it.setDefaultLauncher(packageName, className) }
    override fun setBluetoothDisable(disabled: Boolean) = call("setBluetoothDisable") { it.setBluetoothDisable(disabled) }
    override fun setBluetoothDataTransferDisable(disabled: Boolean) = call("setBluetoothDataTransferDisable") { it.setBluetoothDataTransferDisable(disabled) }
    override fun setBluetoothNameModify(disabled: Boolean) = call("setBluetoothNameModify") { it.setBluetoothNameModify(disabled) }
    override fun setExternalStorageDisabled(disabled: Boolean) = call("setExternalStorageDisabled") { it.setExternalStorageDisabled(disabled) }
    override fun setSysTime(millis: Long) = call("setSysTime") { it.setSysTime(millis) }
    override fun turnOnUsbDebugMode(on: Boolean) = call("turnOnUsbDebugMode") { it.turnOnUsbDebugMode(on) }
    override fun turnOnEyeComfort(on: Boolean) = call("turnOnEyeComfort") { it.turnOnEyeComfort(on) }
    override fun setUSBDataDisabled(disabled: Boolean) = call("setUSBDataDisabled") { it.setUSBDataDisabled(disabled) }
    override fun setUSBOtgDisabled(disabled: Boolean) = call("setUSBOtgDisabled") { it.setUSBOtgDisabled(disabled) }
    override suspend fun getSn(): String? = query("getSn") { it.sn }
    override suspend fun getMac(): String? = query("getMac") { it.mac }
    /**
     * A failure while fetching the bitmap throws inside the block and is returned as null, the
     * same as an unbound service.
     */
    override suspend fun captureScreenByBitmap(): Bitmap? = query("captureScreenByBitmap") { it.captureScreenByBitmap() }
    /**
     * Still forwarded to the service; the deprecation only raises a compiler warning for callers.
     */
    @Deprecated("this function is deprecated!", ReplaceWith("captureScreenByBitmap"), level = DeprecationLevel.WARNING)
    override suspend fun captureScreenByPath(screenshotPath: String): String? = query("captureScreenByPath") { it.captureScreenByPath(screenshotPath) }
    override fun shutdownDevice() = call("shutdownDevice") { it.shutdownDevice() }
    /**
     * Like every call-based setter, it returns at once with no result, so the caller cannot learn
     * from here whether the reset was accepted.
     */
    override fun factoryReset() = call("factoryReset") { it.factoryReset() }
    override fun setRestoreFactoryDisabled(disabled: Boolean) = call("setRestoreFactoryDisabled") { it.setRestoreFactoryDisabled(disabled) }
    override fun setScreenCaptureDisabled(disabled: Boolean) = call("setScreenCaptureDisabled") { it.setScreenCaptureDisabled(disabled) }

    // IUIManager
    override fun setNotificationDisabled(disabled: Boolean) = call("setNotificationDisabled") { it.setNotificationDisabled(disabled) }
    override fun setStatusBarDisabled(disabled: Boolean) = call("setStatusBarDisabled") { it.setStatusBarDisabled(disabled) }
    override fun setHomeButtonDisabled(disabled: Boolean) = call("setHomeButtonDisabled") { it.setHomeButtonDisabled(disabled) }
    override fun setTaskButtonDisabled(disabled: Boolean) = call("setTaskButtonDisabled") { it.setTaskButtonDisabled(disabled) }
    override fun setCustomSettingsMenu(menusToDelete: List<String>) = call("setCustomSettingsMenu") { it.setCustomSettingsMenu(menusToDelete) }

    // INetworkManager
    override fun addNetworkList(urlList: List<String>) = call("addNetworkList") { it.addNetworkList(urlList) }
    /**
     * The network lists use the same fallback: empty rather than null when unbound or on failure.
     */
    override suspend fun getNetworkList(): List<String> = query("getNetworkList") { it.networkList } ?: emptyList()
    override fun addNetworkAccessAppList(appList: List<String>) = call("addNetworkAccessAppList") { it.addNetworkAccessAppList(appList) }
    override suspend fun getNetworkAccessAppList(): List<String> = query("getNetworkAccessAppList") { it.networkAccessAppList } ?: emptyList()
    override fun clearNetworkList() = call("clearNetworkList") { it.clearNetworkList() }
    override fun clearNetworkAccessAppList() = call("clearNetworkAccessAppList") { it.clearNetworkAccessAppList() }

    // IExtraManager
    override fun extra() = call("extra") { it.extra() }

    companion object {
        /**
         * Package of the guard app. It targets the bind intent and, through
         * AppUtils.getVersionCode, decides isMdmDevice.
         */
        const val GUARD_PACKAGE = "net.daltatra.guard"
    }
}
