package com.telvolia.ui;

import com.telvolia.bean.Books;
import com.telvolia.corelib.util.ZipUtils;
import com.telvolia.util.FileUtil;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

/**
 * A downloaded book package as the reader reads it: the stand-in's package of the book (/res/zip/book/<originalId>_1.zip,
 * BookRoutes.bookPackage), fetched and unpacked with the download manager's own ZipUtils into
 * FileUtil.getBookDownloadPath()/.<originalId>/, as the app leaves a downloaded book.
 */
final class ReaderBook {

    /** The Red Kite, a free book of the stand-in's seed; 81453 (Little Cloud, free for a time) is one the AI read-along knows. */
    static final long BOOK_ID = 81450;
    static final long AI_BOOK_ID = 81453;
    /** 小熊过河, a Chinese book: its pages' sentence is its seed "words". */
    static final long ZH_BOOK_ID = 81452;
    /** Farm Friends, the seed's landscape book (book.json screen 2). */
    static final long LAND_BOOK_ID = 81455;

    private ReaderBook() {
    }

    /** Puts a portrait book of the given content pages (plus its cover and the end-of-book page) in place and returns it as the shelf hands it to BookUtils. */
    static Books put(int contentPages) throws Exception {
        return put(BOOK_ID, contentPages);
    }

    static Books put(long bookId, int contentPages) throws Exception {
        File dir = new File(FileUtil.getBookDownloadPath(), "." + bookId);
        dir.mkdirs();
        File zip = new File(dir, bookId + "_1.zip");
        try (InputStream in = new URL(System.getProperty("kids_iread.server") + "/res/zip/book/" + bookId + "_1.zip?pages=" + contentPages).openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        if (!ZipUtils.unZip(zip.getPath(), dir.getPath(), new ArrayList<>())) {
            throw new IllegalStateException("the package of " + bookId + " does not unpack");
        }
        zip.delete();
        Books book = new Books();
        book.setBookId(bookId);
        book.setOriginalId(String.valueOf(bookId));
        book.setNameZh("红风筝");
        book.setNameEn("The Red Kite");
        book.setBookPath(dir.getPath());
        return book;
    }
}
