/*
 * Declares a single extra hook that takes no arguments and returns nothing.
 */
package net.daltatra.mdm.base

interface IExtraManager{
    fun extra()
}
