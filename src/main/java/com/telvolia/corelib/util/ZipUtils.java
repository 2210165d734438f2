/*
 * Extracts zip archives into a directory and deletes the archive once extraction succeeds. zipFile
 * reads entries through ZipFile, while both unZip overloads stream entries through ZipInputStream,
 * normalize backslashes to '/' and create parent directories as they go. The three-argument unZip
 * also appends top-level folder names to a caller's list. Before writing, every entry path goes
 * through ensureInside, whose IOException is caught by the calling method and turns its result
 * into false. The source archive is deleted only when the result is true.
 */
package com.telvolia.corelib.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * ClassName: ZipUtils
 * Description:zip帮助类
 */

public class ZipUtils {
    public static final String TAG = "ZipUtils";

    /**
     * Writes each entry with a non-empty name to outPath + "/" + name. Returns true only if at
     * least one entry was written and no IOException occurred, so an archive with no entries
     * returns false and is kept.
     */
    public static boolean zipFile(String zipFile, String outPath) {
        boolean resultFlag = false;

        FileOutputStream fos = null;
        ZipFile zf = null;
        InputStream in = null;

        try {
            zf = new ZipFile(zipFile);
            Enumeration zList = zf.entries();// 得到Zip文件中所有的Entrys。

            ZipEntry ze = null;
            byte[] buffer = new byte[1024 * 8];
            // Holds the byte count of each read; -1 marks the end of the current entry.
            int i = 0;// 记录读到的字节数。
            while (zList.hasMoreElements()) {
                ze = (ZipEntry) zList.nextElement();
                String entryName = ze.getName();
                if (TextUtils.isEmpty(entryName)) {
                    continue;
                }
                File outFile = new File(outPath + "/" + entryName);
                // The check runs before the output stream is opened, so an entry such as "../x"
                // throws before any file is created for it. Entries already written stay on disk,
                // and the method returns false.
                ensureInside(outFile, new File(outPath + "/"), entryName);
                in = new BufferedInputStream(zf.getInputStream(ze));// 读Zip中文件内容的输入流。
                fos = new FileOutputStream(outFile);
                while ((i = in.read(buffer, 0, buffer.length)) != -1) {// 读一个缓冲的字节。
                    fos.write(buffer, 0, i);// 将缓冲的内容写到目标文件中。
                }
                // Each entry's streams are closed before the next entry reassigns fos and in. The
                // finally block covers streams still open when an exception interrupts the loop.
                CloseUtils.close(fos);
                CloseUtils.close(in);
                // 至少写出一个条目才算成功
                resultFlag = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
            resultFlag = false;
        } finally {
            CloseUtils.close(fos);
            CloseUtils.close(in);
            CloseUtils.close(zf);
        }

        //解压缩之后删除 压缩文件
        if(resultFlag){
            try {
                File zipdelete = new File(zipFile);
                if (zipdelete.exists()) {
                    // The result of delete() is ignored, so an archive that can't be deleted still
                    // leaves the method returning true.
                    zipdelete.delete();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return resultFlag;
    }

    /**
     * resultFlag starts true, so an archive whose first getNextEntry() returns null counts as a
     * success and is deleted. Any exception inside the try, including a rejected entry path, makes
     * it false and keeps the archive.
     */
    public static boolean unZip(String zipFile, String desDir) {
        DebugLog.d("unzip zipPath: " + zipFile+" "+",zipFolder:" + desDir);
        boolean resultFlag = true;
        ZipInputStream zis = null;
        FileOutputStream out = null;
        try {
            // 首先创建目标目录文件
            File dirFile = new File(desDir);
            // Creates desDir before ensureInside resolves canonical paths against it. The return
            // value of mkdirs is ignored.
            dirFile.mkdirs();

            // 待解压的文件输入流
            FileInputStream fis = new FileInputStream(zipFile);
            // 创建zip输入流
            zis = new ZipInputStream(new BufferedInputStream(fis));
            // 创建zip条目文件
            ZipEntry ze;
            // A ZipException on the very first header fails the call and leaves ze null, so the loop
            // body never runs.
            try {
                ze = zis.getNextEntry();
            } catch (ZipException zipException) {
                zipException.printStackTrace();
                resultFlag = false;
                ze = null;
            }
            // Here it only tracks the top-level folder for logging, e.g. entries a/1, a/2, b/1,
            // a/3 log a, b, a, because only a change from the previous entry's folder is logged.
            String firstEntryNmae = "";
            while (ze != null) {

                String sName = ze.getName();
                DebugLog.d("unzip sName = " + sName);
                if (TextUtils.isEmpty(sName)) {
                    ze = zis.getNextEntry();
                    continue;
                }
                // Turns names like "a\\b.txt" into "a/b.txt", so the '/' split below finds "a" and
                // File treats it as a nested path.
                sName = sName.replace("\\", "/");
                // 解析文件名字，记录第一级目录名
                if (sName.contains("/")) {
                    String first = sName.substring(0, sName.indexOf("/"));
                    if ("".equals(firstEntryNmae) || (!firstEntryNmae.equals(first))) {
                        DebugLog.d("返回的 entry name............" + sName + "  first name:" + first);
                        firstEntryNmae = first;
                    }
                }

                File file = new File(desDir, sName);
                // File(desDir, "") stands for desDir itself. An entry that resolves to the base
                // directory is allowed, while one outside it aborts the whole extraction.
                ensureInside(file, new File(desDir, ""), sName);
                if (ze.isDirectory()) {
                    file.mkdirs();
                } else {
                    String desDirTemp = file.getAbsolutePath();
                    // Cuts the absolute path at its last '/' to get the parent directory, e.g.
                    // /data/out/a/b.txt gives /data/out/a. When i is 0 or -1, no directory is
                    // created.
                    int i = desDirTemp.lastIndexOf("/");
                    if (i > 0) {
                        desDirTemp = desDirTemp.substring(0, i);
                        new File(desDirTemp).mkdirs();
                    }
                    // 创建zipentry相对应的文件
                    out = new FileOutputStream(file);

                    byte[] buf = new byte[1024 * 10];
                    int nReadedBytes = 0;
                    // ZipInputStream.read returns -1 at the end of the current entry, which stops
                    // this loop.
                    while ((nReadedBytes = zis.read(buf, 0, buf.length)) > 0) {
                        out.write(buf, 0, nReadedBytes);
                    }
                    // The stream is closed per file; the close in the finally block handles a
                    // stream left open by a failed write.
                    out.close();
                }
                zis.closeEntry();
                // 读取下一个ZipEntry
                ze = zis.getNextEntry();
            }

        } catch (Exception e) {
            resultFlag = false;
            e.printStackTrace();
        } finally {
            CloseUtils.close(zis);
            CloseUtils.close(out);
        }

        //解压缩之后删除 压缩文件
        if(resultFlag){
            try {
                File zipdelete = new File(zipFile);
                if (zipdelete.exists()) {
                    zipdelete.delete();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return resultFlag;
    }

    /**
     * Same extraction as the two-argument unZip, but records top-level folder names in entryList.
     * entryList must not be null, because it is logged after the try block even when no name
     * contains '/'.
     */
    public static boolean unZip(String zipFile, String desDir,ArrayList<String> entryList) {
        boolean resultFlag = true;
        ZipInputStream zis = null;
        FileOutputStream out = null;
        try {
            // 首先创建目标目录文件
            File dirFile = new File(desDir);
            dirFile.mkdirs();

            // 待解压的文件输入流
            FileInputStream fis = new FileInputStream(zipFile);
            // 创建zip输入流
            zis = new ZipInputStream(new BufferedInputStream(fis));
            // 创建zip条目文件
            ZipEntry ze;
            try {
                ze = zis.getNextEntry();
            } catch (ZipException zipException) {
                zipException.printStackTrace();
                resultFlag = false;
                ze = null;
            }
            String firstEntryNmae = "";
            while (ze != null) {
                String sName = ze.getName();
                if (TextUtils.isEmpty(sName)) {
                    ze = zis.getNextEntry();
                    continue;
                }
                sName = sName.replace("\\", "/");
                // 解析文件名字，记录第一级目录名
                if (sName.contains("/")) {
                    String first = sName.substring(0, sName.indexOf("/"));
                    if ("".equals(firstEntryNmae) || (!firstEntryNmae.equals(first))) {
                        // A name is appended only when it differs from the previous entry's
                        // folder. Entries a/1, a/2, b/1 give [a, b], while interleaved a/1, b/1,
                        // a/2 give [a, b, a].
                        entryList.add(first);
                        firstEntryNmae = first;
                    }
                }

                File file = new File(desDir, sName);
                ensureInside(file, new File(desDir, ""), sName);
                if (ze.isDirectory()) {
                    file.mkdirs();
                } else {
                    String desDirTemp = file.getAbsolutePath();
                    int i = desDirTemp.lastIndexOf("/");
                    if (i > 0) {
                        desDirTemp = desDirTemp.substring(0, i);
                        new File(desDirTemp).mkdirs();
                    }
                    // 创建zipentry相对应的文件
                    out = new FileOutputStream(file);

                    byte[] buf = new byte[1024 * 10];
                    int nReadedBytes = 0;
                    while ((nReadedBytes = zis.read(buf, 0, buf.length)) > 0) {
                        out.write(buf, 0, nReadedBytes);
                    }
                    out.close();
                }
                zis.closeEntry();
                // 读取下一个ZipEntry
                ze = zis.getNextEntry();
            }

        } catch (Exception e) {
            resultFlag = false;
            e.printStackTrace();
        } finally {
            CloseUtils.close(zis);
            CloseUtils.close(out);
        }

        //解压缩之后删除 压缩文件
        if(resultFlag){
            try {
                File zipdelete = new File(zipFile);
                if (zipdelete.exists()) {
                    zipdelete.delete();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        DebugLog.d("记录的页码名称:"+entryList.toString());

        return resultFlag;
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so for base /out the entry "../etc/x"
     * becomes /etc/x and is rejected. Adding the separator to the prefix keeps /outdir from
     * passing as inside /out. A path equal to the base is accepted.
     */
    private static void ensureInside(File file, File baseDir, String entryName) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target directory: " + entryName);
        }
    }
}
