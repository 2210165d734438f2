/*
 * Serializable string with two ints; toString labels them as a file path, a width and a height.
 */
package com.telvolia.bookreader.bean;

import com.telvolia.corelib.util.CBK6TempFileManager;

import java.io.Serializable;

public class StringIntDouble implements Serializable {
    private static final long serialVersionUID=1L;
    public String m_sval1;
    public int m_ival1;
    public int m_ival2;
    public StringIntDouble()
    {
    }
    /**
     * Passes sval1 to the CBK6TempFileManager singleton before storing the fields; the no-argument
     * constructor skips that call and leaves the fields at null and 0.
     */
    public StringIntDouble(String sval1, int ival1, int ival2)
    {
        CBK6TempFileManager.getInstance().saveCBK6TempFile(sval1);
        m_sval1 = sval1;
        m_ival1 = ival1;
        m_ival2 = ival2;
    }

    @Override
    public String toString() {
        return "data{" +
                "filePath='" + m_sval1 + '\'' +
                ", width=" + m_ival1 +
                ", height=" + m_ival2 +
                '}';
    }
}
