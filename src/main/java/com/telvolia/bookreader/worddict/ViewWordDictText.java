/*
 * Computes a width and height for the view from the text's measured size and a width range set by
 * the caller, so the caller can size the view before drawing. Each setter stores the text and
 * measures it with the current paint. If the text is no narrower than the maximum, the width is
 * capped there and the font-metric line height is multiplied by the line count from gettextlines,
 * which also inserts '\n' into the stored text at each break. setviewwidthrestriction must be
 * called first; with both limits left at 0, every text is capped to width 0.
 */
package com.telvolia.bookreader.worddict;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

//作用:对TextView做横向的自适应调整
public class ViewWordDictText extends TextView {

    //----------------------Private field----------------------
    private int m_iminwidth = 0;
    private int m_imaxwidth = 0;
    private int m_iviewwidth = 0;
    private int m_iviewheight = 0;
    /**
     * Holds the last text set through a setter. gettextlines writes line breaks into it, so
     * getviewText returns the wrapped form.
     */
    private StringBuilder m_sbtext = new StringBuilder();

    //----------------public method-----------------
    public ViewWordDictText(Context context) {
        super(context);
    }

    public ViewWordDictText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewWordDictText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setviewwidthrestriction(int iminwidth, int imaxwidth){
        m_iminwidth = iminwidth;
        m_imaxwidth = imaxwidth;
    }

    public void setbasewordtext(String basewordtext, boolean bimmediatedrawing){
        m_sbtext.delete(0, m_sbtext.length());
        m_sbtext.append(basewordtext);
        // Used for the base word. A width under the maximum gets 10 px of padding instead of the
        // minimum width; for example, measured 80 with a maximum of 200 gives 90 and one line.
        calculatebasewordtextsize(getPaint(), basewordtext);
        if (bimmediatedrawing){
            setText(basewordtext);
        }
    }

    public void setindicatedtext(String newtext, boolean bimmediatedrawing){
        m_sbtext.delete(0, m_sbtext.length());
        m_sbtext.append(newtext);
        calculatetextsize(getPaint(), newtext);
        if (bimmediatedrawing){
            setText(newtext);
        }
    }

    public int getviewwidth(){
        return m_iviewwidth;
    }

    public int getviewHeight() {
        return m_iviewheight;
    }

    public String getviewText(){
        return m_sbtext.toString();
    }

    //-----protected method-----
    protected void calculatebasewordtextsize(TextPaint textpaint, String text){
        if (textpaint == null) {
            return;
        }

        // An empty text is measured as a single space, so the view keeps one line's height and a
        // non-zero width.
        String display = TextUtils.isEmpty(text) ? " " : text;
        int measuredHeight;
        int measuredWidth;

        Paint.FontMetrics fm = textpaint.getFontMetrics();
        measuredHeight = (int) (fm.bottom-fm.top + 0.499f);// 注意:getFontMetrics获取到的是基线值,有可能为负数,所以要用差值
        measuredWidth = (int)(textpaint.measureText(display) + 0.499f);
        m_iviewwidth = measuredWidth;
        // At or over the maximum, the width is capped and the height counts lines. For example,
        // measured 450, maximum 200, three wrapped lines and a line height of 26 give 200 by 78.
        if(m_iviewwidth >= m_imaxwidth){
            m_iviewwidth = m_imaxwidth;
            m_iviewheight = measuredHeight * gettextlines(textpaint, display, m_imaxwidth);
        }
        else{
            m_iviewwidth += 10;
            m_iviewheight = measuredHeight;
        }
    }

    protected void calculatetextsize(TextPaint textpaint, String text){
        if (textpaint == null) {
            return;
        }

        String display = TextUtils.isEmpty(text) ? " " : text;
        int measuredHeight;
        int measuredWidth;

        Paint.FontMetrics fm = textpaint.getFontMetrics();
        measuredHeight = (int) (fm.bottom-fm.top + 0.5f);// 注意:getFontMetrics获取到的是基线值,有可能为负数,所以要用差值
        measuredWidth = (int)(textpaint.measureText(display) + 0.499f);
        m_iviewwidth = measuredWidth;
        if(m_iviewwidth >= m_imaxwidth){
            m_iviewwidth = m_imaxwidth;
            m_iviewheight = measuredHeight * gettextlines(textpaint, display, m_imaxwidth);
        }
        else{
            // Below the maximum, the width is raised to the minimum if needed: measured 40 with a
            // minimum of 60 gives 60, while measured 90 stays 90.
            m_iviewwidth = Math.max(measuredWidth, m_iminwidth);
            m_iviewheight = measuredHeight;
        }
    }

