package com.telvolia.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.telvolia.bean.Books;
import com.telvolia.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A downloaded book package as the reader reads it: FileUtil.getBookDownloadPath()/.<originalId>/ holds book.json
 * (page size, screen and the page list), asr_engine.json (the follow-read sentences) and one folder per page with its
 * page.json, its background picture and the sentence sound the page reads.
 */
final class ReaderBook {

    /** The Red Kite, a free book of the stand-in's seed; 81451 (Sam and the Cat) is the one the AI read-along knows. */
    static final long BOOK_ID = 81450;
    static final long AI_BOOK_ID = 81451;

    private ReaderBook() {
    }

    /** Writes a portrait book of the given content pages (plus its cover and the end-of-book page) and returns it as the shelf hands it to BookUtils. */
    static Books put(int contentPages) throws Exception {
        return put(BOOK_ID, contentPages);
    }

    static Books put(long bookId, int contentPages) throws Exception {
        File dir = new File(FileUtil.getBookDownloadPath(), "." + bookId);
        dir.mkdirs();
        StringBuilder pages = new StringBuilder("{\"index\":0,\"type\":0,\"name\":\"p0\",\"thumb\":\"/p0/bg.png\"}");
        page(dir, "p0", 0, null);
        for (int i = 1; i <= contentPages; i++) {
            pages.append(",{\"index\":").append(i).append(",\"type\":1,\"name\":\"p").append(i)
                    .append("\",\"thumb\":\"/p").append(i).append("/bg.png\"}");
            page(dir, "p" + i, 1, "Page " + i + " says hello.");
        }
        // the follow-read sentences of each content page (the scoring engine's data source "json")
        StringBuilder asr = new StringBuilder("{\"data_src\":\"json\"");
        for (int i = 1; i <= contentPages; i++) {
            asr.append(",\"p").append(i).append("\":[{\"mp3\":\"/p").append(i).append("/s1.wav\",\"lang\":\"en\",")
                    .append("\"cut_text_show\":\"Page ").append(i).append(" says hello.\",\"cut_text_en\":\"Page||").append(i)
                    .append("||says||hello\"}]");
        }
        write(new File(dir, "asr_engine.json"), asr.append("}").toString());
        write(new File(dir, "book.json"), "{\"w\":600,\"h\":800,\"screen\":1,\"book_mark\":1,\"max_scale\":2,\"pages\":[" + pages + "]}");
        Books book = new Books();
        book.setBookId(bookId);
        book.setOriginalId(String.valueOf(bookId));
        book.setNameZh("红风筝");
        book.setNameEn("The Red Kite");
        book.setBookPath(dir.getPath());
        return book;
    }

    private static void page(File book, String name, int type, String sentence) throws IOException {
        File dir = new File(book, name);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(type == 0 ? Color.RED : Color.rgb(200, 220, 255));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "bg.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String img = "\"img\":{\"bg\":[{\"uri\":\"/" + name + "/bg.png\",\"ltx\":0,\"lty\":0,\"w\":600,\"h\":800}],\"fg\":{}}";
        String region = "";
        if (sentence != null) {
            Files.write(new File(dir, "s1.wav").toPath(), wav());
            region = ",\"region\":{\"trans\":\"\",\"sentence\":[{\"lang\":\"en\",\"text\":\"" + sentence + "\",\"trans\":\"\",\"voice\":{\"mp3\":\""
                    + name + "/s1.wav\",\"points\":[{\"wd\":\"Page\",\"bg\":0,\"ed\":100},{\"wd\":\"hello\",\"bg\":100,\"ed\":200}]},"
                    + "\"cut_text\":[{\"wd\":\"hello\",\"py\":\"\"}],\"sub_rect\":[{\"rect\":\"50,600,500,60\",\"lines\":\"1\"}]}],"
                    + "\"hot_area_adv\":[" + hotArea(dir, name) + "]}";
        }
        write(new File(dir, "page.json"), "{\"type\":" + type + ",\"page_id\":\"" + name + "\"," + img + region + "}");
    }

    /** The page's hot areas: a tap on its picture (pic.png) opens it full screen; a tap on its clip (clip.mp4) plays it full screen; a tap on its page (h5/index.html) opens it. */
    private static String hotArea(File dir, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(new File(dir, "pic.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(dir, "clip.mp4").toPath(), new byte[64]);
        new File(dir, "h5").mkdirs();
        write(new File(dir, "h5/index.html"), "<html><body>" + name + "</body></html>");
        return "{\"rect\":\"100,100,300,300\",\"src_id\":\"" + name + "-pic\",\"popup\":{\"status\":\"valid\",\"rect\":\"0,0,600,800\","
                + "\"encode_type\":\"none\",\"mode\":\"fullscreen\",\"is_center\":0,\"source\":[{\"type\":\"img\",\"uri\":[\"" + name + "/pic.png\"]}]}},"
                + "{\"rect\":\"100,420,300,150\",\"src_id\":\"" + name + "-clip\",\"popup\":{\"status\":\"valid\",\"rect\":\"0,0,600,800\","
                + "\"encode_type\":\"none\",\"mode\":\"fullscreen\",\"is_center\":0,\"source\":[{\"type\":\"video\",\"uri\":[\"" + name + "/clip.mp4\"]}]}},"
                + "{\"rect\":\"100,600,300,100\",\"src_id\":\"" + name + "-h5\",\"popup\":{\"status\":\"valid\",\"rect\":\"0,0,600,800\","
                + "\"encode_type\":\"none\",\"mode\":\"fullscreen\",\"is_center\":0,\"source\":[{\"type\":\"h5\",\"uri\":[\"" + name + "/h5/index.html\"]}]}}";
    }

    /** A fifth of a second of silence, 8 kHz mono 8-bit. */
    private static byte[] wav() {
        int n = 1600;
        byte[] b = new byte[44 + n];
        byte[] head = ("RIFF    WAVEfmt " ).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(head, 0, b, 0, head.length);
        le(b, 4, 36 + n);
        le(b, 16, 16);
        b[20] = 1;
        b[22] = 1;
        le(b, 24, 8000);
        le(b, 28, 8000);
        b[32] = 1;
        b[34] = 8;
        System.arraycopy("data".getBytes(StandardCharsets.US_ASCII), 0, b, 36, 4);
        le(b, 40, n);
        for (int i = 44; i < b.length; i++) {
            b[i] = (byte) 128;
        }
        return b;
    }

    private static void le(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) (v >> (8 * i));
        }
    }

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
