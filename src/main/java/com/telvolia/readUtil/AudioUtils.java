package com.telvolia.readUtil;

public class AudioUtils {

    /**
     * Formats as "m:ss", or "h:m:ss" from one hour up. Minutes are not zero-padded. Example:
     * 3,725,000 ms becomes "1:2:05".
     */
    public static String milliSecondsToTimer(long milliSeconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int) (milliSeconds / (1000 * 60 * 60));
        int minutes = (int) (milliSeconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliSeconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there
        if (hours > 0) {
            finalTimerString = hours + ":";
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        // return timer string
        return finalTimerString;
    }

    /**
     * 获得每次拖动滑块当前进度共计多少比率
     * @param currentDuration
     * @param totalDuration
     */
    public static int getProgressPercentage(long currentDuration, long totalDuration) {
        Double percentage = (double) 0;

        long currentSeconds = (int) (currentDuration / 1000);
        long totalSeconds = (int) (totalDuration / 1000);

        // calculating percentage
        percentage = ((double) currentSeconds /(double) totalSeconds)* 100;

        // return percentage
        return percentage.intValue();
    }

    /**
     * 设置语音定位进度条,当前position-->播放的
     * @param progress
     * @param totalDuration
     */
    public static int progressToTimer(int progress, int totalDuration) {
        int currentDuration = 0;
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double)progress / 100) * totalDuration));

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

}
