/*
 * Reads book, page and speech-recognition engine data from a book directory whose path contains
 * "/." + name. If that directory holds a .cbk6 file, entries are read through the
 * CBK6ParserManager instance for <dir>/<name>.cbk6. Otherwise a plain .json file is preferred, and
 * failing that a .cbk file is decrypted with Base64Utils.decrypt and the key from getSignKey.
 * encrypt writes such .cbk files and release frees the CBK6 parser; the other helpers check for
 * files, derive ids and read text files.
 */
package com.telvolia.corelib.util;

import android.text.TextUtils;

import com.telvolia.corelib.SuperApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * <p>
 * 读取书籍JSON数据工具类
 */
public class BookDataUtils {
    /**
     * 获取书籍数据
     *
     * @param bookId 书藉id
     * @param name   签名key
     * @return 返回书籍JSON数据
     */
    public static String readBookJson(final String bookId, final String name) {
        return readBookData(bookId, name, "book.json", "book.cbk");
    }

    public static String readAsrEngine(final String bookId, final String name) {
        return readBookData(bookId, name, "asr_engine.json", "asr_engine.cbk");
    }

    /**
     * 获取页数据
     *
     * @param pageId 页id
     * @param name   签名key
     * @return 返回内容页JSON数据
     */
    public static String readPageJson(final String pageId, final String name) {
        return readBookData(pageId, name, "page.json", "page.cbk");
    }

    /**
     * 是否可以切换书码文件，如果存在cbk6文件，则禁止切换
     *
     * @param path           文件地址
     * @param signature      书籍签名
     * @param changeFileName 既将切换的文件名
     * @return true: 可以切换；false: 不可以切换
     */
    public static boolean canChangeFile(String path, String signature, String changeFileName) {
        // Any .cbk6 archive blocks switching. Otherwise switching needs path/changeFileName to
        // exist as a regular file.
        boolean isExistsCBK6 = BookDataUtils.hasCbk6(path, signature);
        if (isExistsCBK6) return false;
        String bookPropertyDebugFilePath = path + File.separator + changeFileName;
        File debugFile = new File(bookPropertyDebugFilePath);
        return debugFile.exists() && !debugFile.isDirectory();
    }

    /**
     * 是否存在ASR码文件
     *
     * @param path 路径
     * @return true: 存在；false: 不存在
     */
    public static boolean isHasAsrFile(String path) {
        // The plain JSON engine file is checked first, then the encrypted .cbk one.
        String bookPropertyDebugFilePath = path + File.separator + "asr_engine.json";
        File debugFile = new File(bookPropertyDebugFilePath);
        if (debugFile.exists() && !debugFile.isDirectory()) {
            return true;
        } else {
            String asrPath = path + File.separator + "asr_engine.cbk";
            File asrFile = new File(asrPath);
            return asrFile.exists() && !asrFile.isDirectory();
        }
    }

    /**
     * 获取书籍数据
     *
     * @param id       书籍或页的id
     * @param name     签名key
     * @param jsonName 正式版书籍数据文件名称
     * @param cbkName  正式版书籍cbk文件名称
     * @return 返回书籍JSON数据或返回页数据
     */
    private static String readBookData(final String id, final String name, String jsonName, String cbkName) {
        // id must either end with "/." + name or contain "/." + name + "/". Example:
        // "/sd/books/.abc/p1" with name "abc" gives bookPath "/sd/books/.abc" and cbkEntry
        // "p1/page.cbk".
        String bookPath = id;
        String cbkEntry = cbkName;
        if (!bookPath.endsWith("/." + name)) {
            // split takes a regular expression, so the '.' matches any character. If the separator
            // is absent, pathArr has one element and pathArr[1] throws.
            String[] pathArr = id.split("/." + name + "/");
            bookPath = pathArr[0] + "/." + name;
            cbkEntry = pathArr[1] + File.separator + cbkName;
        }

        if (hasCbk6(bookPath, name)) {//正式码
            String cbk6FilePath = bookPath + File.separator + name + ".cbk6";
            String jsonData = CBK6ParserManager.getInstance(
                    cbk6FilePath, name).parseCBK6Data(cbkEntry);
            // If the .cbk entry is missing or empty, it retries with every ".cbk" in the entry
            // name replaced by ".json".
            if(TextUtils.isEmpty(jsonData)) {
                jsonData = CBK6ParserManager.getInstance(
                        cbk6FilePath, name).parseCBK6Data(cbkEntry.replace(".cbk", ".json"));
            }
            return jsonData;
        } else {
            // This branch builds file paths from id itself, not from the normalized bookPath.
            String bookPropertyDebugFilePath = id + File.separator + jsonName;
            File debugFile = new File(bookPropertyDebugFilePath);
            if (debugFile.exists() && !debugFile.isDirectory()) {
                return FileIOUtils.readFile2String(debugFile);
            }

            String bookPropertyFilePath = id + File.separator + cbkName;
            String bookProperty = FileIOUtils.readFile2String(bookPropertyFilePath);
            // Decrypts with the key from getSignKey(name), so the .cbk file must have been
            // encrypted with that key.
            return Base64Utils.decrypt(bookProperty, getSignKey(name));
        }
    }

