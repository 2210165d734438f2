/*
 * Holds a serializable, printable, mutable pair of public ints, both zero by default.
 */
package com.telvolia.corelib.bean;

import java.io.Serializable;

public class IntDouble implements Serializable {
    private static final long serialVersionUID = 1L;
    public int m_ival1;
    public int m_ival2;
    
    public IntDouble(){
        m_ival1 = 0;
        m_ival2 = 0;
    }
    
    public IntDouble(int x,int y){
        m_ival1 = x;
        m_ival2 = y;
    }
    
    @Override
    public IntDouble clone(){
        // Builds a new instance directly instead of calling super.clone, so no Cloneable is needed
        // and no exception is declared.
        return new IntDouble(m_ival1,m_ival2);
    }
    
    @Override
    public String toString(){
        return "IntDouble{m_ival1=" + m_ival1 + ", m_ival2=" + m_ival2 + "}"; 
    }
}
