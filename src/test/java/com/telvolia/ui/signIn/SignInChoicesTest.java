package com.telvolia.ui.signIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telvolia.BackendRule;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.dialog.SaveQrCodeDialog;
import com.telvolia.ui.userinfor.LoginQrCodeManageActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class SignInChoicesTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    private final AtomicReference<Object> reply = new AtomicReference<>();

    /** Signs the owner in, opens their login QR codes and adds one with the dialog's defaults; the saved code's picture stays shown. */
    private LoginQrCodeManageActivity addCode(String name, String pwd) throws Exception {
        UserManager.newInstance().clearUserCache();
        LoginProtocol.login(name, pwd, "", BackendRule.callback(reply, reply));
        assertTrue(BackendRule.await(() -> reply.get() instanceof AccountUser));
        LoginQrCodeManageActivity screen = Robolectric.buildActivity(LoginQrCodeManageActivity.class).setup().get();
        screen.findViewById(R.id.tv_add_qr_code).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_generate).performClick();
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof SaveQrCodeDialog
                && screen.findViewById(R.id.cl_qr_code_1).getVisibility() == View.VISIBLE));
        return screen;
    }

    private static String scan(Dialog saved) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) saved.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void entryScreenGuestButtonOpensHomeAsAGuest() throws Exception {
        UserManager.newInstance().clearUserCache();
        LoginEntryActivity screen = Robolectric.buildActivity(LoginEntryActivity.class).setup().get();
        screen.findViewById(R.id.tvGuestLogin).performClick();
        Intent[] next = new Intent[1];
        assertTrue(BackendRule.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(UserManager.newInstance().isGuest());
        assertTrue(UserManager.newInstance().isJrLoginSuccess());
    }

    @Test
    public void aSavedLoginQrCodeSignsItsOwnerIn() throws Exception {
        addCode("parent01", "read1234");
        String code = scan(ShadowDialog.getLatestDialog());
        UserManager.newInstance().clearUserCache();
        // No camera here, and resuming trips the Baidu stats jar's bytecode: the screen is created and
        // handed the decoded code as its decoder would hand it over.
        ScanLoginActivity scanner = Robolectric.buildActivity(ScanLoginActivity.class).create().get();
        scanner.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE));
        Intent[] next = new Intent[1];
        assertTrue(BackendRule.await(() -> (next[0] = shadowOf(scanner).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("10001", UserManager.newInstance().getUserId());
        assertTrue(UserManager.newInstance().isJrLoginSuccess());
    }

    @Test
    public void aDeletedLoginQrCodeNoLongerSignsIn() throws Exception {
        LoginQrCodeManageActivity screen = addCode("teacher01", "teach1234");
        String code = scan(ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().dismiss();
        screen.findViewById(R.id.tb_qrcode_edit).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.et_input)).setText("teach1234");
        pwd.findViewById(R.id.tv_buy_hint_ok).performClick();
        assertTrue(BackendRule.await(() -> !pwd.isShowing()));
        screen.findViewById(R.id.tv_delete_1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        assertTrue(BackendRule.await(() -> screen.findViewById(R.id.cl_qr_code_1).getVisibility() != View.VISIBLE));
        reply.set(null);
        ApiTelvolia.qrcodeLogin(code, BackendRule.callback(reply, reply));
        assertTrue(BackendRule.await(() -> reply.get() != null));
        assertEquals("2009:Invalid QR code", reply.get());
    }
}
