/*
 * Back-end stand-in, support files: builds, on request (SettingsPayRoutes), the package of each support file that
 * /api/supportfile/list names (seed.json "supportFiles"), at the address the app builds from the
 * config's support_file host and the file's sfUri (DownloadManager.pareDownload). SupportTask unpacks
 * it into the app's .stroke folder (quiz_common_script into the .quiz folder), where its readers read:
 *   stroke              stroke.db, the SQLite table tb_stroke (StrokeRecordLoader, StrokeProvider; StrokeDB's columns,
 *                       without its primary key, whose index would take a page of its own) with the strokes of
 *                       each character of seed.json "strokes", one bar of the 267 x 267 box each;
 *   freval_data         asr.dat, the follow-read scoring engine's data file (FollowReadActivity opens only
 *                       when it is there; the engine itself is absent, so it holds only its name);
 *   quiz_common_script  app/index/temStart.html, the quiz page QuizActivity loads: it calls the app as its
 *                       WebViewClient reads (a localcall:: title on load, an answer as a quizdata.html link,
 *                       a localcall:: link that closes it);
 *   grade_data          grade_data.json, the seed books' levels (no reader in the app reads it).
 */
package server;

import static server.BackendServer.asList;
import static server.BackendServer.asMap;
import static server.BackendServer.map;
import static server.BackendServer.str;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipOutputStream;

class SupportFiles {

    static final String PREFIX = "/res/support/";
    // SQLite 页大小 64K（文件头里记为 1）
    static final int PAGE = 65536;

    /** 支持文件的包：path 为 PREFIX 加 seed 中某个支持文件的 sfUri；别的为 null */
    static byte[] pack(Map<String, Object> seed, String path) {
        for (Object o : asList(seed.get("supportFiles"))) {
            if (path.equals(PREFIX + str(asMap(o).get("sfUri")))) return build(seed, str(asMap(o).get("sfKey")));
        }
        return null;
    }

    static byte[] build(Map<String, Object> seed, String key) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                switch (key) {
                    case "stroke": BookRoutes.put(zip, "stroke.db", strokeDb(seed)); break;
                    case "freval_data": BookRoutes.put(zip, "asr.dat", "asr.dat".getBytes(StandardCharsets.UTF_8)); break;
                    case "quiz_common_script": BookRoutes.put(zip, "app/index/temStart.html", quizPage()); break;
                    default: BookRoutes.put(zip, key + ".json", Json.write(map("levels", levels(seed))).getBytes(StandardCharsets.UTF_8));
                }
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    static List<Object> levels(Map<String, Object> seed) {
        TreeSet<String> levels = new TreeSet<>();
        for (Object o : asList(seed.get("books"))) {
            if (!str(asMap(o).get("level")).isEmpty()) levels.add(str(asMap(o).get("level")));
        }
        return new ArrayList<>(levels);
    }

