package com.fennolor.accountsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.accountsdk.net.account.GetUserInfoProtocol;
import com.fennolor.accountsdk.net.account.LoginProtocol;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.telvolia.BackendRule;
import com.telvolia.account.bean.AccountInfo;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.business.bean.ConfigCacheBean;
import com.telvolia.business.privacy.ConfigCacheRequest;
import com.telvolia.ui.userinfor.UserScanCodeActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class AccountFamilyTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void theProfileScreenSavesNameGenderAndALibraryAvatar() throws Exception {
        signIn("parent01", "read1234");
        AtomicReference<ConfigCacheBean> config = new AtomicReference<>();
        ConfigCacheRequest.requestConfigCache(callback(config)); // as AppStart does: avatar_host
        assertTrue(BackendRule.await(() -> config.get() != null));
        AccountActivity screen = open(AccountActivity.class, "userinfo");
        screen.findViewById(R.id.iv_register_round).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_avater_library).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        AvatarLibraryActivity library = Robolectric.buildActivity(AvatarLibraryActivity.class, pick.intent).setup().get();
        RecyclerView grid = library.findViewById(R.id.rv_bottom_gallery);
        assertTrue(BackendRule.await(() -> grid.getChildCount() == 3));
        grid.getChildAt(2).performClick();
        library.findViewById(R.id.tv_btn_ok).performClick();
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(library).getResultIntent());

        ((EditText) screen.findViewById(R.id.nicknameEditText)).setText("Rose");
        ((RadioButton) screen.findViewById(R.id.boyRadioBtn)).setChecked(true);
        screen.findViewById(R.id.finishBtn).performClick();
        assertTrue(BackendRule.await(screen::isFinishing));
        UInfo stored = UserManager.newInstance().getAccountUser().getUinfo();
        assertEquals("Rose", stored.getNickname());
        assertEquals(0, stored.getGender());
        assertEquals("lib/owl.png", stored.getAvatar());
    }

    @Test
    public void aParentScansAKidsQrCodeToBindItAndUnbindsItFromTheKidsProfile() throws Exception {
        String token = signIn("parent01", "read1234").getToken();
        // not resumed: BaseActivity.onResume calls Baidu's StatService, whose jar fails verification here
        UserScanCodeActivity scan = Robolectric.buildActivity(UserScanCodeActivity.class).create().start().get();
        scan.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT); // no beep
        scan.handleDecode(new Result("https://d.scanapp.example/?wyid=U10004", null, null, BarcodeFormat.QR_CODE));
        assertTrue(BackendRule.await(() -> ShadowDialog.getLatestDialog() != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_hint_ok).performClick();
        assertTrue(BackendRule.await(scan::isFinishing));
        assertEquals(10001, kidInfo(10004, token).getParent().getUid());

        // the kid's profile as the parent's kid list opens it (UIHelper.showAccountActivityWithUserInfo)
        Intent kid = new Intent().putExtra("uid", 10004L).putExtra("nickname", "Leo").putExtra("token", token);
        AccountActivity profile = open(AccountActivity.class, "kiduserinfo", kid);
        profile.findViewById(R.id.tvunbind).performClick();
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
        code.setText("NOPE42");
        screen.findViewById(R.id.btnAddClass).performClick();
        assertTrue(BackendRule.await(() -> "Invalid class invite code".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(UserManager.newInstance().getAccountUser().getGrade());

        code.setText("C501KQ");
        screen.findViewById(R.id.tvCheck).performClick();
        TextView className = screen.findViewById(R.id.tvSchoolName);
        assertTrue(BackendRule.await(() -> className.getText().toString().endsWith("一年级(1)班")));
        screen.findViewById(R.id.btnAddClass).performClick();
        assertTrue(BackendRule.await(screen::isFinishing));
        assertEquals(501, UserManager.newInstance().getAccountUser().getGrade().getId());
        assertEquals("class_info", shadowOf(screen).getNextStartedActivity().getStringExtra("flag"));
    }

    private static AccountUser signIn(String name, String password) throws Exception {
        UserManager.newInstance().clearUserCache();
        AtomicReference<AccountUser> user = new AtomicReference<>();
        LoginProtocol.login(name, password, "", callback(user));
        assertTrue(BackendRule.await(() -> user.get() != null));
        return user.get();
    }

    private static AccountInfo kidInfo(long uid, String token) throws Exception {
        AtomicReference<AccountInfo> info = new AtomicReference<>();
        GetUserInfoProtocol.getChildInfo(uid, token, callback(info));
        assertTrue(BackendRule.await(() -> info.get() != null));
        return info.get();
    }

    private static <T extends Activity> T open(Class<T> type, String flag, Intent... extras) {
        Intent intent = (extras.length > 0 ? extras[0] : new Intent()).putExtra("flag", flag);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static <T> CommonCallback<T> callback(AtomicReference<T> into) {
        return new CommonCallback<T>() {
            @Override
            public void onSuccess(T data) {
                into.set(data);
            }

            @Override
            public void onFailed(int code, String message) {
                throw new AssertionError(code + ":" + message);
            }
        };
    }
}
