/*
 * Lets each list row report whether it is a book or a section title.
 */
package com.telvolia.tv.bean

interface Type {

    fun getType(): Int

    companion object {
        const val TYPE_BOOK = 1
        const val TYPE_TITLE = 2
    }
}
