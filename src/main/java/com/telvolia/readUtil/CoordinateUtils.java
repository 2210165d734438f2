package com.telvolia.readUtil;

public class CoordinateUtils {
    /**
     * 判断两点之间的距离
     * @param curX  点击坐标
     * @param curY
     * @param squareX   小方格坐标
     * @param squareY
     */
    public static double distanceBetweenDownEvent(float curX, float curY, float squareX, float squareY) {
        double distance =0;
        float diffX = Math.abs( curX - squareX);
        float difxY = Math.abs(curY - squareY);
        distance = Math.sqrt(diffX * diffX + difxY * difxY);
        return distance;
    }
    /**
     * 通过点读机绘本上的实际坐标与屏幕的比例通过转换得到显示的坐标
     *
     * @param scaletimes
     *            //比例
     * @param rawPos
     *            //在绘本上的坐标
     * @param offset
     *            //屏幕上的偏移量
     */
    public static int getSceenOffsetFromOriginalBookOffset(float scaletimes, int offset, float rawPos) {
        return (int) (scaletimes * rawPos + offset);
    }
}
