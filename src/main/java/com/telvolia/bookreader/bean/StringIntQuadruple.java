/*
 * Serializable holder of one string and four ints, filled only through its single constructor.
 */
package com.telvolia.bookreader.bean;

import com.telvolia.corelib.util.CBK6TempFileManager;

import java.io.Serializable;

//字符串，int Quadruple
public class StringIntQuadruple implements Serializable {
    private static final long serialVersionUID=1L;
    public String m_sVal1 = null;
    public int m_iVal2 = 0;
    public int m_iVal3 = 0;
    public int m_iVal4 = 0;
    public int m_iVal5 = 0;
    /**
     * Passes sval1 to the CBK6TempFileManager singleton's saveCBK6TempFile before storing the
     * fields; since this is the only constructor, every instance created with new goes through
     * that call, including any where sval1 is null.
     */
    public StringIntQuadruple(String sval1,int ival2, int ival3, int ival4,int ival5) {
        CBK6TempFileManager.getInstance().saveCBK6TempFile(sval1);
        m_sVal1 = sval1;
        m_iVal2 = ival2;
        m_iVal3 = ival3;
        m_iVal4 = ival4;
        m_iVal5 = ival5;
    }

    @Override
    public String toString() {
        return "StringIntQuadruple{" +
                "m_sVal1='" + m_sVal1 + '\'' +
                ", m_iVal2=" + m_iVal2 +
                ", m_iVal3=" + m_iVal3 +
                ", m_iVal4=" + m_iVal4 +
                ", m_iVal5=" + m_iVal5 +
                '}';
    }
}
