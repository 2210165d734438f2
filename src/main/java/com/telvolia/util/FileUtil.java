/*
 * Builds the app's folder layout under the external storage directory, checks free space, saves
 * and reads download-status objects, reads text files and measures folder sizes. Most folder
 * getters start from getireadckcsdcardpath, which adds "wawayayareader/" to the storage path and
 * creates it. Each getter then adds a subfolder and creates it with mkdirs. A SupportFileStatus is
 * written by serializeSupportFileStatus and read back by checkSupportDownload through
 * readSerializedObject. Most failures are caught and printed, and the method then returns null, 0
 * or false instead of throwing.
 */
package com.telvolia.util;

import android.app.Activity;
import android.os.StatFs;
import android.text.TextUtils;

import com.fennolor.StorageUtils;
import com.telvolia.bean.SupportFileStatus;
import com.telvolia.cache.LocalConstants;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {
    /**
     * The trailing slash lets subfolder names be appended directly, e.g. getireadckcsdcardpath() +
     * "books" gives ".../wawayayareader/books".
     */
    private final static String IREADCKCSLASH = "wawayayareader/";

    public static final String SUPPORTFILESTATUS = "support_file.stu";

    private final static String LOCALBOOKDATA = "books";
    private final static String LOCALLSBOOKDATA = "ls_books";


    private final static String LOCALSTROKEDATA = ".stroke";//笔顺目录
    private final static String LOCALQUIZDTTA = ".quiz";//quiz目录

    /**
     * Computed once when the class loads, and used only by iniFilePath. The other getters call
     * getsdcardpath afresh on each call.
     */
    private static final String SAVE_PATH = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext());

    /**
     * 获得文件路径
     */
    private static String getsdcardpath() {
        return StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext());
    }

    /**
     * 获得sd卡剩余空间（MB）
     */
    private static long getsdcardFreeSpaceUnitMB(final String path) {
        // A null or empty path counts as 0 MB, so sdcardHasEnoughfreespace reports false.
        if (TextUtils.isEmpty(path))
            return 0;
        try {
            StatFs sf = new StatFs(path);
            // Free bytes are block size times available blocks, then truncated twice by 1024, e.g.
            // 4096 × 262144 = 1073741824 bytes gives 1024 MB.
            long count = sf.getBlockSizeLong() * sf.getAvailableBlocksLong();
            return count / 1024 / 1024;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Any exception from FileUtils.deleteAllInDir is printed and swallowed, so the caller can't
     * tell whether the delete worked.
     */
    public static void clearDirorFile(File file) {
        try {
            FileUtils.deleteAllInDir(file);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获得ireadck路径
     */
    private static String getireadckcsdcardpath() throws Exception {
        // The result always ends in "/", so callers concatenate names without adding a separator.
        String path = getsdcardpath() + "/" + IREADCKCSLASH;
        final File ff = new File(path);
        // mkdirs runs only when nothing exists at the path, and its result is ignored, so the path
        // is returned even if the folder could not be created.
        if (!ff.exists() && !ff.isDirectory()) {
            ff.mkdirs();
        }
        return path;
    }

    /**
     * 检测sd卡剩余空间是否够用
     */
    public static boolean sdcardHasEnoughfreespace() {
        try {
            long freesize = getsdcardFreeSpaceUnitMB(getsdcardpath() + "/");
            DebugLog.d("freesize=" + freesize);
            // The limit is strictly more than 500 MB, so exactly 500 MB reports false. Any error
            // also reports false.
            return freesize > 500;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static String getireadckclocalstrokedatafolder() throws Exception {
        String path = getireadckcsdcardpath() + LOCALSTROKEDATA;
        // mkdirs runs on every call and its result is ignored. It does nothing if the folder
        // already exists.
        new File(path).mkdirs();
        return path;
    }

    public static boolean checkSupportDownload(String bookZip) {
        try {
            // No separator goes between bookZip and the suffix, e.g. bookZip "b1" gives
            // ".../.stroke/b1support_file.stu".
            String supportFileName = getireadckclocalstrokedatafolder() + File.separator + bookZip + FileUtil.SUPPORTFILESTATUS;
            File file = new File(supportFileName);
            if (file.exists()) {
                SupportFileStatus supportFileStatus = (SupportFileStatus) readSerializedObject(supportFileName);
                // True only when the file exists, deserializes as a SupportFileStatus and says the
                // download finished. A missing file, an unreadable file or a failed cast yields
                // false.
                return supportFileStatus != null && supportFileStatus.isDownloadFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the first serialized object in the file, or null on any failure such as a missing
     * file or an unknown class. The stream is closed in every case.
     */
    private static Object readSerializedObject(String path) {
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(path));
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(ois);
        }
        return null;
    }

    /**
     * On success it returns the open stream, and the caller owns it. flushendserializeddata is
     * what closes it. Returns null if the file can't be opened.
     */
    private static ObjectOutputStream openserializedstream(String path) {
        ObjectOutputStream oos = null;
        try {
            return new ObjectOutputStream(new FileOutputStream(path));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(oos);
        }
        return oos;
    }

    /**
     * Writes a single object and reports true only if writeObject did not throw. The stream is
     * closed on every path, including when oos or obj is null.
     */
    private static boolean flushendserializeddata(ObjectOutputStream oos, Object obj) {
        boolean returnval = false;
        if (oos != null && obj != null) {
            try {
                oos.writeObject(obj);
                returnval = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        CloseUtils.close(oos);
        return returnval;
    }

    public static String getBookDownloadPath() throws Exception {
        // Gives ".../wawayayareader/books" with no trailing separator, creating it if missing.
        String downloadbookpath = getireadckcsdcardpath() + LOCALBOOKDATA;
        File f = new File(downloadbookpath);
        if (!f.exists()) {
            f.mkdirs();
        }
        return downloadbookpath;
    }

    /**
     * Same as getBookDownloadPath but for the "ls_books" folder.
     */
    private static String getFlowBookDownloadPath() throws Exception {
        String downloadbookpath = getireadckcsdcardpath() + LOCALLSBOOKDATA;
        File f = new File(downloadbookpath);
        if (!f.exists()) {
            f.mkdirs();
        }
        return downloadbookpath;
    }

    public static String getBookZipsDownloadedFolder(String bookId) {
        String folder = null;
        try {
            folder = getBookDownloadPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(folder) && !TextUtils.isEmpty(bookId)) {
            // A separator is added only if the base lacks one, and the book folder name gets a
            // leading dot, e.g. bookId "42" gives ".../books/.42".
            String folderupdate = folder + (folder.endsWith(File.separator) ? "" : File.separator) + "." + bookId;
            File f = new File(folderupdate);
            if (!f.exists()) {
                f.mkdirs();
            }
            return folderupdate;
        } else {
            // Reached when the base path failed or bookId is empty. Nothing is created.
            return null;
        }
    }

    public static String getFlowBookZipsDownloadedFolder(String bookId) {
        String folder = null;
        try {
            folder = getFlowBookDownloadPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(folder) && !TextUtils.isEmpty(bookId)) {
            // Same layout as getBookZipsDownloadedFolder but under "ls_books", e.g.
            // ".../ls_books/.42".
            String folderupdate = folder + (folder.endsWith(File.separator) ? "" : File.separator) + "." + bookId;
            File f = new File(folderupdate);
            if (!f.exists()) {
                f.mkdirs();
            }
            return folderupdate;
        } else {
            return null;
        }
    }

    static String getQuizZipsDownloadedFolder(String quizUri) {
        String folder = null;
        try {
            folder = getireadckclocalquizdatafolder();//quiz文件父路径
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(folder) && !TextUtils.isEmpty(quizUri)) {
            // quizUri is appended straight after "quiz", e.g. "/7" gives
            // ".../.quiz/app/index/data/quiz/7".
            String folderupdate = folder + (folder.endsWith(File.separator) ? "" : File.separator) + "app/index/data/quiz" + quizUri;
            File f = new File(folderupdate);
            if (!f.exists()) {
                f.mkdirs();
            }
            return folderupdate;
        } else {
            return null;
        }
    }

    public static boolean isFlowBookFolderExist(String bookId) {
        try {
            // Calling this creates the "ls_books" parent if it is missing.
            String downloadbookpath = getFlowBookDownloadPath();

            // Unlike getFlowBookZipsDownloadedFolder, this only checks whether the book folder
            // exists and never creates it.
            String folderupdate = downloadbookpath + (downloadbookpath.endsWith(File.separator) ? "" : File.separator) + "." + bookId;
            File file = new File(folderupdate);
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 读取文件内容
     */
    public static String readjasonfile(String url) {
        BufferedReader bufferreader = null;
        StringBuilder sb;
        DebugLog.d("download..." + url);
        try {
            sb = new StringBuilder();
            File f = new File(url);
            if (f.exists()) {
                bufferreader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(url)), StandardCharsets.UTF_8));
                String str;
                while ((str = bufferreader.readLine()) != null) {
                    // readLine drops line terminators, so the returned text has all lines joined
                    // with no newlines.
                    sb.append(str);
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            CloseUtils.close(bufferreader);
        }
        return sb.toString();
    }

    /**
     * 序列化文件状态对象
     *
     * @param path   要写入的文件
     * @param newobj 但签文件状态对象
     */
    public static void serializeSupportFileStatus(String path, SupportFileStatus newobj) {
        // A null status writes nothing and leaves any existing file untouched.
        if (newobj == null) {
            return;
        }

        ObjectOutputStream oos = openserializedstream(path);
        boolean procedureflag = true;
        // The do-while(false) serves as a block that can be left with break. If opening fails,
        // procedureflag stays true and no file is deleted.
        do {
            if (oos == null) {
                break;
            }
            if (!flushendserializeddata(oos, newobj)) {
                procedureflag = false;
                break;
            }
        } while (false);

        // Only a failed write deletes the file, so a partly written status is not left behind for
        // checkSupportDownload to read.
        if (!procedureflag) {
            //删除文件状态文件
            try {
                File file = new File(path);
                if (file.exists())
                    file.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查缓存目录、初次使用或缓存目录被删除，需要重建
     */
    public static void checkCacheFolder() {
        File rootFile = new File(LocalConstants.SAVE_API_PATH);
        // The folder is created, and the exec attempted, only when the folder is missing. Errors
        // from exec are caught and printed.
        if (!rootFile.exists()) {
            rootFile.mkdirs();
            try {//文件夹隐藏
                String cmd = " attrib +H " + rootFile.getAbsolutePath();//windows环境 cmd 命令
                Runtime.getRuntime().exec(cmd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same creation steps as checkCacheFolder, but also returns the folder.
     */
    public static File getCacheFile() {
        File rootFile = new File(LocalConstants.SAVE_API_PATH);
        if (!rootFile.exists()) {
            rootFile.mkdirs();
            try {//文件夹隐藏
                String cmd = " attrib +H " + rootFile.getAbsolutePath();//windows环境 cmd 命令
                Runtime.getRuntime().exec(cmd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rootFile;
    }

    public static int getResId(Activity activity, String icon, String drawable) {
        // icon is the resource name and drawable the resource type. Android's getIdentifier
        // returns 0 when nothing matches.
        return activity.getResources().getIdentifier(icon, drawable, activity.getPackageName());
    }

    /**
     * @return 手写轨迹保存路径
     */
    public static String iniFilePath() {
        // Builds the path from SAVE_PATH instead of getireadckcsdcardpath, so it gives the same
        // ".../wawayayareader/work" folder without the helper's exception.
        String dirPath = SAVE_PATH + File.separator + IREADCKCSLASH + "work";
        //文件夹
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name uses the current time in milliseconds, e.g. 123456 gives
        // ".../work/123456_work.JPEG". Two calls in the same millisecond get the same path.
        String filePath = dirPath + File.separator + System.currentTimeMillis() + "_work.JPEG";
        return filePath;
    }

    public static String iniFilePath(long quizId) {
        String dirPath = SAVE_PATH + File.separator + IREADCKCSLASH + "work";
        //文件夹
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name depends only on quizId, so repeated calls for one quiz return the same path.
        return dirPath + File.separator + quizId + "_work.JPEG";
    }

    /**
     * 录音文件路径
     */
    public static String getJRRecordPath(String quizNo) {
        String path = "";
        try {
            path = FileUtil.getireadckcsdcardpath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(quizNo)) {
            // quizNo is appended right after the trailing slash, e.g. "q1" gives
            // ".../wawayayareader/q1". An empty base path or quizNo returns null.
            String folderupdate = path + quizNo;
            File f = new File(folderupdate);
            if (!f.exists()) {
                f.mkdirs();
            }
            return folderupdate;
        } else {
            return null;
        }
    }

    /***
     * 创建本地抽测卷的目录
     */
    public static String getireadckclocalquizdatafolder() throws Exception {
        String path = getireadckcsdcardpath() + LOCALQUIZDTTA;
        new File(path).mkdirs();
        return path;
    }

    /**
     * 获取文件夹大小
     */
    public static long getDirSize(File file) {
        // Returns the total length of all regular files below the folder, recursing into
        // subfolders.
        if (file == null) {
            return 0;
        }
        try {
            if (file.isDirectory()) {
                long size = 0l;
                // listFiles returns null when the folder can't be listed, and that case counts as
                // empty.
                File[] flist = file.listFiles();
                if (flist != null) {
                    for (File f : flist) {
                        if (f.isFile()) {
                            size = size + f.length();
                        } else if (f.isDirectory()) {
                            //递归
                            size = size + getDirSize(f);
                        }
                    }
                }
                return size;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for a plain file, a missing path or an exception, so a single file's own length
        // is never returned.
        return 0;
    }

}
