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
import com.telvolia.ScreenPng;
import com.telvolia.account.manager.UserManager;
import com.telvolia.bean.Books;
import com.telvolia.primary.home.BookDownloadActivity;
import com.telvolia.ui.bookDetails.BookDetailsTest;
import com.telvolia.ui.userinfor.SettingsActivityTest;
import com.telvolia.util.BookUtils;
import com.telvolia.util.FileUtil;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ReaderState;

import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The seed's quiz book, as the app keeps it. */
    private static Books quizBook() {
        Books book = new Books();
        book.setBookId(81456L);
        book.setOriginalId("81456");
        book.setNameEn("Weather Quiz");
        book.setReadSource("quiz");
        return book;
    }

    /** On a phone that has updated its basic data (Settings → Update basic data brings the quiz script), the quiz that the seed's quiz book opens. */
    private static ActivityController<QuizActivity> openQuiz() throws Exception {
        SettingsActivityTest.downloadSupportFiles();
        Application app = RuntimeEnvironment.getApplication();
        BookUtils.openDownloadBook(app, quizBook(), 0, false);
        return Robolectric.buildActivity(QuizActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /**
     * The served quiz page loads in the quiz screen; what it calls (its title, an answer as a quizdata.html link,
     * closing) and a result sent as a localjson:: call take effect, and the results go up as the reader's operations
     * when the screen closes.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void quizPageLoadsAndItsResultsAreUploaded() throws Exception {
        long uid = BackendRule.signInReader("student01", "kid12345");
        ActivityController<QuizActivity> controller = openQuiz();
        QuizActivity quiz = controller.get();
        WebView view = quiz.findViewById(R.id.quiz_view);
        File page = new File(FileUtil.getireadckclocalquizdatafolder(), "app/index/temStart.html");
        assertEquals("file://" + page + "?quizidx=81456", shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // the page's calls, in order: its title on load, the answers "Yes" and "No", closing
        List<String> calls = new ArrayList<>();
        Matcher call = Pattern.compile("(localcall::|file:///quizdata)[^'\"]*").matcher(new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
        while (call.find()) calls.add(call.group());

        assertTrue(client.shouldOverrideUrlLoading(view, calls.get(0)));
        assertEquals("Quiz", ((TextView) quiz.findViewById(R.id.tv_titlebar_title)).getText().toString());
        ScreenPng.save(quiz, "b28", "quiz");
        client.shouldOverrideUrlLoading(view, calls.get(1));
        client.shouldOverrideUrlLoading(view, "localjson::" + URLEncoder.encode("{\"action\":\"quizdata.html\","
                + "\"data\":\"{\\\"type\\\":\\\"listen\\\",\\\"qTotal\\\":5,\\\"qOnceTure\\\":4}\"}", "UTF-8"));
        BackendRule.await(() -> false);
        client.shouldOverrideUrlLoading(view, calls.get(3));
        assertTrue(quiz.isFinishing());
        int before = ReaderState.operations(backend.server(), uid).size();
        controller.pause().stop().destroy();
        assertTrue(BackendRule.await(() -> ReaderState.operations(backend.server(), uid).size() == before + 2));
        List<Object> ops = ReaderState.operations(backend.server(), uid);
        Map<?, ?> read = null;
        for (Object o : ops.subList(before, ops.size())) {
            Map<?, ?> quizOp = (Map<?, ?>) ((Map<?, ?>) o).get("quiz");
            if (quizOp != null && "read".equals(quizOp.get("type"))) read = quizOp;
        }
        assertNotNull(read);
        assertEquals(81456L, ((Number) read.get("bookId")).longValue());
        assertEquals(1, ((Number) read.get("qTotal")).intValue());
        assertEquals(1, ((Number) read.get("qOnceTrue")).intValue());
    }

    /** A result the page sends broken (not JSON) records nothing: closing the quiz uploads nothing. */
    @Test
    public void brokenQuizResultIsNotRecorded() throws Exception {
        long uid = BackendRule.signInReader("student01", "kid12345");
        int before = ReaderState.operations(backend.server(), uid).size();
        ActivityController<QuizActivity> controller = openQuiz();
        WebView view = controller.get().findViewById(R.id.quiz_view);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "localjson::{\"action\":\"quizdata.html\",\"data\":\"{type\"");
        controller.pause().stop().destroy();
        BackendRule.await(() -> false);
        assertEquals(before, ReaderState.operations(backend.server(), uid).size());
    }

    /** parent01, on a phone that has updated its basic data, opens the seed's quiz book from its download screen, as a link to it does. */
    @Test
    public void quizBookOpensTheQuizWithTheReadersAccount() throws Exception {
        BookDetailsTest.phoneSignedIn();
        SettingsActivityTest.downloadSupportFiles();
        BookDownloadActivity screen = Robolectric.buildActivity(BookDownloadActivity.class, new Intent().putExtra("bookId", "81456")).setup().get();
        BookDetailsTest.onTop(screen);
        Intent open = BookDetailsTest.next(screen);
        assertEquals(QuizActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(81456, open.getIntExtra("originalId", 0));
        assertEquals(Long.parseLong(UserManager.newInstance().getUserId()), open.getLongExtra("userId", 0));
        assertEquals("Weather Quiz", open.getStringExtra("bookName"));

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
