// Stand-in for the app's backend, which cannot be had: the server's state, kept in memory and seeded from seed.json.
package backend;

import com.google.gson.Gson;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;

/** Users, tokens, articles, posts, comments, messages and the rest; one thread uses it (see BackendServer). */
class Store {

    static class User {
        int id, level = 1, point, is_admin;
        String username, password, nickname = "", sex = "0", avatar = "/img/avatar.png", birthday = "", my_status = "";
        String push_set = "131";          // bit0 notification, bit1 reply notification, bit7 default
        String sign_day = "";             // yyyyMMdd of the last sign-in
        String clientid = "", device_token = "", market = "";
        Map<String, Integer> gains = new HashMap<>();               // day+kind -> experience gained
        LinkedHashSet<Integer> articleCollect = new LinkedHashSet<>(), postCollect = new LinkedHashSet<>();
    }

    static class Category { String id, name, type = "1"; }

    static class Article {
        int id, views, forwards;
        String cate, title, author = "", source = "", img = "", content = "";
        boolean banner;
        long time;
        Set<Integer> favors = new HashSet<>();
    }

    static class Topic { String id, name; }

    static class Img { String url; int w = 300, h = 300; }

    static class Post {
        int id, user, topic, views;
        String section = "1", title = "", content = "";
        boolean hot, top;
        long time;
        List<Img> imgs = new ArrayList<>();
        Set<Integer> favors = new HashSet<>();
    }

    /** A comment on a post (post > 0) or an article (article > 0); root 0 = top level, reply = the comment answered. */
    static class Comment {
        int id, user, post, article, root, reply;
        String content = "";
        long time;
        List<Img> imgs = new ArrayList<>();
        Set<Integer> favors = new HashSet<>();
    }

    /** An inbox entry for "to": someone replied to to's post or comment. */
    static class Msg {
        long mid;
        int to, from, comment, post;
        String type = "post_comment", text, src, src_type;
        long time;
    }

    static class Upload { String name, type; byte[] data; }

    static class Seed {
        List<Category> categories; List<User> users; List<Article> articles; List<Topic> topics;
        List<Post> posts; List<Comment> comments; Map<String, String> system;
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();           // channel:username -> verify code
    final List<Category> categories = new ArrayList<>();
    final List<Topic> topics = new ArrayList<>();
    final TreeMap<Integer, Article> articles = new TreeMap<>();
    final TreeMap<Integer, Post> posts = new TreeMap<>();
    final TreeMap<Integer, Comment> comments = new TreeMap<>();
    final List<Msg> msgs = new ArrayList<>();
    final List<Map<String, String>> reports = new ArrayList<>(), feedback = new ArrayList<>(), submissions = new ArrayList<>();
    final Map<String, Upload> files = new HashMap<>();
    final Map<String, String> system = new HashMap<>();
    int nextUser = 1, nextPost = 1, nextComment = 1, nextFile = 1;
    long nextMsg = 1;
    private final Random random = new SecureRandom();

    /** Reads the class-path resource /backend/seed.json (pom.xml copies it there). */
    static Store load() {
        Store s = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            Seed seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
            s.categories.addAll(seed.categories);
            s.topics.addAll(seed.topics);
            if (seed.system != null) s.system.putAll(seed.system);
            for (User u : seed.users) s.users.put(u.id, u);
            for (Article a : seed.articles) s.articles.put(a.id, a);
            for (Post p : seed.posts) s.posts.put(p.id, p);
            for (Comment c : seed.comments) s.comments.put(c.id, c);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.nextUser = s.users.isEmpty() ? 1 : Collections.max(s.users.keySet()) + 1;
        s.nextPost = s.posts.isEmpty() ? 1 : s.posts.lastKey() + 1;
        s.nextComment = s.comments.isEmpty() ? 1 : s.comments.lastKey() + 1;
        return s;
    }

    User userByName(String username) {
        for (User u : users.values()) if (u.username.equals(username)) return u;
        return null;
    }

    /** A new session token; the user's older ones stop working (logged in elsewhere). */
    String newToken(User u) {
        tokens.values().removeIf(id -> id == u.id);
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, u.id);
        return t;
    }

    String newCode() { return String.format("%06d", random.nextInt(1000000)); }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String today() { return new SimpleDateFormat("yyyyMMdd").format(new Date()); }

    static int maxPoint(User u) { return u.level >= 10 ? 999999 : 20 * u.level; }

    /** Experience for an action, within its daily cap; 0 when the cap is reached. Levels up past max_point. */
    int gain(User u, String kind) {
        int per = kind.equals("comment") ? 2 : kind.equals("like") ? 1 : 5;
        int cap = kind.equals("sign") ? 5 : kind.equals("like") ? 5 : kind.equals("comment") ? 10 : 15;
        String key = today() + kind;
        int got = u.gains.containsKey(key) ? u.gains.get(key) : 0;
        int add = Math.min(per, cap - got);
        if (add <= 0) return 0;
        u.gains.put(key, got + add);
        u.point += add;
        while (u.point > maxPoint(u)) { u.point -= maxPoint(u); u.level++; }
        return add;
    }

    /** The top-level comment a comment belongs to (itself when top level). */
    Comment rootOf(Comment c) {
        return c.root == 0 ? c : comments.get(c.root);
    }

    List<Comment> children(int rootId) {
        List<Comment> l = new ArrayList<>();
        for (Comment c : comments.values()) if (c.root == rootId) l.add(c);
        return l;
    }

    int commentCount(boolean post, int id) {
        int n = 0;
        for (Comment c : comments.values()) if ((post ? c.post : c.article) == id) n++;
        return n;
    }

    /** Removes a comment and, for a top-level one, its replies. */
    void deleteComment(Comment c) {
        comments.remove(c.id);
        if (c.root == 0) comments.values().removeIf(x -> x.root == c.id);
    }

    void deletePost(Post p) {
        posts.remove(p.id);
        comments.values().removeIf(c -> c.post == p.id);
        for (User u : users.values()) u.postCollect.remove(p.id);
    }

    /** Keeps an uploaded file; its URL is /files/<name>. */
    String saveFile(String fileName, String type, byte[] data) {
        String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.'))
                : type != null && type.contains("png") ? ".png" : type != null && type.startsWith("video") ? ".mp4" : ".jpg";
        Upload u = new Upload();
        u.name = (nextFile++) + ext.replaceAll("[^.\\w]", "");
        u.type = type != null && !type.contains("octet") ? type : ext.equals(".png") ? "image/png"
                : ext.equals(".mp4") ? "video/mp4" : ext.equals(".gif") ? "image/gif" : "image/jpeg";
        u.data = data;
        files.put(u.name, u);
        return "/files/" + u.name;
    }
}
