package com.telvolia.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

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
