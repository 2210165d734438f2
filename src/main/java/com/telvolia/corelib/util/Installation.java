/*
 * Keeps one identifier per app data directory. The first call creates a file in the app's private
 * files directory with a random UUID if the file does not exist yet, then reads it back. The text
 * is cached in a static field, so later calls never touch the disk. The class-level lock on
 * installationId keeps concurrent first calls from racing to create the file.
 */
package com.telvolia.corelib.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * 主要用于设备唯一标示
 */
public class Installation {
    private static final String INSTALLATION = "INSTALLATION";
    private static String sID = null;

    public synchronized static String installationId(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try {
                if (!installation.exists())
                    writeInstallationFile(installation);
                sID = readInstallationFile(installation);
            } catch (Exception e) {
                // Any I/O failure becomes unchecked; sID stays null, so the next call tries again.
                throw new RuntimeException(e);
            }
        }
        return sID;
    }

    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        // The bytes are decoded with the platform default charset, which is fine for the ASCII
        // text of a UUID.
        return new String(bytes);
    }

    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }
}
