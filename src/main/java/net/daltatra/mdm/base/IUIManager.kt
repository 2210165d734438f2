/*
 * Declares UI lockdown switches and a settings-menu filter; student mode passes lists of menu keys
 * here, and teacher mode passes an empty list.
 */
package net.daltatra.mdm.base

interface IUIManager{
    fun setNotificationDisabled(disabled: Boolean)
    fun setStatusBarDisabled(disabled: Boolean)
    fun setHomeButtonDisabled(disabled: Boolean)
    fun setTaskButtonDisabled(disabled: Boolean)
    fun setCustomSettingsMenu(menusToDelete: List<String>)
}
