/*
 * Covers what UserScanCodeActivity does with each kind of scanned code. scanPicture is the shared
 * path: it opens the scan screen from settings, decodes a drawn QR picture with the app's decoder
 * and passes the text to handleDecode as a camera result. opened then waits for the screen that
 * result starts and builds it. Book, shelf and a child's class codes are judged by the screen they
 * start, and unknown codes, activation cards and a parent's class code by the dialog they show.
 * The Album provider returns a saved picture through the album path, which must reach the same
 * book screen.
 */
package com.telvolia.ui.userinfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.Screens;
import com.telvolia.account.manager.UserManager;
import com.telvolia.category.ui.BookshelfActivity;
import com.telvolia.corelib.util.QRCodeDecoder;
import com.telvolia.fragment.HomeTabTest;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;


import java.io.File;
import java.io.FileOutputStream;

import telvolia.kids_iread.R;

/**
 * Scanning a code from the settings screen: the camera is Robolectric's, so the test draws a QR code
 * and hands the picture to the app's decoder, whose result goes to the scan screen as the camera's
 * decoding does, or picks the picture from the album; the stand-in says what the code is.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserScanCodeActivityTest {

    /**
     * Class-wide rule whose helpers sign readers in and poll for asynchronous results.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The album's answer: one picture, by its file path, as the media store gives it. */
    public static class Album extends ContentProvider {
        /**
         * Static so the test can set it before the provider is registered. Every query answers
         * with this one path.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Renders the text as a 300x300 QR bitmap, turning each set matrix cell opaque black and each
     * clear cell opaque white. It is public so other tests can draw codes the same way.
     */
    public static Bitmap qrPicture(String text) throws Exception {
        // error correction M, as printed codes have: zxing finds no code in its own level-L picture of JR-SHELF-0002
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                java.util.Map.of(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M));
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        return bitmap;
    }

    /** From settings: the scan row, then the camera sees the picture of the code. */
    private static Activity scanPicture(String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone is on silent, so the scan screen plays no beep
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Both the camera and the album-read permission are granted up front, so the scan screen
        // finds them already held.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_user_scan_code).performClick();
        // Settings starts the scan screen for a result, so its intent comes from the for-result
        // queue and must be present.
        ShadowActivity.IntentForResult toScan = shadowOf(settings).getNextStartedActivityForResult();
        assertNotNull(toScan);
        assertEquals(UserScanCodeActivity.class.getName(), toScan.intent.getComponent().getClassName());
        // Built from the intent settings produced, so any extras settings added reach the scan
        // screen.
        UserScanCodeActivity scan = Robolectric.buildActivity(UserScanCodeActivity.class, toScan.intent).setup().get();
        SettingsActivityTest.save(scan, "scan-code");
        // Empties the queue of started intents, so callers polling afterwards only see what the
        // decoded code starts.
        while (shadowOf(scan).getNextStartedActivity() != null) {
            // the screens started so far (this one)
        }

        // what the camera sees: the decoder reads the code in the picture and hands it to the screen
        String text = QRCodeDecoder.syncDecodeQRCode(qrPicture(code));
        // Checks the drawing itself. If the decoder misreads the picture, the failure shows here
        // and not as wrong behaviour of the screen.
        assertEquals(code, text);
        scan.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE));
        return scan;
    }

    /** The screen that the scanned code opens, of the given type, as a parent scans it. */
    private static <T extends Activity> T opened(String code, Class<T> type) throws Exception {
        // Each code scanned through this helper is scanned by the parent account.
        BackendRule.signInReader("parent01", "read1234");
        Activity scan = scanPicture(code);
        Intent[] next = new Intent[1];
        // The one-element array keeps the intent that ended the polling, so it can be checked and
        // used to build the next screen.
        assertTrue(BackendRule.await(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null));
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    @Test
    public void aBookCodeOpensTheBook() throws Exception {
        // A book code must lead to the book screen, whose fields show the title and author that
        // the back-end returns for that code.
        UserScanCodeBookActivity book = opened("JR-BOOK-0001", UserScanCodeBookActivity.class);
        SettingsActivityTest.save(book, "scan-code-book");
        assertEquals("The Little Red Hen", ((TextView) book.findViewById(R.id.tv_book_name)).getText().toString());
        assertEquals("Ann Lee", ((TextView) book.findViewById(R.id.tv_author)).getText().toString());
    }

    @Test
    public void aShelfCodeOpensAShelfOfItsBooks() throws Exception {
        BookshelfActivity shelf = opened("JR-SHELF-0002", BookshelfActivity.class);
        // The shelf loads its books asynchronously, so the count of two rows is awaited and not
        // read at once.
        assertTrue(BackendRule.await(() -> HomeTabTest.itemCount(shelf.findViewById(R.id.rv_bookshelf)) == 2));
        SettingsActivityTest.save(shelf, "scan-code-shelf");
    }

    @Test
    public void anUnknownCodeIsReportedAndOpensNothing() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        Activity scan = scanPicture("NOT-A-CODE-42");
        // The expected message is read from the app's resources, so the check follows the app's
        // own wording.
        String cannotUse = scan.getString(R.string.set_scan_code_not);
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cannotUse)));
        // A wait that never succeeds, giving any late navigation time to happen before the check
        // that nothing was started.
        BackendRule.await(() -> false);
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
    @Test
    public void anActivationCardAsksToActivateAndIsRefused() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        Activity scan = scanPicture("JR-CARD-0003");
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "A 30-day VIP activation card. Activate it now?")));
        ScreenPng.save(ShadowDialog.getLatestDialog(), "a20", "scan-code-card");
        // Confirms activation on the card dialog, which sends the redeem request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        // the stand-in refuses: no "redeemed" dialog, and VIP stays off
        String redeemed = scan.getString(R.string.code_exchange_success);
        // The wait must run out without the condition ever holding, so no dialog with the success
        // text may appear.
        assertFalse(BackendRule.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), redeemed)));
        // The refused activation must leave the signed-in parent without VIP.
        assertFalse(UserManager.newInstance().isSVIP());
    }

    @Test
    public void aClassCodeLeadsAChildToJoinTheClassAndTellsAParentItIsForChildren() throws Exception {
        // The class code travels as the classcode query parameter of the scanned link and must
        // reach the ClassCode extra unchanged.
        String code = "https://d.scanapp.example/j?classcode=C501KQ";
        BackendRule.signInReader("student01", "kid12345");
        Activity scan = scanPicture(code);
        Intent[] next = new Intent[1];
        assertTrue(BackendRule.await(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null));
        // A child account is sent to the account SDK's AccountActivity with the child_add_class
        // flag.
        assertEquals(com.fennolor.accountsdk.AccountActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("child_add_class", next[0].getStringExtra("flag"));
        assertEquals("C501KQ", next[0].getStringExtra("ClassCode"));

        // Signing in again as the parent switches the account that the second scan of the same
        // code sees, so it takes the parent branch.
        BackendRule.signInReader("parent01", "read1234");
        Activity parentScan = scanPicture(code);
        String forChildren = parentScan.getString(R.string.only_kid_add_class);
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Screens.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), forChildren)));
        // After the parent's dialog shows, no screen may have been started.
        assertNull(shadowOf(parentScan).getNextStartedActivity());
    }
    @Test
    public void aPictureFromTheAlbumIsDecodedLikeTheCamerasView() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        Application app = RuntimeEnvironment.getApplication();
        // The picture is saved in the app's cache folder, so the path the provider returns points
        // to a readable file.
        File file = new File(app.getCacheDir(), "book-code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the saved file decodes to the same text as the drawn bitmap.
            qrPicture("JR-BOOK-0001").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Album.path = file.getAbsolutePath();
        // Registered under the a20.album authority, the same authority the result uri below names,
        // after its path has been set.
        Robolectric.setupContentProvider(Album.class, "a20.album");
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES);
        UserScanCodeActivity scan = Robolectric.buildActivity(UserScanCodeActivity.class).setup().get();
        // The title bar's right button opens the album picker, which must be an ACTION_PICK
        // request for a result.
        scan.findViewById(R.id.tv_right).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Empties the started-intent queue, so the polling below only sees what the decoded album
        // picture starts.
        while (shadowOf(scan).getNextStartedActivity() != null) {
            // the album
        }
        // Returns a content uri under the provider's authority, as an album pick would. The screen
        // resolves it to the saved file and decodes that picture.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://a20.album/images/1")));
        Intent[] next = new Intent[1];
        assertTrue(BackendRule.await(() -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null));
        // The album picture carries the same book code, so it must open the same book screen as
        // the camera path.
        assertEquals(UserScanCodeBookActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
