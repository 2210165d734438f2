/*
 * Stateless string helpers: whole-string regex checks on patterns compiled once into static
 * fields, cleanup and comma-list edits, URL and path splitting with query parsing, and date
 * parsing and formatting. The pattern checks return false for null, and the cleaners return an
 * empty string for null. Date helpers build a new SimpleDateFormat on each call in the default
 * locale and time zone, so no formatter is shared between threads.
 */
package com.telvolia.corelib.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * isPunctuation and startsWithPunctuation look single characters up in this string, which
     * holds ASCII and full-width punctuation.
     */
    private static final String PUNCTUATION = "@#$%^&*()_+-=[]{}|;:'\"<>,.?/~`!\\，。！？：；、“”‘’（）《》【】…—·";
    /**
     * matches() needs the whole string to fit and + needs at least one character, so "" fails this
     * pattern and the similar ones below.
     */
    private static final Pattern NUMERIC = Pattern.compile("[0-9]+");
    private static final Pattern LETTER = Pattern.compile("[a-zA-Z]+");
    private static final Pattern NUMERIC_LETTER = Pattern.compile("[0-9a-zA-Z]+");
    private static final Pattern PHONE_AND_CODE = Pattern.compile("[0-9+]+");
    /**
     * Needs an http, https or ftp scheme, case ignored, and a first host character that is not
     * whitespace, /, $, ., ? or #.
     */
    private static final Pattern URL = Pattern.compile("^(https?|ftp)://[^\\s/$.?#][^\\s]*$", Pattern.CASE_INSENSITIVE);
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IP_CONTENT = Pattern.compile("[0-9.,]+");
    /**
     * Matches any character that is not an ASCII digit or letter, not a CJK ideograph in U+4E00 to
     * U+9FA5 and not whitespace; clearSpecialChar removes every match.
     */
    private static final Pattern SPECIAL_CHAR = Pattern.compile("[^0-9a-zA-Z\\u4e00-\\u9fa5\\s]");

    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否全为数字
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * 是否全为英文字母
     */
    public static boolean isLetter(String str) {
        return str != null && LETTER.matcher(str).matches();
    }

    /**
     * 是否只含英文字母
     */
    public static boolean isOnlyLetters(String str) {
        // Same check as isLetter.
        return isLetter(str);
    }

    /**
     * 是否只含数字和英文字母
     */
    public static boolean isNumericAndLetter(String str) {
        return str != null && NUMERIC_LETTER.matcher(str).matches();
    }

    /**
     * 是否为手机号（可带区号，如 852+12345678）：只含数字和 +
     */
    public static boolean isPhoneAndCode(String str) {
        // Only the character set is checked, so a lone "+" or "++1" also passes.
        return str != null && PHONE_AND_CODE.matcher(str).matches();
    }

    public static boolean isUrl(String str) {
        return str != null && URL.matcher(str.trim()).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isValidIPv4(String ip) {
        return ip != null && IPV4.matcher(ip.trim()).matches();
    }

    /**
     * IP 列表内容是否合法：只含数字、点和逗号
     */
    public static boolean isContentValid(String content) {
        return content != null && IP_CONTENT.matcher(content).matches();
    }

    /**
     * 是否为标点符号
     */
    public static boolean isPunctuation(String str) {
        // The length-1 rule matters because contains would otherwise accept any run of the table,
        // such as "()".
        return !TextUtils.isEmpty(str) && str.length() == 1 && PUNCTUATION.contains(str);
    }

    /**
     * 是否以标点符号开头
     */
    public static boolean startsWithPunctuation(String str) {
        return !TextUtils.isEmpty(str) && PUNCTUATION.indexOf(str.charAt(0)) >= 0;
    }

    /**
     * 是否为叠词（两个及以上相同的字，如“天天”）
     */
    public static boolean allSample(String str) {
        // Empty and single-character strings give false; "aa" and "...." give true, and "ab" gives
        // false.
        if (str == null || str.length() < 2) {
            return false;
        }
        char first = str.charAt(0);
        for (int i = 1; i < str.length(); i++) {
            if (str.charAt(i) != first) {
                return false;
            }
        }
        return true;
    }

    /**
     * 去掉特殊字符（保留数字、字母、汉字、空白）
     */
    public static String clearSpecialChar(String str) {
        if (str == null) {
            return "";
        }
        return SPECIAL_CHAR.matcher(str).replaceAll("");
    }

    /**
     * 英文字母不超过一个
     */
    public static boolean atMostOneChar(String str) {
        if (str == null) {
            return true;
        }
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Only ASCII letters count, so "a中" gives true; null is treated as having no letters.
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                count++;
            }
        }
        return count <= 1;
    }

    /**
     * 去掉全部英文字母
     */
    public static String clearAllChar(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[a-zA-Z]", "");
    }

    /**
     * 从逗号分隔的列表中去掉指定项，如 ("B", "A,B,C") 得 "A,C"
     */
    public static String removeAssignString(String item, String list) {
        if (TextUtils.isEmpty(list)) {
            return "";
        }
        // split drops trailing empty items, so "A,B," is read as A and B and the result loses the
        // trailing comma.
        String[] items = list.split(",");
        List<String> rest = new ArrayList<>();
        boolean removed = false;
        for (String s : items) {
            // Only the first match goes: ("B", "B,A,B") gives "A,B". A null item matches nothing.
            if (!removed && TextUtils.equals(s, item)) {
                removed = true;
                continue;
            }
            rest.add(s);
        }
        return TextUtils.join(",", rest);
    }

    /**
     * 随机小写字母串
     */
    public static String generateLowerCase(int length) {
        // A new Random on each call; a length of 0 or less gives "".
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append((char) ('a' + random.nextInt(26)));
        }
        return sb.toString();
    }

    /**
     * 拆分网址或路径：[0] 最后一个 / 之前的部分，[1] 文件名
     */
    public static String[] splitUrlOrPath(String urlOrPath) {
        if (urlOrPath == null) {
            return new String[]{"", ""};
        }
        String path = urlOrPath;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        int index = path.lastIndexOf('/');
        if (index < 0) {
            return new String[]{"", path};
        }
        // A trailing slash gives an empty file name: "dir/" becomes ["dir", ""].
        return new String[]{path.substring(0, index), path.substring(index + 1)};
    }

    /**
     * 解析 a=1&b=2 形式的参数，值按 UTF-8 解码
     */
    public static Map<String, String> getURLMap(String query) {
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(query)) {
            return map;
        }
        for (String pair : query.split("&")) {
            if (TextUtils.isEmpty(pair)) {
                continue;
            }
            int index = pair.indexOf('=');
            // Splits on the first '=' only, so "k=a=b" maps k to "a=b" and a bare "c" maps to "".
            // A repeated key keeps its first position but takes the last value.
            String key = index >= 0 ? pair.substring(0, index) : pair;
            String value = index >= 0 ? pair.substring(index + 1) : "";
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            // URLDecoder also turns '+' into a space; a malformed escape such as "%zz" throws
            // IllegalArgumentException, and the raw text is returned.
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    // ---------------------------------------------------------------- 时间

    /**
     * 毫秒时间戳按格式输出
     */
    public static String convertTimestamp(long timestamp, String format) {
        // SimpleDateFormat is not thread-safe, so one is built per call; an invalid pattern throws
        // IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * 同 convertTimestamp，参数顺序为 (格式, 时间)
     */
    public static String transferLongToDate(String format, long time) {
        return convertTimestamp(time, format);
    }

    /**
     * 日期字符串换格式，解析失败返回原串
     */
    public static String transDateString(String date, String fromFormat, String toFormat) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date d = new SimpleDateFormat(fromFormat, Locale.getDefault()).parse(date);
            // parse only needs a matching prefix, so text after the pattern is ignored rather than
            // failing.
            return d == null ? date : new SimpleDateFormat(toFormat, Locale.getDefault()).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 解析 yyyy-MM-dd HH:mm:ss（或 yyyy-MM-dd）为 Date，失败返回 null
     */
    public static Date toDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // Longest pattern first: a time with hours and minutes but no seconds fails the first
        // pattern and matches the second, and a bare day matches the third.
        String[] formats = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String format : formats) {
            try {
                return new SimpleDateFormat(format, Locale.getDefault()).parse(date.trim());
            } catch (ParseException ignored) {
            }
        }
        // Digit-only strings are read as epoch time: up to 10 digits are seconds, so 1234567890
        // becomes 1234567890000 ms, and longer strings are milliseconds; more than 19 digits makes
        // parseLong throw NumberFormatException.
        if (isNumeric(date.trim())) {
            long time = Long.parseLong(date.trim());
            // 10 位为秒
            return new Date(date.trim().length() <= 10 ? time * 1000 : time);
        }
        return null;
    }

    /**
     * 友好时间：刚刚 / n分钟前 / n小时前 / 昨天 HH:mm / yyyy-MM-dd
     */
    public static String getDateTime(Date date) {
        if (date == null) {
            return "";
        }
        long diff = System.currentTimeMillis() - date.getTime();
        // A time in the future skips the relative text and shows the full date and minute.
        if (diff < 0) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
        }
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        if (diff < minute) {
            return "刚刚";
        }
        if (diff < hour) {
            // Whole minutes, rounded down: a diff of 150000 ms gives "2分钟前".
            return diff / minute + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Compares calendar days in the default time zone, not 24-hour spans, so something 5 hours
        // ago but before midnight falls to the yesterday branch.
        boolean sameDay = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        if (sameDay) {
            return diff / hour + "小时前";
        }
        // Moving now back one day handles the year boundary, because Calendar.add rolls the year
        // when the day of year drops below 1.
        now.add(Calendar.DAY_OF_YEAR, -1);
        boolean yesterday = now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
        if (yesterday) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        // Anything older than yesterday shows only the date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
