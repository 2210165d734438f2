/*
 * Serializable record that ties one sentence and its rectangle to a time span inside an audio
 * clip. The begin and end come from the two int values of an IntDouble.
 */
package com.telvolia.bookreader.bean;

import com.telvolia.corelib.bean.IntDouble;

import java.io.Serializable;

public class AudiofileTimeelapsedUnit implements Serializable{
	/**
	 * Fixed serialVersionUID, so serialized instances stay readable while the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	public RectSerialBoolean m_rc;
	public int m_isentenceId;
	public int m_iaudiocliptimebegin=0;
	public int m_iaudiocliptimeend=0;
	public AudiofileTimeelapsedUnit(RectSerialBoolean btrc,int isentenceId,IntDouble timeElasped) {
		super();
		this.m_rc = btrc;
		this.m_isentenceId = isentenceId;	
		// With a null IntDouble, begin and end both stay at their defaults of 0.
		if(timeElasped!=null){
			this.m_iaudiocliptimebegin = timeElasped.m_ival1;
			this.m_iaudiocliptimeend = timeElasped.m_ival2;
		}
	}
	@Override
	public String toString() {
		return "AudiofileTimeelapsedUnit{" +
				"m_rc=" + m_rc +
				", m_isentenceId=" + m_isentenceId +
				", m_iaudiocliptimebegin=" + m_iaudiocliptimebegin +
				", m_iaudiocliptimeend=" + m_iaudiocliptimeend +
				'}';
	}
}
