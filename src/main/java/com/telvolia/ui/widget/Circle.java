/*
 * Mutable holder for one circle's center coordinates, radius and integer color.
 */
package com.telvolia.ui.widget;

public class Circle {
	public float x;
	public float y;
	public float radius;
	public int color;
}
