/*
 * Drives the sign-in choices through Robolectric against the shared BackendRule server: WeChat
 * sign-in, the guest button, and the login QR codes an account can save, scan and delete. The QR
 * tests share one path. addCode signs the owner in by protocol, opens the code manager and
 * generates a code. scan then reads the saved dialog's picture back to text with ZXing, and that
 * text goes to the scan screen or straight to the API. Each scenario clears the UserManager cache
 * first because the signed-in user is process-wide state, and the reply field carries the latest
 * asynchronous callback result from a call to its await.
 */
package com.telvolia.ui.signIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennolor.accountsdk.AccountActivity;
import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.dialog.SaveQrCodeDialog;
import com.telvolia.ui.userinfor.LoginQrCodeManageActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalvobex.lib.author.AuthorCklActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import server.WeChatRoutes;
import telvolia.kids_iread.R;
import telvolia.kids_iread.wxapi.WXEntryActivity;

@RunWith(RobolectricTestRunner.class)
public class SignInChoicesTest {

    /**
     * A single backend for the whole class, started once by the class rule; the WeChat test
     * registers its routes on it through backend.server().
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * Both sides of each BackendRule callback write here, so it holds a success object or a
     * failure value alike; JUnit builds a new test instance per test, so it starts null each time.
     */
    private final AtomicReference<Object> reply = new AtomicReference<>();

