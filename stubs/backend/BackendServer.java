// Stand-in for the app's backend, which cannot be had: a small HTTP server (JDK httpserver + Gson) on 127.0.0.1.
package backend;

import backend.Routes.Part;
import backend.Routes.Req;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * POST /index.php?r=controller/action (form body, or multipart for uploads) answers JSON {code,msg,data};
 * /api.php?c=im&a=userinfo serves the chat module. GET serves /files/<name> (uploads), /img/<name>.png
 * (generated pictures), /article/<id>.html, /post/<id>.html and ?r=statics/box-license.
 * Run: java backend.BackendServer [port]; in tests: BackendServer.start(0).port() ... stop().
 */
public class BackendServer {

    private static final Pattern PAGE = Pattern.compile("/(article|post)/(\\d+)\\.html");
    private final HttpServer server;
    private final Store store = Store.load();
    private final Routes routes = new Routes(store);
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, byte[]> pngs = new HashMap<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(null);  // one dispatcher thread: the state needs no locks
        server.start();
    }

    /** Starts on 127.0.0.1:port (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    /** A field of a user's kept state, as text (for tests); null for an unknown user. */
    public String userField(String username, String field) {
        Store.User u = store.userByName(username);
        try {
            return u == null ? null : String.valueOf(Store.User.class.getDeclaredField(field).get(u));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(field, e);
        }
    }

    /** The verify code last issued for this channel ("register" or "reset") and phone (for tests). */
    public String verifyCode(String channel, String username) { return store.codes.get(channel + ":" + username); }

    /** The online parameters system/set answers (seed "system"); a test in the same JVM may change them. */
    public Map<String, String> system() { return store.system; }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on http://127.0.0.1:" + s.port() + "/index.php");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            Matcher page = PAGE.matcher(path);
            String html = page.matches() ? html(page.group(1), Integer.parseInt(page.group(2)), p.containsKey("share")) : null;
            if (path.endsWith(".php")) {
                api(ex, path, p, body);
            } else if (path.startsWith("/files/") && store.files.containsKey(path.substring(7))) {
                Store.Upload u = store.files.get(path.substring(7));
                send(ex, 200, u.type, u.data);
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.substring(5)));
            } else if (html != null) {
                sendHtml(ex, html);
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", "error".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The API: always HTTP 200 with a JSON object (the app treats any other status as a failed connection). */
    private void api(HttpExchange ex, String path, Map<String, String> p, byte[] body) throws IOException {
        Req q = new Req();
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null) host = "127.0.0.1";
        q.base = "http://" + host + (host.contains(":") ? "" : ":" + ex.getLocalAddress().getPort());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            multipart(body, type, p, q.files);
        } else {
            p.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        q.p = p;
        q.route = path.endsWith("/api.php") ? p.get("c") + "/" + p.get("a") : Routes.p(q, "r");
        q.cookieToken = cookie(ex.getRequestHeaders().getFirst("Cookie"));
        if (q.route.equals("statics/box-license")) {
            sendHtml(ex, page("用户协议", "<p>欢迎使用本社区。注册即表示您同意：遵守法律法规与社区规范，"
                    + "不发布违法、色情、广告或侵权内容；您的帖子与评论可能被管理员删除；我们仅为提供服务使用您的手机号。</p>"));
            return;
        }
        Map<String, Object> reply = routes.handle(q);
        for (String c : q.setCookies) ex.getResponseHeaders().add("Set-Cookie", c);
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** k=v&k=v with URL-encoded (UTF-8) values: split on & and the first =, then decode each value. */
    static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (!kv.isEmpty()) m.put(i < 0 ? kv : kv.substring(0, i), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return m;
    }

    private static String cookie(String header) {
        if (header == null) return null;
        for (String c : header.split(";")) {
            if (c.trim().startsWith("od=")) return c.trim().substring(3);
        }
        return null;
    }

    /** multipart/form-data: text parts go to params (UTF-8), parts with a filename to files. */
    static void multipart(byte[] body, String type, Map<String, String> params, List<Part> files) {
        String b = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + b).getBytes(StandardCharsets.ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start);
            int head = indexOf(body, crlf2, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            String name = attr(headers, ";\\s*name=\"([^\"]*)\""), file = attr(headers, ";\\s*filename=\"([^\"]*)\"");
            int from = head + 4, to = Math.max(from, next - 2);
            if (file == null && name != null) {
                params.put(name, new String(body, from, to - from, StandardCharsets.UTF_8));
            } else if (name != null && to > from) {
                Part f = new Part();
                f.name = name;
                f.fileName = file;
                f.type = attr(headers, "(?i)content-type:\\s*([^\\r\\n;]+)");
                f.data = Arrays.copyOfRange(body, from, to);
                files.add(f);
            }
            pos = next;
        }
    }

    private static String attr(String headers, String regex) {
        Matcher m = Pattern.compile(regex).matcher(headers);
        return m.find() ? m.group(1).trim() : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Width and height of a PNG, GIF or JPEG; 300x300 when unknown. */
    static int[] imageSize(byte[] d) {
        try {
            if (d.length > 24 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return new int[]{u32(d, 16), u32(d, 20)};
            if (d.length > 10 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
                return new int[]{(d[6] & 255) | (d[7] & 255) << 8, (d[8] & 255) | (d[9] & 255) << 8};
            }
            for (int i = 2; d[0] == (byte) 0xFF && d[1] == (byte) 0xD8 && i + 9 < d.length; ) {
                int mk = d[i + 1] & 255;
                if (d[i] != (byte) 0xFF || mk == 0xFF) { i++; continue; }
                if (mk >= 0xC0 && mk <= 0xCF && mk != 0xC4 && mk != 0xC8 && mk != 0xCC) return new int[]{u16(d, i + 7), u16(d, i + 5)};
                i += mk == 0x01 || mk >= 0xD0 && mk <= 0xD9 ? 2 : 2 + u16(d, i + 2);
            }
        } catch (RuntimeException ignored) {
        }
        return new int[]{300, 300};
    }

    private static int u16(byte[] d, int i) { return (d[i] & 255) << 8 | d[i + 1] & 255; }

    private static int u32(byte[] d, int i) { return u16(d, i) << 16 | u16(d, i + 2); }

    /** A generated picture (striped, colour from its name); names starting with "avatar" are square. */
    private byte[] png(String name) throws IOException {
        if (pngs.containsKey(name)) return pngs.get(name);
        int w = name.startsWith("avatar") ? 96 : 320, h = name.startsWith("avatar") ? 96 : 180, hash = name.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                int light = ((x + y) / 24) % 2 == 0 ? 0 : 40;
                raw.write(Math.min(255, 60 + (hash & 127) + light));
                raw.write(Math.min(255, 60 + (hash >> 8 & 127) + light));
                raw.write(Math.min(255, 60 + (hash >> 16 & 127) + light));
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            raw.writeTo(d);
        }
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        byte[] png = out.toByteArray();
        pngs.put(name, png);
        return png;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        DataOutputStream o = new DataOutputStream(out);
        o.writeInt(data.length);
        o.write(t);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }

    /** The article page (detail_url; a visit counts a view, ?share=1 is the share page) or a post's share page. */
    private String html(String kind, int id, boolean share) {
        if (kind.equals("article")) {
            Store.Article a = store.articles.get(id);
            if (a == null) return null;
            if (!share) a.views++;
            return page(a.title, "<p class=\"meta\">" + esc(a.author) + " · " + date(a.time) + "</p>"
                    + (a.img.isEmpty() ? "" : "<img src=\"" + a.img + "\">") + a.content);
        }
        Store.Post p = store.posts.get(id);
        if (p == null) return null;
        StringBuilder imgs = new StringBuilder();
        for (Store.Img i : p.imgs) imgs.append("<img src=\"").append(i.url).append("\">");
        return page(p.title, "<p>" + p.content + "</p>" + imgs);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;line-height:1.6}"
                + "img{max-width:100%}.meta{color:#888;font-size:13px}</style></head><body><h2>" + esc(title) + "</h2>"
                + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String date(long t) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t * 1000));
    }

    private static void sendHtml(HttpExchange ex, String html) throws IOException {
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
