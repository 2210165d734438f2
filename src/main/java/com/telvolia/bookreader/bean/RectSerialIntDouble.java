/*
 * Pairs a RectSerialBoolean with a begin/end pair held in an IntDouble, so both serialize
 * together.
 */
package com.telvolia.bookreader.bean;

import com.telvolia.corelib.bean.IntDouble;

import java.io.Serializable;

public class RectSerialIntDouble implements Serializable {
    private static final long serialVersionUID=1L;
    public RectSerialBoolean m_rc;
    public IntDouble m_beginend = null;

    public RectSerialIntDouble(RectSerialBoolean rc,int begin,int end) {
        // Keeps the caller's rectangle by reference, so later changes to rc show through m_rc.
        m_rc = rc;
        m_beginend = new IntDouble(begin,end);
    }


    @Override
    public String toString() {
        return "RectSerialIntDouble{" +
                "m_rc=" + m_rc +
                ", m_beginend=" + m_beginend +
                '}';
    }
}
