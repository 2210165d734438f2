/*
 * Callback contract for a finish notification and a view click.
 */
package com.telvolia.stroke;

public interface StrokeStatusInterface{

    void onFinished();
    void onClickView(Object obj);
}
