/*
 * Builds the path to stroke.db under the app's stroke folder on external storage, optionally
 * inside an sg subfolder, and returns it only when that file already exists, otherwise an empty
 * string.
 */
package com.telvolia.stroke.provider;

import android.content.Context;

import com.fennolor.StorageUtils;

import java.io.File;

public class FileUtil {
	static String getireadckclocalstrokedatafolder(Context context) {
		return StorageUtils.getExternalStorageDirPath(context) + "/wawayayareader/.stroke";
	}

	public static String getStrokeDbPath(Context context, boolean sg) {
		String strokeDbPath = "";
        try {
			String config_path = getireadckclocalstrokedatafolder(context);
			if (sg) {
                config_path += File.separator + "sg";
            }
            strokeDbPath = config_path+"/stroke.db";
            File dbfile = new File(strokeDbPath);
            if (dbfile.isFile() && dbfile.exists()) {
                return strokeDbPath;
            }
        } catch (Exception e) {
            // Any failure, such as the storage lookup throwing, is reported the same way as a
            // missing file.
            return ""; 
        }
        return "";
	}
	
}
