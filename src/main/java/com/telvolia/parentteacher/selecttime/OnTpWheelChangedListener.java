package com.telvolia.parentteacher.selecttime;

/**
 * @Description: wheel选择监听的接口
 */
public interface OnTpWheelChangedListener {
	/**
	 * Callback method to be invoked when current item changed
	 * 
	 * @param wheel
	 *            the wheel view whose state has changed
	 * @param oldValue
	 *            the old value of current item
	 * @param newValue
	 *            the new value of current item
	 */
	void onChanged(TpWheelView wheel, int oldValue, int newValue);
}
