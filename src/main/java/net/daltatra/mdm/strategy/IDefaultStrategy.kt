/*
 * Supplies the student and teacher presets as MdmManager extension functions, so an implementer
 * calls them inside MdmManager scope. Each reads the guard app's version code, logs it, then
 * issues a fixed sequence of manager calls. Both student branches lock install sources to
 * Constant.SUPER_WHITE_APP_LIST, app details, USB debugging, USB data and Bluetooth transfer, and
 * differ only in the settings menu list. Teacher mode either hands off to onClose or reverses each
 * of those locks.
 */
package net.daltatra.mdm.strategy

import net.daltatra.mdm.Constant
import net.daltatra.mdm.MdmManager
import net.daltatra.mdm.utils.AppUtils
import net.daltatra.mdm.utils.MdmLogUtils

/**
 * Policy presets run on MdmManager. Both modes branch on the installed net.daltatra.guard version
 * code.
 */
interface IDefaultStrategy {

    /**
     *学生模式 只能通过安装
     */
    fun MdmManager.onStudent() {
        val guardInfoVersion = AppUtils.getVersionCode(mContext, "net.daltatra.guard")
        MdmLogUtils.s("[onStudent] versionCode:$guardInfoVersion")
        // 10022 itself takes this branch. For example, 10021 falls to the else branch and its full
        // settings menu list.
        if (guardInfoVersion >= 10022) {
            //1.安装源模式
            disableInstallSource(Constant.SUPER_WHITE_APP_LIST.toList())
            //2.限制进入应用详情
            setEnterAppDetailDisabled(true)
            //3.手机数据线连接是否可以调试
            turnOnUsbDebugMode(false)
            //4.是否可以传输数据
            setUSBDataDisabled(true)
            //是否可以蓝牙传输
            setBluetoothDataTransferDisable(true)
            // Newer guard versions get only the single key "menu" here, instead of the twenty keys
            // sent in the else branch.
            setCustomSettingsMenu(listOf("menu"))

        } else {
            //1.安装源模式
            disableInstallSource(Constant.SUPER_WHITE_APP_LIST.toList())
            //2.限制进入应用详情
            setEnterAppDetailDisabled(true)
            //3.手机数据线连接是否可以调试
            turnOnUsbDebugMode(false)
            //4.是否可以传输数据
            setUSBDataDisabled(true)
            //是否可以蓝牙传输
            setBluetoothDataTransferDisable(true)
            //com.android.settings 菜单全删除
            setCustomSettingsMenu(listOf(
                "wifi",
                "bluetooth",
                "network",
                "more_connections",
                "screen_wallpaper",
                "notifications",
                "biometrics_password",
                "apps",
                "battery",
                "storage",
                "security",
                "privacy",
                "location_service",
                "digital_balance",
                "smart_assistant",
                "accessibility",
                "users_accounts",
                "google",
                "system_updates",
                "about_phone"))
        }
    }


    /**
     *教师模式
     */
    fun MdmManager.onTeacher() {
        val guardInfoVersion = AppUtils.getVersionCode(mContext, "net.daltatra.guard")
        MdmLogUtils.s("[onTeacher] versionCode:$guardInfoVersion")
        // At version 10022 or above, the teacher preset makes none of the direct calls below and
        // relies on onClose instead.
        if (guardInfoVersion >= 10022) {
            onClose()
        } else {
            //1.安装源模式 允许
            enableInstallPackage()
            //2.限制进入应用详情
            setEnterAppDetailDisabled(false)
            //3.是否可以传输数据
            setUSBDataDisabled(false)
            //4.手机数据线连接是否可以调试
            turnOnUsbDebugMode(true)
            //是否可以蓝牙传输
            setBluetoothDataTransferDisable(false)
            //com.android.settings 不删除菜单
            setCustomSettingsMenu(arrayListOf())

        }
    }

}
