/*
 * Pairs a word with an Int color; equality compares both fields.
 */
package com.telvolia.widget.pinyin

data class KeyWordModel(val word: String, val color: Int)
