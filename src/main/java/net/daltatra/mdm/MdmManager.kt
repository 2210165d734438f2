/*
 * Exposes one shared manager. The first get call builds it and sets the log path and version for
 * MdmLogUtils; after that, init calls BaseManager's bindService and release calls its
 * unbindService.
 */
package net.daltatra.mdm

import android.content.Context

import net.daltatra.mdm.base.BaseManager
import net.daltatra.mdm.utils.MdmLogUtils

class MdmManager private constructor(context: Context) : BaseManager(context) {

    init {
        MdmLogUtils.init(mContext, "1.1.6")
    }

    companion object {
        private var instance: MdmManager? = null
        fun get(context: Context): MdmManager {
            // Only the first caller's context is kept; any later context is ignored.
            instance = instance ?: MdmManager(context)
            return instance!!
        }
    }

    fun init(){
        bindService()
    }

    fun release(){
        unbindService()
    }

}
