// Stand-in for Baidu AI's image-classify (/rest/2.0/image-classify/...) and machine-translation
// (/rpc/2.0/mt/texttrans/v1, /file/2.0/mt/pictrans/v1) endpoints and for the item-counting server
// (/scanner/api/item/count). No served package classifies pictures or translates, so the answers are plain and
// computed from the request in each API's shape: a label from the picture's dominant colour, a word-by-word
// transform of the text marked with the target language, a count of the dark blobs in the picture.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Registers four path handlers on the shared StubServer and answers each with JSON built only from
 * the request, with no outside service apart from the tesseract helper used for picture text.
 * Pictures arrive in one of two ways: as base64 in a form field or JSON member (classify, count),
 * or as a multipart part (picture translation). Each handler then reduces the picture to a sampled
 * average colour or a sampled luminance grid, so the same picture always yields the same label,
 * score, denomination or count. Failures, including an unreadable picture, are still sent with
 * HTTP status 200, and the error is carried in the JSON body.
 */
public final class ImageStubs {
    private ImageStubs() {}

    public static void register() {
        StubServer.route("/rest/2.0/image-classify/", ImageStubs::classify);
        StubServer.route("/rpc/2.0/mt/texttrans/v1", ImageStubs::translateText);
        StubServer.route("/file/2.0/mt/pictrans/v1", ImageStubs::translatePicture);
        StubServer.route("/scanner/api/item/count", ImageStubs::count);
    }

