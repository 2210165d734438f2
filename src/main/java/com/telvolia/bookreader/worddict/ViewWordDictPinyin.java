/*
 * Shows the pinyin form of the given text in a typeface loaded from the HANSPHON.ttf asset, and
 * sizes the view from the converted string rather than the input.
 */
package com.telvolia.bookreader.worddict;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.fennolor.pinyin;

public class ViewWordDictPinyin extends ViewWordDictText {

    private Typeface m_tfpintyin = null;

    public ViewWordDictPinyin(Context context) {
        super(context);
        init(context);
    }

    public ViewWordDictPinyin(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewWordDictPinyin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        m_tfpintyin = Typeface.createFromAsset(context.getAssets(), "HANSPHON.ttf");
    }

    /**
     * Unlike the parent version, this does not store the text, so getviewText still returns
     * whatever was set before. The typeface is put on the paint before measuring so that the size
     * reflects the pinyin font.
     */
    public void setindicatedtext(String newtext, boolean bimmediatedrawing){
        TextPaint tp = getPaint();
        if (null != m_tfpintyin){
            tp.setTypeface(m_tfpintyin);
        }
        String newpinyintext = pinyin.convertpinyin(newtext);
        super.calculatetextsize(tp, newpinyintext);
        if (bimmediatedrawing){
            setText(newpinyintext);
        }
    }
}
