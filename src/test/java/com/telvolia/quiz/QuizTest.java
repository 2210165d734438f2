package com.telvolia.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.telvolia.BackendRule;
import com.telvolia.account.manager.UserManager;
import com.telvolia.bean.Books;
import com.telvolia.bean.SupportFileStatus;
import com.telvolia.util.BookUtils;
import com.telvolia.util.FileUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import server.ReaderState;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    private static Books quizBook() {
        Books book = new Books();
        book.setBookId(81452L);
        book.setOriginalId("81452");
        book.setNameZh("小熊过河");
        book.setNameEn("Little Bear Crosses the River");
        book.setReadSource("quiz");
        return book;
    }

    /** Marks the quiz script as downloaded, as the support-file download leaves it. */
    private static void quizScriptDownloaded() throws Exception {
        SupportFileStatus status = new SupportFileStatus();
        status.setDownFinished(true);
        File file = new File(FileUtil.getireadckclocalstrokedatafolder(), "quiz_common_script" + FileUtil.SUPPORTFILESTATUS);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(status);
        }
    }

    /** The quiz page (temStart.html) where the quiz script's download unpacks it. */
    private static String quizPage() throws Exception {
        File page = new File(FileUtil.getireadckclocalquizdatafolder(), "app/index/temStart.html");
        page.getParentFile().mkdirs();
        Files.write(page.toPath(), "<html><body>quiz</body></html>".getBytes(StandardCharsets.UTF_8));
        return "file://" + FileUtil.getireadckclocalquizdatafolder() + "/app/index/temStart.html";
    }


    private static ActivityController<QuizActivity> openQuiz() throws Exception {
        quizScriptDownloaded();
        Application app = RuntimeEnvironment.getApplication();
        BookUtils.openDownloadBook(app, quizBook(), 0, false);
        return Robolectric.buildActivity(QuizActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /**
     * The quiz page loads in the quiz screen; what it sends the app (a title, each quiz's result as a
     * quizdata.html link or a localjson:: call, closing) takes effect, and the results go up as the
     * reader's operations when the screen closes.
     */
    @Test
    public void quizPageLoadsAndItsResultsAreUploaded() throws Exception {
        long uid = BackendRule.signInReader("student01", "kid12345");
        String page = quizPage();
        ActivityController<QuizActivity> controller = openQuiz();
        QuizActivity quiz = controller.get();
        WebView view = quiz.findViewById(R.id.quiz_view);
        assertEquals(page + "?quizidx=81452", shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();

        assertTrue(client.shouldOverrideUrlLoading(view, "localcall::_0_::title::_2_::Quiz 1"));
        assertEquals("Quiz 1", ((TextView) quiz.findViewById(R.id.tv_titlebar_title)).getText().toString());
        client.shouldOverrideUrlLoading(view, "file:///quizdata.html?data="
                + URLEncoder.encode("{\"type\":\"listen\",\"qTotal\":5,\"qOnceTure\":4}", "UTF-8"));
        client.shouldOverrideUrlLoading(view, "localjson::" + URLEncoder.encode("{\"action\":\"quizdata.html\","
                + "\"data\":\"{\\\"type\\\":\\\"read\\\",\\\"qTotal\\\":3,\\\"qOnceTure\\\":3}\"}", "UTF-8"));
        BackendRule.await(() -> false);
        client.shouldOverrideUrlLoading(view, "localcall::_0_::action::_2_::closeWebView");
        assertTrue(quiz.isFinishing());
        int before = ReaderState.operations(backend.server(), uid).size();
        controller.pause().stop().destroy();
        assertTrue(BackendRule.await(() -> ReaderState.operations(backend.server(), uid).size() == before + 2));
        List<Object> ops = ReaderState.operations(backend.server(), uid);
        Map<?, ?> listen = null;
        for (Object o : ops.subList(before, ops.size())) {
            Map<?, ?> quizOp = (Map<?, ?>) ((Map<?, ?>) o).get("quiz");
            if (quizOp != null && "listen".equals(quizOp.get("type"))) listen = quizOp;
        }
        assertNotNull(listen);
        assertEquals(81452L, ((Number) listen.get("bookId")).longValue());
        assertEquals(5, ((Number) listen.get("qTotal")).intValue());
        assertEquals(4, ((Number) listen.get("qOnceTrue")).intValue());
    }

    /** A result the page sends broken (not JSON) records nothing: closing the quiz uploads nothing. */
    @Test
    public void brokenQuizResultIsNotRecorded() throws Exception {
        long uid = BackendRule.signInReader("student01", "kid12345");
        int before = ReaderState.operations(backend.server(), uid).size();
        quizPage();
        ActivityController<QuizActivity> controller = openQuiz();
        WebView view = controller.get().findViewById(R.id.quiz_view);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "localjson::{\"action\":\"quizdata.html\",\"data\":\"{type\"");
        controller.pause().stop().destroy();
        BackendRule.await(() -> false);
        assertEquals(before, ReaderState.operations(backend.server(), uid).size());
    }

    @Test
    public void quizBookOpensTheQuizWithTheReadersAccount() throws Exception {
        BackendRule.signIn("student01", "kid12345");
        quizScriptDownloaded();
        Application app = RuntimeEnvironment.getApplication();
        BookUtils.openDownloadBook(app, quizBook(), 0, false);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(QuizActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(81452, open.getIntExtra("originalId", 0));
        assertEquals(Long.parseLong(UserManager.newInstance().getUserId()), open.getLongExtra("userId", 0));
        assertEquals("Little Bear Crosses the River", open.getStringExtra("bookName"));

        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, open).setup().get();
        View back = quiz.findViewById(R.id.iv_titlebar_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        assertTrue(quiz.isFinishing());
    }

    /** Without the quiz script on the device a quiz book opens nothing. */
    @Test
    public void quizBookWithoutItsScriptOpensNothing() throws Exception {
        BackendRule.signIn("student01", "kid12345");
        Application app = RuntimeEnvironment.getApplication();
        BookUtils.openDownloadBook(app, quizBook(), 0, false);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