    private static String error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        return o.toString();
    }

    // ---- image classification -------------------------------------------------------------------

    private static void classify(HttpExchange ex) throws IOException {
        Map<String, String> form = form(new String(StubServer.body(ex), StandardCharsets.UTF_8));
        BufferedImage img = decode(form.get("image"));
        if (img == null) {
            StubServer.send(ex, 200, error(216201, "image format error"));
            return;
        }
        int[] rgb = averageColour(img);
        String colour = colourName(rgb);
        float score = score(rgb);
        String path = ex.getRequestURI().getPath();
        String kind = path.substring(path.lastIndexOf('/') + 1);
        JsonObject answer = new JsonObject();
        answer.addProperty("log_id", System.nanoTime());
        String desc = colour + "为主的图片（平均颜色 #" + hex(rgb) + "，" + img.getWidth() + "x" + img.getHeight() + "）";
        switch (kind) {
            case "currency": {
                JsonObject r = new JsonObject();
                // The real currency service names whichever currency it recognises, but this stub
                // always answers renminbi. The denomination comes from the dominant colour
                // channel, and the year is 2000 plus the channel sum modulo 20: an average of
                // (200,100,50) sums to 350, and 350 % 20 = 10 gives 2010.
                r.addProperty("currencyName", "人民币");
                r.addProperty("currencyCode", "CNY");
                r.addProperty("currencyDenomination", denomination(rgb));
                r.addProperty("year", String.valueOf(2000 + (rgb[0] + rgb[1] + rgb[2]) % 20));
                r.addProperty("hasdetail", 1);
                answer.add("result", r);
                break;
            }
            case "landmark": {
                JsonObject r = new JsonObject();
                r.addProperty("landmark", colour + "地标");
                answer.add("result", r);
                break;
            }
            case "redwine": {
                JsonObject r = new JsonObject();
                r.addProperty("wineNameCn", colour + "葡萄酒");
                r.addProperty("countryCn", "法国");
                r.addProperty("regionCn", "波尔多");
                r.addProperty("wineryCn", colour + "酒庄");
                r.addProperty("classifyBySugar", rgb[0] > 128 ? "干型" : "甜型");
                r.addProperty("description", desc);
                r.addProperty("hasdetail", 1);
                answer.add("result", r);
                break;
            }
            default: {
                String noun = nounFor(kind);
                JsonArray list = new JsonArray();
                for (int i = 0; i < 2; i++) {
                    JsonObject item = new JsonObject();
                    String name = (i == 0 ? colour : "浅" + colour) + noun;
                    float s = i == 0 ? score : score / 2;
                    item.addProperty("name", name);
                    item.addProperty("keyword", name);
                    item.addProperty("root", noun);
                    item.addProperty("score", s);
                    item.addProperty("probability", s);
                    item.addProperty("calorie", (rgb[0] + rgb[1] + rgb[2]) / 3);
                    item.addProperty("has_calorie", true);
                    JsonObject baike = new JsonObject();
                    baike.addProperty("baike_url", "");
                    baike.addProperty("image_url", "");
                    baike.addProperty("description", desc);
                    item.add("baike_info", baike);
                    list.add(item);
                }
                answer.add("result", list);
                answer.addProperty("result_num", list.size());
            }
        }
        StubServer.send(ex, 200, answer.toString());
    }

    private static String nounFor(String kind) {
        switch (kind) {
            case "animal": return "动物";
            case "plant": return "植物";
            case "ingredient": return "果蔬";
            case "dish": return "菜品";
            default: return "物体";
        }
    }

    private static String denomination(int[] rgb) {
        String[] values = {"1元", "5元", "10元", "20元", "50元", "100元"};
        int max = Math.max(rgb[0], Math.max(rgb[1], rgb[2]));
        if (max == rgb[0]) return values[5];
        if (max == rgb[1]) return values[3];
        return values[2];
    }

    // ---- translation ------------------------------------------------------------------------------

    /** Each word of each line reversed, the line marked with the target language: "[en] olleh dlrow". */
    static String transform(String line, String to) {
        StringBuilder sb = new StringBuilder("[").append(to).append("]");
        for (String word : line.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            sb.append(' ').append(new StringBuilder(word).reverse());
        }
        return sb.toString();
    }

    private static void translateText(HttpExchange ex) throws IOException {
        JsonObject req;
        try {
            req = JsonParser.parseString(new String(StubServer.body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            StubServer.send(ex, 200, error(31001, "invalid request"));
            return;
        }
        String q = req.has("q") ? req.get("q").getAsString() : "";
        if (q.trim().isEmpty()) {
            StubServer.send(ex, 200, error(54000, "empty query"));
            return;
        }
        String from = req.has("from") ? req.get("from").getAsString() : "auto";
        String to = req.has("to") ? req.get("to").getAsString() : "zh";
        // The real service detects many source languages, but this stub picks only between two.
        // Any code point above 0x2E80 makes the source zh; otherwise it is en.
        if ("auto".equals(from)) from = q.codePoints().anyMatch(c -> c > 0x2E80) ? "zh" : "en";
        JsonArray list = new JsonArray();
        for (String line : q.split("\n")) {
            JsonObject item = new JsonObject();
            item.addProperty("src", line);
            item.addProperty("dst", transform(line, to));
            list.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("from", from);
        result.addProperty("to", to);
        result.add("trans_result", list);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        answer.addProperty("log_id", System.nanoTime());
        StubServer.send(ex, 200, answer.toString());
    }

    private static void translatePicture(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = multipart(StubServer.body(ex), type == null ? "" : type);
        BufferedImage img = null;
        byte[] raw = parts.get("image");
        if (raw != null) img = ImageIO.read(new ByteArrayInputStream(raw));
        if (img == null) {
            StubServer.send(ex, 200, error(69001, "image format error"));
            return;
        }
        String from = parts.containsKey("from") ? new String(parts.get("from"), StandardCharsets.UTF_8) : "auto";
        String to = parts.containsKey("to") ? new String(parts.get("to"), StandardCharsets.UTF_8) : "zh";
        String src = readText(raw);
        if (src.isEmpty()) {
            int[] rgb = averageColour(img);
            src = colourName(rgb) + " picture " + img.getWidth() + "x" + img.getHeight();
        }
        StringBuilder dst = new StringBuilder();
        JsonArray content = new JsonArray();
        for (String line : src.split("\n")) {
            String t = transform(line, to);
            if (dst.length() > 0) dst.append('\n');
            dst.append(t);
            JsonObject c = new JsonObject();
            c.addProperty("src", line);
            c.addProperty("dst", t);
            content.add(c);
        }
        // The pasted picture: the photo with its colours inverted, so it visibly differs from the original.
        BufferedImage paste = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++) paste.setRGB(x, y, ~img.getRGB(x, y) & 0xFFFFFF);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(paste, "png", png);
        JsonObject data = new JsonObject();
        data.addProperty("from", "auto".equals(from) ? "en" : from);
        data.addProperty("to", to);
        data.add("content", content);
        data.addProperty("sumSrc", src);
        data.addProperty("sumDst", dst.toString());
        data.addProperty("pasteImg", Base64.getEncoder().encodeToString(png.toByteArray()));
        JsonObject answer = new JsonObject();
        answer.addProperty("error_code", 0);
        answer.addProperty("error_msg", "success");
        answer.add("data", data);
        StubServer.send(ex, 200, answer.toString());
    }

    /** The picture's text through Debian's tesseract when it is installed, else "". */
    private static String readText(byte[] image) {
        try {
            List<String> lines = BaiduOcrStubs.tesseract(image);
            return lines == null ? "" : String.join("\n", lines);
        } catch (IOException e) {
            return "";
        }
    }

    // ---- counting ---------------------------------------------------------------------------------

    private static void count(HttpExchange ex) throws IOException {
        BufferedImage img = null;
        try {
            JsonObject req = JsonParser.parseString(new String(StubServer.body(ex), StandardCharsets.UTF_8)).getAsJsonObject();
            img = decode(req.has("image") ? req.get("image").getAsString() : null);
        } catch (RuntimeException ignored) {
        }
        JsonObject message = new JsonObject();
        JsonObject answer = new JsonObject();
        answer.addProperty("serverTime", System.currentTimeMillis());
        if (img == null) {
            message.addProperty("code", 400);
            message.addProperty("messageInfo", "image format error");
            answer.addProperty("ret", 400);
            answer.add("message", message);
            StubServer.send(ex, 200, answer.toString());
            return;
        }
        JsonObject item = new JsonObject();
        item.addProperty("zhName", 0);
        item.addProperty("enName", 0);
        item.addProperty("count", darkBlobs(img));
        JsonArray result = new JsonArray();
        result.add(item);
        message.addProperty("code", 200);
        message.addProperty("messageInfo", "ok");
        answer.addProperty("ret", 200);
        answer.add("message", message);
        answer.add("result", result);
        StubServer.send(ex, 200, answer.toString());
    }

    /** Connected regions (4-neighbour) of pixels clearly darker than the picture's mean, of 4 pixels or more. */
    static int darkBlobs(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        int step = Math.max(1, Math.max(w, h) / 256);
        int sw = w / step, sh = h / step;
        int[] lum = new int[sw * sh];
        long sum = 0;
        for (int y = 0; y < sh; y++)
            for (int x = 0; x < sw; x++) {
                int c = img.getRGB(x * step, y * step);
                int l = (((c >> 16) & 255) * 299 + ((c >> 8) & 255) * 587 + (c & 255) * 114) / 1000;
                lum[y * sw + x] = l;
                sum += l;
            }
        int threshold = (int) (sum / Math.max(1, lum.length) * 6 / 10);
        boolean[] seen = new boolean[lum.length];
        int blobs = 0;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int i = 0; i < lum.length; i++) {
            if (seen[i] || lum[i] >= threshold) continue;
            int size = 0;
            seen[i] = true;
            queue.add(i);
            while (!queue.isEmpty()) {
                int p = queue.poll();
                size++;
                int px = p % sw, py = p / sw;
                int[] next = {px > 0 ? p - 1 : -1, px < sw - 1 ? p + 1 : -1, py > 0 ? p - sw : -1, py < sh - 1 ? p + sw : -1};
                for (int n : next) {
                    if (n >= 0 && !seen[n] && lum[n] < threshold) {
                        seen[n] = true;
                        queue.add(n);
                    }
                }
            }
            if (size >= 4) blobs++;
        }
        return blobs;
    }

    // ---- helpers ----------------------------------------------------------------------------------

    private static Map<String, String> form(String body) {
        Map<String, String> map = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A base64 picture (a value the app URL-encodes once more is decoded again), or null. */
    private static BufferedImage decode(String base64) {
        if (base64 == null || base64.isEmpty()) return null;
        try {
            if (base64.contains("%")) base64 = URLDecoder.decode(base64, StandardCharsets.UTF_8);
            return ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return parts;
        byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2;
            int end = indexOf(body, boundary, start);
            if (end < 0 || start >= body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd > 0 && headerEnd < end) {
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int n = headers.indexOf("name=\"");
                if (n >= 0) {
                    String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                    int from = headerEnd + 4, to = end - 2;
                    byte[] value = new byte[Math.max(0, to - from)];
                    System.arraycopy(body, from, value, 0, value.length);
                    parts.put(name, value);
                }
            }
            pos = end;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static int[] averageColour(BufferedImage img) {
        long r = 0, g = 0, b = 0, n = 0;
        int step = Math.max(1, Math.max(img.getWidth(), img.getHeight()) / 128);
        for (int y = 0; y < img.getHeight(); y += step)
            for (int x = 0; x < img.getWidth(); x += step) {
                int c = img.getRGB(x, y);
                r += (c >> 16) & 255;
                g += (c >> 8) & 255;
                b += c & 255;
                n++;
            }
        return new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
    }

    private static String colourName(int[] rgb) {
        int max = Math.max(rgb[0], Math.max(rgb[1], rgb[2]));
        int min = Math.min(rgb[0], Math.min(rgb[1], rgb[2]));
        if (max - min < 30) return max > 200 ? "白色" : max < 60 ? "黑色" : "灰色";
        if (max == rgb[0]) return rgb[1] > rgb[2] + 40 ? "黄色" : "红色";
        if (max == rgb[1]) return "绿色";
        return "蓝色";
    }

    /** How saturated the dominant colour is, as a score in (0, 1]. */
    private static float score(int[] rgb) {
        int max = Math.max(rgb[0], Math.max(rgb[1], rgb[2]));
        int min = Math.min(rgb[0], Math.min(rgb[1], rgb[2]));
        return Math.round((0.5f + (max - min) / 510f) * 1000) / 1000f;
    }

    private static String hex(int[] rgb) {
        return String.format("%02X%02X%02X", rgb[0], rgb[1], rgb[2]);
    }
}
