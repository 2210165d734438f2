/*
 * Lays out a sentence as columns of pinyin drawn above Chinese characters, with letter and digit
 * runs kept whole. setTextStr splits the text into units with splitHanZiString and fetches pinyin
 * from PinyinUtils. getFormattedPinyin then aligns that pinyin into a list parallel to the units,
 * using the literal "null" for units with no pinyin. calculateWidth turns both lists into
 * textAllWidth, which onMeasure uses to choose a width and a line count. onDraw walks the lists
 * column by column, wraps when a column passes the view width, and colours keyword matches from
 * mKeyWordList. setTextStr and the setters do not call calculateWidth, so textAllWidth only
 * reflects the current lists after it has run.
 */
package com.telvolia.widget.pinyin

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.MarginLayoutParamsCompat
import com.telvolia.corelib.R
import com.telvolia.corelib.util.DebugLog
import com.telvolia.corelib.util.StringUtils

/**
 * 带拼音的TextView : 主要实现多音字、标点符号、英文数字的显示
 * 数字与字母，需保持原样并在一列显示
 */
class PinyinTextView @JvmOverloads constructor(
        context: Context ,
        attrs : AttributeSet? = null ,
        defStyleAttr : Int = 0
) : AppCompatTextView(context , attrs , defStyleAttr) {
    //基本属性
    private var density : Float = 0.0f

    //绘制
    private val textPaint : TextPaint
    /**
     * hanZiPaint and pyPaint are only used for measuring, in calculateWidth and in onMeasure's
     * AT_MOST height; every glyph is drawn with textPaint. All three get the same size from
     * fontSize.
     */
    private val hanZiPaint : TextPaint
    private val pyPaint : TextPaint

    private var fontMetrics : Paint.FontMetrics? = null
    /**
     * Set in onMeasure by ceiling division of textAllWidth by the chosen width, and read only by
     * the AT_MOST height branch.
     */
    private var textLines = 1 //拼音+汉字的行数

    //文本相关参数
    private var textAllWidth : Int = 0

    /**
     * pinyin and hanZi are read by the same index in onMeasure and onDraw, so hanZi must be at
     * least as long as pinyin. Entries for non-Chinese units hold the literal string "null", and
     * real syllables carry formatUnit's padding.
     */
    private var pinyin : MutableList<String> = mutableListOf()  //拼音  ["hǎo","dé","duō"]

    private var hanZi : MutableList<String> = mutableListOf()  //汉字  ["好","得","多"]

    /**
     * In onDraw, the x where the current pinyin would end; when it exceeds the view width, that
     * column moves to the next line.
     */
    private var pinyinWidth : Float = 0.0f

    private var mPaddingTop : Int = 0

    private var isCenterHorizontal : Boolean = false

    //关键字参数
    private val mKeyWordList : ArrayList<KeyWordModel>

    //其它参数
    /**是否显示拼音*/
    private var mShowPinyin : Boolean = true
    /**每行之间的间隔*/
    private var mRowSpacing = 10
    /**最小高度*/
    private val mMinHeight = 20

    /**
     * Cleared on every measure and filled only by the UNSPECIFIED-height branch with the indices
     * where a new line begins; onDraw centres text only while it is empty.
     */
    private val indexList : ArrayList<Int>
    /**
     * Current row during onDraw, reset to 1 at the start of each draw.
     */
    private var line = 1
    private var mColor : Int = 0
    private var fontSize : Int = 0


    /**
     * The custom colour and size default to the TextView's current text colour and size. The typed
     * array is recycled before the paints are set up from those values.
     */
    init {
        indexList = ArrayList()
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        hanZiPaint = TextPaint()
        pyPaint = TextPaint()

        mKeyWordList = arrayListOf()

        val typedArray : TypedArray = context.obtainStyledAttributes(attrs , R.styleable.PinyinTextView)
        mColor = typedArray.getColor(R.styleable.PinyinTextView_customColor , this.currentTextColor)
        fontSize = typedArray.getDimension(R.styleable.PinyinTextView_customTextSize , this.textSize).toInt()

        typedArray.recycle()

        initTextPaint()
    }

    /**对paint初始化，和设置相关属性*/
    private fun initTextPaint() {
        textPaint.color = mColor
        density = resources.displayMetrics.density
        textPaint.strokeWidth = 2 * density
        textPaint.textSize = fontSize.toFloat()
        pyPaint.textSize = fontSize.toFloat()
        hanZiPaint.textSize = fontSize.toFloat()
        fontMetrics = textPaint.fontMetrics
        // Property initialisers run before this init block, so pinyin and hanZi are still empty
        // here and textAllWidth starts at 0.
        calculateWidth()
    }

    /**计算文本总宽度*/
    fun calculateWidth() {
        val pyAllWidth = if (pinyin.isNotEmpty()) {
            val pinyinBuilder = StringBuilder()
            pinyin.forEach {
                pinyinBuilder.append(it)
            }
            pyPaint.measureText(pinyinBuilder.toString()).toInt()
        } else {
            0
        }

        var hasLetter = false
        val hzAllWidth = if (hanZi.isNotEmpty()) {
            val hzBuilder = StringBuilder()
            hanZi.forEach {
                hzBuilder.append(it)
                // hasLetter only has to become true once, so later units skip the check.
                if (!hasLetter && StringUtils.isOnlyLetters(it)) {
                    hasLetter = true
                }
            }
            hanZiPaint.measureText(hzBuilder.toString()).toInt()
        } else {
            0
        }

        textAllWidth = pyAllWidth.coerceAtLeast(hzAllWidth)

        DebugLog.e("textAllWidth:$textAllWidth  ，hasLetter:${hasLetter}")
        //有字母时在最大宽度上再加一个字符的宽度
        if (hasLetter) {
            textAllWidth += hanZiPaint.measureText("。").toInt()
        }

        DebugLog.e("textAllWidth:$textAllWidth")
    }

    /**设置text（默认情况下的带拼音）*/
    private fun setTextStr(text: String) {
        DebugLog.e("text:${text}")
        val zhText = splitHanZiString(text)
        val pinyinText = getFormattedPinyin(PinyinUtils.convertToPinyinWidthTone(text) , zhText)
        pinyin.clear()
        hanZi.clear()

        pinyin.addAll(pinyinText)
        hanZi.addAll(zhText)
    }

    /**设置text（会根据pinyinList来获取拼音）*/
    fun setTextStr(text: String , pinyinList : List<String>?) {
        // A null pinyinList falls back to automatic conversion. Otherwise the given list goes to
        // the PinyinUtils overload, and its result is aligned the same way.
        if (pinyinList == null) {
            setTextStr(text)
        } else {
            DebugLog.e("text:${text}")
            val zhText = splitHanZiString(text)
            val convertToPinyin = PinyinUtils.convertToPinyinWidthTone(text , pinyinList)
            DebugLog.e("convertToPinyin:$convertToPinyin")
            val pinyinText = getFormattedPinyin(convertToPinyin , zhText)
            pinyin.clear()
            hanZi.clear()
            pinyin.addAll(pinyinText)
            hanZi.addAll(zhText)
        }
    }

    /****************提供set方法设置拼音和汉字**************/
    fun setPinyin(pinyin : MutableList<String>) {
        // Keeps the caller's list itself rather than a copy. It requests no measure or redraw and
        // does not update textAllWidth.
        this.pinyin = pinyin
    }

    fun setHanZi(hanZi : MutableList<String>) {
        this.hanZi = hanZi
    }

    fun setColor(color : Int) {
        // Sets the base colour only; in onDraw, keyword colours override it per glyph. No redraw
        // is requested here.
        mColor = color
        textPaint.color = mColor
    }

    fun setFontSize(fontSize : Int) {
        // Updates all three paints but not textAllWidth or the layout, so calculateWidth and a new
        // layout are needed before the size change shows in measurement.
        this.fontSize = fontSize
        textPaint.textSize = fontSize.toFloat()
        pyPaint.textSize = fontSize.toFloat()
        hanZiPaint.textSize = fontSize.toFloat()
    }

    fun setRowSpacing(rowSpacing : Int) {
        mRowSpacing = rowSpacing
    }

    fun setKeyWordList(keyWordList : List<KeyWordModel>) {
        // The list is copied, so later changes to the argument do not reach the view. onDraw
        // consumes keywords strictly in list order.
        mKeyWordList.clear()
        mKeyWordList.addAll(keyWordList)

        DebugLog.e("keyWordList:$keyWordList")
    }

    /**
     * Counts retries in the AT_MOST zero-width case; once it is above 2, that case throws instead
     * of retrying.
     */
    private var reMeasureCount = 0
    override fun onMeasure(widthMeasureSpec : Int , heightMeasureSpec : Int) {
        try {
            indexList.clear()

            //获取宽高的测量模式
            val widthMode = MeasureSpec.getMode(widthMeasureSpec)
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            var widthSpecSize = 0
            var height = 0
            var totalHeight = 0
            // EXACTLY takes the given size. AT_MOST takes the smallest of screen width minus
            // padding and margins, the parent's limit, and textAllWidth. For example, a 1080
            // screen, 40 padding, 40 margins, 900 limit and 600 text give 600. Any other mode uses
            // a fixed 700.
            widthSpecSize = when (widthMode) {
                //当为具体数值是
                MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
                MeasureSpec.AT_MOST//父控件非精确指定单个的TextView大小
                //需要将整个文本的宽度作为单个的TextView尺寸
                -> {
                    val screenWidth = resources.displayMetrics.widthPixels //先获取屏幕的宽度
                    val paddingLeftAndRight = paddingEnd + paddingStart //获取控件的左右的padding
                    //获取控件的左右的layout_margin
                    val marginLeftAndRight = if (layoutParams is ViewGroup.MarginLayoutParams) {
                        MarginLayoutParamsCompat.getMarginStart(layoutParams as ViewGroup.MarginLayoutParams) + MarginLayoutParamsCompat.getMarginEnd(layoutParams as ViewGroup.MarginLayoutParams)
                    } else {
                        0
                    }
                    //拿屏幕宽度减去自身的padding与margin
                    widthSpecSize = screenWidth - paddingLeftAndRight - marginLeftAndRight
                    // AT_MOST width is the smallest of screen width minus own padding and margins,
                    // the parent's limit, and the full text width.
                    widthSpecSize.coerceAtMost(MeasureSpec.getSize(widthMeasureSpec)).coerceAtMost(textAllWidth)
                }
                else -> 700
            }

            //这里先判断宽度的测量模式是精确模式
            if (widthMode == MeasureSpec.EXACTLY) {
                // The 1x1 size is set before throwing, and the catch at the end swallows the
                // exception, so 1x1 is the size that stays.
                if (widthSpecSize == 0) {
                    //若有设置特定数值时不会存在该情况
                    setMeasuredDimension(1 , 1)
                    throw RuntimeException("没有调用setTextStr()方法设置文本")
                } else {//获取行数
                    // Ceiling division: 650 px of text in a 300 px width gives 2 with remainder
                    // 50, so 3 lines.
                    textLines = (textAllWidth / widthSpecSize) + (if (textAllWidth % widthSpecSize == 0) 0 else 1)
                }
            } else if (widthMode == MeasureSpec.AT_MOST) {
                // A zero width here means textAllWidth was 0. The view recomputes it and lays itself
                // out again, up to three times, before throwing. The throw is caught below, and the
                // 1x1 size has already been set.
                if (widthSpecSize == 0) {
                    setMeasuredDimension(1 , 1)
                    if (reMeasureCount > 2) {
                        throw RuntimeException("没有调用setTextStr()方法设置文本")
                    } else {
                        //为了防止 未获取到文本的宽度 而导致 视图空白
                        calculateWidth()
                        post { requestLayout() }
                        ++reMeasureCount
                    }
                } else {//获取行数
                    textLines = (textAllWidth / widthSpecSize) + (if (textAllWidth % widthSpecSize == 0) 0 else 1)
                }
            }


            //高度的测量模式
            when (heightMode) {
                // Each row height is font bottom minus top, truncated to an int, times textLines.
                // The pinyin row counts only when pinyin is non-empty. For example, rows of 40 px
                // over 3 lines give 120 + 120 = 240.
                MeasureSpec.AT_MOST -> {
                    var pyHeight = 0
                    if (pinyin.isNotEmpty()) {
                        pyHeight = (pyPaint.fontMetrics!!.bottom - pyPaint.fontMetrics!!.top).toInt() * textLines
                    }
                    val hzHeight = (hanZiPaint.fontMetrics!!.bottom - hanZiPaint.fontMetrics!!.top).toInt() * textLines
                    totalHeight = pyHeight + hzHeight
                }
                MeasureSpec.EXACTLY -> {
                    totalHeight = MeasureSpec.getSize(heightMeasureSpec)
                }
                else -> {
                    //按宽度累加拼音，超出宽度则换行，统计行数
                    if (pinyin.isNotEmpty()) {
                        var sumPinYinLenInCurrLine = 0f
                        var lineNum = 1
                        for ((index, current) in pinyin.withIndex()) {
                            if (TextUtils.equals(current , "null")) {
                                sumPinYinLenInCurrLine += textPaint.measureText(hanZi[index])
                            } else {
                                sumPinYinLenInCurrLine += textPaint.measureText(pinyin[index])
                            }
                            if (sumPinYinLenInCurrLine > widthSpecSize) {
                                indexList.add(index)
                                ++lineNum
                                sumPinYinLenInCurrLine = textPaint.measureText(pinyin[index])
                            }
                        }
                        height = Math.ceil(
                                (lineNum * 2 * (textPaint.fontSpacing + 1 * density + mRowSpacing)).toDouble()
                        ).toInt()
                    } else {
                        height = textPaint.fontSpacing.toInt() + mRowSpacing
                    }
                    totalHeight = height
                }
            }
            //自定义View有时候需要自行测量才能使其生效。setMeasuredDimension方法提供设置View最终的宽高大小。
            setMeasuredDimension(widthSpecSize , totalHeight.coerceAtLeast(mMinHeight))
        } catch (ex : Exception) {
            // Every exception is printed and swallowed, including the deliberate throws above. The
            // measured size stays whatever was last set.
            ex.printStackTrace()
        }
    }

    /**canvas画布的起始位置默认都是相对于布局的view的左上角，为（0，0）；*/
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas : Canvas) {
        //起始x坐标默认是0，从最左边开始算；如果指定居中且只有一行，则从居中的位置开始
        var allEndLen = 0f
        // The start x is half the space left after the joined text. For example, width 600 and
        // joined width 400 start drawing at 100.
        if (indexList.isEmpty() && isCenterHorizontal) {
            if (pinyin.isNotEmpty()) {
                val combinePinyinEnd = combinePinyinEnd(0 , pinyin.size)
                allEndLen = (width - textPaint.measureText(combinePinyinEnd)) / 2
                DebugLog.e("widthMeasure: $allEndLen")
            } else if (hanZi.isNotEmpty()) {
                val combineHanZiEnd = combineHanZiEnd(0 , hanZi.size)
                allEndLen = (width - textPaint.measureText(combineHanZiEnd)) / 2
            }
        }

        //当前行的基线y坐标
        var currentWidth = 0f
        pinyinWidth = 0f //当前拼音绘制后的右边界
        line = 1//行数

        if (pinyin.isNotEmpty()) {
            DebugLog.e("mKeyWordList:$mKeyWordList  pinyin:$pinyin")
            val pinYinAllLength = pinyin.size
            //记录走到哪一个关键词了,默认为第一个
            var keyWordIndex = 0
            //记录正在画关键词
            var isKeyWordText = false
            //记录重叠词的个数
            var chongCiIndex = 0
            // Each index draws one column. An entry with pinyin draws the syllable and the unit
            // below it. A "null" entry draws only the unit, on the lower baseline. An entry that
            // is exactly one space draws nothing and does not move x.
            for (i in 0 until pinYinAllLength) {
                val innerHzText = hanZi[i]
                val innerPyText = pinyin[i]
                DebugLog.d("hzText:" + innerHzText + " ,pyText:" + innerPyText + "  keyIndex:$keyWordIndex")
                if (!TextUtils.equals(innerPyText , "null") && !TextUtils.equals(innerPyText , " ")) {
                    pinyinWidth = textPaint.measureText(innerPyText) + allEndLen
                    DebugLog.e("pinyinWidth:" + pinyinWidth + " ,width:" + width + " ")
                    // Only the current column's width is tested, and a wrap starts the next line
                    // at x 0.
                    if (pinyinWidth > width) {
                        line += 1
                        allEndLen = 0f
                    }

                    currentWidth = (2 * line - 1) * textPaint.fontSpacing + mRowSpacing * (line - 1)

                    // keyWordIndex points at the next expected keyword, and later keywords are not
                    // checked until it is completed. A one-unit keyword colours and advances on an
                    // equal unit. A longer keyword colours from its first unit onward. In the
                    // StringUtils.allSample case it advances after as many units as the keyword
                    // has characters. Otherwise it sets isKeyWordText until a unit the keyword
                    // ends with.
                    if (mKeyWordList.size == 0 || keyWordIndex >= mKeyWordList.size) {
                        textPaint.color = mColor
                    } else {
                        //拿到keyWord
                        val keyWordModel = mKeyWordList[keyWordIndex]
                        val keyWord = keyWordModel.word
                        DebugLog.d("keyWordModel.word:$keyWord")
                        //1. 如果keyWord是一个字，直接判断是否与innerText相同即可
                        if (TextUtils.equals(keyWord , innerHzText)) {
                            textPaint.color = keyWordModel.color
                            ++keyWordIndex
                        } else {//2. 如果keyWord是词语
                            //(1) 正在画关键词,即：innerText是keyWord的前半部分或isKeyWordText为ture时
                            if (isKeyWordText || keyWord.startsWith(innerHzText)) {
                                //(2) 判断是否是重叠词，如果是,直接颜色判定
                                if (StringUtils.allSample(keyWord)) {
                                    DebugLog.w("$keyWord 是叠词")
                                    textPaint.color = keyWordModel.color
                                    chongCiIndex++
                                    //重叠词判断结束后，++keyWordIndex
                                    if (chongCiIndex == keyWord.length) {
                                        ++keyWordIndex
                                        DebugLog.d("叠词结束")
                                        chongCiIndex = 0
                                    }
                                } else {
                                    //非重叠词，进行判断innerHzText是keyWord的前半部分还是后半部分
                                    textPaint.color = keyWordModel.color
                                    if (keyWord.endsWith(innerHzText)) {//innerHzText：keyWord的后半部分
                                        ++keyWordIndex
                                        isKeyWordText = false
                                    } else {//innerHzText：keyWord的前半部分,判定正在画关键词
                                        isKeyWordText = true
                                    }
                                }
                            } else {
                                //(3) 不是keyWord，只能是普通词语
                                DebugLog.d("111")
                                textPaint.color = mColor
                            }
                        }
                    }
                    DebugLog.e("pyText:$innerPyText ,hzText:$innerHzText ,line:$line")
                    //第一行向下移动一个行高，不然就被截取一半了
                    //第二行，在第一行的基础上再移动一个行高，因为两行
                    if (mShowPinyin) {
                        canvas.drawText(innerPyText , allEndLen , currentWidth , textPaint)
                    }

                    // The unit is centred under its pinyin. For example, pinyin 80 px wide and a
                    // glyph 40 px wide shift the glyph right by 20.
                    canvas.drawText(
                            innerHzText ,
                            allEndLen + (textPaint.measureText(innerPyText) - textPaint.measureText(
                                    innerHzText
                            )) / 2 ,
                            currentWidth + textPaint.fontSpacing ,
                            textPaint
                    )
                    // The column advances by the pinyin width, which is why formatUnit's padding
                    // widens narrow syllables.
                    allEndLen += textPaint.measureText(innerPyText)
                } else if (TextUtils.equals(innerPyText , "null")) {
                    DebugLog.d("null pyText hzText:$innerHzText")
                    if (StringUtils.isPunctuation(innerHzText)) {
                        textPaint.color = mColor
                    } else {
                        //未画完单词,标点符号的[重叠词有一个单词之后的两个,未画完单词]
                        if (keyWordIndex < mKeyWordList.size && (isKeyWordText || TextUtils.equals(mKeyWordList[keyWordIndex].word , innerHzText))) {
                            textPaint.color = mKeyWordList[keyWordIndex].color
                            ++keyWordIndex
                        } else {
                            textPaint.color = mColor
                        }
                    }

                    if (allEndLen + textPaint.measureText(innerHzText) > width) {
                        line += 1
                        allEndLen = 0f
                    }
                    // 2*line*fontSpacing equals the pinyin baseline plus one fontSpacing, so lone
                    // units line up with the characters under pinyin.
                    currentWidth = 2 * line * textPaint.fontSpacing + mRowSpacing * (line - 1)
                    //注意，对于单个文字垂直坐标和拼音下的汉字是一样的
                    canvas.drawText(innerHzText , allEndLen , currentWidth , textPaint)
                    allEndLen += textPaint.measureText(innerHzText)
                }
            }
        }
        // Any text set through the TextView's own setText is drawn after, and over, the custom
        // glyphs.
        super.onDraw(canvas)
    }

    private fun moveHalfIfNeed(str : String , textPaint : TextPaint?) : Float {
        return if (str.trim { it <= ' ' }.length % 2 == 0) {
            textPaint!!.measureText(" ") / 2
        } else {
            0f
        }
    }

    /**
     * Joins entries from startIndex up to but not including the second argument.
     */
    private fun combinePinyinEnd(startIndex : Int , pinyinLength : Int) : String {
        val builder = StringBuilder()
        for (i in startIndex until pinyinLength) {
            builder.append(pinyin[i])
        }
        return builder.toString()
    }

    private fun combineHanZiEnd(startIndex : Int , pinyinLength : Int) : String {
        val builder = StringBuilder()
        for (i in startIndex until pinyinLength) {
            builder.append(hanZi[i])
        }
        return builder.toString()
    }

    private fun arrayToString(pinyinArray : Array<String>) : String {
        val builder = StringBuilder()
        pinyinArray.forEach {
            builder.append(it).append(" ")
        }
        return builder.toString().trim()
    }

    /**每次改变是否显示拼音，都需要重新绘制视图*/
    fun setShowPinyin(showPy : Boolean) {
        // Only redraws. onMeasure ignores mShowPinyin, so the height still reserves the pinyin
        // rows.
        mShowPinyin = showPy
        postInvalidate()
    }

    companion object {

        /**
         * 将句子拆分成：汉字、英文单词、数字以及字符
         * 连续的英文字母或连续的数字合为一项
         */
        fun splitHanZiString(str : String) : Array<String> {
            val result = mutableListOf<String>()
            var index = 0
            while (index < str.length) {
                val currentChar = str[index]
                if (Character.isDigit(currentChar) || (Character.isLetter(currentChar) && Character.UnicodeBlock.of(
                                currentChar
                        ) == Character.UnicodeBlock.BASIC_LATIN)
                ) {
                    val currentWordBuilder = StringBuilder()
                    currentWordBuilder.append(currentChar)
                    index++
                    while (index < str.length && ((Character.isDigit(currentChar) && Character.isDigit(
                                    str[index]
                            )) ||
                                    (Character.isLetter(currentChar) && Character.UnicodeBlock.of(
                                            currentChar
                                    ) == Character.UnicodeBlock.BASIC_LATIN &&
                                            Character.isLetter(str[index]) && Character.UnicodeBlock.of(str[index]) == Character.UnicodeBlock.BASIC_LATIN))
                    ) {
                        currentWordBuilder.append(str[index])
                        index++
                    }
                    result.add(currentWordBuilder.toString())
                } else {
                    result.add(currentChar.toString())
                    index++
                }
            }

            return result.toTypedArray()
        }

        /**对拼音进行拆分，去除空白项*/
        private fun splitPinyin(string : String) : Array<String> {
            // Splits on single spaces and drops empty pieces, so repeated spaces collapse; for
            // example " hǎo  dé " becomes ["hǎo","dé"].
            return string.trim { it <= ' ' }.split(" ").filter { it != " " && it != "" }.toTypedArray()
        }

        /**根据句子对拼音进分组，非汉字为null*/
        fun getFormattedPinyin(pinyin : String , hanZi : Array<String>) : Array<String> {
            val pinyinArray = splitPinyin(pinyin)
            val pyList = mutableListOf<String>()
            val resultList = mutableListOf<String>()
            var pyIndex = 0
            hanZi.forEachIndexed { _ , currentWord ->
                if (isChineseCharacter(currentWord)) {
                    pyList.add(pinyinArray[pyIndex])
                    pyIndex++
                } else {
                    pyList.add("null")
                }
            }

            for (py in pyList) {
                if (py != "null") {
                    resultList.add(formatUnit(py))
                } else {
                    resultList.add("null")
                }
            }
            return resultList.toTypedArray()
        }

        private fun isChineseCharacter(str : String) : Boolean {
            // Only single-character units can count, because multi-character units are letter or
            // digit runs.
            return if (str.length == 1) isChineseChar(str[0]) else false
        }

        private fun isChineseChar(c : Char) : Boolean {
            val ub = Character.UnicodeBlock.of(c)
            return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT
        }

        /**
         * Pads by character count, not pixels: lengths 1, 2, 4 and 5 become six characters and
         * length 3 becomes seven. Longer strings are returned as they are.
         */
        private fun formatUnit(str : String) : String {
            when (str.length) {
                1 -> return "  $str   "
                2 -> return "  $str  "
                3 -> return "  $str  "
                4 -> return " $str "
                5 -> return "$str "
            }
            return str
        }

        /**判断keyword是否在TextView中*/
        private fun getKeyWordIndex(text : String? , hzList : MutableList<String>?) : Int {
            if (TextUtils.isEmpty(text)) return -1
            hzList!!.forEachIndexed { index , innerText ->
                var num = 0
                text!!.indices
                        .filter { index + it < hzList.size && hzList[index + it] == text[it].toString() }
                        .forEach { ++num }
                if (num == text.length) return index
            }

            return -1
        }
    }
}
