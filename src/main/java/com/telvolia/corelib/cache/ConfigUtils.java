/*
 * Turns relative resource paths into full download URLs by looking up a host prefix in the local
 * config cache by key, and also returns raw cached config values. Every getter that takes a path
 * goes through pingUrl, which leaves empty or absolute paths alone and joins host and path. It may
 * then swap to the standby domain and pick signing scheme a to e from the entry's T field. Each
 * scheme derives a key from the entry's K field with getSignValue, hashes it with the path and a
 * time value in getMd5Hash, and places the hash in the URL in its own layout. A signing failure
 * yields an empty string.
 */
package com.telvolia.corelib.cache;

import android.text.TextUtils;

import com.telvolia.corelib.util.DateUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.MD5;
import com.telvolia.corelib.util.TopControl;
import com.telvolia.util.NetConstants;

import java.net.URL;

import telvolia.kids_iread.ConfigCache;
import telvolia.kids_iread.ConfigCacheDbUtils;

/**
 * <br>
 * <b>功能：</b>ConfigUtils 取值工具类<br>
 */

public class ConfigUtils {
    /**
     * Throwing here, rather than only making the constructor private, also blocks instantiation
     * through reflection.
     */
    private ConfigUtils() {
        throw new RuntimeException("you can't init me");
    }

