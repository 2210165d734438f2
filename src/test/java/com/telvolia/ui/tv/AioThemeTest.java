/*
 * Follows the launcher's them target from AppStart to the theme map and on to an island's shelf,
 * against the shared backend. The animals island reaching full alpha signals that the map has
 * loaded which islands have books. The test then checks that the sea opens nothing, that the
 * animals island sends collection 450 with its title, and that the island with collection 467
 * lists its books.
 */
package com.telvolia.ui.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.BackendRule;
import com.telvolia.ScreenPng;
import com.telvolia.aio.ThemeYTJActivity;
import com.telvolia.primary.bookshelf.PrimaryBookshelfActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import telvolia.kids_iread.R;

/**
 * The all-in-one launcher's "them" target: the theme map lights the islands that have books; an
 * island opens its shelf, which lists the island's books; a dim one does nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AioThemeTest {

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void theThemeMapLightsIslandsWithBooksAndAnIslandOpensItsShelf() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage is granted first, as the device grants it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        Intent launch = new Intent(app, AppStart.class)
                .putExtra("target", "them").putExtra("username", "student01").putExtra("pwd", "kid12345");
        AppStart start = Robolectric.buildActivity(AppStart.class, launch).setup().get();
        ScreenPng.save(start, "a22", "activity_splash_aio");
        // Waits while the splash signs in and routes; peek leaves the intent for the next line to
        // take.
        assertTrue(BackendRule.await(() -> shadowOf(start).peekNextStartedActivity() != null));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ThemeYTJActivity.class.getName(), next.getComponent().getClassName());

        ThemeYTJActivity theme = Robolectric.buildActivity(ThemeYTJActivity.class, next).setup().get();
        View animals = theme.findViewById(R.id.rl_explore_island_img_animals);
        // A lit island has alpha 1; waiting for it avoids clicking before the map knows which
        // islands have books.
        assertTrue(BackendRule.await(() -> animals.getAlpha() == 1f));
        ScreenPng.save(theme, "a22", "activity_theme_tv");

        // 没有书的岛是暗的：点了不开书架
        theme.findViewById(R.id.rl_explore_island_map_sea).performClick();
        // No activity is started, so the dim island's click did nothing.
        assertNull(shadowOf(theme).getNextStartedActivity());

        animals.performClick();
        Intent shelf = shadowOf(theme).getNextStartedActivity();
        assertEquals("com.telvolia.primary.bookshelf.PrimaryBookshelfActivity", shelf.getComponent().getClassName());
        // The shelf learns its collection from the collValue extra, passed as a string.
        assertEquals("450", shelf.getStringExtra("collValue"));
        assertEquals("Animal park", shelf.getStringExtra("title"));

        // 中国文化岛（467）的书架列出岛上的两本书（占位格之外）
        theme.findViewById(R.id.rl_explore_island_chinese_culture).performClick();
        PrimaryBookshelfActivity chinese = Robolectric.buildActivity(PrimaryBookshelfActivity.class,
                shadowOf(theme).getNextStartedActivity()).setup().get();
        RecyclerView books = chinese.findViewById(R.id.rv_bookshelf);
        // The adapter count includes the placeholder, so two books give 3.
        assertTrue(BackendRule.await(() -> books.getAdapter().getItemCount() == 3));
        ScreenPng.save(chinese, "a27", "activity_primary_bookshelf_island");
    }
}
