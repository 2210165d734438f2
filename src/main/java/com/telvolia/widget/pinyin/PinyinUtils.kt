/*
 * Turns text containing Han characters into pinyin strings. pinyin4j supplies each character's
 * candidate readings, and HanLP's pinyin list for the whole text picks among them when a character
 * has more than one. Both per-character converters first cut the input down to its Han characters
 * (U+4E00 to U+9FA5) with getChineseText, ask HanLP for one pinyin per such character, then walk
 * the original characters keeping an index into that list so each Han character meets its own
 * HanLP entry. The tone-mark converter can also take a caller-supplied list of tone-number
 * readings, indexed the same way, which it prefers where it matches. The object keeps no state;
 * formats are built inside each call.
 */
package com.telvolia.widget.pinyin

import android.text.TextUtils
import com.hankcs.hanlp.HanLP
import com.telvolia.corelib.util.DebugLog
import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination

/**
 * 拼音转换工具
 */
object PinyinUtils {

    /**
     * 获取中文的拼音
     * @param hanZi 待转换汉字
     * @param separator 拼音之间的分隔符
     * @param filterNoChinese 是否过滤非中文字符
     * @return 返回拼音
     */
    fun getPinyinStringWidthTNumber(hanZi: String, separator: String = " ", filterNoChinese: Boolean = true): String {
        var pinyinStr = ""
        val defaultFormat = HanyuPinyinOutputFormat()
        defaultFormat.caseType = HanyuPinyinCaseType.LOWERCASE
        // Tone numbers put the pinyin4j readings in the textual form that is compared against
        // HanLP's entry below.
        defaultFormat.toneType = HanyuPinyinToneType.WITH_TONE_NUMBER
        val buffer = StringBuilder()
        //先将字符串转换成char数组
        val charArr = hanZi.toCharArray()
        var chineseText = getChineseText(hanZi)
        // coList has one entry per character of chineseText, so a position in chineseText is also
        // a position in coList.
        val coList = HanLP.convertToPinyinList(chineseText)
        // realIndex counts Han characters seen so far, starting at -1 so the first becomes 0;
        // non-Han characters do not advance it.
        var realIndex = -1
        for (elem in charArr) {
            //判断是否为汉字字符
            val isM = Regex("[\\u4E00-\\u9FA5]+").matches(elem.toString())
            if (isM) {
                realIndex += 1
                try {
                    val tempArr = PinyinHelper.toHanyuPinyinStringArray(elem, defaultFormat)
                    //判断是否大于一个元素 大于一个进行比较截取，否则直接追加
                    if (tempArr!= null && (tempArr.isNotEmpty())){
                        if(tempArr.size > 1){
                            // Because chineseText keeps the Han characters in their original
                            // order, searching from realIndex finds the current character itself,
                            // so realIndex stays equal to its Han-only position.
                            realIndex = chineseText.indexOf(elem, realIndex)
                            val pinyin = coList[realIndex].toString()
                            DebugLog.e("py:$pinyin")
                            // If no reading equals HanLP's pinyin, the first reading is appended for
                            // this character.
                            val lengthBefore = buffer.length
                            for (str in tempArr) {
                                if (TextUtils.equals(str, pinyin)) {
                                    buffer.append(str).append(separator)
                                    break
                                }
                            }
                            if (buffer.length == lengthBefore) {
                                buffer.append(tempArr[0]).append(separator)
                            }
                        }else{
                            buffer.append(tempArr[0]).append(separator)
                        }
                    }
                } catch (e: BadHanyuPinyinOutputFormatCombination) {
                    // A failed lookup appends nothing for this character, but realIndex has
                    // already advanced, so later characters keep their coList positions.
                    e.printStackTrace()
                }
            } else {
                // With filterNoChinese false, input "a好" yields "a", the separator, then the
                // reading and separator; with true the "a" is dropped.
                if (!filterNoChinese) {
                    buffer.append(elem).append(separator)
                }
            }
        }
        pinyinStr = buffer.toString()
        // The trim strips leading and trailing characters at or below the space code point, which
        // removes the trailing separator when it is whitespace; a separator such as "," stays at
        // the end.
        return pinyinStr.trim{it <= ' '}
    }

