/*
 * Wraps MdmManager for the app: each lifecycle call gets the manager for the context and does
 * nothing unless the device reports itself as MDM. create caches the serial from a coroutine on
 * the main scope. Until that value arrives, getSn falls back to the TDevice serial, then the
 * Android ID.
 */
package com.telvolia.util

import android.content.Context
import android.text.TextUtils

import com.telvolia.corelib.util.TDevice

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import net.daltatra.mdm.MdmManager
import net.daltatra.mdm.strategy.IDefaultStrategy

/**
 * 平板管理, MDM运行参数配置, 详细配置查看MDM说明文档
 */
object MDMDevice : IDefaultStrategy, CoroutineScope by MainScope() {

    /**
     * Stays empty until create's coroutine runs; a null serial is stored as empty, so getSn keeps
     * using its fallback.
     */
    private var mSn = ""

    fun isMdmDevice(context: Context): Boolean {
        return MdmManager.get(context).isMdmDevice
    }

    fun init(context: Context) {
        val manager = MdmManager.get(context)
        if (!manager.isMdmDevice) return
        manager.init()
    }

    fun release(context: Context) {
        val manager = MdmManager.get(context)
        if (!manager.isMdmDevice) return
        manager.release()
    }

    fun create(context: Context) {
        val manager = MdmManager.get(context)
        if (!manager.isMdmDevice) return
        // The result arrives later, so getSn called right after create may still return the
        // fallback.
        launch {
            mSn = manager.getSn() ?: ""
        }
    }

    fun close(context: Context) {
        val manager = MdmManager.get(context)
        if (!manager.isMdmDevice) return
        manager.onTeacher()
    }

    fun getSn(context: Context):String{
        // The fallback is recomputed on every call and never stored in mSn.
        return if(mSn.isEmpty()){
            var sn = TDevice.getSerialNumber().toString()
            if (TextUtils.isEmpty(sn)) {
                sn = TDevice.getAndroidId(context)
            }
            sn
        } else mSn
    }

}