    /**
     * Counts lines by summing single-character widths and breaking when the sum passes m_imaxwidth
     * plus the width of '\n' by more than 0.01. Example with characters 30 wide, a maximum of 100
     * and a zero-width '\n': the fourth character brings the sum to 120, so i steps back to 2. No
     * earlier line-end character is found, so '\n' goes into the buffer after the third character,
     * and measuring resumes at the fourth.
     */
    private int gettextlines(TextPaint textpaint, String textcontent, int lineslimitedwidth){
        if (null == textpaint || TextUtils.isEmpty(textcontent))
            return 1;

        int ilineshavecount = 1;
        float fnowlinewordswidth = 0;
        int inewlinestartpos = 0;
        String snewword = "";

        int ilinebreakchwordwidth = (int) (textpaint.measureText("\n")+0.49f);
        for(int i = 0; i< textcontent.length(); i++){
            snewword = "" + textcontent.charAt(i);
            fnowlinewordswidth += textpaint.measureText(snewword);
            //超出行宽(含换行符宽度)时换行
            if(fnowlinewordswidth - (m_imaxwidth + ilinebreakchwordwidth) > 0.01){

                // Stepping back makes the overflowing character the first one of the next line,
                // unless adjustnextbreaklinestartpos moves the break earlier.
                i--;
                //调整一下下一行开始的坐标
                i = adjustnextbreaklinestartpos(textcontent,inewlinestartpos,i);

                //加入新行上去
                m_sbtext.insert(i + ilineshavecount, '\n');

                // The insert offset adds ilineshavecount because each earlier '\n' shifted the
                // buffer by one. The loop's i++ then resumes measuring right after the break.
                inewlinestartpos = i + 1;
                ilineshavecount++;
                fnowlinewordswidth = 0;
            }
        }

        return ilineshavecount;
    }

     /*检查下一行开始的坐标*/
    private int adjustnextbreaklinestartpos(String content, int lastlinestartpos, int nextLinestartOffset){
        int inewlinebreakpos = nextLinestartOffset;
        // Handles the case where no earlier position remains on this line, such as a character
        // wider than the maximum at the line start. It then returns offset + 1, so that character
        // gets a line of its own and the loop still advances.
        if(inewlinebreakpos < 0 || inewlinebreakpos <= lastlinestartpos){
            return nextLinestartOffset +1;
        }

        int newlinestartpos = inewlinebreakpos;
        try{
            // Scans back toward the line start for a character that may end a line. If none is
            // found, the break stays at the original offset.
            while (newlinestartpos > lastlinestartpos){
                int cp = content.codePointAt(newlinestartpos);
                boolean bisexceptionalspace = characterisabletoaslineend(cp);
                if(bisexceptionalspace){
                    break;
                }
                newlinestartpos--;
            }

            if (newlinestartpos <= lastlinestartpos){
                newlinestartpos = inewlinebreakpos;
            }
            return newlinestartpos;
        }catch (Exception e){
        }

        return inewlinebreakpos;
    }

    //非ASCII字符(开引号、开括号等除外)及ASCII中的空格和部分标点可作为行尾
    private boolean characterisabletoaslineend(int codepoint){
        if ((codepoint > 128)
                && (0x201C != codepoint) //引号
                && (0x2018 != codepoint) //引号
                && (0x300A != codepoint) //书名号
                && (0xFF08 != codepoint) //左括号
                && (0xFF1A != codepoint) //冒号
                ) {
            return true;
        }
        return (' ' == codepoint)
                || (',' == codepoint)
                || ('.' == codepoint)
                || ('?' == codepoint)
                || (';' == codepoint)
                || ('!' == codepoint)
                || (')' == codepoint)
                ;
    }

}
