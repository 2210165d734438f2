/*
 * Tests the camera screen that the reader's end-of-book page opens, with the reader signed in
 * against the test server that BackendRule provides. Before each test, music services are bound as
 * in ReadBookTest, the CAMERA permission is granted and one back camera is registered. The first
 * test follows a picture from the reader's button, through a picture fed straight into
 * TakePhotoActivity and its save button, to the address handed back and fetched from the server.
 * The second taps the preview and reads the focus area the screen set on the camera's parameters.
 */
package com.telvolia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.telvolia.BackendRule;
import com.telvolia.ui.takephoto.SquareCameraPreview;
import com.telvolia.ui.takephoto.TakePhotoActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import server.ReaderState;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Before
    public void phoneWithACamera() {
        new ReadBookTest().musicServicesBind();
        // Granted up front, so the screen can reach the camera without asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        // A back-facing camera at id 0 whose sensor is turned 90 degrees to the portrait screen;
        // the focus test's expected rectangle depends on this turn.
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    /** On the end-of-book page the camera button opens the camera; a picture taken and saved is uploaded and handed back to the reader. */
    @Test
    public void photoTakenAtTheEndOfABookIsSavedAndUploaded() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        ReadBookActivity reader = ReadBookTest.open(ReaderBook.put(1)).get();
        ViewPager pages = reader.findViewById(R.id.vp_bookpage);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        // The condition never holds, so the call only pauses for replies and posted work to arrive
        // before the button is pressed.
        BackendRule.await(() -> false);
        reader.findViewById(R.id.ibtn_take_photo).performClick();
        Intent camera = shadowOf(reader).getNextStartedActivity();
        assertNotNull(camera);
        assertEquals(TakePhotoActivity.class.getName(), camera.getComponent().getClassName());
        // The default of 0 makes a missing bookId extra fail here instead of passing.
        assertEquals(ReaderBook.BOOK_ID, camera.getLongExtra("bookId", 0));

        // The screen is built from the very intent the reader sent, so it gets the same bookId.
        TakePhotoActivity screen = Robolectric.buildActivity(TakePhotoActivity.class, camera).setup().get();
        BackendRule.await(() -> false);
        // A 64 by 64 green bitmap, compressed to JPEG at quality 90, serves as the picture;
        // onPictureTaken is called directly, with no camera object.
        Bitmap shot = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        new Canvas(shot).drawColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        screen.onPictureTaken(jpeg.toByteArray(), null);
        BackendRule.await(() -> false);
        // The save panel appears only once a picture has arrived.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_editSafe).getVisibility());
        screen.findViewById(R.id.save_photo).performClick();
        // Pressing save uploads the picture; the screen finishes with RESULT_OK only after that.
        assertTrue(BackendRule.await(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String url = shadowOf(screen).getResultIntent().getStringExtra("photoUrl");
        // the address is the picture's key at the cloud storage (avatar_host), where the stand-in serves it
        assertTrue(url, url.startsWith(backend.server().getBaseUrl() + "/cos/ugc/picture/" + uid + "/" + ReaderBook.BOOK_ID + "/"));
        // Fetching the returned address checks that the server really holds the uploaded bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        // Exactly one photo is recorded for this reader.
        assertTrue(BackendRule.await(() -> ReaderState.photos(backend.server(), uid).size() == 1));
    }

    /** A tap on the preview focuses the camera on the spot tapped, though the camera's picture is turned to stand upright on the screen. */
    @Test
    public void aTapOnThePreviewFocusesOnTheSpotTapped() throws Exception {
        // The test keeps this parameters object and afterwards reads from it the focus area that
        // the screen set.
        Camera.Parameters camera = Camera.open(0).getParameters();
        shadowOf(camera).setMaxNumFocusAreas(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TakePhotoActivity.class).putExtra("bookId", ReaderBook.BOOK_ID);
        TakePhotoActivity screen = Robolectric.buildActivity(TakePhotoActivity.class, intent).setup().get();
        SquareCameraPreview preview = screen.findViewById(R.id.camera_preview_view);
        // Called by hand so that the preview has its camera attached before the tap.
        screen.surfaceCreated(preview.getHolder());
        // the upper right part of the portrait screen
        float x = preview.getWidth() * 3 / 4f, y = preview.getHeight() / 4f;
        // The tap is at three quarters of the width and one quarter of the height. Focus areas use
        // the camera's range of -1000 to 1000 on each axis, so after the quarter turn the spot
        // maps to (-500, -500), and the expected area is the 200-unit square around that point.
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // the back camera's picture is turned a quarter clockwise on the screen: that spot is its upper left part
        assertEquals(new Rect(-600, -600, -400, -400), camera.getFocusAreas().get(0).rect);
    }
}
