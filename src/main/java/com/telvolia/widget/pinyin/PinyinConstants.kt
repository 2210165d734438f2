/*
 * Maps numbered syllables like "yi4" to toned pinyin; unknown keys give null.
 */
package com.telvolia.widget.pinyin

object PinyinConstants {

    private val multiMap = mutableMapOf<String, String>().apply {
        put("yi4", "yì")
        put("yi2", "yí")
    }

    fun getPinyin(pinyin: String): String? = multiMap[pinyin]

}
