// Stand-in for the app's API server (not the real one): the in-memory state and the JSON it is shown as.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.imageio.ImageIO;

/**
 * Users, circles, feeds, photos, files and messages, kept once and rendered for the viewer at reply
 * time (relationship, role, counters and new-post counts are computed then).
 */
class Store {
    static final int PAGE = 20;
    static final int NOTICE_ACCOUNT = 2;       // ApiConstants.SYS_ACCOUNT_NOTICE: sender of system notices
    static final int FIRST_USER_ID = 100001;   // ids up to 100000 are official accounts

    static class User {
        int id, gender, flag, referrerId, createdAt;
        String email, password, nickname, avatar, birth, mood, referral, platform, openid;
        Double lat, lot;
        final LinkedHashSet<Integer> following = new LinkedHashSet<Integer>(), followers = new LinkedHashSet<Integer>();
        final LinkedHashSet<Integer> blocking = new LinkedHashSet<Integer>(), circles = new LinkedHashSet<Integer>();
        final List<Integer> photos = new ArrayList<Integer>(), feeds = new ArrayList<Integer>();
        final LinkedList<Integer> visitors = new LinkedList<Integer>();
    }

    static class Circle {
        int id, category, creator, status = 1, flag, createdAt;
        String name, icon, intro;
        final LinkedHashMap<Integer, Integer> members = new LinkedHashMap<Integer, Integer>();  // user id -> role
        final Map<Integer, Integer> seen = new HashMap<Integer, Integer>();  // user id -> newest feed id at last visit
        final List<Integer> photos = new ArrayList<Integer>(), feeds = new ArrayList<Integer>();
    }

    static class Feed {
        int id, user, circle, createdAt, status = 1;
        String content;
        List<String> photos = new ArrayList<String>();
        final List<Comment> comments = new ArrayList<Comment>();
        final LinkedHashMap<Integer, Like> likes = new LinkedHashMap<Integer, Like>();  // user id -> like, oldest first
    }

    static class Comment {
        int id, user, at, createdAt;
        String content;
    }

    static class Like {
        int id, user, smiley, createdAt;
    }

    static class Photo {
        int id, flag;
        String url;
    }

    static class FileRec {
        byte[] data;
        String type;
    }

    static class Msg {
        String u, t, m, txt, alert;
        int mt, st, s, r, ct, ctt;
        boolean delivered;
    }

    /** Scheme and host of the call being answered; stored URLs are kept relative and made absolute with it. */
    String base = "";
    int nextUser = FIRST_USER_ID, nextCircle = 1, nextFeed = 1, nextComment = 1, nextLike = 1, nextPhoto = 1, nextFile = 1, nextMsg = 1;
    final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    final Map<String, Integer> tokens = new HashMap<String, Integer>(), emails = new HashMap<String, Integer>();
    final Map<String, Integer> sso = new HashMap<String, Integer>(), referrals = new HashMap<String, Integer>();
    final Map<Integer, Circle> circles = new LinkedHashMap<Integer, Circle>();
    final Map<Integer, Feed> feeds = new LinkedHashMap<Integer, Feed>();
    final Map<Integer, Photo> photos = new HashMap<Integer, Photo>();
    final Map<String, FileRec> files = new HashMap<String, FileRec>();
    final List<Msg> messages = new ArrayList<Msg>();
    final Map<String, String> pushTokens = new HashMap<String, String>();
    /** Write-only records: reset mails, abuse reports, feedback, shares. */
    final Map<String, List<Map<String, List<String>>>> records = new HashMap<String, List<Map<String, List<String>>>>();
    final Map<Integer, String> categories = new LinkedHashMap<Integer, String>();
    final Map<String, String> pages = new LinkedHashMap<String, String>();
    File release;
    String releaseVersion, releaseMd5;

    Store(String releaseFile, String releaseVersion) {
        String[] names = {"兴趣", "生活", "游戏", "运动", "音乐", "影视", "学习", "其他"};
        for (int i = 0; i < names.length; i++) categories.put(i + 1, names[i]);
        pages.put("help", "帮助中心");
        pages.put("terms", "用户协议");
        User notice = new User();
        notice.id = NOTICE_ACCOUNT;
        notice.nickname = "系统通知";
        users.put(notice.id, notice);
        setRelease(releaseFile, releaseVersion);
    }