    /**
     * 将字符串转成单个字符，存入数组
     * @param hanZi 待转换字符
     * @return 返回数组，字符串为空时返回null
     */
    fun getFormatHanZi(hanZi: String): Array<String>? {
        // Splits by UTF-16 char, so "ab" gives ["a", "b"]; the empty string gives null rather than
        // an empty array.
        if (hanZi.isNotEmpty()) {
            return hanZi.toCharArray().toList().map { it.toString() }.toTypedArray()
        } else {
            return null
        }
    }

    /**
     * 提取字符串中的汉字
     * @param text 常规字符或标点符号
     * @return 返回只含汉字的字符串
     */
    private fun getChineseText(text :String) : String{
        // Empty input returns the empty string; otherwise only characters in U+4E00 to U+9FA5 are
        // kept in order, so the result lines up one-to-one with HanLP's per-character pinyin list.
        if (TextUtils.isEmpty(text)){
            return ""
        }
        val buffer = StringBuilder()
        //先将字符串转换成char数组
        val charArr = text.toCharArray()
        for (elem in charArr) {
            if (Regex("[\\u4E00-\\u9FA5]+").matches(elem.toString())){
                buffer.append(elem)
            }
        }
        return buffer.toString()
    }

    /**
     * 分词后，词性为nx的词替换为其第一个拼音，其余词原样保留
     * @param chinese 输入文本
     * @return 转换后的文本
     */
    fun convertToPinyin(chinese: String): String {
        val pinyinBuilder = StringBuilder()
        val segment = HanLP.segment(chinese)
        for (term in segment) {
            // Only the first pinyin of the word is kept, so a two-character nx term contributes
            // one syllable and an nx term with an empty pinyin list contributes nothing.
            if (term.nature.toString() == "nx") {
                val coList = HanLP.convertToPinyinList(term.word)
                if (coList.isNotEmpty()) {
                    pinyinBuilder.append(coList.get(0))
                }
            } else {
                pinyinBuilder.append(term.word)
            }
        }
        return pinyinBuilder.toString()
    }


