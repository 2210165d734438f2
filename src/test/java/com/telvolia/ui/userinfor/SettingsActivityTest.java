package com.telvolia.ui.userinfor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;


import com.fennolor.accountsdk.teacher.UserGroupActivity;
import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.Screens;
import com.telvolia.account.manager.UserManager;
import com.telvolia.appwidget.DefaultDates;
import com.telvolia.appwidget.channel.WidgetChannelActivity;
import com.telvolia.bean.Support;
import com.telvolia.cache.TimestampCache;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.db.entitydao.SupportEntityDao;
import com.telvolia.service.DownloadService;
import com.telvolia.service.download.DownloadManager;
import com.telvolia.service.support.SupportTask;
import com.telvolia.ui.MainActivity;
import com.telvolia.ui.signIn.LoginEntryActivity;
import com.telvolia.util.FileUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.SettingsPayRoutes;
import telvolia.kids_iread.R;

/**
 * Settings from the mine tab: the eye-care reminder's choice, the rows that open the other settings
 * screens, and feedback sent to the back-end stand-in. Each screen is saved under target/screens-a20.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();


    /** Saves the screen under target/screens-a20. */
    public static void save(Activity screen, String name) throws Exception {
        ScreenPng.save(screen, "a20", name);
    }

    private static <T extends Activity> T open(Activity from, int row, Class<T> type, String png) throws Exception {
        from.findViewById(row).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        BackendRule.await(() -> false);
        save(screen, png);
        return screen;
    }

    @Test
    public void eyeCareChoiceIsStoredAndTurningItOffHidesTheChoices() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        // from the main screen's mine tab
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        BackendRule.await(() -> false);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the start itself opened
        }
        SettingsActivity settings = open(main, R.id.rl_settings, SettingsActivity.class, "settings");
        ToggleButton tired = settings.findViewById(R.id.tb_set_tired);
        assertTrue(tired.isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_tired_toast).getVisibility());

        settings.findViewById(R.id.tv_tired_msg45).performClick();
        assertEquals(45, SPUtils.getInstance().getInt("SET_TIRED_ENABLE", 0));

        tired.performClick();
        assertFalse(SPUtils.getInstance().getBoolean("SET_TIRED_SWITCH", true));
        assertEquals(View.INVISIBLE, settings.findViewById(R.id.ll_tired_toast).getVisibility());
        tired.performClick();
        assertTrue(SPUtils.getInstance().getBoolean("SET_TIRED_SWITCH", false));
    }

    @Test
    public void settingsRowsOpenTheirScreens() throws Exception {
        BackendRule.signInReader("student01", "kid12345");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SpaceFreeActivity space = open(settings, R.id.rl_user_set_free_space, SpaceFreeActivity.class, "space-free");
        open(space, R.id.tv_select_delete, SpaceFreeDetialActivity.class, "space-free-detail");
        UpdateDataActivity update = open(settings, R.id.rl_update_data, UpdateDataActivity.class, "update-data");
        assertTrue(((TextView) update.findViewById(R.id.tv_start_update)).getText().length() > 0
                || update.findViewById(R.id.tv_update_info).getVisibility() == View.VISIBLE);
        open(settings, R.id.rl_shortcut, WidgetChannelActivity.class, "widget-channel");
        AccountActivity account = open(settings, R.id.rl_user_account_info, AccountActivity.class, "account");
        assertEquals(View.VISIBLE, account.findViewById(R.id.tv_ac_logout).getVisibility());
        // Lily is in one group (ustatus.groupNum counts them): the row opens her groups
        assertEquals(account.getString(R.string.set_account_group), Screens.text(account, R.id.tv_add_group));
        UserGroupActivity groups = open(account, R.id.rl_set_account_group, UserGroupActivity.class, "user-group");
        // her group Story Bees has two members, as the seed lists them
        ListView list = groups.findViewById(R.id.lv_added_group_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Story Bees", ((TextView) row.findViewById(R.id.tv_group_name)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_group_user_count)).getText().toString());
        // the about row asks for the parent check first; the screen behind it
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        save(about, "about");
        assertTrue(((TextView) about.findViewById(R.id.tv_app_version)).getText().length() > 0);
    }

    @Test
    public void feedbackReachesTheStandInAndEmptyFeedbackIsRefused() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        save(feedback, "feedback");
        SettingsPayRoutes area = SettingsPayRoutes.of(backend.server());
        int before = area.feedbacksOf(uid).size();

        // whitespace only: the screen refuses it and sends nothing
        ((EditText) feedback.findViewById(R.id.et_suggestions)).setText("   ");
        ((EditText) feedback.findViewById(R.id.et_contact_way)).setText("parent@example.com");
        feedback.findViewById(R.id.tv_fb_submit).performClick();
        assertEquals(feedback.getString(R.string.settings_input_suggestion_hint), ShadowToast.getTextOfLatestToast());
        BackendRule.await(() -> false);
        assertEquals(before, area.feedbacksOf(uid).size());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_suggestions)).setText("More animal books, please");
        feedback.findViewById(R.id.tv_fb_submit).performClick();
        assertTrue(BackendRule.await(feedback::isFinishing));
        List<Map<String, Object>> sent = area.feedbacksOf(uid);
        assertEquals(before + 1, sent.size());
        assertEquals("More animal books, please", sent.get(sent.size() - 1).get("content"));
        assertEquals("parent@example.com", sent.get(sent.size() - 1).get("contact"));
    }
    @Test
    public void signingOutAsksFirstThenClearsTheUser() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.findViewById(R.id.tv_ac_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_hint_cancel).performClick();
        assertTrue(UserManager.newInstance().isJrLoginSuccess());

        account.findViewById(R.id.tv_ac_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_hint_ok).performClick();
        assertFalse(UserManager.newInstance().isJrLoginSuccess());
        Intent next = shadowOf(account).getNextStartedActivity();
        assertEquals(LoginEntryActivity.class.getName(), next.getComponent().getClassName());
        // the sign-in screen stays when every other screen closes, half a second later
        LoginEntryActivity entry = Robolectric.buildActivity(LoginEntryActivity.class, next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(account.isFinishing());
        assertFalse(entry.isFinishing());
    }

    @Test
    public void clearingTheAudioCacheEmptiesIt() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        File audio = new File(com.telvolia.readUtil.FileUtil.getMp3DownloadPath(), "4001.mp3");
        try (FileOutputStream out = new FileOutputStream(audio)) {
            out.write(new byte[5000]);
        }
        SpaceFreeActivity space = Robolectric.buildActivity(SpaceFreeActivity.class).setup().get();
        TextView size = space.findViewById(R.id.tv_audioCache);
        assertTrue(BackendRule.await(() -> size.getText().toString().contains("KB")));
        space.findViewById(R.id.tv_clear_audioCache).performClick();
        assertTrue(BackendRule.await(() -> size.getText().toString().startsWith("0B")));
        assertFalse(audio.exists());
    }

    @Test
    public void shortcutsKeepOneOrTwoChannels() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        WidgetChannelActivity channels = Robolectric.buildActivity(WidgetChannelActivity.class).setup().get();
        RecyclerView list = channels.findViewById(R.id.recyclerView);
        BackendRule.await(() -> list.getChildCount() == 7);
        // header, my two channels, header, three more
        list.getChildAt(0).findViewById(R.id.tv_btn_edit).performClick();
        BackendRule.await(() -> false);
        list.getChildAt(1).performClick();
        BackendRule.await(() -> false);
        list.getChildAt(1).performClick();
        BackendRule.await(() -> false);
        // none left: closing is refused
        channels.findViewById(R.id.icon_collapse).performClick();
        assertFalse(channels.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_buy_hint_ok).performClick();

        // header, header, five others: the first of them becomes the only one
        String first = ((TextView) list.getChildAt(2).findViewById(R.id.tv)).getText().toString();
        list.getChildAt(2).performClick();
        BackendRule.await(() -> false);
        channels.findViewById(R.id.icon_collapse).performClick();
        assertTrue(channels.isFinishing());
        assertEquals(first, DefaultDates.getMediumBtn1Name());
        assertEquals(-1, DefaultDates.getMediumBtn2Shortcut());
        // opened again: the same five channels and two headers
        RecyclerView again = Robolectric.buildActivity(WidgetChannelActivity.class).setup().get().findViewById(R.id.recyclerView);
        assertEquals(7, again.getAdapter().getItemCount());
    }

    /**
     * Settings → Update basic data on a fresh phone, as a person taps it: the app lists the stand-in's support files and
     * downloads each through the download service that it starts, until the screen says the data is up to date. (The
     * app's download queue and timestamp cache are statics, which outlive a test; a phone starts the app afresh.)
     */
    public static UpdateDataActivity downloadSupportFiles() throws Exception {
        Field queue = DownloadManager.class.getDeclaredField("itemVessel");
        queue.setAccessible(true);
        queue.set(null, null);
        TimestampCache.setInstance(null);
        // the main screen fetches the config (file hosts) on start
        BackendRule.fetchConfig();
        UpdateDataActivity update = Robolectric.buildActivity(UpdateDataActivity.class).setup().get();
        update.findViewById(R.id.tv_start_update).performClick();
        TextView info = update.findViewById(R.id.tv_update_info);
        assertTrue(BackendRule.await(() -> {
            Intent service = shadowOf(update.getApplication()).getNextStartedService();
            if (service != null && DownloadService.class.getName().equals(service.getComponent().getClassName())) {
                Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
            }
            return "当前已是最新基础数据".contentEquals(info.getText()) && DownloadManager.getInstance(update).getSupportTasks().isEmpty();
        }));
        return update;
    }

    /** Each support file the app checks for is unpacked where its reader reads it (the quiz script in the quiz folder). */
    @Test
    public void updatingBasicDataStoresTheStandInsFilesAndItsTime() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        save(downloadSupportFiles(), "update-data-done");
        assertTrue(TimestampCache.getInstance().getMaps().get("support") > 0);
        List<Support> files = new SupportEntityDao().queryEntities(" where SF_KEY = ?", "grade_data");
        assertEquals(1, files.size());
        assertEquals(3L, (long) files.get(0).getEdition());
        for (String key : new String[]{"grade_data", "stroke", "freval_data", "quiz_common_script"}) {
            assertTrue(FileUtil.checkSupportDownload(key));
        }
        String folder = FileUtil.getireadckclocalstrokedatafolder();
        for (String file : new String[]{"grade_data.json", "stroke.db", "asr.dat"}) {
            assertTrue(new File(folder, file).isFile());
        }
        assertTrue(new File(FileUtil.getireadckclocalquizdatafolder(), "app/index/temStart.html").isFile());
    }

    /** A support file whose download breaks off partway is reported failed, and the data already there stays as it was. */
    @Test
    public void aDownloadThatBreaksOffLeavesTheDataThere() throws Exception {
        String folder = FileUtil.getireadckclocalstrokedatafolder();
        File db = new File(folder, "stroke.db");
        Files.write(db.toPath(), "kept".getBytes());
        byte[] zip = packageOf("stroke.db");
        // the connection drops halfway through the one chunk that was to carry the whole package
        int port = sendHalfOnce("Transfer-Encoding: chunked\r\n\r\n" + Integer.toHexString(zip.length) + "\r\n", zip);
        assertEquals("error", downloadSupportFile("stroke", 2L, "http://127.0.0.1:" + port + "/stroke.zip"));
        assertEquals("kept", new String(Files.readAllBytes(db.toPath())));
    }

    /** A support file that arrives whole but will not unpack (a damaged package) is reported failed, not recorded as finished. */
    @Test
    public void aPackageThatWillNotUnpackIsReportedFailed() throws Exception {
        byte[] zip = packageOf("grade_data.json");
        // the host sends all it has, the first half of the package, as the whole reply
        int port = sendHalfOnce("Content-Length: " + zip.length / 2 + "\r\n\r\n", zip);
        assertEquals("error", downloadSupportFile("grade_data", 3L, "http://127.0.0.1:" + port + "/grade_data.zip"));
        assertFalse(FileUtil.checkSupportDownload("grade_data"));
    }

    /** The server's lists of support files: a file listed again replaces its row, a dropped one loses it. */
    @Test
    public void supportRowsAreReplacedAndDeletedByTheirKey() throws Exception {
        SupportEntityDao dao = new SupportEntityDao();
        dao.insertEntity(new Support("grade_data", "grade_data.zip", 3L));
        dao.replaceEntity(new Support("grade_data", "grade_data4.zip", 4L));
        List<Support> files = dao.queryEntities(" where SF_KEY = ?", "grade_data");
        assertEquals(1, files.size());
        assertEquals(4L, (long) files.get(0).getEdition());
        dao.deleteEntityByKey("grade_data");
        assertTrue(dao.queryEntities(" where SF_KEY = ?", "grade_data").isEmpty());
    }

    /** A support file still downloading when the app's last screen is gone (the person left, it was collected) finishes. */
    @Test
    public void aDownloadOutlivingTheScreensFinishes() throws Exception {
        BackendRule.fetchConfig();
        Field current = MyLifecycleHandler.class.getDeclaredField("weakReference");
        current.setAccessible(true);
        current.set(null, null);
        assertEquals("succ", downloadSupportFile("grade_data", 3L, ConfigUtils.getSupportFileUrl("grade_data.zip")));
    }

    /** Runs one support file's task into the stroke data folder, as DownloadManager starts it: what it answers. */
    /** A support package of one entry of random bytes. */
    private static byte[] packageOf(String entry) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            byte[] data = new byte[64 * 1024];
            new Random(1).nextBytes(data);
            out.putNextEntry(new ZipEntry(entry));
            out.write(data);
        }
        return zip.toByteArray();
    }

    /** A local host, answering one request with 200 and these headers, then the first half of the body; gives its port. */
    private static int sendHalfOnce(String headers, byte[] body) throws Exception {
        ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (ServerSocket s = host; Socket client = s.accept()) {
                client.getInputStream().read(new byte[4096]);
                OutputStream reply = client.getOutputStream();
                reply.write(("HTTP/1.1 200 OK\r\n" + headers).getBytes());
                reply.write(body, 0, body.length / 2);
            } catch (Exception ignored) {
            }
        }).start();
        return host.getLocalPort();
    }

    private static String downloadSupportFile(String key, long edition, String url) throws Exception {
        Support file = new Support();
        file.setSfKey(key);
        file.setEdition(edition);
        file.setSfUrl(url);
        String folder = FileUtil.getireadckclocalstrokedatafolder();
        SupportTask task = new SupportTask();
        task.initTaskInfo(file, folder, folder + File.separator + key + ".zip");
        task.execute();
        assertTrue(BackendRule.await(() -> task.getStatus() == SupportTask.Status.FINISHED));
        return task.get();
    }
}
