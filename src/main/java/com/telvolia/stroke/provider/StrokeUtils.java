/*
 * File-copy helpers for the stroke data: copying one file to another, copying a single asset out,
 * and joining a database split into numbered asset parts. The copy helpers return a boolean
 * instead of throwing and close their streams on failure. It also gives the stroke sound folder on
 * external storage and copies sound assets there on devices of one manufacturer.
 */
package com.telvolia.stroke.provider;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import com.fennolor.StorageUtils;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.stroke.util.AssetsFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;


public class StrokeUtils {


    private final static int BUF_SIZE = 100 * 1024;


    /**
     * Deletes any existing destination, then copies through file channels in chunks of at most
     * 1048891 bytes, forcing each chunk to storage before the next; e.g. a 2,500,000-byte file
     * goes as 1048891, 1048891 and 402218 bytes. Any exception closes both streams and returns
     * false.
     */
    public static boolean copyFile(String destPath, String fromPath) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            fileInputStream = new FileInputStream(fromPath);

            File file = new File(destPath);
            if(file.exists()){
                file.delete();
            }
            fileOutputStream = new FileOutputStream(destPath);


            FileChannel in = fileInputStream.getChannel();
            FileChannel out = fileOutputStream.getChannel();


            int maxCount = 1048891;

            // Each read advances in.position(), which ends the loop once it reaches the size.
            while (in.position() < in.size()) {
                int count = maxCount;
                if(in.size() - in.position() < maxCount){
                    count = (int) (in.size() - in.position());
                }
                ByteBuffer buf = ByteBuffer.allocateDirect(count);

                in.read(buf);
                buf.flip();

                out.write(buf);
                out.force(false);
            }


            fileOutputStream.close();
            fileInputStream.close();



            return true;
        }catch (Exception e){
            CloseUtils.close(fileOutputStream, fileInputStream);


            return false;
        }
    }

    public static boolean saveAssetsFile(AssetManager assetManager, String assets_file, String outdir_filename) {
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            inputStream = assetManager.open(assets_file);
            if (inputStream == null) {
                return false;
            }

            File file = new File(outdir_filename);
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[BUF_SIZE];
            int len = 0;
            // Copies in BUF_SIZE blocks until read returns 0 or -1.
            while ((len = inputStream.read(buffer, 0, BUF_SIZE)) > 0) {
                fileOutputStream.write(buffer, 0, len);
            }
            fileOutputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            CloseUtils.close(fileOutputStream, inputStream);

            return false;
        }

        return true;
    }

    // Joins numbered asset parts (name0, name1, ...) into one file; a part whose
    // size differs from the first one is taken as the last part.
    public static boolean saveSmallAssetsFile(AssetManager assetManager, String assets_file, String outdir_filename, String addition) {
        boolean ret = false;
        FileOutputStream fileOutputStream = null;
        try {
            addition = TextUtils.isEmpty(addition) ? "" : addition;
            int counter = 0;
            int lastLen = 0;
            byte[] buffer = null;
            while (true) {
                // Names are the prefix, the part number, then the optional suffix, e.g.
                // "cdb/stroke.db" gives "cdb/stroke.db0", "cdb/stroke.db1" and so on.
                InputStream inputStream = assetManager.open(assets_file + counter + addition);
                if (inputStream == null) {
                    if (counter == 0) {
                        return false;
                    }

                    break;
                }

                // The output file is opened only after the first part is found, so a missing first
                // part creates no file.
                if (fileOutputStream == null) {
                    File file = new File(outdir_filename);
                    fileOutputStream = new FileOutputStream(file);
                }

                if (buffer == null) {
                    buffer = new byte[BUF_SIZE];
                }

                int totalLen = 0;
                int len = 0;
                while ((len = inputStream.read(buffer, 0, BUF_SIZE)) > 0) {
                    fileOutputStream.write(buffer, 0, len);
                    totalLen += len;
                }
                inputStream.close();

                // The first part's length becomes the reference; e.g. parts of 100, 100 and 40
                // bytes stop after the third since 40 differs from 100, and an empty first part
                // stops after one round.
                if (lastLen == 0) {
                    lastLen = totalLen;
                }

                counter++;
                ret = true;

                if (lastLen <= 0 || lastLen != totalLen) {
                    break;
                }
            }

            fileOutputStream.close();
        } catch (Exception e) {
            // AssetManager.open throws for a missing asset, so when every part has the same size
            // the loop ends here at the first absent number, returning true if at least one part
            // was written.
            e.printStackTrace();
            CloseUtils.close(fileOutputStream);

            return ret;
        }

        return ret;

    }

    public static String getStrokeSoundRootPath(Context context) {
        return StorageUtils.getExternalStorageDirPath(context) + "/wawayayareader/.stroke";
    }

    public static void copyStrokeSoundFile(Context context) {
        // Copies the strokeogg assets only when Build.MANUFACTURER equals the literal checked
        // here; other devices get nothing.
        if (TextUtils.equals(Build.MANUFACTURER, "rockchip")) {
            AssetsFileUtils.putAssetsToSDCard(context, "strokeogg", getStrokeSoundRootPath(context));
        }
    }

}
