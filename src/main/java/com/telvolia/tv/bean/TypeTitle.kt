/*
 * A section-title row: reports TYPE_TITLE and holds the heading text in name.
 */
package com.telvolia.tv.bean

import com.telvolia.corelib.net.SuperBean

class TypeTitle : SuperBean(), Type {

    var name: String = ""

    override fun getType(): Int {
        return Type.TYPE_TITLE
    }
}