    /** Signs the owner in, opens their login QR codes and adds one with the dialog's defaults; the saved code's picture stays shown. */
    private LoginQrCodeManageActivity addCode(String name, String pwd) throws Exception {
        // Clearing the cache first makes the login below start signed out rather than as whatever
        // user an earlier test left.
        UserManager.newInstance().clearUserCache();
        // Success and failure both land in reply, so the await below passes only when the stored
        // value is an AccountUser; a failure value makes it time out and fail.
        LoginProtocol.login(name, pwd, "", BackendRule.callback(reply, reply));
        assertTrue(BackendRule.await(() -> reply.get() instanceof AccountUser));
        // setup() runs create, start and resume, so the screen is live before the add button is
        // clicked.
        LoginQrCodeManageActivity screen = Robolectric.buildActivity(LoginQrCodeManageActivity.class).setup().get();
        screen.findViewById(R.id.tv_add_qr_code).performClick();
        // Clicks generate without touching the dialog's fields, so the code is made with its
        // defaults.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_generate).performClick();
        // Both must hold: the save dialog is the latest one, and the manager's first code slot has
        // become visible.
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof SaveQrCodeDialog
                && screen.findViewById(R.id.cl_qr_code_1).getVisibility() == View.VISIBLE));
        return screen;
    }

    /**
     * The cast assumes the dialog's image view holds its QR picture as a BitmapDrawable.
     */
    private static String scan(Dialog saved) throws Exception {
        return decode(((BitmapDrawable) ((ImageView) saved.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap());
    }

    /** The text of a QR code shown whole in the picture, read as a phone's scanner reads it. */
    public static String decode(Bitmap bitmap) throws Exception {
        // getPixels writes one ARGB int per pixel, row by row with the stride equal to the width;
        // a 300x300 bitmap gives 90,000 entries.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // RGBLuminanceSource turns those colours into the grey levels ZXing reads.
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader the image holds only an upright code, which suits a
        // generated picture; if nothing is found ZXing throws NotFoundException and the test
        // fails.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** WeChat's signing certificate: the WeChat SDK only hands a request to an app named com.tencent.mm signed with it. */
    private static final String WECHAT_CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b3009060355040613023836"
            + "31123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c"
            + "54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a30380603"
            + "55040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e74204365"
            + "6e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d343130313131313433"
            + "3933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713"
            + "085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e292043"
            + "6f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f752052657365617263"
            + "6820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a"
            + "864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d6"
            + "0cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8ba"
            + "d12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e9302"
            + "03010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce5458"
            + "42d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9"
            + "d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b8914"
            + "99";

    /** The phone has the WeChat app. */
    private static void weChatOnThePhone() {
        // Registers a package under WeChat's name with that certificate in Robolectric's package
        // manager, so the SDK's installed-and-signed check passes.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature(WECHAT_CERTIFICATE)};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** Entry screen → WeChat; the WeChat app (played here) hands the app a sign-in code. The signed-in account's uid. */
    private static String signInWithWeChat(String code) throws Exception {
        // Each sign-in starts signed out, so the uid returned below belongs to this sign-in and
        // not the one before it.
        UserManager.newInstance().clearUserCache();
        LoginEntryActivity screen = Robolectric.buildActivity(LoginEntryActivity.class).setup().get();
        ScreenPng.save(screen, "a41", "entry");
        screen.findViewById(R.id.ivLoginWX).performClick();
        // The click starts the authorization activity; building it from that very intent lets it
        // send the WeChat request, which lands on the application's queue rather than the
        // screen's.
        Robolectric.buildActivity(AuthorCklActivity.class, shadowOf(screen).getNextStartedActivity()).create();
        Intent weChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
        // Plays the WeChat app's answer: a response carrying the server-issued code, delivered
        // through WXEntryActivity's onResp as the SDK would deliver it.
        SendAuth.Resp agreed = new SendAuth.Resp();
        agreed.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(agreed);
        // A one-element array lets the lambda record the started intent, since a lambda may
        // capture only effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue(BackendRule.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        // a new account has no phone yet: the account screen asks to bind one
        assertEquals("bind_phone", next[0].getStringExtra("flag"));
        // The uid comes from UserManager, which the sign-in has already filled; building the
        // account screen here only captures it.
        ScreenPng.save(Robolectric.buildActivity(AccountActivity.class, next[0]).setup().get(), "a41", "wechat_bind_phone");
        return UserManager.newInstance().getUserId();
    }

    /**
     * Native graphics mode renders real pixels for the screens saved during sign-in.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWeChatCodeSignsInANewAccountAndTheSameWeChatUserAgainTheSameOne() throws Exception {
        weChatOnThePhone();
        // WeChatRoutes issues codes on the shared server, each tied to an openid and a nickname;
        // codes for the same openid must lead to the same account.
        WeChatRoutes weChat = WeChatRoutes.of(backend.server());
        String uid = signInWithWeChat(weChat.authCode("o-wx-mia", "Mia"));
        assertEquals("Mia", UserManager.newInstance().getAccountUser().getNickname());
        // A new code for the same openid returns the same uid, and signInWithWeChat still sees
        // bind_phone because that account still has no phone.
        assertEquals(uid, signInWithWeChat(weChat.authCode("o-wx-mia", "Mia")));
        // A different openid makes a different account.
        assertNotEquals(uid, signInWithWeChat(weChat.authCode("o-wx-leo", "Leo")));
    }

    @Test
    public void entryScreenGuestButtonOpensHomeAsAGuest() throws Exception {
        // Starts signed out so isGuest below reflects the click and not an earlier test.
        UserManager.newInstance().clearUserCache();
        LoginEntryActivity screen = Robolectric.buildActivity(LoginEntryActivity.class).setup().get();
        screen.findViewById(R.id.tvGuestLogin).performClick();
        Intent[] next = new Intent[1];
        assertTrue(BackendRule.await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(UserManager.newInstance().isGuest());
        // The guest path also counts as a successful login.
        assertTrue(UserManager.newInstance().isJrLoginSuccess());
    }

    @Test
    public void aSavedLoginQrCodeSignsItsOwnerIn() throws Exception {
        // The returned screen is not needed; only the save dialog it leaves showing is used.
        addCode("parent01", "read1234");
        String code = scan(ShadowDialog.getLatestDialog());
        // Signs the owner out so the scan has to sign them back in.
        UserManager.newInstance().clearUserCache();
        // No camera here, and resuming trips the Baidu stats jar's bytecode: the screen is created and
        // handed the decoded code as its decoder would hand it over.
        ScanLoginActivity scanner = Robolectric.buildActivity(ScanLoginActivity.class).create().get();
        // Raw bytes and result points are null; only the text and the QR format are supplied.
        scanner.handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE));
        Intent[] next = new Intent[1];
        assertTrue(BackendRule.await(() -> (next[0] = shadowOf(scanner).getNextStartedActivity()) != null));
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // The uid is the owner's account on the test server, so the code signed in the account
        // that saved it.
        assertEquals("10001", UserManager.newInstance().getUserId());
        assertTrue(UserManager.newInstance().isJrLoginSuccess());
    }

    @Test
    public void aLoginQrCodeTheServerRefusesIsSaidSoOnTheScanScreen() throws Exception {
        UserManager.newInstance().clearUserCache();
        ScanLoginActivity scanner = Robolectric.buildActivity(ScanLoginActivity.class).create().get();
        // A string the server never issued.
        scanner.handleDecode(new Result("no-such-code", null, null, BarcodeFormat.QR_CODE));
        // no camera here: the no-camera dialog is up first; the refusal's dialog comes over it
        Dialog[] shown = new Dialog[1];
        // isShowing rules out a dismissed dialog, and the title must match the invalid-code
        // string, which the no-camera dialog does not carry.
        assertTrue(BackendRule.await(() -> (shown[0] = ShadowDialog.getLatestDialog()).isShowing()
                && scanner.getString(R.string.qrLoginCodeInvalid).contentEquals(((TextView) shown[0].findViewById(R.id.tv_dialog_title)).getText())));
    }

    @Test
    public void aDeletedLoginQrCodeNoLongerSignsIn() throws Exception {
        // This time the screen is kept, because the delete happens on it.
        LoginQrCodeManageActivity screen = addCode("teacher01", "teach1234");
        String code = scan(ShadowDialog.getLatestDialog());
        // Dismissing the save dialog lets the next latest dialog be the password prompt that the
        // edit button opens.
        ShadowDialog.getLatestDialog().dismiss();
        // Edit mode is unlocked by the owner's password, typed into the prompt.
        screen.findViewById(R.id.tb_qrcode_edit).performClick();
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.et_input)).setText("teach1234");
        pwd.findViewById(R.id.tv_buy_hint_ok).performClick();
        // The prompt closes once the password is accepted; the delete button is used only after
        // that.
        assertTrue(BackendRule.await(() -> !pwd.isShowing()));
        screen.findViewById(R.id.tv_delete_1).performClick();
        // Confirms the delete in the dialog it opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        // The first slot hides once the code is gone.
        assertTrue(BackendRule.await(() -> screen.findViewById(R.id.cl_qr_code_1).getVisibility() != View.VISIBLE));
        // Reset so the await below waits for this call's answer, not the AccountUser that
        // addCode's login left.
        reply.set(null);
        // Calls the API directly, without the scan screen, to get the server's raw answer.
        ApiTelvolia.qrcodeLogin(code, BackendRule.callback(reply, reply));
        assertTrue(BackendRule.await(() -> reply.get() != null));
        // The failure reaches reply as a code and a message joined by a colon, and the whole
        // string is compared.
        assertEquals("2009:Invalid QR code", reply.get());
    }
}
