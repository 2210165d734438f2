package net.daltatra.mdm.utils

import android.content.Context
import android.util.Log

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MdmLogUtils {
    private const val TAG = "MdmManager"

    private var mVersionName: String? = null
    private var mLogPath: String? = null

    private var mIsDebug: Boolean = false
    private val mTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINESE)
    private val mDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE)

    /**
     * Log.v()
     * For printing debug messages for development.
     */
    fun v(message: String){
        // v, d, i, w and e print to logcat only in debug mode.
        if (mIsDebug.not()) return
        Log.v(TAG, message)
    }

    /**
     * Log.d()
     * For printing debug messages for development.
     */
    fun d(message: String){
        if (mIsDebug.not()) return
        Log.d(TAG, message)
    }

    /**
     * Log.i()
     * For printing descriptive messages of non-errors.
     * Example: tracking of main application life-cycle events.
     */
    fun i(message: String){
        if (mIsDebug.not()) return
        Log.i(TAG, message)
    }

    /**
     * Log.w()
     * For logging unexpected behavior that could lead to a problem. e.g. Catch block that should
     * not happen.
     */
    fun w(message: String){
        if (mIsDebug.not()) return
        Log.w(TAG, message)
    }

    /**
     * Log.e()
     * For reporting errors that cause crashes and other troubles.
     */
    fun e(message: String){
        if (mIsDebug.not()) return
        Log.e(TAG, message)
    }

    /**
     * 输出常规日志并保存到本地缓存
     */
    fun s(message: String){
        // In debug mode this prints to logcat. Otherwise it only appends to the log file.
        i(message)
        save(message)
    }

    private fun save(message: String){
        if (mIsDebug.not()){
            // Nothing is saved if init was never called or no external files directory was
            // available.
            if (mLogPath.isNullOrEmpty().not()){
                try {
                    // One file per calendar day, named with the yyyy-MM-dd date, under the logs
                    // folder.
                    val logStream = File("$mLogPath/logs", "mdm-${mDateFormat.format(Date())}.log")
                    logStream.parentFile?.let { parent ->
                        if (parent.exists().not()) {
                            //创建多级文件夹logs
                            parent.mkdirs()
                        }
                    }
                    logStream.appendText("[${mTimeFormat.format(Date())}] [$mVersionName] [MdmManager] $message\n")
                } catch (e: Exception) {
                    // Write failures are printed, not rethrown, so logging never fails the caller.
                    e.printStackTrace()
                }
            }
        }
    }

    internal fun init(context: Context, versionName: String){
        // May be null when external storage is unavailable, and save then writes nothing.
        mLogPath = context.getExternalFilesDir("")?.absolutePath
        mVersionName = versionName
    }

}
