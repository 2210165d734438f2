/*
 * Back-end stand-in, support files: builds, on request (SettingsPayRoutes), the package of each support file that
 * /api/supportfile/list names (seed.json "supportFiles"), at the address the app builds from the
 * config's support_file host and the file's sfUri (DownloadManager.pareDownload). SupportTask unpacks
 * it into the app's .stroke folder (quiz_common_script into the .quiz folder), where its readers read:
 *   stroke              stroke.db, StrokeDB's SQLite table tb_stroke (StrokeRecordLoader, StrokeProvider), written
 *                       with sqlite-jdbc, with the strokes of each character of seed.json "strokes", one bar of
 *                       the 267 x 267 box each;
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
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;
import java.util.zip.ZipOutputStream;

import org.sqlite.JDBC;

class SupportFiles {

    static final String PREFIX = "/res/support/";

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

    /** stroke.db：StrokeDB 的表，第 i 笔（共 n 笔）是一横条：轮廓为其四角，起点在中间，中线横贯；点为两个 16 位小端数 x、y */
    static byte[] strokeDb(Map<String, Object> seed) throws IOException {
        File file = File.createTempFile("stroke", ".db");
        try (Connection db = new JDBC().connect("jdbc:sqlite:" + file, new Properties())) {
            db.createStatement().executeUpdate("CREATE TABLE tb_stroke(code text not null, strokeindex integer not null,"
                    + " strokename text not null, x integer not null, y integer not null, type integer not null,"
                    + " endAngle integer not null, outline blob, midline blob, PRIMARY KEY(code, strokeindex))");
            // 与 StrokeDB 的版本相同，打开时不再建表
            db.createStatement().executeUpdate("PRAGMA user_version = 1");
            PreparedStatement insert = db.prepareStatement("INSERT INTO tb_stroke VALUES (?, ?, ?, 133, ?, 0, 0, ?, ?)");
            for (Map.Entry<String, Object> c : asMap(seed.get("strokes")).entrySet()) {
                List<Object> names = asList(c.getValue());
                int band = 187 / names.size();
                for (int i = 0; i < names.size(); i++) {
                    int top = 40 + i * band, bottom = top + band - 8, middle = (top + bottom) / 2;
                    insert.setString(1, c.getKey());
                    insert.setInt(2, i);
                    insert.setString(3, str(names.get(i)));
                    insert.setInt(4, middle);
                    insert.setBytes(5, points(40, top, 227, top, 227, bottom, 40, bottom));
                    insert.setBytes(6, points(40, middle, 227, middle));
                    insert.executeUpdate();
                }
            }
        } catch (SQLException e) {
            throw new IOException(e);
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        file.delete();
        return bytes;
    }

    static byte[] points(int... xy) {
        ByteBuffer b = ByteBuffer.allocate(2 * xy.length).order(ByteOrder.LITTLE_ENDIAN);
        for (int v : xy) b.putShort((short) v);
        return b.array();
    }
}
