/*
 * Builds the app's storage paths and creates their folders, mostly under a root folder on external
 * storage named by RoleManager.getFolderName(), plus several under a caller-supplied base folder
 * passed as packagename. It also offers small file helpers: text reading and writing, recursive
 * copy and clear, JPEG saving, decrypting to a temporary file, and reading a serialized
 * SupportFileStatus through a class filter. getireadckcsdcardpath is the root most getters build
 * on, and most path getters call mkdirs when the folder is missing, so asking for a path also
 * creates it. Errors are mostly caught and printed, and callers then see null, an empty string,
 * false or -1; the getters declared with throws Exception pass failures on.
 */
package com.telvolia.readUtil;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.fennolor.util.RoleManager;
import com.fennolor.videocryptdes.WYCryptDES;
import com.telvolia.bean.SupportFileStatus;
import com.telvolia.cache.LocalConstants;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class FileUtil {
    /**
     * Name of the root folder on external storage, read from RoleManager once when the class
     * loads.
     */
    private static final String IREADCKCSLASH = RoleManager.getFolderName();
    private static final String LOCALBOOKDATA = "books";
    private static final String LOCALSTROKEDATA = ".stroke";
    private static final String LOCALDICTFOLDER = ".reader";
    private static final String LOCALDICTCOUNTRYFILE = "reader.db";
    private static final String LOCALRECORD = "record";
    private static final String LOCALMP3_CACHE = "mp3_cache";
    /**
     * Appended straight after the key with no separator: keyFlag "en" gives "ensupport_file.stu",
     * or "sg_ensupport_file.stu" for multi-language data.
     */
    private static final String SUPPORTFILESTATUS = "support_file.stu";
    private static final String NOTEFUNCDATAFOLDER = ".notefunc";
    private static final String NOTEFUNCDATADB = "notefunc.db";
    private static final String READERRECORD = "record.db";
    private static final String LOCALFOLLOWREADDB = "followread.db";


    /**
     * Creates SAVE_API_PATH only when it is missing and runs the attrib command only on that
     * creation; the File is returned even if mkdirs failed, and an exec failure is only printed.
     */
    public static File getCacheFile() {
        File cacheFile = new File(LocalConstants.SAVE_API_PATH);
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
            try {
                String command = " attrib +H " + cacheFile.getAbsolutePath();
                Runtime.getRuntime().exec(command);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cacheFile;
    }

    private static String getsdcardpath() {
        return StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext());
    }

    private static Object readSerializedObject(String path) {
        ObjectInputStream ois = null;
        try {
            // The subclass checks every class descriptor in the stream before it is loaded; a
            // rejected name throws InvalidClassException, which the catch below turns into a null
            // result, as it does for a missing file or corrupt data.
            ois = new ObjectInputStream(new FileInputStream(path)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!isAllowedSerializedClass(desc.getName())) {
                        throw new InvalidClassException(desc.getName(), "Unsupported class");
                    }
                    return super.resolveClass(desc);
                }
            };
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(ois);
        }
        return null;
    }

    private static boolean isAllowedSerializedClass(String name) {
        String element = name;
        // Array names are unwrapped first: "[[I" reduces to "I", a single letter, so primitive
        // arrays pass; "[Ljava.util.ArrayList;" reduces to "java.util.ArrayList" and is then
        // tested like a plain class name.
        if (element.startsWith("[")) {
            while (element.startsWith("[")) {
                element = element.substring(1);
            }
            if (element.length() == 1) {
                return true;
            }
            if (element.startsWith("L") && element.endsWith(";")) {
                element = element.substring(1, element.length() - 1);
            }
        }
        // Only SupportFileStatus and classes under java.lang. and java.util. pass; any other
        // application class makes readSerializedObject return null.
        return element.equals(SupportFileStatus.class.getName())
                || element.startsWith("java.lang.")
                || element.startsWith("java.util.");
    }

    public static void deleteFileSafely(String path) {
        DebugLog.d("deleteFileSafely:" + path);
    }

    /**
     * 清除文件夹下的所有文件或文件夹
     * @param file
     */
    public static  void clearDirorFile(File file){

        // Depth first: each subfolder is emptied before it is deleted. The folder passed in is
        // kept and only its contents go; a failed delete just returns false and is not reported.
        try {
            /**
             * 获取目录的文件
             */
            File[] files=file.listFiles();
            if (files!=null){
                for (File child : files) {
                if (child.isDirectory()){
                        clearDirorFile(child);
                        try{
                            if (child.exists())
                                child.delete();
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }else{
                        if (child.exists()) {
                            // For a plain file listFiles returns null, so this recursive call does
                            // nothing.
                            clearDirorFile(child);
                            try {
                                if (child.exists())
                                    child.delete();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the listing threw, and applies only to the folder passed in.
        file.setWritable(true);
        file.setReadable(true);
    }

    /**
     * No trailing separator is added to the result, which is why the getters below test
     * endsWith(File.separator) before appending. Example: storage "/storage/x" gives "/storage/x/"
     * followed by the root folder name.
     */
    public static String getireadckcsdcardpath() throws Exception {
        String path = getsdcardpath() + "/";
        path += IREADCKCSLASH;
        File dir = new File(path);
        if (!dir.exists() && !dir.isDirectory()) {
            dir.mkdirs();
        }
        return path;
    }

    /**
     * get local stroke data folder, created if missing
     */
    public static String getireadckclocalstrokedatafolder() throws Exception {

        String folder = getireadckcsdcardpath();
        if (!TextUtils.isEmpty(folder)) {
            folder += (folder.endsWith(File.separator) ? "" : File.separator) + LOCALSTROKEDATA;
            if (!(new File(folder).exists())) {
                new File(folder).mkdirs();
            }
        }
        return folder;
    }

    /**
     * get ireadckc offline dictionary path
     */
    public static String getireadckclocaldictionarypath(String packagename) {
        // packagename is used as a base folder path; the .reader folder it gets is shared with
        // getReaderRecordPath, getireadckclocaldictionaryfolder and
        // getireadckclocalfollowreaddbpath. Only the folder is created, not the reader.db file; an
        // empty base gives null.
        if (TextUtils.isEmpty(packagename)) return null;
        String folder = packagename + (packagename.endsWith(File.separator) ? "" : File.separator) + LOCALDICTFOLDER;
        new File(folder).mkdirs();

        return folder + File.separator + LOCALDICTCOUNTRYFILE;
    }

    /**
     * 获取点读机记录保存路径
     */
    public static String getReaderRecordPath(String packagename) {
        if (TextUtils.isEmpty(packagename)) return null;
        String folder = packagename + (packagename.endsWith(File.separator) ? "" : File.separator) + LOCALDICTFOLDER;
        File file = new File(folder);
        if (!file.exists())
        {
            file.mkdirs();
        }
        return folder + File.separator + READERRECORD;
    }

    /**
     * get ireadckc offline dictionary folder
     */
    public static String getireadckclocaldictionaryfolder(String packagename) throws Exception {
        if (TextUtils.isEmpty(packagename)) return null;
        String folder = packagename + (packagename.endsWith(File.separator) ? "" : File.separator) + LOCALDICTFOLDER;
        new File(folder).mkdirs();

        return folder;
    }

    /**
     * get ireadckc wawa hd book datas download path
     */
    public static String getBookDownloadPath() throws Exception {
        String path = getireadckcsdcardpath();
        if (!TextUtils.isEmpty(path))
        {
            path += (path.endsWith(File.separator) ? "" : File.separator) + LOCALBOOKDATA;
            File file = new File(path);
            if (!file.exists())
            {
                file.mkdirs();
            }
        }
        return path;
    }

    /**
     * 获取点读笔字大包文件路径,  books/
     * <p>
     * create the folder default
     * </p>
     */
    public static String getBookZipsDownloadedFolder(String productid) {
        String folder = null;
        try {
            folder = getBookDownloadPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(folder) || TextUtils.isEmpty(productid)) {
            return null;
        }
        // The product folder starts with a dot: productid "123" under ".../books" gives
        // ".../books/.123". Null when the root lookup failed or productid is empty.
        folder += (folder.endsWith(File.separator) ? "" : File.separator) + "." + productid;
        File file = new File(folder);
        if (!file.exists())
        {
            file.mkdirs();
        }
        return folder;
    }


    /**
     * record/encryptFolder/productid
     *
     * @param productid
     */
    public static String getBookRecordDownloadFolder(String encryptFolder, String productid) {
        String folder = "";
        try {
            folder = getireadckcsdcardpath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(folder) || TextUtils.isEmpty(productid)) {
            return null;
        }
        // Example: root "/s/app", encryptFolder "e", productid "123" gives "/s/app/record/e/123";
        // only productid is checked for emptiness.
        folder += (folder.endsWith(File.separator) ? "" : File.separator) + LOCALRECORD
                + File.separator + encryptFolder + File.separator + productid;
        File file = new File(folder);
        if (!file.exists())
        {
            file.mkdirs();
        }
        return folder;
    }

    public static String readjasonfile(String filePath) {
        DebugLog.d("查看文件是否存在......download..." + filePath);
        BufferedReader reader = null;
        try {
            if (new File(filePath).exists()) {
                StringBuilder content = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), StandardCharsets.UTF_8));
                String line = null;
                // Lines are appended without line breaks, so a multi-line JSON file comes back as
                // one line; null when the file is missing or reading fails.
                while ((line = reader.readLine()) != null)
                    content.append(line);
                DebugLog.d("filePath content:" + content);
                return content.toString();
            } else {
                DebugLog.d("文件不存在");
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(reader);
        }
        return null;
    }

    /**
     * False unless the status file exists, passes the class filter and reports isDownloadFinished;
     * a file holding another allowed class makes the cast throw, which the catch also turns into
     * false.
     */
    public static boolean checkSupportDownload(String keyFlag, boolean isMutilLan) {
        boolean res = false;
        try {
            String strokeDataFile = FileUtil.getireadckclocalstrokedatafolder();
            if (isMutilLan) {
                strokeDataFile = strokeDataFile + File.separator + "sg_" + keyFlag + SUPPORTFILESTATUS;
            } else {
                strokeDataFile = strokeDataFile + File.separator + keyFlag + SUPPORTFILESTATUS;
            }

            File traceFile = new File(strokeDataFile);
            if (traceFile.exists()) {
                Object obj = readSerializedObject(strokeDataFile);
                if (obj != null) {
                    SupportFileStatus status = (SupportFileStatus) obj;
                    res = status.isDownloadFinished();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 保存文件
     *
     * @param body
     * @param filePath
     */
    public static void saveFile(String body, String filePath) {
        try {
            File file = new File(filePath);
            // Creating the parent first lets createNewFile succeed in a fresh folder; a path with
            // no parent makes requireNonNull throw, which is caught below.
            if (!file.exists()) {
                //首先创建父目录，接下来创建文件
                new File(Objects.requireNonNull(file.getParent())).mkdirs();
                //创建文件
                file.createNewFile();
            }
            //将内容写入文件
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // Overwrites any earlier content; getBytes uses the platform default charset.
                fileOutputStream.write(body.getBytes());
            } finally {
                //关闭IO
                fileOutputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get notefunc db path
     */
    public static String getNoteFuncDbPath(String packagename) throws Exception {
        if (TextUtils.isEmpty(packagename)) return null;
        String folder = packagename + (packagename.endsWith(File.separator) ? "" : File.separator) + NOTEFUNCDATAFOLDER;
        new File(folder).mkdirs();
        DebugLog.d("pepnote  db path  = " + folder + File.separator + NOTEFUNCDATAFOLDER);
        // Returns ".notefunc/notefunc.db" under the base folder; the database file itself is not
        // created here.
        return folder + File.separator + NOTEFUNCDATADB;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath
     */
    public static boolean isResourceExist(String filePath) {
        File file = new File(filePath);
        // True only for an existing regular file; a directory gives false.
        if (file.isFile() && file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 拷贝文件夹下的所有文件和文件夹到制定位置
     *
     * @param src  源文件名
     * @param desc 复制文件夹拷贝路径
     */
    public static int copy(String src, String desc) {
        //src是一个目录
        File file_one = new File(src);
        // src must be a directory and desc should end with a separator, because child names are
        // appended directly: desc "/d/" and child "a.mp3" give "/d/a.mp3". Returns -1 only when
        // src is missing; failures of nested copies and file copies are printed, not returned.
        if (!file_one.exists()) {
            return -1;
        }
        //获取文件夹下所有文件和文件夹
        File files[] = file_one.listFiles();
        File desc_dir = new File(desc);
        if (!desc_dir.exists()) {
            desc_dir.mkdirs();
        }
        for (File file : files) {
            // 判断是文件还是文件夹
            if (file.isDirectory()) {
                // 若是文件夹继续递归
                copy(file.getPath() + "/", desc + file.getName() + "/");
            } else {
                // 若是文件则直接拷贝
                copySdcardFile(file.getPath(), desc + file.getName());
            }
        }
        return 0;
    }

    /**
     * 复制文件
     *
     * @param fromFile
     * @param toFile
     */
    private static void copySdcardFile(String fromFile, String toFile) {
        InputStream fosfrom = null;
        OutputStream fosto = null;
        try {
            fosfrom = new FileInputStream(fromFile);
            fosto = new FileOutputStream(toFile);
            byte[] bt = new byte[1024];
            int c;
            // Copies in 1 KB chunks until read reports end of stream; the target file is
            // overwritten.
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            CloseUtils.close(fosfrom);
            CloseUtils.close(fosto);
        }
    }

    public static String getireadckclocalfollowreaddbpath(String packageName) throws Exception {
        if (TextUtils.isEmpty(packageName)) return null;
        String path = packageName + (packageName.endsWith(File.separator) ? "" : File.separator) + LOCALDICTFOLDER;
        new File(path).mkdirs();
        return path + File.separator +LOCALFOLLOWREADDB;
    }

    public static String getRecordDownloadPath() throws Exception {

        // The root path has no trailing separator, so File.separator is added here; the same holds
        // for getMp3DownloadPath.
        String path = getireadckcsdcardpath() + File.separator + LOCALRECORD;
        File recordFile = new File(path);
        if (!recordFile.exists())
        {
            recordFile.mkdirs();
        }
        return path;
    }

    public static String getMp3DownloadPath() throws Exception {
        String path = getireadckcsdcardpath() + File.separator + LOCALMP3_CACHE;
        File recordFile = new File(path);
        if (!recordFile.exists())
        {
            recordFile.mkdirs();
        }
        return path;
    }

    /**
     * Returns the path of stroke.db, in the "sg" subfolder when isSG, only if it already exists as
     * a file; otherwise, and on any failure to get the folder, it returns "" rather than null.
     */
    public static String getStrokeDbPath(boolean isSG){
        String path = "";
        try {
            path = getireadckclocalstrokedatafolder();
            if (isSG){
                path += File.separator + "sg";
            }

        } catch (Exception e) {
            return "";
        }
        File strokeFolder = new File(path + "/stroke.db");
        if (strokeFolder.isFile() && strokeFolder.exists()){
            return path + "/stroke.db";
        }else {
            return "";
        }
    }

    /**
     * 图片保存添加到相册中
     * @param context
     * @param bmp
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp,String imgName) {
        String saveDir = StorageUtils.getExternalStorageDirPath(context) + File.separator + "wawayayareader";
        // 首先保存图片
        File appDir = new File(saveDir);
        if (!appDir.exists()) {
            // mkdir creates only the last folder, so the storage directory must already exist.
            appDir.mkdir();
        }
        File file = new File(appDir, imgName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // JPEG at quality 60; the media scanner is told about the file even when compress
            // returns false, and that result is what the method returns.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();

            Uri uri = Uri.fromFile(file);
            // 最后通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When isEncrypt is true the file is decrypted with WYCryptDES into filePath plus suffix, so
     * "/a/b.mp3" becomes "/a/b.mp3_decryt", and that path is returned without checking that
     * decryption wrote it; otherwise the original path comes back unchanged.
     */
    public static String getEncodeFilePath(String filePath,boolean isEncrypt,String suffix, String strkey)
    {
        if (isEncrypt)
        {
            String tmpFile = filePath + suffix;
            WYCryptDES.decryptFile(filePath,tmpFile,strkey);
            return tmpFile;
        }
        return filePath;
    }

    public static String getEncodeFilePath(String filePath,boolean isEncrypt)
    {
        return getEncodeFilePath(filePath,isEncrypt,"_decryt","KEY_HERE");
    }

    /**
     * Always decrypts, with the same fixed suffix and key as the two-argument form.
     */
    public static String getEncodeFilePath(String filePath)
    {
        return getEncodeFilePath(filePath,true,"_decryt","KEY_HERE");
    }


    public static boolean saveImage(Bitmap bmp,File file) {

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Same JPEG quality 60 as saveImageToGallery, without the media-scanner broadcast;
            // returns false on an I/O error.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


}
