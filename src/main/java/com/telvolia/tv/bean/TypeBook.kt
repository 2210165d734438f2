/*
 * A book row: reports TYPE_BOOK and carries a Book, which may be null.
 */
package com.telvolia.tv.bean

import com.telvolia.abroadlibrary.bean.Book
import com.telvolia.corelib.net.SuperBean

class TypeBook : SuperBean() ,Type{
    var name: String = ""
    var book: Book? = null

    override fun getType(): Int {
        return Type.TYPE_BOOK
    }
}
