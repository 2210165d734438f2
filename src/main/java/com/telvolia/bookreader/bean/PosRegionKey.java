/*
 * Wraps a rectangle as a key that sorts regions in reading order: rows top to bottom, then left to
 * right within a row.
 */
package com.telvolia.bookreader.bean;

import java.io.Serializable;

public class PosRegionKey implements Comparable<PosRegionKey>, Serializable {
	private static final long serialVersionUID = 1L;
	private RectSerial m_rs = null;
	public PosRegionKey(int ileft, int itop, int iright, int ibottom)
	{
		m_rs = new RectSerial(ileft,itop,iright,ibottom);
	}
	public PosRegionKey(RectSerial rs)
	{
		m_rs = rs;
	}
	public int getleft()
	{
		return m_rs.left;	
	}
	public int gettop()
	{
		return m_rs.top;
	}
	public int getright()
	{
		return m_rs.right;
	}
	public int getbottom()
	{
		return m_rs.bottom;
	}

    /**
     * Vertical overlap of 3 or less still counts as separate rows; for example, this top 100
     * against another bottom 102 returns 1. Within a row, the order is set only when both left and
     * right edges move the same way; nested rectangles compare as 0.
     */
    @Override
    public int compareTo(PosRegionKey another) {
        if (another == null) {
            return 1;
        }

        if (gettop() >= another.getbottom()
                || (another.getbottom() > gettop() && (another
                .getbottom() - gettop()) <= 3)) {
            return 1;
        }

        else if (getbottom() <= another.gettop()
                || (another.gettop() < getbottom() && (getbottom() - another
                .gettop()) <= 3)) {
            return -1;
        }

        else if (getleft() > another.getleft()) {
            if (getright() > another.getright()) {
                return 1;
            }

        }

        else if (getleft() < another.getleft()) {
            if (getright() < another.getright()) {
                return -1;
            }
        }

        return 0;
    }
}
