/*
 * Triple of strings that is not serializable, unlike its pair counterpart; all three stay null
 * unless given to a constructor.
 */
package com.telvolia.bookreader.bean;

public class StringTriple {
    public String m_sVal1 = null;
    public String m_sVal2 = null;
    public String m_sVal3 = null;
    public StringTriple()
    {}
    public StringTriple(String sval1,String sval2,String sval3)
    {
        m_sVal1 = sval1;
        m_sVal2 = sval2;
        m_sVal3 = sval3;
    }
    /**
     * The character becomes a one-character string in m_sVal1, e.g. 'x' becomes "x".
     */
    public StringTriple(char ch,String sval2,String sval3)
    {
        m_sVal1 = ""+ch;
        m_sVal2 = sval2;
        m_sVal3 = sval3;
    }
}
