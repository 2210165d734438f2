/*
 * Builds and creates the app's storage folders under the external storage directory returned by
 * StorageUtils, all nested in a "wawayayareader/" folder. Each public getter calls a root helper,
 * appends a fixed subfolder and optionally a dot-prefixed id, creates any missing directories,
 * then returns the path string. The id-based getters catch failures from the folder helpers and
 * return null instead of throwing.
 */
package com.telvolia.Util;

import android.text.TextUtils;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.StorageUtils;

import java.io.File;

public class FileUtil{
    private static final String LOCAL_BOOK_DATA = "books";
    private static final String LOCAL_LS_BOOK_DATA = "ls_books";
    private static final String LOCAL_QUIZ_DATA = ".quiz";
    private static final String IREADER_FOLDER = "wawayayareader/";

    private static String getsdcardpath() {
        return StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext());
    }

    private static String getireadckcsdcardpath() throws Exception{
        // The trailing "/" lets callers append subfolder names directly, giving for example
        // ".../wawayayareader/books".
        String path = getsdcardpath() + "/";
        path += IREADER_FOLDER;
        File file = new File(path);
        // mkdirs also creates any missing parent directories, so the root folder appears on first
        // use.
        if(!file.exists() && !file.isDirectory())
            file.mkdirs();
        return path;
    }


    public static String getireadckclocalquizdatafolder() throws Exception{
        String path = getireadckcsdcardpath();
        path += LOCAL_QUIZ_DATA;
        File file = new File(path);
        // Runs without an exists check; mkdirs just returns false when the folder is already
        // there.
        file.mkdirs();
        return path;
    }

    public static String getBookDownloadPath()throws Exception{
        String path = getireadckcsdcardpath();
        path += LOCAL_BOOK_DATA;
        File file = new File(path);
        if(!file.exists())
            file.mkdirs();
        return path;
    }
    public static String getBookZipsDownloadedFolder(String bookid){
        String parentPath = null;
        try {
            // On failure the trace is printed, parentPath stays null, and the check below makes
            // the method return null.
            parentPath = getBookDownloadPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(parentPath) && !TextUtils.isEmpty(bookid)){
            // Inserts a separator only when one is missing; parent ".../books" with bookid "42"
            // gives ".../books/.42".
            String path = parentPath + (parentPath.endsWith(File.separator)?"":File.separator)+"."+bookid;
            File file = new File(path);
            if(!file.exists())
                file.mkdirs();
            return path;
        }
        return null;
    }

    /**
     * Same steps as getBookDownloadPath, but under the sibling "ls_books" folder.
     */
    private static String getFlowBookDownloadPath()throws Exception{
        String path = getireadckcsdcardpath();
        path += LOCAL_LS_BOOK_DATA;
        File file = new File(path);
        if(!file.exists())
            file.mkdirs();
        return path;
    }

    public static String getFlowBookZipsDownloadedFolder(String bookid){
        String parentPath = null;
        try {
            parentPath = getFlowBookDownloadPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(parentPath) && !TextUtils.isEmpty(bookid)){
            // Same joining rule as getBookZipsDownloadedFolder, so bookid "42" gives
            // ".../ls_books/.42".
            String path = parentPath + (parentPath.endsWith(File.separator)?"":File.separator)+"."+bookid;
            File file = new File(path);
            if(!file.exists())
                file.mkdirs();
            return path;
        }
        return null;
    }
    public static String getQuizZipsDownloadedFolder(String quizId) {
        String parentPath = null;
        try {
            parentPath = getireadckclocalquizdatafolder();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(parentPath) && !TextUtils.isEmpty(quizId)) {
            String localQuizsDownloadFolder = "app/index/data/quiz";
            // quizId is appended with no separator, so quizId "7" gives
            // ".../wawayayareader/.quiz/app/index/data/quiz7".
            String path = parentPath + (parentPath.endsWith(File.separator) ? "" : File.separator) + localQuizsDownloadFolder + quizId;
            File file = new File(path);
            if (!file.exists())
                file.mkdirs();
            return path;
        }
        return null;
    }
}
