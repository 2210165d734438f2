/*
 * Declares device-wide system controls: Bluetooth, external storage, USB, ADB debugging, eye
 * comfort, default launcher, clock, screenshots, serial and MAC, shutdown and factory reset. Every
 * state check and every read of the serial, MAC or a screenshot is a suspend function. Every other
 * method returns nothing. captureScreenByPath is deprecated at warning level, and callers are
 * pointed to captureScreenByBitmap.
 */
package net.daltatra.mdm.base

import android.graphics.Bitmap

interface ISystemManager{
    suspend fun isBluetoothDataTransferDisabled(): Boolean
    suspend fun isExternalStorageDisabled(): Boolean
    suspend fun isBluetoothNameModify(): Boolean
    suspend fun isInstallSourceDisabled(): Boolean
    suspend fun isBluetoothDisabled(): Boolean
    suspend fun isAdbTurnOn(): Boolean
    suspend fun isEyeComfortTurnedOn(): Boolean
    suspend fun isSupportEyeComfort(): Boolean
    suspend fun isUSBDataDisabled(): Boolean
    suspend fun isUSBOtgDisabled(): Boolean
    fun clearDefaultLauncher()
    fun setDefaultLauncher(packageName: String, className: String)
    fun setBluetoothDisable(disabled: Boolean)
    fun setBluetoothDataTransferDisable(disabled: Boolean)
    fun setBluetoothNameModify(disabled: Boolean)
    fun setExternalStorageDisabled(disabled: Boolean)
    fun setSysTime(millis :Long)
    fun turnOnUsbDebugMode(on: Boolean)
    fun turnOnEyeComfort(on: Boolean)
    fun setUSBDataDisabled(disabled: Boolean)
    fun setUSBOtgDisabled(disabled: Boolean)
    suspend fun getSn(): String?
    suspend fun getMac(): String?
    suspend fun captureScreenByBitmap(): Bitmap?
    @Deprecated("this function is deprecated!", ReplaceWith("captureScreenByBitmap"), level = DeprecationLevel.WARNING)
    suspend fun captureScreenByPath(screenshotPath: String): String?
    fun shutdownDevice()
    fun factoryReset()
    /**
     * This is separate from factoryReset: one toggles whether a restore is allowed, and the other
     * performs one.
     */
    fun setRestoreFactoryDisabled(disabled: Boolean)
    fun setScreenCaptureDisabled(disabled: Boolean)







}
