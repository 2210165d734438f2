/*
 * Callback contract for a view click and a finish with result id and text.
 */
package com.telvolia.stroke;

public interface StrokeEventInterface{

    boolean OnClickView(Object obj);
    int OnFinishedListener(Object obj,String result_id,String result_str);
}