    /** The release package /version reports and /release serves (file path and version); nulls mean none. */
    void setRelease(String releaseFile, String releaseVersion) {
        File f = releaseFile == null || releaseFile.isEmpty() ? null : new File(releaseFile);
        if (f != null && (!f.isFile() || releaseVersion == null || releaseVersion.isEmpty()))
            throw new IllegalArgumentException("release needs an existing file and a version: " + releaseFile + " " + releaseVersion);
        this.release = f;
        this.releaseVersion = f == null ? null : releaseVersion;
        try {
            this.releaseMd5 = f == null ? null : hex(MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath())));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    // ---- lookups ----

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    /** "self" or the caller's own id gives the caller; otherwise the user with that id. */
    User user(String idOrSelf, User me) {
        if (idOrSelf.equals("self")) return me;
        try {
            User u = users.get(Integer.parseInt(idOrSelf));
            if (u != null) return u;
        } catch (NumberFormatException ignored) { }
        throw ApiServer.notFound("用户不存在");
    }

    User user(int id) {
        User u = users.get(id);
        if (u == null) throw ApiServer.notFound("用户不存在");
        return u;
    }

    Circle circle(int id) {
        Circle c = circles.get(id);
        if (c == null || c.status == 99) throw ApiServer.notFound("圈子不存在");
        return c;
    }

    Feed feed(int id) {
        Feed f = feeds.get(id);
        if (f == null) throw ApiServer.notFound("动态不存在");
        return f;
    }

    static boolean ordinary(User u) {
        return u.id >= FIRST_USER_ID;
    }

    boolean blockedEitherWay(User a, User b) {
        return a.blocking.contains(b.id) || b.blocking.contains(a.id);
    }

    int relationship(User viewer, User u) {
        if (viewer == null) return 0;
        if (viewer.id == u.id) return 1;
        if (viewer.blocking.contains(u.id)) return 5;
        if (u.blocking.contains(viewer.id)) return 6;
        boolean out = viewer.following.contains(u.id), in = u.following.contains(viewer.id);
        return out && in ? 4 : out ? 2 : in ? 3 : 0;
    }

    static String thread(int a, int b) {
        return "u" + Math.min(a, b) + "_" + Math.max(a, b);
    }

    int role(Circle c, User viewer) {
        Integer r = viewer == null ? null : c.members.get(viewer.id);
        return r == null ? 0 : r;
    }

    int newestFeedId() {
        return nextFeed - 1;
    }

    /** Posts by others in the circle newer than the viewer's last visit (members only). */
    int newPosts(Circle c, User viewer) {
        Integer mark = viewer == null ? null : c.seen.get(viewer.id);
        if (mark == null) return 0;
        int n = 0;
        for (int fid : c.feeds) if (fid > mark && feeds.get(fid).user != viewer.id) n++;
        return n;
    }

    /** Members by today's activity in the circle (posts and comments in the last 24 hours), then by join order. */
    List<User> topUsers(Circle c) {
        final Map<Integer, Integer> score = new HashMap<Integer, Integer>();
        int since = now() - 86400;
        for (int fid : c.feeds) {
            Feed f = feeds.get(fid);
            if (f.createdAt >= since) score.merge(f.user, 1, Integer::sum);
            for (Comment cm : f.comments) if (cm.createdAt >= since) score.merge(cm.user, 1, Integer::sum);
        }
        List<User> list = new ArrayList<User>();
        for (int uid : c.members.keySet()) list.add(users.get(uid));
        list.sort((a, b) -> score.getOrDefault(b.id, 0) - score.getOrDefault(a.id, 0));
        return list;
    }

    /** Normal circles the viewer has not joined, optionally of one category, most members first. */
    List<Circle> recommendedCircles(User viewer, int category, int exclude) {
        List<Circle> list = new ArrayList<Circle>();
        for (Circle c : circles.values())
            if (c.status == 1 && c.id != exclude && role(c, viewer) == 0 && (category == 0 || c.category == category)) list.add(c);
        list.sort((a, b) -> b.members.size() != a.members.size() ? b.members.size() - a.members.size() : b.id - a.id);
        return list;
    }

    // ---- files ----

