package com.telvolia.corelib.util;

public class EmojiUtils {

    // Emoji的Unicode范围
    private static final int[][] EMOJI_RANGES = new int[][]{
            {0x1F600, 0x1F64F}, // Emoticons
            {0x1F300, 0x1F5FF}, // Miscellaneous Symbols and Pictographs
            {0x1F680, 0x1F6FF}, // Transport and Map Symbols
            {0x1F900, 0x1F9FF}, // Supplemental Symbols and Pictographs
            {0x2600, 0x26FF},   // Miscellaneous Symbols
            {0x2700, 0x27BF},   // Dingbats
            {0xFE00, 0xFE0F},   // Variation Selectors
            {0x1F900, 0x1F9FF}  // Supplemental Symbols and Pictographs
    };

    /**
     * 检测字符串中是否包含 Emoji 表情
     */
    public static boolean containsEmoji(String input) {
        if (input == null || input.isEmpty()) {
            return false;
        }

        for (int i = 0; i < input.length();) {
            int codePoint = input.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }

        return false;
    }

    /**
     * 检测字符串中是否含有 Emoji 表情
     */
    public static boolean isEmoji(String input) {
        if (input == null || input.isEmpty()) {
            return false;
        }

        for (int i = 0; i < input.length();) {
            int codePoint = input.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }

        return false;
    }

    /**
     * 检测单个 codePoint 是否为 Emoji
     */
    private static boolean isEmoji(int codePoint) {
        for (int[] range : EMOJI_RANGES) {
            if (codePoint >= range[0] && codePoint <= range[1]) {
                return true;
            }
        }
        return false;
    }
}