    /**
     * 获取Banner文件域名
     *
     * @return v
     */
    public static String getBannerRealUrl(String iconUrl) {
        // Returns the path as is when it is empty or already absolute; otherwise it prefixes the
        // banner_img host and may sign the result.
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("banner_img"), iconUrl);
    }

    public static String getAdRealUrl(String iconUrl) {
        // Uses the same banner_img entry as getBannerRealUrl, so both give identical URLs for the
        // same path.
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("banner_img"), iconUrl);
    }

    /**
     * 获取书架图标 icon
     *
     * @return v
     */
    public static String getBookshelfRealUrl(String iconUrl) {
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("bookshelf_icon_img"), iconUrl);
    }

    public static String getBookCoverRealUrl(String iconUrl) {
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("book_cover_img"), iconUrl);
    }

    /**
     * 获取音频录音文件域名
     *
     * @return v
     */
    public static String getAudioRecordUrl(String audioUrl) {
        // Uses audio_host, the entry getAudioHost returns raw, not audio_file, which getAudioUrl
        // uses.
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("audio_host"), audioUrl);
    }

    public static String getAudioUrl(String audioUrl) {
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("audio_file"), audioUrl);
    }

    public static String getBookCoverImg() {
        // Returns the stored host value itself, with no path joined and no domain swap or signing
        // applied.
        return ConfigCacheDbUtils.getConfigCacheByKey("book_cover_img").getValue();
    }

    public static String getDuYinUrl(String duYinUrl) {
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("duyin"), duYinUrl);
    }

    public static String getPeiTuUrl(String peiTuUrl) {
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("peitu"), peiTuUrl);
    }

    /**
     * 获取书架图标 icon
     *
     * @return v
     */
    public static String getBookshelfIcon() {
        return ConfigCacheDbUtils.getConfigCacheByKey("bookshelf_icon_img").getValue();
    }

    /**
     * 获取题卡url
     *
     * @return v
     */
    public static String getQuiz() {
        return ConfigCacheDbUtils.getConfigCacheByKey("quiz").getValue();
    }

    /**
     * 获取支持ZiP文件域名
     *
     * @return v
     */
    public static String getZipFile(String zipFileUrl) {
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("zip_file"), zipFileUrl);
    }

    public static String getCbk6ZipFile(String zipFileUrl) {
        // Uses book_file_test, the same entry supportDownload also checks on non-zero servers.
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("book_file_test"), zipFileUrl);
    }

    public static boolean supportDownload() {
        ConfigCache book_fie_normal = ConfigCacheDbUtils.getConfigCacheByKey("zip_file");
        ConfigCache book_fie_test = ConfigCacheDbUtils.getConfigCacheByKey("book_file_test");
        // On server 0 only zip_file must be non-empty; on any other server book_file_test must be
        // non-empty too. TextUtils.isEmpty counts null as empty.
        if (TopControl.CURRENT_SERVER == 0) {
            return !TextUtils.isEmpty(book_fie_normal.getValue());
        } else {
            return !TextUtils.isEmpty(book_fie_normal.getValue()) && !TextUtils.isEmpty(book_fie_test.getValue());
        }
    }

    /**
     * 获取支持文件域名
     *
     * @return v
     */
    public static String getSupportFileUrl(String url) {

        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("support_file"), url);
    }

    public static String getDictExpire() {
        return ConfigCacheDbUtils.getConfigCacheByKey("dict_expire").getValue();
    }

    public static String getDuBaUrl() {
        return ConfigCacheDbUtils.getConfigCacheByKey("duba_url").getValue();
    }

    /**
     * 获取头像域名（用户头像，宝宝头像）
     *
     * @return v
     */
    public static String getAvatarUrl(String avatarUrl) {
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("avatar_host"), avatarUrl);
    }

    public static String getAvatarBaseUrl() {
        return ConfigCacheDbUtils.getConfigCacheByKey("avatar_host").getValue();
    }

    public static String getTalkFile() {
        return ConfigCacheDbUtils.getConfigCacheByKey("talk_file").getValue();
    }


    public static String getAdvertHost() {
        return ConfigCacheDbUtils.getConfigCacheByKey("advert_host").getValue();
    }

    public static String getAudioHost() {
        return ConfigCacheDbUtils.getConfigCacheByKey("audio_host").getValue();
    }

    public static String getDictHostUrl(String dictUrl) {
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("dict_host"), dictUrl);
    }

    public static String getFlowBookUrl(String url) {
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("flowbook_host"), url);
    }

    public static String getFrevalDataHost() {
        return ConfigCacheDbUtils.getConfigCacheByKey("freval_data_host").getValue();
    }

    public static String getQuizScripts() {
        return ConfigCacheDbUtils.getConfigCacheByKey("quiz_common_scripts_host").getValue();
    }

    public static String getAudioFile() {
        return ConfigCacheDbUtils.getConfigCacheByKey("audio_file").getValue();
    }

    public static String getMocnUrl(String mocnUrl) {
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("mocn-src"), mocnUrl);
    }

    public static String getGoodsImg() {
        return ConfigCacheDbUtils.getConfigCacheByKey("goods_img_host").getValue();
    }

    public static String getUgcImg(String url) {
        return pingUrl(ConfigCacheDbUtils.getConfigCacheByKey("ugc_img_host"), url);
    }

    public static String getUgcImg() {
        return ConfigCacheDbUtils.getConfigCacheByKey("ugc_img_host").getValue();
    }

    public static String getUgcAudio() {
        return ConfigCacheDbUtils.getConfigCacheByKey("ugc_audio_host").getValue();
    }

    /**
     * 云存储地址
     */
    public static String getCloudStorage() {
        return ConfigCacheDbUtils.getConfigCacheByKey("cloud_storage").getValue();
    }

    public static String getUserReqToBetaServer() {
        return ConfigCacheDbUtils.getConfigCacheByKey("userReqToBetaServer").getValue();
    }

    public static String getCBK6BookFile() {
        return ConfigCacheDbUtils.getConfigCacheByKey("book_file_test").getValue();
    }

    // 获取cos regon
    public static String getCloudStorageCosRegion() {
        String regon_bucket = ConfigCacheDbUtils.getConfigCacheByKey("cloud_storage_cos").getValue();

        String cosRegion = "";
        // The value is read as region||bucket, and the region is the first field. For example
        // "r||b" gives "r" and "||b" gives an empty region, while a value without "||" comes back
        // whole.
        if (regon_bucket.contains("||")) {
            String[] strLlist = regon_bucket.split("\\|\\|");
            cosRegion = strLlist[0];
        } else {
            cosRegion = regon_bucket;
        }
        return cosRegion;
    }

    // cos bucket
    public static String getCloudStorageCosBucket() {
        // The bucket is the second field whenever splitting yields at least two fields, e.g.
        // "r||b" gives "b". Otherwise the whole value comes back.
        String regon_bucket = ConfigCacheDbUtils.getConfigCacheByKey("cloud_storage_cos").getValue();

        String cosBucket = "";
        if (regon_bucket.contains("||")) {

            String[] strLlist = regon_bucket.split("\\|\\|");
            // String.split drops trailing empty fields, so "r||" yields the single field "r" and
            // the whole "r||" is returned as the bucket.
            if (strLlist.length >= 2) {
                cosBucket = strLlist[1];
            }else{
                cosBucket = regon_bucket;
            }
        } else {
            cosBucket = regon_bucket;
        }
        return cosBucket;
    }

    public static String getCloudStorageCosSecretID() {
        // The cloud_storage_cos entry carries this id in its T field and the key in its K field,
        // while its value holds region and bucket.
        return ConfigCacheDbUtils.getConfigCacheByKey("cloud_storage_cos").getT();
    }

    public static String getCloudStorageCosSecretKey() {
        return ConfigCacheDbUtils.getConfigCacheByKey("cloud_storage_cos").getK();
    }

    public static boolean getARStatus() {
        // Calling equalsIgnoreCase on the literal means a null value yields false instead of
        // throwing; "OPEN" or "Open" also count as open.
        return "open".equalsIgnoreCase(ConfigCacheDbUtils.getConfigCacheByKey("ar_book_status").getValue());
    }

    /**
     * Checks run in a fixed order: an empty path, an absolute path or a missing config each return
     * the input unchanged before the host is read. Host and path are concatenated with no
     * separator added, so host "h/" plus "a.mp3" gives "h/a.mp3"; with no T value that is the
     * final result.
     */
    private static String pingUrl(ConfigCache config, String qidianUrl) {
        if (TextUtils.isEmpty(qidianUrl)) {
            return qidianUrl;
        }
        // Any path starting with "http", including "https", counts as already absolute and is
        // neither prefixed nor signed.
        if (qidianUrl.startsWith("http")) {
            return qidianUrl;
        }
        if (config == null) {
            return qidianUrl;
        }
        String url = config.getValue();
        String realUrl;
        // With the standby domain on, every "telvolia.com" in the host value becomes
        // "telvolia.cn"; the appended path is left untouched.
        if (NetConstants.getDomainStandby() && url.contains("telvolia.com")) {
            realUrl = url.replace("telvolia.com", "telvolia.cn") + qidianUrl;
        } else {
            realUrl = url + qidianUrl;
        }


        // 通过 ConfigCache T加密类型来选择密钥加密类型
        String EncryptType = config.getT();
        String EncryptKey = config.getK();

        // An empty or null scheme means no signing. This check must stay before the switch,
        // because switching on a null String throws a NullPointerException.
        if (TextUtils.isEmpty(EncryptType)) {
            return realUrl;
        }
        // Each case returns directly, so nothing falls through. Letters are case-sensitive, so "A"
        // or any unlisted value reaches default and the URL is returned unsigned.
        switch (EncryptType) {
            case "a":
                DebugLog.d("加密方案a");
                return signTypeA(realUrl, EncryptKey);

            case "b":
                DebugLog.d("加密方案b");
                return signTypeB(realUrl, EncryptKey);

            case "c":
                DebugLog.d("加密方案c");
                return signTypeC(realUrl, EncryptKey);
            case "d":
                DebugLog.d("加密方案d");
                return signTypeD(realUrl, EncryptKey);

            case "e":
                DebugLog.d("加密方案e");
                return signTypeE(realUrl, EncryptKey);

            default:
                return realUrl;
        }
    }

    /**
     * 类型A
     * 加密公式 md5(uri-timestamp-rand-0-signvalue)
     * 签名：sign=<时间戳>-<随机数字>-<鉴权类型>-<md5Hash>
     *
     * @param realUrl
     * @param configKey
     */
    private static String signTypeA(String realUrl, String configKey) {
        // Keeps the full URL and appends a sign query. A malformed URL makes new URL throw, and
        // the catch then returns an empty string rather than the unsigned URL.
        try {
            // URL串拼接成：sign=<时间戳>-<随机数字>-<鉴权类型>-<md5Hash>
            URL url = new URL(realUrl);
            // getPath leaves out the host and any query string, so only the path part enters the
            // hash.
            String uri = url.getPath();
            // 十位时间戳
            String timestamp = DateUtils.getTimeTen();
            // 长度为 0 到 99 的随机串
            String rand = randomStr((int) (Math.random() * 100));
            // 鉴权类型
            String authtype = "0";

            // The hash input is path-time-rand-0-derivedKey, and that "0" is written separately in
            // getMd5Hash, so it must stay equal to authtype. When rand has length 0, both the hash
            // input and the sign hold two adjacent hyphens, e.g. "ts--0-hash".
            String md5Hash = getMd5Hash("a", uri, timestamp, rand, getSignValue("a", configKey));

            String result = realUrl + "?sign=" + timestamp + "-" + rand + "-" + authtype + "-" + md5Hash;
            DebugLog.d("realUrl:" + result);
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 类型B
     * 加密公式 md5(key+time+uri)
     * 签名： <ip地址>/<时间戳>/<md5Hash><原始uri>
     *
     * @param realUrl
     * @param configKey
     * @return
     */
    private static String signTypeB(String realUrl, String configKey) {
        String md5Hash = "";
        String result = "";
        try {
            // URL串拼接成：<ip地址>/<时间戳>/<md5Hash><原始uri>
            URL url = new URL(realUrl);
            String uri = url.getPath();
            String getHeader = realUrl.replace(uri, "");
            // The time string is computed once and used both in the hash and in the URL, so the
            // two always carry the same value.
            String time = DateUtils.getYYYYMMDDHHMMTime();
            md5Hash = getMd5Hash("b", uri, time, "", getSignValue("b", configKey));
            // Time and hash become path segments ahead of the original path, giving
            // host/time/hash/path; scheme b hashes key+time+path.
            result = getHeader.trim() + "/" + time + "/" + md5Hash + uri;
            DebugLog.d("realUrl:" + result);
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 类型c
     * 加密公式：md5(key+uri+time)
     * 签名：<ip地址>/<md5Hash>/<时间戳><原始uri>
     *
     * @param realUrl
     * @param configKey
     * @return
     */
    private static String signTypeC(String realUrl, String configKey) {

        String md5Hash = "";
        String result = "";
        try {
            // URL串拼接成：<ip地址>/<md5Hash>/<时间戳><原始uri>
            URL url = new URL(realUrl);
            String uri = url.getPath();
            String getHeader = realUrl.replace(uri, "");
            // Scheme c uses a different DateUtils time format from b, and the same string is
            // hashed and placed in the URL.
            String time = DateUtils.getHexCurrentTimeUnix4byte();
            md5Hash = getMd5Hash("c", uri, time, "", getSignValue("c", configKey));
            // Unlike b, the hash segment comes before the time, and the hash input is
            // key+path+time.
            result = getHeader.trim() + "/" + md5Hash + "/" + time + uri;
            DebugLog.d("url:" + result);
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 类型d
     * 加密公式 md5(key+uri+time)
     * 签名：sign=<md5hash>&t=<时间戳>
     *
     * @param realUrl
     * @param configKey
     * @return
     */
    private static String signTypeD(String realUrl, String configKey) {

        String md5Hash = "";
        String result = "";
        try {
            // URL串拼接成：<原始url>?sign=<md5Hash>&t=<时间戳>
            URL url = new URL(realUrl);
            String uri = url.getPath();
            String time = DateUtils.getTimeTen();
            md5Hash = getMd5Hash("d", uri, time, "", getSignValue("d", configKey));
            // Keeps the URL and appends sign and t as query parameters; scheme d differs from e
            // only in which DateUtils time string it uses.
            result = realUrl + "?sign=" + md5Hash + "&t=" + time;
            DebugLog.d("realUrl:" + result);
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 类型e
     * 加密公式 md5(key+uri+time)
     * 签名：sign=<md5hash>&t=<hextime>
     *
     * @param realUrl
     * @param configKey
     * @return
     */
    private static String signTypeE(String realUrl, String configKey) {

        String md5Hash = "";
        String result = "";
        try {
            // URL串拼接成：<原始url>?sign=<md5Hash>&t=<hextime>
            URL url = new URL(realUrl);
            String uri = url.getPath();
            // The same hex time string is both hashed and sent as the t parameter.
            String time = DateUtils.getHexCurrentTimeUnix4byte();
            md5Hash = getMd5Hash("e", uri, time, "", getSignValue("e", configKey));
            result = realUrl + "?sign=" + md5Hash + "&t=" + time;
            DebugLog.d("realUrl:" + result);
            return result;

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取MD5签名的值
     *
     * @param type
     * @param uri
     * @param time
     * @param rand
     * @param keyValue
     * @return
     */
    private static String getMd5Hash(String type, String uri, String time, String rand, String keyValue) {
        // Each scheme joins the derived key, path and time in its own order, and only scheme a
        // adds rand and hyphens; c, d and e share key+path+time. An unknown type leaves the hash
        // as an empty string.
        String md5Hash = "";
        switch (type) {
            case "a":
                // String.getBytes uses the platform default charset, so a non-ASCII path is hashed
                // in that charset's encoding.
                md5Hash = MD5.getMessageDigest((uri + "-" + time + "-" + rand + "-" + "0" + "-" + keyValue).getBytes());
                break;
            case "b":
                md5Hash = MD5.getMessageDigest((keyValue + time + uri).getBytes());
                break;
            case "c":
                md5Hash = MD5.getMessageDigest((keyValue + uri + time).getBytes());
                break;
            case "d":
                md5Hash = MD5.getMessageDigest((keyValue + uri + time).getBytes());
                break;
            case "e":
                md5Hash = MD5.getMessageDigest((keyValue + uri + time).getBytes());
                break;
            default:
                DebugLog.d("md5Hash:" + md5Hash);
                break;
        }
        return md5Hash;
    }

    /**
     * 随机获取的的递归运算
     *
     * @param NumberCount 随机字符数
     * @return
     */
    private static String randomStr(int NumberCount) {
        // Each call adds one character and recurses with the count minus one, so a count of 3
        // yields a 3-character string. The recursion depth equals the count, at most 99 from
        // signTypeA.
        if (NumberCount == 0) {
            return "";
        }
        // 初始化指标:0、1、2  分别取 整数、大写字母、小写字母中的随机值
        int index = (int) (Math.random() * 3);

        // Math.random stays below 1, so index is 0, 1 or 2, each about a third of the time.
        if (index == 0) {
            // The digit 0 to 9 is an int, and + with the recursive String result appends its
            // decimal text.
            return (int) (Math.random() * 10) + randomStr(NumberCount - 1);
        } else if (index == 1) {
            // 0-26的随机数+随机值的A码即为大写字母
            return (char) (Math.random() * 26 + 65) + randomStr(NumberCount - 1);
        } else {
            // 0-26的随机数+随机值即为小写字母
            return (char) (Math.random() * 26 + 97) + randomStr(NumberCount - 1);
        }
    }

    /**
     * 按规则获取key值
     *
     * @param signType
     * @param configKey
     * @return 用于md5Hash的函数
     */
    private static String getSignValue(String signType, String configKey) {
        // Shifts each digit and letter up by one, wrapping 9 to 0, Z to A and z to a, and drops
        // every other character. For example, key "ab9" with type a becomes "bc0", which splits
        // into "bc" and "0". The first part is reversed to "cb", and "a0" is appended for "cba0".
        StringBuilder keyValue = new StringBuilder();
        // A null key throws at length(); the calling sign method catches this and returns an empty
        // string.
        for (int i = 0; i < configKey.length(); i++) {

            // Character.isDigit and isLetter also accept non-ASCII digits and letters; those are
            // shifted by one code point with no wrap.
            int colum = configKey.charAt(i);
            if (Character.isDigit((char) colum)) {
                colum++;
                // 如果是数值的9
                if (colum == 58) {
                    keyValue.append("0");
                } else {
                    keyValue.append((char) colum);
                }

            } else if (Character.isLetter((char) colum)) {
                colum++;
                //大写Z的话转成大写A
                if (colum == 91) {
                    keyValue.append("A");
                    //小写z的话转成小写a
                } else if (colum == 123) {
                    keyValue.append("a");
                } else {
                    keyValue.append((char) colum);
                }
            }
        }
        // An empty result, from an empty key or one with no digits or letters, makes substring(0,
        // -1) throw, and the caller returns an empty string.
        String o = keyValue.toString();
        String s1 = o.substring(0, o.length()-1);
        String s2 = o.substring(o.length()-1);
        keyValue = new StringBuilder();
        for (int i = s1.length()-1; i >= 0; i--) {
            keyValue.append(s1.charAt(i));
        }
        // The scheme letter sits between the reversed body and the final shifted character, so the
        // same key gives a different result for each scheme.
        keyValue.append(signType+s2);
        DebugLog.d("signType : " + signType);
        return keyValue.toString();
    }

    public String getDictLimited() {
        return ConfigCacheDbUtils.getConfigCacheByKey("dict_limited").getValue();
    }

    private String getAudioResource() {
        return ConfigCacheDbUtils.getConfigCacheByKey("audio_resource_host").getValue();
    }

}
