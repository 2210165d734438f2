package com.telvolia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.Screens;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.bean.BookSub;
import com.telvolia.bookreader.hotareaadv.photoview.PhotoViewActivity;
import com.telvolia.bean.Books;
import com.telvolia.category.adapter.BookMoreAdapter;
import com.telvolia.category.ui.CardActivity;
import com.telvolia.category.ui.CardFragment;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.view.BuyHintDialog;
import com.telvolia.db.BookReadOverDB;
import com.telvolia.music.service.MusicPlayService;
import com.telvolia.readstatisticscentre.ReadingStatisticsTest;
import com.telvolia.service.ReadRecordUploadService;
import com.telvolia.util.BookUtils;
import com.telvolia.weex.service.WxPlayService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.ReaderState;
import telvolia.kids_iread.R;

@RunWith(RobolectricTestRunner.class)
public class ReadBookTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /** The reader binds the music services: each binding hands over the service's own binder, as on a device. */
    @Before
    public void musicServicesBind() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayService.class),
                Robolectric.buildService(MusicPlayService.class).create().get().onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, WxPlayService.class),
                Robolectric.buildService(WxPlayService.class).create().get().onBind(null));
    }


    /** Opens the book as the shelf does (BookUtils.openDownloadBook) and starts the reader it chose. */
    static ActivityController<? extends ReadBookActivity> open(Books book) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BookUtils.openDownloadBook(app, book, 0, false);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull("the reader starts", open);
        ActivityController<? extends ReadBookActivity> reader = Robolectric.buildActivity(
                Class.forName(open.getComponent().getClassName()).asSubclass(ReadBookActivity.class), open).setup();
        BackendRule.await(() -> false);
        return reader;
    }

    /** Opens a book of the given content pages at its first content page (the word guide seen before, unless guide), whose hot areas the hot-area tests tap. */
    private static ReadBookActivity atFirstContentPage(long bookId, boolean guide) throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        com.telvolia.readUtil.PreferenceUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "GUIDE_WORD", !guide);
        ReadBookActivity reader = open(ReaderBook.put(bookId, 2)).get();
        ((ViewPager) reader.findViewById(R.id.vp_bookpage)).setCurrentItem(1, false);
        BackendRule.await(() -> false);
        return reader;
    }

    private static ReadBookActivity atFirstContentPage() throws Exception {
        return atFirstContentPage(ReaderBook.BOOK_ID, false);
    }

    /** A finger on the shown page at a point of the 600x800 page, through the activity's window as a finger goes (after the page's 500 ms against repeats). */
    private static void finger(ReadBookActivity reader, int pageX, int pageY) throws InterruptedException {
        ViewPager pages = reader.findViewById(R.id.vp_bookpage);
        com.telvolia.bookreader.ViewPages.ContainerView page = ((com.telvolia.bookreader.ViewPages.BookViewPagerAdapter) pages.getAdapter()).getbookcontainerview(pages.getCurrentItem());
        int[] at = new int[2];
        page.getBookPageView().getLocationInWindow(at);
        int x = (int) (at[0] + page.getXoffset() + pageX * page.getfratio());
        int y = (int) (at[1] + page.getYoffset() + pageY * page.getfratio());
        Thread.sleep(600);
        long t = android.os.SystemClock.uptimeMillis();
        reader.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        reader.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** What the media player is given from now on, in turn. */
    static List<org.robolectric.shadows.util.DataSource> playedSounds() {
        List<org.robolectric.shadows.util.DataSource> played = new ArrayList<>();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200, 0);
        });
        return played;
    }

    /** A tap on the dictionary pop-up's sound, once it shows, plays the word's file from the dictionary folder. */
    private static void tapSoundPlays(ReadBookActivity reader, List<org.robolectric.shadows.util.DataSource> played, String file) throws Exception {
        View sound = reader.findViewById(R.id.bn_wordsound);
        assertTrue(BackendRule.await(sound::isShown));
        sound.performClick();
        String path = com.telvolia.readUtil.FileUtil.getireadckclocaldictionaryfolder(com.telvolia.readUtil.FileUtil.getireadckcsdcardpath()) + file;
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(path), played.get(played.size() - 1));
    }

    /** The screen the reader starts next (some it starts itself, others through the application), once it has. */
    private static Intent nextScreen(ReadBookActivity reader) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(BackendRule.await(() -> (next[0] = shadowOf(reader).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void readsADownloadedBookTurnsItsPagesAndSyncsTheReading() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        ActivityController<? extends ReadBookActivity> controller = open(ReaderBook.put(3));
        ReadBookActivity reader = controller.get();
        assertEquals(PortReadBookActivity.class, reader.getClass());
        assertEquals("The Red Kite", ((TextView) reader.findViewById(R.id.tv_bookname)).getText().toString());
        ViewPager pages = reader.findViewById(R.id.vp_bookpage);
        // cover, three content pages and the end-of-book page
        assertEquals(5, pages.getAdapter().getCount());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pages.setCurrentItem(3);
        assertTrue(BackendRule.await(() -> new BookReadOverDB().isPageReadFinished(uid, ReaderBook.BOOK_ID, 2)));
        // the end-of-book page's "I like it"
        pages.setCurrentItem(4);
        TextView like = reader.findViewById(R.id.tv_like);
        like.performClick();
        assertTrue(BackendRule.await(() -> "不再喜欢".contentEquals(like.getText())));

        reader.findViewById(R.id.btn_close).performClick();
        controller.pause().stop().destroy();
        Intent sync;
        do {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("closing the book starts the reading sync", sync);
        } while (!ReadRecordUploadService.class.getName().equals(sync.getComponent().getClassName()));
        Robolectric.buildService(ReadRecordUploadService.class, sync).create().startCommand(0, 1);
        assertTrue(BackendRule.await(() -> !ReaderState.records(backend.server(), uid).isEmpty()));
        Map<?, ?> record = (Map<?, ?>) ReaderState.records(backend.server(), uid).get(0);
        assertEquals(ReaderBook.BOOK_ID, ((Number) record.get("bookId")).longValue());

        // the reading counts on the reader's card: the book (12 pages of 4 words, its topic Nature) read for a minute, the
        // first of the books recently read (other tests here open books too) and the one liked
        CardActivity card = Robolectric.buildActivity(CardActivity.class, new Intent().putExtra("targetUserId", uid)).setup().get();
        assertTrue(BackendRule.await(() -> "完成阅读：1本".equals(Screens.text(card, R.id.tv_reading_count))));
        assertEquals("阅读量：48字 阅读时长：1 minute 阅读倾向：自然", Screens.text(card, R.id.tv_reading_num) + " "
                + Screens.text(card, R.id.tv_reading_time) + " " + Screens.text(card, R.id.tv_reading_interest));
        List<Long> tabs = new ArrayList<>();
        for (Fragment tab : card.getSupportFragmentManager().getFragments()) {
            if (tab instanceof CardFragment) tabs.add(firstBook(tab.requireView().findViewById(R.id.rlv_books)));
        }
        assertEquals(List.of(ReaderBook.BOOK_ID, ReaderBook.BOOK_ID), tabs);
        ScreenPng.save(card, "a14", "card-read");
        // on the reading tree: today
        MyReadingTreeActivity tree = Robolectric.buildActivity(MyReadingTreeActivity.class, new Intent().putExtra("targetUserId", uid)).setup().get();
        PullToRefreshListView days = tree.findViewById(R.id.reading_detial_listview);
        assertTrue(BackendRule.await(() -> ReadingStatisticsTest.rows(days) == 1));
        // and first on the Me tab's recently read
        SPUtils.getInstance().put("jr_show_agreement", 1L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rl_mine).performClick();
        assertTrue(BackendRule.await(() -> firstBook(main.findViewById(R.id.rlv_mine_book)) == ReaderBook.BOOK_ID));

        // the book opens again where it was left, at its end page
        ReadBookActivity again = open(ReaderBook.put(3)).get();
        assertEquals(4, ((ViewPager) again.findViewById(R.id.vp_bookpage)).getCurrentItem());
    }

    /** The id of the first book a grid of books (BookMoreAdapter) shows, 0 when it shows none. */
    private static long firstBook(RecyclerView books) {
        List<Book> list = ((BookMoreAdapter) books.getAdapter()).getBookList();
        return list.isEmpty() ? 0 : list.get(0).getBookId();
    }

    /** A landscape book (book.json screen 2) opens in the landscape reader, which shows and turns its pages. */
    @Test
    public void landscapeBookOpensInTheLandscapeReader() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        ReadBookActivity reader = open(ReaderBook.put(ReaderBook.LAND_BOOK_ID, 2)).get();
        assertEquals(LandReadBookActivity.class, reader.getClass());
        ViewPager pages = reader.findViewById(R.id.vp_bookpage);
        assertEquals(4, pages.getAdapter().getCount());
        pages.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, pages.getCurrentItem());
    }

    /** The reader's tools: auto-read brings up the speed buttons; choosing fast selects it alone and is kept as a reading operation. */
    @Test
    public void autoReadOffersTheSpeedsAndKeepsTheChosenOne() throws Exception {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
        long uid = BackendRule.signInReader("parent01", "read1234");
        ActivityController<? extends ReadBookActivity> controller = open(ReaderBook.put(2));
        ReadBookActivity reader = controller.get();
        ((ViewPager) reader.findViewById(R.id.vp_bookpage)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View tools = reader.findViewById(R.id.bn_lbooksettings);
        long t = android.os.SystemClock.uptimeMillis();
        tools.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        tools.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        reader.findViewById(R.id.bn_lautokok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View fast = reader.findViewById(R.id.btnfast);
        View middle = reader.findViewById(R.id.btnmiddle);
        assertEquals(View.VISIBLE, fast.getVisibility());
        assertTrue(middle.isSelected());
        // the floating bar stays on the screen: its right end is inside the window
        int[] at = new int[2];
        fast.getLocationInWindow(at);
        assertTrue(at[0] + fast.getWidth() <= reader.getWindow().getDecorView().getWidth());
        fast.performClick();
        assertTrue(fast.isSelected());
        assertFalse(middle.isSelected());

        BackendRule.await(() -> false);
        reader.findViewById(R.id.btn_close).performClick();
        controller.pause().stop().destroy();
        Intent sync;
        do {
            sync = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull("closing the book starts the reading sync", sync);
        } while (!ReadRecordUploadService.class.getName().equals(sync.getComponent().getClassName()));
        Robolectric.buildService(ReadRecordUploadService.class, sync).create().startCommand(0, 1);
        assertTrue(BackendRule.await(() -> ReaderState.operations(backend.server(), uid).stream().anyMatch(o -> {
            Map<?, ?> op = (Map<?, ?>) ((Map<?, ?>) o).get("pageOperation");
            return op != null && "speed".equals(op.get("type")) && "fast".equals(op.get("mode"));
        })));
    }

    /** Sharing a reading: the record menu's share opens the share sheet; a platform enters the share at the stand-in and shares its page. */
    @Test
    public void sharingAReadingSharesItsPage() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        ReadBookActivity reader = open(ReaderBook.put(2)).get();
        reader.findViewById(R.id.ibtn_readbyAudio).performClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.ibtn_share_record).performClick();
        Intent[] sheet = new Intent[1];
        assertTrue(BackendRule.await(() -> (sheet[0] = shadowOf(reader).getNextStartedActivity()) != null));
        assertEquals(com.zalvobex.lib.ui.SharePlatformActivity.class.getName(), sheet[0].getComponent().getClassName());

        com.zalvobex.lib.ui.SharePlatformActivity share = Robolectric.buildActivity(
                com.zalvobex.lib.ui.SharePlatformActivity.class, sheet[0]).setup().visible().get();
        androidx.recyclerview.widget.RecyclerView platforms = share.findViewById(R.id.rv_share);
        platforms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        platforms.layout(0, 0, 1080, platforms.getMeasuredHeight());
        View wechat = null;
        for (int i = 0; i < platforms.getChildCount(); i++) {
            TextView name = platforms.getChildAt(i).findViewById(R.id.tv_platform_name);
            if ("微信好友".contentEquals(name.getText())) wechat = platforms.getChildAt(i);
        }
        assertNotNull(wechat);
        wechat.performClick();
        assertTrue(share.isFinishing());

        assertTrue(BackendRule.await(() -> !ReaderState.shares(backend.server(), uid).isEmpty()));
        Map<?, ?> entered = (Map<?, ?>) ReaderState.shares(backend.server(), uid).get(0);
        assertEquals("third_Wechat", entered.get("actCode"));
        assertEquals("OUTER", entered.get("shareTo"));
        com.zalvobex.lib.share.ShareParams params = nextScreen(reader).getParcelableExtra("shareParams");
        assertTrue(params.getWebUrl().contains("/apiweb/server/ugc/audio/bookshare?userId=" + uid + "&bookId=" + ReaderBook.BOOK_ID));
    }

    /** A trial book (its BookSub's freePageNum) stops at its free pages: the next one shows the buy hint and the pages stay. */
    @Test
    public void trialBookShowsTheBuyHintPastItsFreePages() throws Exception {
        BackendRule.signInReader("parent01", "read1234");
        Books book = ReaderBook.put(3);
        book.setBookSub(new BookSub().jsonToVO(new JSONObject("{\"freePageNum\":1}")));
        ReadBookActivity reader = open(book).get();
        ViewPager pages = reader.findViewById(R.id.vp_bookpage);
        pages.setCurrentItem(1);
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(2);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BuyHintDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, pages.getCurrentItem());
    }

    /**
     * A book the AI read-along knows (/jr_ai/check answers 200 "ok") shows the AI status and opens the read-along socket,
     * whose greeting it shows; it carries out the AI's operations and answers each, a wrong one too; with the automatic AI
     * on, the cover asks the AI about itself (chatFlow) and shows the streamed answer; other books do not.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aiReadAlongBookShowsItsStatus() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        ReadBookActivity plain = open(ReaderBook.put(2)).get();
        assertEquals(View.GONE, plain.findViewById(R.id.rl_ai_status).getVisibility());
        ReadBookActivity ai = open(ReaderBook.put(ReaderBook.AI_BOOK_ID, 2)).get();
        assertEquals(View.VISIBLE, ai.findViewById(R.id.rl_ai_status).getVisibility());
        TextView said = ai.findViewById(R.id.tv_ai_status);
        assertTrue(BackendRule.await(() -> said.getText().toString().equals("你好！我们一起读《Little Cloud》吧。这是封面。")));
        // the AI speaks; a tap on its "show the words" shows what it says
        View show = ai.findViewById(R.id.ll_ai_action);
        assertEquals("点击显示文字", ((TextView) ai.findViewById(R.id.tv_ai_action)).getText().toString());
        int[] at = new int[2];
        show.getLocationInWindow(at);
        long t = android.os.SystemClock.uptimeMillis();
        ai.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
        ai.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
        assertEquals(View.VISIBLE, said.getVisibility());
        com.telvolia.ScreenPng.save(ai, "b16ai", "ai-speaking");

        ReaderState.aiOperation(backend.server(), uid, "gotToPageIndex", "pageIndex", 5);
        ReaderState.aiOperation(backend.server(), uid, "readAloud");
        ReaderState.aiOperation(backend.server(), uid, "gotToPageIndex", "pageIndex", 2);
        ViewPager pages = ai.findViewById(R.id.vp_bookpage);
        assertTrue(BackendRule.await(() -> pages.getCurrentItem() == 2));
        assertTrue(BackendRule.await(() -> ReaderState.aiKept(backend.server(), uid).stream()
                .filter(m -> "operationReturn".equals(((Map<?, ?>) m).get("action")))
                .map(m -> ((Map<?, ?>) ((Map<?, ?>) m).get("otherData")).get("result")).collect(java.util.stream.Collectors.toList())
                .equals(java.util.Arrays.asList("pageIndex超出了范围", "客户端没有支持此操作!", "操作成功，当前是第3页"))));

        // with the automatic AI on (settings), turning back to the cover asks the AI about it; its streamed answer shows
        com.telvolia.corelib.util.SPUtils.getInstance().put("KEY_JR_AUTO_AI", true);
        pages.setCurrentItem(0);
        assertTrue(BackendRule.await(() -> said.getText().toString().equals("这是封面，你在这一页看到了什么？")));
    }

    /** Tapping a page's picture hot area (a finger on the page) opens the picture full screen; its close button closes it. */
    @Test
    public void hotAreaPictureOpensFullScreen() throws Exception {
        ReadBookActivity reader = atFirstContentPage();
        // the middle of the picture's hot area (100,100 - 300,300 of the 600x800 page)
        finger(reader, 200, 200);
        Intent next = nextScreen(reader);
        assertEquals(PhotoViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("path").endsWith("/p1/pic.png"));
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, next).setup().get();
        assertNotNull(((ImageView) photo.findViewById(R.id.imgView)).getDrawable());
        photo.findViewById(R.id.close_iv).performClick();
        assertTrue(photo.isFinishing());
    }

    /** Tapping a page's video hot area plays the clip full screen (VideoPlayActivity), which closes when the clip ends. */
    @Test
    public void hotAreaVideoPlaysFullScreen() throws Exception {
        ReadBookActivity reader = atFirstContentPage();
        reader.hotAreaAdvClicked(1, 1);
        Intent[] next = new Intent[1];
        assertTrue(BackendRule.await(() -> (next[0] = shadowOf(reader).getNextStartedActivity()) != null));
        assertEquals(VideoPlayActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(next[0].getStringExtra("videoPath").endsWith("/p1/clip.mp4"));
        VideoPlayActivity video = Robolectric.buildActivity(VideoPlayActivity.class, next[0]).setup().get();
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        android.widget.VideoView view = (android.widget.VideoView) root.getChildAt(0);
        assertEquals(next[0].getStringExtra("videoPath"), shadowOf(view).getVideoPath());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(view).getCurrentVideoState());
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertTrue(video.isFinishing());
    }

    /** A finger on a page's h5 hot area, after one on its clip, opens its local page in the in-app web screen, whose close button closes it. */
    @Test
    public void hotAreaPageOpensInTheWebScreen() throws Exception {
        ReadBookActivity reader = atFirstContentPage();
        finger(reader, 200, 500);
        assertEquals(VideoPlayActivity.class.getName(), nextScreen(reader).getComponent().getClassName());
        finger(reader, 200, 650);
        Intent next = nextScreen(reader);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", next.getStringExtra("pg"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        String loaded = shadowOf((android.webkit.WebView) web.findViewById(R.id.h5_webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("file://") && loaded.endsWith("/p1/h5/index.html"));
        web.findViewById(R.id.iv_close_h5).performClick();
        assertTrue(web.isFinishing());
    }

    /**
     * On a fresh phone the first content page of a Chinese book shows the word guide; a finger on its word (风) looks it up:
     * the pop-up is filled from the stand-in's /dictionary/common/word entry, its sound plays, and its 汉字通 tab loads the
     * character's page from the dictionary host.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void wordLookUpShowsTheDictionaryEntry() throws Exception {
        List<org.robolectric.shadows.util.DataSource> played = playedSounds();
        ReadBookActivity reader = atFirstContentPage(ReaderBook.ZH_BOOK_ID, true);
        com.telvolia.ScreenPng.save(reader, "b28", "word-guide");
        // 风吹小熊过河: six characters along the sentence (50,710 - 550,770)
        finger(reader, 90, 740);
        assertTrue(BackendRule.await(() -> reader.findViewById(R.id.vwdp_wpinyin) != null
                && ((TextView) reader.findViewById(R.id.vwdp_wpinyin)).getText().toString().contains("fēng")));
        TextView pinyin = reader.findViewById(R.id.vwdp_wpinyin);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.vwd_worddictcontainer).getVisibility());
        // the pinyin stays in the pop-up when the looked-up word is put in
        assertTrue(pinyin.isShown());
        tapSoundPlays(reader, played, "feng1.wav");

        android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) reader.findViewById(R.id.tl_segment_bottom)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        String page = shadowOf((android.webkit.WebView) reader.findViewById(R.id.wv_chineseweb)).getLastLoadedUrl();
        assertTrue(page, page.startsWith(System.getProperty("kids_iread.server") + "/res/dict/98ce.html"));
        try (java.io.InputStream in = new java.net.URL(new java.net.URI(page).toASCIIString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("空气流动的现象"));
        }
        com.telvolia.ScreenPng.save(reader, "b28", "word-hanzitong");
    }

    /**
     * The word guide on an English book's page (81453): a finger on its word looks the word up in the English dictionary;
     * the pop-up shows the stand-in's entry (phonetic and meaning) and its sound plays.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void wordGuideLooksTheEnglishWordUp() throws Exception {
        List<org.robolectric.shadows.util.DataSource> played = playedSounds();
        ReadBookActivity reader = atFirstContentPage(ReaderBook.AI_BOOK_ID, true);
        // Page 1 says hello.: four words along the sentence (50,710 - 550,770)
        finger(reader, 100, 740);
        assertTrue(BackendRule.await(() -> {
            android.view.ViewGroup word = reader.findViewById(R.id.keyword_layout);
            return word != null && word.getChildCount() > 0 && "Page".equalsIgnoreCase(((TextView) word.getChildAt(0)).getText().toString());
        }));
        assertTrue(reader.findViewById(R.id.vwd_worddictcontainer).isShown());
        assertTrue(BackendRule.await(() -> ((TextView) reader.findViewById(R.id.vwdp_wpinyin)).getText().toString().contains("peɪdʒ")));
        String meaning = shadowOf((android.webkit.WebView) reader.findViewById(R.id.wv_contentitems)).getLastLoadDataWithBaseURL().data;
        assertTrue(meaning, meaning.contains("a side of a sheet of paper in a book"));
        tapSoundPlays(reader, played, "page.wav");
        com.telvolia.ScreenPng.save(reader, "b28", "word-english");
    }

    /** A publisher book's picture hot area opens PepResActivity (res_class img): the picture shows, its exit closes it. */
    @Test
    public void publisherHotAreaPictureShowsInItsOwnScreen() throws Exception {
        ReaderBook.put(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PepResActivity.class)
                .putExtra("res_class", "img")
                .putExtra("path", new java.io.File(com.telvolia.util.FileUtil.getBookDownloadPath(), "." + ReaderBook.BOOK_ID + "/p1/pic.png").getPath())
                .putExtra("encode", false).putExtra("pg", "p1").putExtra("res_id", "p1-pic")
                .putExtra("uid", 10001L).putExtra("bid", ReaderBook.BOOK_ID);
        PepResActivity screen = Robolectric.buildActivity(PepResActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.advpopupcenterimagelayout).getVisibility());
        android.graphics.drawable.Drawable picture = ((ImageView) screen.findViewById(R.id.center_iv)).getDrawable();
        assertTrue(picture instanceof android.graphics.drawable.BitmapDrawable);
        assertEquals(40, ((android.graphics.drawable.BitmapDrawable) picture).getBitmap().getWidth());
        screen.findViewById(R.id.center_img_exit).performClick();
        assertTrue(screen.isFinishing());
    }

    /** A page's speed file whose source sound is missing does not hold up the queue: a page left far behind still loses its converted file. */
    @Test
    public void aSpeedFileThatCannotBeMadeDoesNotHoldUpTheOthers() throws Exception {
        ReadBookActivity reader = atFirstContentPage();
        java.io.File far = new java.io.File(reader.getCacheDir(), "p9_fast" + com.telvolia.bookreader.speedregulation.SpeedRegulationThread.PCM_WAV_FILE_SUFFIX_FROM_PCMWAV);
        assertTrue(far.createNewFile());
        reader.addADwavToPcmConvertTask(1, new java.io.File(reader.getCacheDir(), "p1.wav").getPath(), false, true);
        reader.addADwavToPcmConvertTask(9, new java.io.File(reader.getCacheDir(), "p9.wav").getPath(), true, true);
        assertTrue(BackendRule.await(() -> !far.exists()));
    }

    /** The favourites screen (as the reader's collect button opens it) lists the book's units with the user's note count from the publisher API. */
    @Test
    public void favouritesListTheUnitsWithTheUsersNotes() throws Exception {
        long uid = BackendRule.signInReader("parent01", "read1234");
        android.os.Bundle pages = new android.os.Bundle();
        pages.putSerializable("pageIndexData", new java.util.HashMap<Integer, String>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyFavoriteOffineActivity.class)
                .putExtra("bookId", ReaderBook.BOOK_ID).putExtra("userId", uid).putExtra("pepUrl", "")
                .putExtra("bundleData", pages);
        MyFavoriteOffineActivity screen = Robolectric.buildActivity(MyFavoriteOffineActivity.class, intent).setup().get();
        android.widget.ListView menu = screen.findViewById(R.id.navmenu_list);
        assertTrue(BackendRule.await(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 2));
        com.telvolia.bean.NavMenu all = (com.telvolia.bean.NavMenu) menu.getAdapter().getItem(0);
        assertEquals(2, all.dataCount);
    }
}
