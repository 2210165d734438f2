/*
 * Builds and creates folders for downloaded content under a fixed subfolder of external storage.
 * Each getter chains getDir, which appends a category folder (books, ls_books or .quiz) to the
 * base path from getCKCSDCardPath, with crateBookPath, which appends a per-book folder. Both steps
 * create missing directories on the way and log any failure. An exception while building the base
 * path, or an empty book name, yields null instead of a path.
 */
package com.telvolia.download;

import android.text.TextUtils;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StorageUtils;

import java.io.File;

public class FileUtils {

    private static final String IREADCKCSLASH = "wawayayareader/";
    private static final String LOCALBOOKDATA = "books";
    private static final String LOCALLSBOOKDATA = "ls_books";
    private static final String LOCALQUIZDTTA = ".quiz";

    private static String getSDCardPath() {
        return StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext());
    }

    private static String getCKCSDCardPath() throws Exception {

        // The base path always ends with "/", so getDir can append the category name directly.
        String path = getSDCardPath() + "/";
        path += IREADCKCSLASH;
        File file = new File(path);
        if (!file.exists()) {
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
        return path;
    }

    /**
     * 获取下载的Bookzips路径
     *
     * @param bookName
     * @return
     */
    public static String getBookZipsDownloadedFolder(String bookName) {
        String bookDir = null;
        try {
            bookDir = getBookDownloadPath();
            bookDir = crateBookPath(bookDir, bookName, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bookDir;
    }


    /**
     * 获取下载的Bookzips路径
     *
     * @param bookName
     * @return
     */
    static String getFlowBookZipsDownloadedFolder(String bookName) {
        String bookDir = null;
        try {
            bookDir = getFlowBookDownloadPath();
            bookDir = crateBookPath(bookDir, bookName, "");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bookDir;
    }


    /**
     * 获取下载的zip路径
     *
     * @param bookName
     * @return
     */
    static String getQuizZipsDownloadedFolder(String bookName) {
        String bookDir = null;
        try {
            bookDir = getQuizDir();
            // For book "X" this gives <quiz dir>/app/index/data/quizX, because the book name is
            // joined to the type with no separator.
            bookDir = crateBookPath(bookDir, bookName, "app/index/data/quiz");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bookDir;
    }


    /**
     * 创建图书的下载文件夹
     *
     * @param bookDir
     * @param bookName
     * @return
     */

    private static String crateBookPath(String bookDir, String bookName, String type) {
        if (TextUtils.isEmpty(bookDir) || TextUtils.isEmpty(bookName)) return null;
        // With no type, the book folder is hidden by a leading dot. For example, ".../books" with
        // "X" gives ".../books/.X".
        if (TextUtils.isEmpty(type)) {
            // A separator is added only when bookDir lacks a trailing one, which avoids a doubled
            // slash.
            bookDir = bookDir + (bookDir.endsWith(File.separator) ? "" : File.separator)
                    + "." + bookName;
        } else {
            bookDir = bookDir + (bookDir.endsWith(File.separator) ? "" : File.separator)
                    + type + bookName;
        }

        File file = new File(bookDir);
        if (!file.exists()) {
            // A failed mkdirs is only logged; the path is returned either way, so callers may get
            // a folder that does not exist.
            if (!file.mkdirs()) {
                DebugLog.d("创建目录%s失败", bookDir);
            }
        }
        return bookDir;
    }


    private static String getBookDownloadPath() throws Exception {
        return getDir(LOCALBOOKDATA);
    }

    private static String getFlowBookDownloadPath() throws Exception {
        return getDir(LOCALLSBOOKDATA);
    }

    private static String getQuizDir() throws Exception {
        return getDir(LOCALQUIZDTTA);
    }

    private static String getDir(String dir) throws Exception {
        // Because the base ends in "/", this gives, for example, <storage>/wawayayareader/books.
        String m_sDestFolder = getCKCSDCardPath() + dir;
        File sdfile = new File(m_sDestFolder);
        if (!sdfile.exists()) {
            if (!sdfile.mkdirs()) {
                DebugLog.d(String.format("创建目录%s失败", m_sDestFolder));
            }
        }
        return m_sDestFolder;
    }

}
