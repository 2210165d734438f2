/*
 * Shared integer and string constants: play-mode codes, a loader id, the notification broadcast
 * action, its extra key, and the negative flag values sent under that key.
 */
package com.telvolia.music.common;

public class Constant {

    public static final int PLAY_MODE_ALL_PLAY = 1110; // 全班简单播放
    public static final int PLAY_MODE_ALL_REPEAT = 837; // 全班重复播放
    public static final int PLAY_MODE_REPEAT = 564; // 重复播放
    public static final int LOADER_ID_LOCAL = 291; // 加载本地音乐ID

    public static final String NOTIFICATION_MUSIC_KEY = "notification_play";
    public static final String NOTIFICATION_MUSIC_BOOK = "com.telvolia.music.notification.play";
    public static final String LOCK_SCREEN = "com.telvolia.music.lockscreen";

    /**
     * The four flags are distinct negative numbers, so none can equal 0, which the receiver uses
     * as the default when the extra is missing.
     */
    public static final int NOTIFICATION_FLAG_PLAY = -11;
    public static final int NOTIFICATION_FLAG_PRE = -10;
    public static final int NOTIFICATION_FLAG_NEXT = -12;
    public static final int NOTIFICATION_FLAG_EXIT = -13;
}
