/*
 * Tests the account and family screens end to end under Robolectric against the server BackendRule
 * runs for the whole class. Each test signs in through the rule, opens a screen through the same
 * intent or flag the app uses, acts on it through clicks, dialogs and popup windows, and then
 * checks both the screen finishing and the data the server holds, read back through
 * GetUserInfoProtocol. Network work is asynchronous, so results are polled with BackendRule.await
 * rather than read at once. Server state carries across tests, so a test that binds a parent
 * unbinds it again before it ends.
 */
package com.fennolor.accountsdk;

import static com.telvolia.BackendRule.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.code.CodeCaptureActivity;
import com.fennolor.accountsdk.net.account.ChildUnbindParentProtocol;
import com.fennolor.accountsdk.net.account.GetUserInfoProtocol;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.util.QRCodeDecoder;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.userinfor.UserScanCodeActivity;
import com.telvolia.ui.userinfor.UserScanCodeActivityTest;
import com.telvolia.util.LoginHelper;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.IntStream;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class AccountFamilyTest {

    /**
     * Class-level rule: one server serves every test here, so changes made by one test are visible
     * to the next.
     */
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theProfileScreenSavesNameGenderAndALibraryAvatar() throws Exception {
        BackendRule.signInReader("student03", "kid34567"); // Mia
        BackendRule.fetchConfig(); // as AppStart does: avatar_host
        // setup runs create, start and resume, so the Me tab is live before it is tapped.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().findViewById(R.id.rl_mine).performClick();
        assertTrue(BackendRule.await(() -> loaded(home.get().findViewById(R.id.iv_user_head)))); // the Me tab shows Mia's picture
        ImageView head = home.get().findViewById(R.id.iv_user_head);
        // Centre pixel of the current picture, kept so the end of the test can show that a
        // different picture replaced it.
        int before = centre(head);
        head.performClick();
        // The profile screen is built from the very intent the Me tab started for a result, so it
        // gets the same extras the app passes.
        AccountActivity screen = Robolectric.buildActivity(AccountActivity.class, shadowOf(home.get()).getNextStartedActivityForResult().intent).setup().get();
        screen.findViewById(R.id.iv_register_round).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_avater_library).performClick();
        // Kept so the picked avatar can be fed back to the profile screen with receiveResult
        // below.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        AvatarLibraryActivity library = Robolectric.buildActivity(AvatarLibraryActivity.class, pick.intent).setup().get();
        RecyclerView grid = library.findViewById(R.id.rv_bottom_gallery);
        // The library shows exactly three choices served by the backend.
        assertTrue(BackendRule.await(() -> grid.getChildCount() == 3));
        // each choice shows its own picture from the stand-in
        assertTrue(BackendRule.await(() -> IntStream.range(0, 3).allMatch(i -> loaded(grid.getChildAt(i).findViewById(R.id.iv_avatar)))
                && IntStream.range(0, 3).map(i -> centre(grid.getChildAt(i).findViewById(R.id.iv_avatar))).distinct().count() == 3));
        ScreenPng.save(library, "a43", "avater_lib_activity");
        // Index 1 is the second tile in the grid.
        grid.getChildAt(1).performClick(); // cat
        library.findViewById(R.id.tv_btn_ok).performClick();
        // Robolectric does not route activity results on its own, so the library's result intent
        // is handed to the profile screen by hand.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(library).getResultIntent());

        ((EditText) screen.findViewById(R.id.nicknameEditText)).setText("Rose");
        ((RadioButton) screen.findViewById(R.id.boyRadioBtn)).setChecked(true);
        screen.findViewById(R.id.finishBtn).performClick();
        assertTrue(BackendRule.await(screen::isFinishing));
        UInfo stored = UserManager.newInstance().getAccountUser().getUinfo();
        assertEquals("Rose", stored.getNickname());
        // Checking the boy button stores gender 0.
        assertEquals(0, stored.getGender());
        assertEquals(backend.server().getBaseUrl() + "/cos/lib/cat.png", stored.getAvatar()); // its full address, which the Me tab loads as it is
        // Pausing and resuming the home screen is what makes the Me tab reload the stored avatar.
        home.pause().resume(); // back on the Me tab, which shows the chosen picture in place of Mia's
        assertTrue(BackendRule.await(() -> loaded(head) && centre(head) != before));
        ScreenPng.save(home.get(), "a43", "mine");
    }

    @Test
    public void aParentScansAKidsQrCodeToBindItAndUnbindsItFromTheKidsProfile() throws Exception {
        String token = signIn("parent01", "read1234").getToken();
        // started, not resumed: resuming opens the camera and the beep's media player
        UserScanCodeActivity scan = Robolectric.buildActivity(UserScanCodeActivity.class).create().start().get();
        scan.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT); // no beep
        // The decode result is handed straight to the screen, skipping the camera; the text
        // carries the kid's code in its wyid parameter.
        scan.handleDecode(new Result("https://d.scanapp.example/?wyid=U10004", null, null, BarcodeFormat.QR_CODE));
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() != null));
        // Confirms the binding in the dialog the scan opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_hint_ok).performClick();
        assertTrue(BackendRule.await(scan::isFinishing));
        // After the scan, the server records the signed-in parent (uid 10001) as kid 10004's
        // parent.
        assertEquals(10001, kidInfo(10004, token).getParent().getUid());

        // the kid's profile as the parent's kid list opens it (UIHelper.showAccountActivityWithUserInfo)
        Intent kid = new Intent().putExtra("uid", 10004L).putExtra("nickname", "Leo").putExtra("token", token);
        // Opened with flag kiduserinfo plus the kid's uid, nickname and the parent's token.
        AccountActivity profile = open(AccountActivity.class, "kiduserinfo", kid);
        profile.findViewById(R.id.tvunbind).performClick();
        // The unbind asks for confirmation in a popup window; its confirm button sends the
        // request.
        shadowOf(profile.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        assertTrue(BackendRule.await(profile::isFinishing));
        assertNull(kidInfo(10004, token).getParent());
    }

    @Test
    public void aChildJoinsAClassWithItsInviteCodeAndAWrongCodeIsRefused() throws Exception {
        signIn("student04", "kid45678");
        AccountActivity screen = open(AccountActivity.class, "child_add_class");
        EditText code = screen.findViewById(R.id.EdtTxtInviteCode);
        ((EditText) screen.findViewById(R.id.EdtTxtRealName)).setText("Leo Wang");
        // A code the server does not know must be refused before the valid one is tried.
        code.setText("NOPE42");
        screen.findViewById(R.id.btnAddClass).performClick();
        assertTrue(BackendRule.await(() -> "Invalid class invite code".equals(ShadowToast.getTextOfLatestToast())));
        // The refused join leaves the account without a class.
        assertNull(UserManager.newInstance().getAccountUser().getGrade());

        code.setText("C501KQ");
        // Looks the class up first; its name has to show before joining.
        screen.findViewById(R.id.tvCheck).performClick();
        TextView className = screen.findViewById(R.id.tvSchoolName);
        assertTrue(BackendRule.await(() -> className.getText().toString().endsWith("一年级(1)班")));
        screen.findViewById(R.id.btnAddClass).performClick();
        assertTrue(BackendRule.await(screen::isFinishing));
        assertEquals(501, UserManager.newInstance().getAccountUser().getGrade().getId());
        // After joining, the screen starts the next activity with flag class_info.
        assertEquals("class_info", shadowOf(screen).getNextStartedActivity().getStringExtra("flag"));
    }

    @Test
    public void aChildBindsItsParentByInviteCodeAndUnbindsItFromTheParentScreen() throws Exception {
        signInTom();
        AccountActivity bind = open(AccountActivity.class, "child_bind_parent_account");
        ((EditText) bind.findViewById(R.id.EdtTxtInviteCode)).setText("U10001"); // the parent's code
        bind.findViewById(R.id.btnBind).performClick();
        assertTrue(BackendRule.await(bind::isFinishing));
        String token = UserManager.newInstance().getAccountToken();
        assertEquals(10001, kidInfo(10011, token).getParent().getUid());

        // The parent screen is the activity that the bind screen started as it finished.
        AccountActivity parent = Robolectric.buildActivity(AccountActivity.class, shadowOf(bind).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) parent.findViewById(R.id.tvbinded)).getText().toString().contains("Lily Mum"));
        parent.findViewById(R.id.btnunbind).performClick();
        shadowOf(parent.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        assertTrue(BackendRule.await(parent::isFinishing));
        assertNull(kidInfo(10011, token).getParent());
        // Both the server and the locally stored account info must drop the parent.
        assertNull(UserManager.newInstance().getAccountInfo().getParent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aChildBindsItsParentByScanningTheParentsCode() throws Exception {
        signInTom();
        AccountActivity bind = open(AccountActivity.class, "child_bind_parent_account");
        shadowOf(bind.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        bind.findViewById(R.id.tv2dCodeBind).performClick();
        ShadowActivity.IntentForResult toScan = shadowOf(bind).getNextStartedActivityForResult();
        // 105 is the request code under which the bind screen expects the scanner's result.
        assertEquals(105, toScan.requestCode);
        CodeCaptureActivity scanner = Robolectric.buildActivity(CodeCaptureActivity.class, toScan.intent).setup().get();
        ScreenPng.save(scanner, "i44", "activity_code_capture");
        // what the camera sees: the parent's code, read by the app's decoder as the scanner's decoding does
        String text = QRCodeDecoder.syncDecodeQRCode(UserScanCodeActivityTest.qrPicture("https://d.scanapp.example/?wyid=U10001"));
        scanner.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE));
        assertTrue(scanner.isFinishing());
        // Hands the scanner's result code and intent back to the bind screen, as Robolectric does
        // not deliver it.
        shadowOf(bind).receiveResult(toScan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertTrue(BackendRule.await(bind::isFinishing));
        assertEquals(10001, kidInfo(10011, UserManager.newInstance().getAccountToken()).getParent().getUid());

        AtomicReference<String> unbound = new AtomicReference<>(); // Tom without a parent again, for the other tests
        // Only the first reference is checked; the wait ends once it has been filled.
        ChildUnbindParentProtocol.unbindParent(BackendRule.callback(unbound, unbound));
        assertTrue(BackendRule.await(() -> unbound.get() != null));
    }

    @Test
    public void aParentEditsItsKidsProfile() throws Exception {
        String token = signIn("parent01", "read1234").getToken();
        Intent kid = new Intent().putExtra("uid", 10003L).putExtra("nickname", "Lily").putExtra("token", token);
        AccountActivity profile = open(AccountActivity.class, "kiduserinfo", kid);
        EditText name = profile.findViewById(R.id.nicknameEditText);
        // The name field is compared only after the screen has refreshed it from the server.
        assertTrue(BackendRule.await(() -> name.getText().toString().equals("Lily"))); // refreshed from the server
        name.setText("Lily Li");
        ((RadioButton) profile.findViewById(R.id.boyRadioBtn)).setChecked(true);
        profile.findViewById(R.id.finishBtn).performClick();
        assertTrue(BackendRule.await(profile::isFinishing));
        UInfo stored = kidInfo(10003, token).getUser();
        assertEquals("Lily Li", stored.getNickname());
        assertEquals(0, stored.getGender());
        // The birthday was not edited, so it must come back exactly as the server already had it.
        assertEquals("2017-06-01", stored.getBirthday());
    }

    @Test
    public void theProfileScreensAreaPickerSavesCountryProvinceAndCity() throws Exception {
        String token = signIn("student03", "kid34567").getToken();
        AccountActivity screen = open(AccountActivity.class, "userinfo");
        EditText area = screen.findViewById(R.id.areaEditText);
        area.performClick();
        // Pickers are listed in view-tree order; columns 1 and 2 are used below.
        List<NumberPicker> columns = views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class);
        turn(columns.get(1), 2); // China, Guangdong
        turn(columns.get(2), 1); // Shenzhen
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class).get(1).performClick(); // OK
        assertEquals("China Guangdong Shenzhen", area.getText().toString());
        screen.findViewById(R.id.finishBtn).performClick();
        assertTrue(BackendRule.await(screen::isFinishing));
        UInfo stored = kidInfo(10012, token).getUser();
        // The three stored codes are joined with spaces and compared as one string.
        assertEquals("CN 44 4403", stored.getArea() + " " + stored.getProvince() + " " + stored.getCity());
    }

    /** Tom (student02, no parent), his account as the account settings screen loads it on resume. */
    private static void signInTom() throws Exception {
        // Loading the account info after sign-in mirrors what the settings screen does on resume,
        // so later screens see it.
        signIn("student02", "kid23456");
        AtomicReference<AccountInfo> info = new AtomicReference<>();
        LoginHelper.getAccountUserInfo(BackendRule.callback(info, new AtomicReference<>()));
        assertTrue(BackendRule.await(() -> info.get() != null));
    }

    /**
     * Fetches a kid's record as the given token's owner sees it; blocks until the callback has
     * filled the reference.
     */
    private static AccountInfo kidInfo(long uid, String token) throws Exception {
        AtomicReference<AccountInfo> info = new AtomicReference<>();
        // Only the first reference is waited on.
        GetUserInfoProtocol.getChildInfo(uid, token, BackendRule.callback(info, new AtomicReference<>()));
        assertTrue(BackendRule.await(() -> info.get() != null));
        return info.get();
    }

    private static <T extends Activity> T open(Class<T> type, String flag, Intent... extras) {
        // The first extras intent, if any, is reused and the flag is added to it; any further
        // intents are ignored.
        Intent intent = (extras.length > 0 ? extras[0] : new Intent()).putExtra("flag", flag);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Turns a picker column as a swipe does: the value changes and its listener hears of it. */
    private static void turn(NumberPicker column, int value) {
        // Public setValue does not notify the change listener; setValueInternal with true does, so
        // the dependent columns update as after a real swipe.
        ReflectionHelpers.callInstanceMethod(column, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** The colour a view shows at its centre. */
    private static int centre(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw. For
        // a 100 by 80 view the pixel read is at (50, 40).
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shown));
        return shown.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Whether the image loader has put its picture in the view, not the placeholder it shows meanwhile. */
    private static boolean loaded(ImageView view) {
        // The image loader keeps its request as a tag on the view; a picture counts as loaded only
        // once that request reports complete.
        return view != null && view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) instanceof Request request && request.isComplete();
    }

    /**
     * Depth-first search that lists the root before its children, so list indices follow the order
     * in which the views appear in the tree.
     */
    private static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }
}