    /**
     * Derives the same archive path as readBookData, so it releases the parser instance used for
     * reading.
     */
    public static void release(final String bookId, final String name) {
        String bookPath = bookId;
        if (!bookPath.endsWith("/." + name)) {
            bookPath = bookPath.split("/." + name + "/")[0] + "/." + name;
        }
        String cbk6FilePath = bookPath + File.separator + name + ".cbk6";
        CBK6ParserManager.getInstance(
                cbk6FilePath, name).release();
    }

    /**
     * Normalizes path to the "/." + name directory and returns true at the first direct child
     * whose path ends in ".cbk6". If path lacks the separator, "/." + name is appended to it. Null
     * or empty path gives false.
     */
    public static boolean hasCbk6(String path, final String name) {
        if(TextUtils.isEmpty(path)) {
            return false;
        }

        if (!path.endsWith("/." + name)) {
            path = path.split("/." + name + "/")[0] + "/." + name;
        }

        File currentBookDir = new File(path);
        if (currentBookDir.isDirectory()) {
            File[] cache6FileArray = currentBookDir.listFiles();
            if (cache6FileArray != null && cache6FileArray.length > 0) {
                for (File cbk6 : cache6FileArray) {
                    String filePath = cbk6.getPath();
                    if (filePath.endsWith(".cbk6")) {
                        // The CKB6Status reset runs on every positive check, including those made
                        // by canChangeFile and readBookData.
                        CBK6ParserManager.CKB6Status.reset();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static byte[] parseCBK6ByteArray(final String bookId) {
        // Uses the id derived from the storage path as the name.
        return parseCBK6ByteArray(bookId, getBookOriginalId(bookId));
    }

    public static String getBookOriginalId(final String bookId) {
        String baseBooksPath = StorageUtils.getExternalStorageDirPath(SuperApplication
                .newInstance().getApplicationContext()) + "/wawayayareader/books/";
        // Ids outside the books directory under external storage give "".
        if (!bookId.contains(baseBooksPath)) return "";
        // Takes the first path segment after the base, then strips all dots, e.g. ".abc/p1" yields
        // "abc". The base is also used as a regex.
        String bookOriginalId = bookId.split(baseBooksPath)[1].split("/")[0];
        return bookOriginalId.replace(".", "").trim();
    }

    public static byte[] parseCBK6ByteArray(final String cbkName, final String name) {
        // An empty name gives an empty array. Otherwise "/x/.abc/p1/a.cbk" with name "abc" reads
        // entry "p1/a.cbk" from "/x/.abc/abc.cbk6"; a path without "/.abc/" throws.
        if(TextUtils.isEmpty(name)) {
            return new byte[0];
        }
        String[] pathArr = cbkName.split("/." + name + "/");
        String bookPath = pathArr[0] + File.separator + "." + name;
        String cbkFileName = pathArr[1];

        String cbk6FilePath = bookPath + File.separator + name + ".cbk6";
        return CBK6ParserManager.getInstance(cbk6FilePath, name).
                parseCBK6ByteArray(cbkFileName);
    }

    /**
     * Encrypts path/changeFileName with name used as the key as given and writes the result to
     * path/encryptFileName. It returns the write result, or false if the source is missing.
     */
    public static boolean encrypt(String path, String name, String changeFileName, String encryptFileName) {
        String bookPropertyDebugFilePath = path + File.separator + changeFileName;
        File debugFile = new File(bookPropertyDebugFilePath);
        if (debugFile.exists() && !debugFile.isDirectory()) {
            String content = Base64Utils.encrypt(readJsonFile(bookPropertyDebugFilePath), name);
            String encryptPath = path + File.separator + encryptFileName;
            return FileIOUtils.writeFileFromString(encryptPath, content);
        }
        return false;
    }

    /**
     * 获取签名key
     *
     * @param name 签名名称
     * @return 返回签名的 key
     */
    public static String getSignKey(String name) {
        // Feeds the MD5 encoding of name to EncodeUtil.getFeiBoLaQi. readBookData decrypts .cbk
        // files with this value.
        return EncodeUtil.getFeiBoLaQi(EncodeUtil.encodeByMD5(name));
    }

    /**
     * 读取Json字符串,
     *
     * @param path Json完整Path。例:TestData/Jsons/appex.json
     * @return Json string
     */
    public static String readJsonFile(String path) {
        // Reads UTF-8 text. A missing file or an IOException gives "".
        BufferedReader reader = null;
        try {
            final File file = new File(path);
            if (!file.exists()) return "";
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8));
            String line;
            // readLine strips line terminators and none are added back, so a multi-line file
            // becomes one line.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also runs when the reader was never opened, so reader may be null here.
            CloseUtils.close(reader);
        }
        return "";
    }
}
