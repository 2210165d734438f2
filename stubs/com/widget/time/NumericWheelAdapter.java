/*
 * Stand-in for com.widget.time.NumericWheelAdapter (a local module, not served): the numbers from
 * minValue to maxValue as the items of a wheel, item 0 being minValue.
 */
package com.widget.time;

public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /**
     * The item's text, or null outside the range.
     */
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index);
        }
        return null;
    }

    /**
     * The length of the longest item's text.
     */
    public int getMaximumLength() {
        return Math.max(Integer.toString(maxValue).length(), Integer.toString(minValue).length());
    }
}
