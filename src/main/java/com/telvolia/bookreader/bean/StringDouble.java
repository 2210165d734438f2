/*
 * Serializable pair of strings; both stay null when built with the no-argument constructor.
 */
package com.telvolia.bookreader.bean;

import java.io.Serializable;

public class StringDouble implements Serializable {
    private static final long serialVersionUID=1L;
    public String m_sVal1 = null;
    public String m_sVal2 = null;
    public StringDouble()
    {
    }
    public StringDouble(String sval1,String sval2)
    {
        m_sVal1 = sval1;
        m_sVal2 = sval2;
    }
    /**
     * The character becomes a one-character string for the first value, e.g. 'a' becomes "a".
     */
    public StringDouble(char ch,String sval2)
    {
        m_sVal1 = ""+ch;
        m_sVal2 = sval2;
    }

    @Override
    public String toString() {
        return "StringDouble{" +
                "m_sVal1='" + m_sVal1 + '\'' +
                ", m_sVal2='" + m_sVal2 + '\'' +
                '}';
    }
}
