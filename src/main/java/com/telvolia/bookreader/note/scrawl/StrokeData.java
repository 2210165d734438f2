/*
 * Holds one stroke's points, bounds, color, width and erase flag, with a getter and setter for
 * each.
 */
package com.telvolia.bookreader.note.scrawl;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public class StrokeData {
    protected ArrayList<PointF> mPoints;
    protected RectF mBounds;
    protected int mColor;
    protected float mWidth;
    /**
     * Marks a stroke that erases rather than draws.
     */
    protected boolean mErase;

    /**
     * Keeps the given list and rectangle references as they are, so later changes by the caller
     * show here.
     */
    public StrokeData(ArrayList<PointF> points, RectF bounds, int color, float width, boolean erase) {
        mPoints = points;
        mBounds = bounds;
        mColor = color;
        mWidth = width;
        mErase = erase;
    }
    
    public void setPoints(ArrayList<PointF> points){
    	this.mPoints = points;
    }

    public ArrayList<PointF> getPoints() {
        return mPoints;
    }

    public void setBounds(RectF bounds){
    	this.mBounds = bounds;
    }
    public RectF getBounds() {
        return mBounds;
    }

    public void setColor(int color){
    	this.mColor = color;
    }
    
    public int getColor() {
        return mColor;
    }

    public void setWidth(float width){
    	this.mWidth = width;
    }
    
    public float getWidth() {
        return mWidth;
    }

    public void setErase(boolean erase){
    	this.mErase = erase;
    }
    
    public boolean getErase() {
        return mErase;
    }
}
