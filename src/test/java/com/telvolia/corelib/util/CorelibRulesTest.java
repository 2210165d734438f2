/*
 * Exercises the core utility layer under Robolectric: typed preference storage with defaults, date
 * formatting and parsing, QR encoding and decoding, reply and JSON array parsing, the API cache
 * falling back to the server when a stored entry no longer parses, and the image loader's error
 * drawable. Each test builds what it needs and checks it directly. The only shared state is
 * process-wide: the preference singleton, which keeps values between reads, and the default time
 * zone, which the date test sets to UTC.
 */
package com.telvolia.corelib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.telvolia.BackendRule;
import com.telvolia.api.ApiResponseData;
import com.telvolia.bean.ChOtherStyle;
import com.telvolia.corelib.http.HttpRequest;
import com.telvolia.corelib.http.core.ApiCache;
import com.telvolia.corelib.http.mode.CacheMode;
import com.telvolia.corelib.http.mode.CacheResult;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class CorelibRulesTest {

    @Test
    public void preferencesAreReadBackByTypeWithDefaults() {
        // The store is a singleton, so values written here stay readable later in the process; the
        // first three reads rely on each key being absent, so the given default comes back.
        SPUtils sp = SPUtils.getInstance();
        assertEquals("none", sp.getString("jr_sn", "none"));
        assertEquals(-1, sp.getInt("grade", -1));
        assertTrue(sp.getBoolean("download_only_wifi", true));

        sp.put("jr_sn", "SN-1");
        sp.put("grade", 3);
        // The long is written through the three-argument put with a trailing true, and the read
        // below must still return the exact value.
        sp.put("last_sync", 1700000000000L, true);
        sp.put("download_only_wifi", false);
        assertEquals("SN-1", sp.getString("jr_sn"));
        assertEquals(3, sp.getInt("grade", -1));
        assertEquals(1700000000000L, sp.getLong("last_sync", 0L));
        assertFalse(sp.getBoolean("download_only_wifi", true));

        // After removal the default comes back, so remove deletes the key rather than storing
        // zero.
        sp.remove("grade");
        assertEquals(-1, sp.getInt("grade", -1));
    }

    @Test
    public void datesAreFormattedAsTheScreensShowThem() {
        // Setting UTC as the default zone makes the formatted wall-clock time the same on every
        // machine that runs the test.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("2023-11-14 22:13:20", DateUtils.transferLongToDate(DateUtils.FORMAT_FULL, 1700000000000L));
        assertEquals("2023/11/14", StringUtils.transDateString("2023-11-14 22:13:20", DateUtils.FORMAT_FULL, "yyyy/MM/dd"));
        // a date that can't be read is shown as it came
        assertEquals("soon", StringUtils.transDateString("soon", DateUtils.FORMAT_FULL, "yyyy/MM/dd"));
        // A null input gives an empty string, while unreadable text (above) is returned unchanged.
        assertEquals("", StringUtils.transDateString(null, DateUtils.FORMAT_FULL, "yyyy/MM/dd"));
        // ten digits are seconds
        assertEquals(1700000000000L, StringUtils.toDate("1700000000").getTime());
        // Text that is neither a digit count nor a date the parser accepts gives null.
        assertNull(StringUtils.toDate("not a date"));
    }

    @Test
    public void qrCodeDecodesBackToItsText() {
        String text = "https://reader.example/class/join?code=G501";
        // The code is drawn at 300 by 300 pixels, and decoding that same bitmap must recover the
        // text character for character.
        Bitmap code = QRCodeEncoder.createQRCode(text, 300, 300);
        assertNotNull(code);
        assertEquals(text, QRCodeDecoder.syncDecodeQRCode(code));

        // A blank bitmap holds no code, so decoding gives null; the string overload given an empty
        // path also gives null.
        assertNull(QRCodeDecoder.syncDecodeQRCode(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888)));
        assertNull(QRCodeDecoder.syncDecodeQRCode(""));
    }

    @Test
    public void aReplyWithAnEmptyListForRetinfoKeepsItsFlagAndMessage() {
        // An empty retinfo array must not stop flag and msg from being read out of the same reply.
        ApiResponseData reply = HttpRequest.parseData("{\"flag\":1,\"msg\":\"saved\",\"retinfo\":[]}");
        assertEquals(1, reply.getFlag());
        assertEquals("saved", reply.getMessage());
    }

    @Test
    public void aCachedEntryThatNoLongerReadsGivesWayToTheServersAnswer() throws Exception {
        String key = "/api/channel/style_7";
        // The cache is built with the same key the put below uses, so the transformer reads
        // exactly the truncated entry.
        ApiCache cache = new ApiCache.Builder(RuntimeEnvironment.getApplication()).cacheKey(key).build();
        // an entry cut short while it was written
        assertTrue(cache.put(key, "{\"selClr\":\"#FF66").blockingFirst());
        ChOtherStyle fresh = new ChOtherStyle();
        fresh.setSelClr("#FF6600");
        // With CACHE_AND_REMOTE the stored entry is tried as well as the remote value; since the
        // entry fails to parse as ChOtherStyle, the single value expected is the remote one,
        // marked as not from cache.
        TestObserver<CacheResult<ChOtherStyle>> answer = Observable.just(fresh)
                .compose(cache.<ChOtherStyle>transformer(CacheMode.CACHE_AND_REMOTE, ChOtherStyle.class)).test();
        // The chain may finish on another thread, so the test polls until the observer terminates
        // before reading its values.
        assertTrue(BackendRule.await(answer::isTerminated));
        answer.assertNoErrors();
        answer.assertValueCount(1);
        assertFalse(answer.values().get(0).isCache());
        assertEquals("#FF6600", answer.values().get(0).getCacheData().getSelClr());
    }

    @Test
    public void aJsonArrayIsReadIntoBeansOfTheGivenClass() {
        // With no key argument the whole text is read as the array, and each object becomes a bean
        // of the given class.
        java.util.List<ChOtherStyle> styles = JsonUtils.parseArrayData("[{\"selClr\":\"#FF6600\"}]", ChOtherStyle.class);
        assertEquals("#FF6600", styles.get(0).getSelClr());
    }

    @Test
    public void withoutAKeyTheListIsReadFromTheWholeArray() {
        java.util.List<ChOtherStyle> styles = JsonUtils.parseArrayData("[{\"selClr\":\"#FF6600\"}]", "", ChOtherStyle.class);
        assertEquals(1, styles.size());
        assertEquals("#FF6600", styles.get(0).getSelClr());
        // An object where an array was expected gives an empty list rather than null or an
        // exception.
        assertTrue(JsonUtils.parseArrayData("{\"selClr\":\"#FF6600\"}", "", ChOtherStyle.class).isEmpty());
    }

    @Test
    public void anOvalWebpPictureThatCannotBeFetchedShowsItsErrorImage() throws Exception {
        ImageView avatar = new ImageView(RuntimeEnvironment.getApplication());
        // Laying out gives the view a 40 by 40 size before the load starts.
        avatar.layout(0, 0, 40, 40);
        // The request goes to an unreachable loopback address, so the fetch fails; the second
        // Options argument is the drawable expected once it does.
        ImageLoaderManager.getLoader().displayNetImageWithOval(avatar, "http://127.0.0.1:1/avatar/7.webp",
                new ILoader.Options(telvolia.kids_iread.R.drawable.bg_gray_f2, telvolia.kids_iread.R.drawable.avatar_default_boy));
        // The wait's result is not asserted; the assertion below then reports which drawable the
        // view holds if the wait ran out.
        BackendRule.await(() -> avatar.getDrawable() != null
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() == telvolia.kids_iread.R.drawable.avatar_default_boy);
        assertEquals(telvolia.kids_iread.R.drawable.avatar_default_boy, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }
}