    /** Keeps an uploaded file; the name carries the pixel size of an image: <id>_<w>x<h>.<ext>. */
    String saveFile(Multipart.Part p) {
        String ext = "bin", type = "application/octet-stream";
        byte[] d = p.data;
        if (d.length > 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) { ext = "jpg"; type = "image/jpeg"; }
        else if (d.length > 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') { ext = "png"; type = "image/png"; }
        else if (d.length > 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') { ext = "gif"; type = "image/gif"; }
        else if (d.length > 12 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F' && d[8] == 'W' && d[9] == 'E') { ext = "webp"; type = "image/webp"; }
        else if (p.filename != null && p.filename.lastIndexOf('.') > 0) ext = p.filename.substring(p.filename.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        String name = String.valueOf(nextFile++);
        try {
            BufferedImage img = type.startsWith("image/") ? ImageIO.read(new ByteArrayInputStream(d)) : null;
            if (img != null) name += "_" + img.getWidth() + "x" + img.getHeight();
        } catch (IOException | RuntimeException ignored) { }
        name += "." + ext;
        FileRec f = new FileRec();
        f.data = d;
        f.type = type;
        files.put(name, f);
        return "/files/" + name;
    }

    /** A stored file by name, also with the thumbnail style util.ImageUrlUtils appends: <name>!<style>. */
    FileRec file(String name) {
        int bang = name.indexOf('!');
        return files.get(bang < 0 ? name : name.substring(0, bang));
    }

    /** A URL the app sent back: one of ours is kept as its path, so it can be shown with any host. */
    String own(String url) {
        if (url == null) return null;
        try {
            String path = URI.create(url.trim()).getRawPath();
            if (path != null && path.startsWith("/files/") && file(path.substring(7)) != null) return path;
        } catch (IllegalArgumentException ignored) { }
        return url.trim();
    }

    String url(String stored) {
        return stored == null || stored.isEmpty() ? stored : stored.startsWith("/") ? base + stored : stored;
    }

    String pageTitle(String name) {
        return pages.get(name);
    }

    // ---- notices ----

    /** Queues a system notice (mt 1) for the receiver; m is the JSON the notice screens parse. */
    void notice(int receiver, int st, JsonObject m, String txt) {
        Msg msg = new Msg();
        msg.u = "m" + nextMsg++;
        msg.t = thread(NOTICE_ACCOUNT, receiver);
        msg.mt = 1;
        msg.st = st;
        msg.s = NOTICE_ACCOUNT;
        msg.r = receiver;
        msg.ct = now();
        msg.ctt = 6;
        msg.m = m.toString();
        msg.txt = txt;
        msg.alert = txt;
        messages.add(msg);
    }

    // ---- rendering ----

    static <T> JsonArray array(List<T> items, Function<T, JsonElement> render) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(render.apply(t));
        return a;
    }

    /** A page of the list: offset is where the next page starts, count the total. */
    static <T> JsonObject page(List<T> all, ApiServer.Req r, Function<T, JsonElement> render) {
        int offset = Math.max(0, r.num("offset", 0)), limit = r.num("limit", PAGE);
        if (limit <= 0) limit = PAGE;
        List<T> slice = offset >= all.size() ? Collections.<T>emptyList() : all.subList(offset, Math.min(all.size(), offset + limit));
        JsonObject p = new JsonObject();
        p.addProperty("offset", offset + slice.size());
        p.addProperty("limit", limit);
        p.addProperty("count", all.size());
        p.add("items", array(slice, render));
        return p;
    }

    static JsonObject wrap(String name, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(name, value);
        return o;
    }

    JsonObject brief(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("nickname", u.nickname);
        o.addProperty("flag", u.flag);
        o.addProperty("gender", u.gender);
        o.addProperty("avatar", url(u.avatar));
        return o;
    }

    JsonObject detail(User u, User viewer) {
        JsonObject o = brief(u);
        if (viewer != null && viewer.id == u.id) o.addProperty("referral", u.referral);
        o.addProperty("relationship", relationship(viewer, u));
        o.addProperty("following_c", u.following.size());
        o.addProperty("follower_c", u.followers.size());
        o.addProperty("circle_c", u.circles.size());
        o.addProperty("feed_c", u.feeds.size());
        Integer playing = null;
        for (int cid : u.circles) playing = cid;  // the circle joined last
        if (playing != null) o.add("playing", circle(circles.get(playing), viewer));
        if (viewer != null && viewer.id != u.id && !blockedEitherWay(viewer, u)) o.addProperty("thread", thread(viewer.id, u.id));
        if (viewer != null && viewer.id != u.id && viewer.lat != null && u.lat != null) o.addProperty("distance", distance(viewer, u));
        if (!u.feeds.isEmpty()) o.add("feed", feedBase(feeds.get(u.feeds.get(u.feeds.size() - 1))));
        o.addProperty("mood", u.mood);
        o.addProperty("birth", u.birth);
        o.addProperty("referrer_id", u.referrerId);
        return o;
    }

    JsonObject profile(User u, User viewer) {
        JsonObject o = detail(u, viewer);
        JsonArray visitors = new JsonArray();
        for (int vid : u.visitors) visitors.add(brief(users.get(vid)));
        o.add("visitors", visitors);
        o.add("circles", array(joinedCircles(u), c -> circle(c, viewer)));
        o.add("photos", array(u.photos, pid -> photo(photos.get(pid))));
        return o;
    }

    /** The user's circles, joined last first. */
    List<Circle> joinedCircles(User u) {
        List<Circle> list = new ArrayList<Circle>();
        for (int cid : u.circles) list.add(0, circles.get(cid));
        return list;
    }

    static double distanceKm(User a, User b) {
        double la1 = Math.toRadians(a.lat), la2 = Math.toRadians(b.lat), dLa = la2 - la1, dLo = Math.toRadians(b.lot - a.lot);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
    }

    static String distance(User a, User b) {
        double km = distanceKm(a, b);
        return km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km);
    }

    JsonObject photo(Photo p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("url", url(p.url));
        o.addProperty("flag", p.flag);
        return o;
    }

    JsonObject circle(Circle c, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("icon", url(c.icon));
        o.addProperty("name", c.name);
        o.addProperty("status", c.status);
        o.addProperty("category", c.category);
        o.addProperty("intro", c.intro);
        o.addProperty("role", role(c, viewer));
        int mine = 0;
        if (viewer != null) for (int fid : c.feeds) if (feeds.get(fid).user == viewer.id) mine++;
        o.addProperty("my_feed_c", mine);
        o.addProperty("following_c", c.members.size());
        o.add("creator", brief(users.get(c.creator)));
        o.addProperty("feed_c_c", newPosts(c, viewer));
        o.addProperty("flag", c.flag);
        o.addProperty("feed_c", c.feeds.size());
        return o;
    }

    JsonObject circleDetail(Circle c, User viewer) {
        JsonObject o = circle(c, viewer);
        List<Feed> latest = new ArrayList<Feed>();
        for (int i = c.feeds.size() - 1; i >= 0 && latest.size() < 5; i--) latest.add(feeds.get(c.feeds.get(i)));
        o.add("feeds", array(latest, f -> feed(f, viewer)));
        o.add("photos", array(c.photos, pid -> photo(photos.get(pid))));
        List<User> top = topUsers(c);
        o.add("users", array(top.subList(0, Math.min(5, top.size())), this::brief));
        o.add("covers", new JsonArray());
        List<Circle> rec = recommendedCircles(viewer, c.category, c.id);
        o.add("recommended_circles", array(rec.subList(0, Math.min(5, rec.size())), x -> circle(x, viewer)));
        return o;
    }

    JsonObject feedBase(Feed f) {
        JsonObject o = new JsonObject();
        o.addProperty("id", f.id);
        o.addProperty("content", f.content);
        JsonArray ph = new JsonArray();
        for (String p : f.photos) ph.add(url(p));
        o.add("photos", ph);
        o.addProperty("created_at", f.createdAt);
        return o;
    }

    JsonObject feed(Feed f, User viewer) {
        JsonObject o = feedBase(f);
        if (f.circle != 0) o.add("circle", circle(circles.get(f.circle), viewer));
        o.addProperty("status", f.status);
        o.addProperty("like_c", f.likes.size());
        o.addProperty("comment_c", f.comments.size());
        o.add("user", detail(users.get(f.user), viewer));
        o.add("likes", array(likesNewestFirst(f), l -> like(l, f, viewer)));
        o.add("comments", array(f.comments.subList(Math.max(0, f.comments.size() - 4), f.comments.size()), this::comment));
        return o;
    }

    static List<Like> likesNewestFirst(Feed f) {
        List<Like> list = new ArrayList<Like>(f.likes.values());
        Collections.reverse(list);
        return list;
    }

    JsonObject like(Like l, Feed f, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("feed_id", f.id);
        o.addProperty("smiley", l.smiley);
        o.add("user", detail(users.get(l.user), viewer));
        o.addProperty("created_at", l.createdAt);
        o.addProperty("circle_id", f.circle);
        return o;
    }

    JsonObject comment(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("content", c.content);
        o.add("user", brief(users.get(c.user)));
        if (c.at != 0) o.add("at", brief(users.get(c.at)));
        o.addProperty("created_at", c.createdAt);
        return o;
    }

    JsonObject message(Msg m, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("u", m.u);
        o.addProperty("t", m.t);
        o.addProperty("mt", m.mt);
        o.addProperty("st", m.st);
        o.addProperty("s", m.s);
        o.addProperty("r", m.r);
        o.addProperty("ct", m.ct);
        o.addProperty("ctt", m.ctt);
        o.addProperty("m", m.ctt == 3 ? url(m.m) : m.m);
        o.addProperty("txt", m.txt);
        o.addProperty("alert", m.alert);
        o.add("sender", detail(users.get(m.s), viewer));
        return o;
    }

    static SimpleDateFormat day() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
    }

    JsonObject releaseInfo() {
        JsonObject o = new JsonObject();
        o.addProperty("description", "新版本 " + releaseVersion);
        o.addProperty("md5", releaseMd5);
        o.addProperty("releaseDate", day().format(new Date(release.lastModified())));
        o.addProperty("size", release.length());
        try {
            o.addProperty("url", base + "/release/" + URLEncoder.encode(release.getName(), "UTF-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        o.addProperty("version", releaseVersion);
        return o;
    }
}
