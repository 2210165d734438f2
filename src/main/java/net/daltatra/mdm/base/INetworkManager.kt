/*
 * Declares add, suspend read and clear operations for a network list and a network-access app
 * list.
 */
package net.daltatra.mdm.base

interface INetworkManager{
    fun addNetworkList(urlList : List<String>)
    suspend fun getNetworkList(): List<String>
    fun addNetworkAccessAppList(appList : List<String>)
    suspend fun getNetworkAccessAppList(): List<String>
    fun clearNetworkList()
    fun clearNetworkAccessAppList()
}