    /** 测验页：打开时设标题；答一题（答对或答错，记为一次 read 测验）、关闭，各是一个调用 App 的链接 */
    static byte[] quizPage() throws IOException {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head>\n"
                + "<body onload=\"location.href='localcall::_0_::title::_2_::Quiz'\">\n<p>Is the sky blue?</p>\n");
        for (int right = 1; right >= 0; right--) {
            String result = "{\"type\":\"read\",\"qTotal\":1,\"qOnceTure\":" + right + "}";
            page.append("<p><a href=\"file:///quizdata.html?data=").append(URLEncoder.encode(result, "UTF-8"))
                    .append("\">").append(right == 1 ? "Yes" : "No").append("</a></p>\n");
        }
        page.append("<p><a href=\"localcall::_0_::action::_2_::closeWebView\">Close</a></p>\n</body></html>\n");
        return page.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * stroke.db：sqlite_master 一页，tb_stroke 一页。第 i 笔（共 n 笔）是一横条：轮廓为其四角，起点在中间，中线横贯；
     * 点为两个 16 位小端数 x、y。user_version 1，与 StrokeDB 的版本相同，打开时不再建表。
     */
    static byte[] strokeDb(Map<String, Object> seed) {
        String sql = "CREATE TABLE tb_stroke(code text not null, strokeindex integer not null, strokename text not null,"
                + " x integer not null, y integer not null, type integer not null, endAngle integer not null, outline blob, midline blob)";
        List<Object[]> rows = new ArrayList<>();
        for (Map.Entry<String, Object> c : asMap(seed.get("strokes")).entrySet()) {
            List<Object> names = asList(c.getValue());
            int band = 187 / names.size();
            for (int i = 0; i < names.size(); i++) {
                int top = 40 + i * band, bottom = top + band - 8, middle = (top + bottom) / 2;
                rows.add(new Object[]{c.getKey(), (long) i, str(names.get(i)), 133L, (long) middle, 0L, 0L,
                        points(40, top, 227, top, 227, bottom, 40, bottom), points(40, middle, 227, middle)});
            }
        }
        ByteBuffer db = ByteBuffer.allocate(2 * PAGE);
        db.put("SQLite format 3\0".getBytes(StandardCharsets.US_ASCII)).putShort((short) 1).put(new byte[]{1, 1, 0, 64, 32, 32});
        // 改动计数、页数、schema cookie、schema 格式、UTF-8、user_version、与改动计数同值的版本号、SQLite 版本
        db.putInt(24, 1).putInt(28, 2).putInt(40, 1).putInt(44, 4).putInt(56, 1).putInt(60, 1).putInt(92, 1).putInt(96, 3046001);
        List<Object[]> master = new ArrayList<>();
        master.add(new Object[]{"table", "tb_stroke", "tb_stroke", 2L, sql});
        leaf(db, 0, 100, master);
        leaf(db, PAGE, 0, rows);
        return db.array();
    }

    static byte[] points(int... xy) {
        ByteBuffer b = ByteBuffer.allocate(2 * xy.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : xy) b.putShort((short) v);
        return b.array();
    }

    /** 表的叶子页：页头在 page + head，行号从 1 起，各行从页尾往前放 */
    static void leaf(ByteBuffer db, int page, int head, List<Object[]> rows) {
        int end = PAGE;
        db.put(page + head, (byte) 13).putShort(page + head + 3, (short) rows.size());
        for (int i = 0; i < rows.size(); i++) {
            byte[] cell = cell(i + 1, rows.get(i));
            end -= cell.length;
            db.putShort(page + head + 8 + 2 * i, (short) end);
            db.put(page + end, cell);
        }
        db.putShort(page + head + 5, (short) end);
    }

    /** 一行：载荷长、行号、记录（头：各列类型；体：文本、blob、8 字节整数） */
    static byte[] cell(long rowid, Object[] values) {
        ByteArrayOutputStream types = new ByteArrayOutputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (Object v : values) {
            byte[] b = v instanceof byte[] ? (byte[]) v : v instanceof String ? ((String) v).getBytes(StandardCharsets.UTF_8)
                    : ByteBuffer.allocate(8).putLong((Long) v).array();
            varint(types, v instanceof byte[] ? 12 + 2L * b.length : v instanceof String ? 13 + 2L * b.length : 6);
            body.write(b, 0, b.length);
        }
        ByteArrayOutputStream cell = new ByteArrayOutputStream();
        varint(cell, 1 + types.size() + body.size());
        varint(cell, rowid);
        cell.write(1 + types.size());
        cell.write(types.toByteArray(), 0, types.size());
        cell.write(body.toByteArray(), 0, body.size());
        return cell.toByteArray();
    }

    /** SQLite 的变长整数：每字节 7 位，高位在前，除末字节外最高位为 1 */
    static void varint(ByteArrayOutputStream out, long v) {
        int n = 1;
        while (n < 8 && v >>> (7 * n) != 0) n++;
        for (int i = n - 1; i >= 0; i--) out.write((int) (v >>> (7 * i)) & 0x7F | (i > 0 ? 0x80 : 0));
    }
}