    /**
     * 带声调的汉字转化为汉语拼音
     * @param  chinese 汉字
     * @param pyList 音频的拼音
     * @param separator 拼音之间的分隔符
     * @param  filterNoChinese 是否过滤非中文字符 默认过滤
     */
    fun convertToPinyinWidthTone(chinese: String,pyList: List<String> = listOf(),separator: String = " ", filterNoChinese: Boolean = true): String {

        // format gives the tone-mark readings that are written out; numberFormat gives the same
        // readings in tone-number form and in the same order, so an index found in one picks the
        // matching reading in the other.
        val format = HanyuPinyinOutputFormat()
        format.caseType = HanyuPinyinCaseType.LOWERCASE//小写
        format.toneType = HanyuPinyinToneType.WITH_TONE_MARK//标注音符
        format.vCharType = HanyuPinyinVCharType.WITH_U_UNICODE


        val numberFormat = HanyuPinyinOutputFormat()
        numberFormat.caseType = HanyuPinyinCaseType.LOWERCASE
        numberFormat.toneType = HanyuPinyinToneType.WITH_TONE_NUMBER

        val buffer = StringBuilder()
        //先将字符串转换成char数组
        val charArr = chinese.toCharArray()
        var chineseText = getChineseText(chinese)
        DebugLog.e("chinese:" + chinese + " ,chineseText:" + chineseText)
        val coList = HanLP.convertToPinyinList(chineseText)
        var js = -1
        DebugLog.e("pyList:$pyList")
        DebugLog.e("coList:$coList")
        var realIndex = -1
        for (i in charArr.indices) {
            val elem = charArr[i]
            // Whitespace is dropped even when filterNoChinese is false, so it never reaches the
            // output and never moves js.
            if (Character.isWhitespace(elem)) {
                continue
            }
            //判断是否为汉字字符
            val isM = Regex("[\\u4E00-\\u9FA5]+").matches(elem.toString())
            if (isM) {
                try {
                    val tempArr = PinyinHelper.toHanyuPinyinStringArray(elem, format)
                    if (tempArr!= null && tempArr.isNotEmpty()){
                        // js is the position of this character among the Han characters only, and
                        // it indexes pyList. Whitespace and non-Han characters never advance it.
                        // For "好好" the first pass sets js to 0; the second searches from index 1,
                        // finds it there, so js becomes 1.
                        realIndex = chineseText.indexOf(elem, js + 1)
                        val pinyin = coList[realIndex]
                        DebugLog.e("pinyin:$pinyin")
                            DebugLog.e("realIndex:$realIndex ,start:$js ,c:$elem ,i:$i")
                            if (js == realIndex) {
                                js += 1
                            } else {
                                js = realIndex
                            }
                        var showPy = ""
                        // A pyList entry is used only when its Han-only index exists; with a
                        // shorter or empty pyList showPy stays empty and the choice falls to
                        // HanLP's reading.
                        if (pyList.isNotEmpty() && js<pyList.count()){
                            showPy = pyList[js]
                            DebugLog.d("showPy:$showPy")
                            // An entry containing "0" is written with every "0" removed, skipping
                            // both pinyin4j and HanLP; continue moves on to the next character.
                            if (showPy.contains("0")){
                                buffer.append(showPy.replace("0", ""))
                                buffer.append(separator)
                                continue
                            }
                        }
                        if (tempArr.size > 1) {
                            //多音字
                            val enWords = PinyinHelper.toHanyuPinyinStringArray(elem, numberFormat)
                            // When showPy is one of the tone-number readings, its index selects
                            // the tone-mark reading at the same position. An empty showPy never
                            // matches here, so the loop below decides.
                            if (enWords.contains(showPy)){
                                val indexOf = enWords.indexOf(showPy)
                                if (tempArr.size>indexOf){
                                    buffer.append(tempArr[indexOf]).append(separator)
                                }else{
                                    for (index in enWords.indices) {
                                        val s = enWords[index]
                                        DebugLog.e("pyNum:${s} ,p:${pinyin} , pinyin:${tempArr[index]}")
                                        if (!TextUtils.isEmpty(showPy) && (TextUtils.equals(showPy,s) && TextUtils.equals(showPy,pinyin.toString()))){
                                            buffer.append(tempArr[index]).append(separator)
                                            break
                                        }else if (TextUtils.equals(s, pinyin.toString())){
                                            buffer.append(tempArr[index]).append(separator)
                                            break
                                        }else if (enWords.size-1 == index){
                                            buffer.append(tempArr[0]).append(separator)
                                        }
                                    }
                                }
                            }else{
                                // The loop takes the first reading equal to HanLP's entry, and
                                // falls back to the first tone-mark reading once the last index
                                // passes without a match. With tone-number readings [x1, y2] and
                                // HanLP entry y2, index 1 is chosen and tempArr[1] appended.
                                for (index in enWords.indices) {
                                    val s = enWords[index]
                                    DebugLog.e("pyNum:${s} ,p:${pinyin} , pinyin:${tempArr[index]}")
                                    if (!TextUtils.isEmpty(showPy) && (TextUtils.equals(showPy,s) && TextUtils.equals(showPy,pinyin.toString()))){
                                        buffer.append(tempArr[index]).append(separator)
                                        break
                                    }else if (TextUtils.equals(s, pinyin.toString())){
                                        buffer.append(tempArr[index]).append(separator)
                                        break
                                    }else if (enWords.size-1 == index){
                                        buffer.append(tempArr[0]).append(separator)
                                    }
                                }
                            }
                        } else {
                            val newWord = tempArr[0]
                            // A single-reading character is written as is only when the supplied
                            // reading agrees with HanLP and is not "yi4"; otherwise showPy is
                            // looked up in PinyinConstants, and that result is used when
                            // non-empty, else the sole reading.
                            if (TextUtils.equals(showPy, pinyin.toString()) && !TextUtils.equals(showPy, "yi4")) {
                                buffer.append(newWord).append(separator)
                            } else {
                                DebugLog.w("拼音不一致:" + showPy + " ,pinyin:" + pinyin)
                                val convertToRef = PinyinConstants.getPinyin(showPy)
                                if (!TextUtils.isEmpty(convertToRef)) {
                                    buffer.append(convertToRef).append(separator)
                                } else {
                                    buffer.append(newWord).append(separator)
                                }
                            }
                        }
                    }
                } catch (e: BadHanyuPinyinOutputFormatCombination) {
                    // A format error appends nothing for the character; js has already moved, so
                    // later characters keep their pyList positions.
                    e.printStackTrace()
                }
            } else {
                if (!filterNoChinese) {
                    buffer.append(elem).append(separator)
                }
            }
        }
        DebugLog.e("pinyinStr:$buffer")
        // Unlike getPinyinStringWidthTNumber the result is not trimmed, so it ends with the
        // separator whenever anything was appended.
        return buffer.toString()
    }
}
