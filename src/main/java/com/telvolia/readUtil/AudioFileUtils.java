/*
 * Prepares and selects speed-changed copies of page audio. startConvertAudioFile queues up to two
 * conversion tasks through the Imutualaction callback, one for a "_fast" and one for a "_slow"
 * sibling in the source's folder, each ending in SpeedRegulationThread.MP3_FILE_SUFFIX.
 * isFileConvertSuccess reports whether both siblings exist with non-zero length, and
 * checkConvertFinishedCurPage and getFilePathBySpeed rely on it. While
 * DefaultSettings.useSpeedPlayer() is true, nothing is queued, every page counts as finished and
 * the source path is returned as is.
 */
package com.telvolia.readUtil;

import android.text.TextUtils;

import com.telvolia.bookreader.DefaultSettings;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.speedregulation.SpeedRegulationThread;
import com.telvolia.ui.ReadBookActivity;

import java.io.File;

public class AudioFileUtils {

    public static void startConvertAudioFile(String sourcePath,Imutualaction imutualaction,int pageNo,long lTotalTime){
        if (DefaultSettings.useSpeedPlayer()){
            return;
        }
        if (TextUtils.isEmpty(sourcePath)){
            return;
        }
        if (ReadBookActivity.source.equalsIgnoreCase("pep")){
            return;
        }
        //每次处理一个语音文件
        String realPath = sourcePath;
        int pos = realPath.lastIndexOf('.');
        // posplus is the extension length including the dot, so cutting it leaves the base:
        // "/a/p1.mp3" has pos 5 and posplus 4, giving "/a/p1" and then "/a/p1_fast" plus the
        // suffix. The path must contain a dot, or the end index becomes -1.
        int posplus = realPath.length() - pos;
        File source = new File(realPath);
        if (!source.exists()||!source.isFile()){
            return;
        }
        if (isFileConvertSuccess(realPath)){
            return;
        }
        // Despite its name, slowAudioFile holds the "_fast" path, and fastAudioFile below holds
        // the "_slow" path.
        String slowAudioFile = realPath.substring(0, realPath.length() - posplus) + "_fast" + SpeedRegulationThread.MP3_FILE_SUFFIX;
        File slowFile = new File(slowAudioFile);
        // A zero-length sibling counts as missing, as in isFileConvertSuccess, so an empty
        // leftover is queued again.
        if (!(slowFile.exists()&&slowFile.isFile()&&slowFile.length()>0))
        {
            // SPEED_FAST is queued when "_fast" is missing and SPEED_SLOW when "_slow" is missing.
            // getFilePathBySpeed uses the same pairing.
            imutualaction.addSpeedConvertTask(pageNo,realPath,DefaultSettings.SPEED_FAST, lTotalTime,sourcePath);
        }

        String fastAudioFile = realPath.substring(0, realPath.length() - posplus) + "_slow" + SpeedRegulationThread.MP3_FILE_SUFFIX;
        File fastFile = new File(fastAudioFile);
        if (!(fastFile.exists()&&fastFile.isFile()&&fastFile.length()>0))
        {
            imutualaction.addSpeedConvertTask(pageNo,realPath,DefaultSettings.SPEED_SLOW, lTotalTime,sourcePath);
        }
    }

    public static boolean checkConvertFinishedCurPage(String path){
        if (DefaultSettings.useSpeedPlayer()){
            return true;
        }
        if (!TextUtils.isEmpty(path)) {
            // A page's audio paths are joined with ':'; the page is finished only when every path
            // has both variants, and a null or empty string counts as finished.
            String[] paths = path.split(":");
            for (int i = 0; i < paths.length; i++) {
                String pathInfo = paths[i];
                if (!isFileConvertSuccess(pathInfo)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isFileConvertSuccess(String sourcePath){
        File sourceFile = new File(sourcePath);
        String parentPath = sourceFile.getParent();
        String name = sourceFile.getName();

        // Works on the file name only, so a dot in a folder name is never taken for the extension.
        int pos = name.lastIndexOf('.');
        int posplus = name.length() - pos;

        String fileName = name.substring(0, name.length() - posplus);
        String fastPath = parentPath + File.separator + fileName  + "_fast" + SpeedRegulationThread.MP3_FILE_SUFFIX;
        File fastFile = new File(fastPath);
        boolean ret=false;
        if (fastFile.exists()&&fastFile.length()>0)
        {
            String slowPath = parentPath + File.separator + fileName + "_slow" + SpeedRegulationThread.MP3_FILE_SUFFIX;
            File slowFile = new File(slowPath);
            if (slowFile.exists()&&slowFile.length()>0)
            {
                ret=true;
            }
        }
        return ret;
    }

    /**
     * Returns the source path until both variants exist; any speed other than SPEED_SLOW or
     * SPEED_FAST also gets the source.
     */
    public static String getFilePathBySpeed(String sourcePath,int speed){
        if (DefaultSettings.useSpeedPlayer()){
            return sourcePath;
        }
        if (!isFileConvertSuccess(sourcePath)){
            return sourcePath;
        }
        int pos = sourcePath.lastIndexOf('.');
        int posplus = sourcePath.length() - pos;

        String fileName = sourcePath.substring(0, sourcePath.length() - posplus);
        if (speed == DefaultSettings.SPEED_SLOW){
            return fileName  + "_slow" + SpeedRegulationThread.MP3_FILE_SUFFIX;
        }else if (speed == DefaultSettings.SPEED_FAST){
            return fileName  + "_fast" + SpeedRegulationThread.MP3_FILE_SUFFIX;
        }else{
            return sourcePath;
        }
    }
}
