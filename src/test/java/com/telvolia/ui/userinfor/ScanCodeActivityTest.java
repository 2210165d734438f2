/*
 * Drives the AR scan flow under Robolectric with the AR setting forced open in the config cache. A
 * signed-in reader opens settings and taps the scan row, and the started ScanCodeActivity must
 * show a visible ScanCodeFragment with the scan title. The test then draws a QR picture of a book
 * code, decodes it with the app's own decoder and passes the text to the fragment as a camera
 * result. Finally it waits for the book screen that this starts and checks the book's name.
 */
package com.telvolia.ui.userinfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvolia.BackendRule;
import com.telvolia.Screens;
import com.telvolia.corelib.util.QRCodeDecoder;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import telvolia.kids_iread.ConfigCache;
import telvolia.kids_iread.ConfigCacheDbUtils;
import telvolia.kids_iread.R;

/**
 * The scan screen with its AR switch (the server's "ar_book_status" is open): from settings, the camera
 * granted, the scan fragment shows; the camera's decoding of a drawn book code opens the book's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanCodeActivityTest {

    /**
     * Class-wide rule whose static helpers below sign the reader in and wait for asynchronous work
     * to settle.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void aBookCodeScannedInTheScanFragmentOpensTheBook() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        Application app = RuntimeEnvironment.getApplication();
        // The config row is stored before any screen is built, so the scan screen reads it during
        // its own setup.
        ConfigCacheDbUtils.updateConfigCacheList(Collections.singletonList(new ConfigCache("", "", "open", "ar_book_status")));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Granted before the scan screen opens, so its setup finds the camera permission already
        // held.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);

        SettingsActivity settings = screens.open(SettingsActivity.class, null);
        settings.findViewById(R.id.rl_user_scan_code).performClick();
        // Settings starts the scan screen for a result, so the intent is taken from the for-result
        // queue, not from getNextStartedActivity.
        Intent toScan = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(ScanCodeActivity.class.getName(), toScan.getComponent().getClassName());
        ScanCodeActivity scan = screens.open(ScanCodeActivity.class, toScan);
        // Advances the main looper 200 ms so work the screen posted during setup runs before the
        // fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        ScanCodeFragment fragment = (ScanCodeFragment) scan.getSupportFragmentManager().findFragmentByTag("ScanCodeFragment");
        assertNotNull(fragment);
        assertTrue(fragment.isVisible());
        assertEquals(scan.getString(R.string.set_scan_code_title),
                ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());
        SettingsActivityTest.save(scan, "scan-code-ar");

        // Draws the 300x300 matrix pixel by pixel. Set bits become opaque black and clear bits
        // opaque white, so the bitmap reads like a printed code.
        BitMatrix matrix = new QRCodeWriter().encode("JR-BOOK-0001", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) picture.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
        }
        // Empties the queue of started intents, so the wait below can only see what the decode
        // starts.
        while (shadowOf(scan).getNextStartedActivity() != null) {
            // the screens started so far (this one)
        }
        // The app's decoder reads the drawn picture in place of a camera frame. Its text goes into
        // a zxing Result with no raw bytes or result points, since handleDecode is given only the
        // text and the format.
        String text = QRCodeDecoder.syncDecodeQRCode(picture);
        fragment.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE));
        Intent[] next = new Intent[1];
        // The lambda keeps each polled intent in the one-element array, so the intent that ended
        // the wait can be checked after it.
        assertTrue(BackendRule.await(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null));
        assertEquals(UserScanCodeBookActivity.class.getName(), next[0].getComponent().getClassName());
        UserScanCodeBookActivity book = screens.open(UserScanCodeBookActivity.class, next[0]);
        assertEquals("The Little Red Hen", ((TextView) book.findViewById(R.id.tv_book_name)).getText().toString());
    }
}
