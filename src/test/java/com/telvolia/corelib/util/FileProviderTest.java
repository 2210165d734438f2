/*
 * Checks that files under the app's cache directory are shared as content URIs through the
 * provider the app declares. One test creates the provider from its manifest entry, shares a
 * photo, and reads its name, size and type back through the content resolver. The other checks the
 * exact URI string produced for an update package.
 */
package com.telvolia.corelib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.telvolia.corelib.base.JrProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileProviderTest {

    @Test
    public void aPhotoTheAppHandsOutIsServedThroughItsFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the provider as the manifest declares it (its authorities, grantUriPermissions and paths)
        ProviderInfo declared = app.getPackageManager().getProviderInfo(new ComponentName(app, JrProvider.class), PackageManager.GET_META_DATA);
        // Creating the provider from its declared info registers it under its manifest authority,
        // so resolver calls on the shared URI reach it.
        Robolectric.buildContentProvider(JrProvider.class).create(declared);
        File photo = new File(app.getCacheDir(), "photo/camera.jpg");
        // The photo subdirectory must exist before the write, or Files.write fails.
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));

        Uri shared = FileProviderUtils.getUriFromFile(app, photo);
        assertEquals("content", shared.getScheme());
        assertEquals("telvolia.kids_iread.fileprovider", shared.getAuthority());
        // try-with-resources closes the cursor; its first row must carry the file's display name
        // and its length in bytes.
        try (Cursor served = app.getContentResolver().query(shared, null, null, null, null)) {
            assertTrue(served.moveToFirst());
            assertEquals("camera.jpg", served.getString(served.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(photo.length(), served.getLong(served.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
        // The type reported for the URI must match the photo's jpg extension.
        assertEquals("image/jpeg", app.getContentResolver().getType(shared));
    }

    @Test
    public void anUpdateApkIsHandedToTheInstallerThroughTheFileProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "update.apk");
        // The file is written first so it exists when its URI is built.
        Files.write(apk.toPath(), "apk bytes".getBytes(StandardCharsets.UTF_8));

        Uri shared = FileProvider7.getUriForFile(app, apk);
        // The expected string puts the file under a cache segment, so this also checks how the
        // cache directory is mapped into the URI path.
        assertEquals("content://telvolia.kids_iread.fileProvider/cache/update.apk", String.valueOf(shared));
    }
}
