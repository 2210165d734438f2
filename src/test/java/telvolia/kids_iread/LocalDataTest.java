/*
 * Checks the app's local stores under Robolectric: a DAO session keeping pay receipts, the
 * per-user favourite-book store, the config cache looked up by key, and the records of book
 * downloads. Each test first opens its store against the Robolectric application context, then
 * writes through it and reads back.
 */
package telvolia.kids_iread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.telvolia.abroadlibrary.bean.DaoMaster;
import com.telvolia.abroadlibrary.bean.DaoSession;
import com.telvolia.abroadlibrary.bean.PayVerify;
import com.telvolia.abroadlibrary.db.AbroadDbManager;
import com.telvolia.download.db.DownloadDBUtils;
import com.telvolia.download.model.JrDownloadModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void daoSessionStoresAndReadsBackAnEntity() {
        DaoSession session = DaoMaster.newDevSession(context, "pay_verify.db");
        session.getPayVerifyDao().insert(new PayVerify("order-1", "receipt", 3L, "t", 1L, "11,12"));
        assertEquals("11,12", session.getPayVerifyDao().load("order-1").getBookOriginalIds());
        // An id that was never inserted loads as null; it does not throw.
        assertNull(session.getPayVerifyDao().load("order-2"));
    }

    @Test
    public void favouriteBooksArePerUser() {
        FavBookDb favs = FavBookDb.getInstance();
        favs.initDb(context);
        favs.insert(new FavBook(42, "7"));
        // The same user and book are inserted twice, yet one delete below must leave isFav false,
        // so a repeated insert may not leave a second favourite behind.
        favs.insert(new FavBook(42, "7"));
        assertTrue(favs.isFav(42, "7"));
        // Favourites are keyed by user as well: user 43 does not see user 42's book 7.
        assertFalse(favs.isFav(43, "7"));
        favs.delete(new FavBook(42, "7"));
        assertFalse(favs.isFav(42, "7"));
    }

    @Test
    public void configCacheIsFoundByKey() {
        AbroadDbManager.getInstance().initDb(context);
        ConfigCacheDbUtils.updateConfigCacheList(Arrays.asList(new ConfigCache("t", "k", "http://h/audio/", "audio_host")));
        assertEquals("http://h/audio/", ConfigCacheDbUtils.getConfigCacheByKey("audio_host").getValue());
        // A key with no entry still gives an entry, whose value is the empty string, so getValue
        // here needs no null check.
        assertEquals("", ConfigCacheDbUtils.getConfigCacheByKey("no_such_key").getValue());
    }

    @Test
    public void bookDownloadRecordsFollowTheirStatus() {
        DownloadDBUtils downloads = DownloadDBUtils.getInstance();
        downloads.init(context);
        JrDownloadModel part = new JrDownloadModel();
        part.setId(11);
        part.setBookId(100);
        part.setUrl("http://b/100_1.zip");
        part.setDownload(0);
        downloads.insertOrReplace(part);
        // Part 11 of book 100 moves from status 0 to 1, found by both id and url; queryByUrl must
        // then report the new status.
        downloads.updateDownloadStatus(11, "http://b/100_1.zip", 1);

        assertEquals(1, downloads.queryByUrl("http://b/100_1.zip").getDownload());
        List<Long> bookIds = downloads.queryAllDownloadBookIds();
        // Book 100, from part 11, is the only book with a download record, so the list of book ids
        // holds just that one.
        assertEquals(Arrays.asList(100L), bookIds);
        // A url with no record gives null, not an empty model.
        assertNull(downloads.queryByUrl("http://b/none.zip"));
    }
}
