// Stand-in for the app's API server (not the real one): feeds, likes, comments and file uploads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store.Circle;
import stubserver.Store.Comment;
import stubserver.Store.Feed;
import stubserver.Store.Like;
import stubserver.Store.User;

/** /feeds/..., /files/upload. */
class FeedApi {
    static void register(ApiServer s) {
        final Store st = s.store;

        s.on("GET", "/feeds/timeline", r -> {
            List<Feed> list = new ArrayList<Feed>();
            for (Feed f : st.feeds.values()) {
                User author = st.users.get(f.user);
                if (author == r.me || r.me.following.contains(author.id) && !st.blockedEitherWay(r.me, author)) list.add(0, f);
            }
            return Store.wrap("feeds", Store.page(list, r, f -> st.feed(f, r.me)));
        });

        s.on("POST", "/feeds/publish", r -> {
            String content = r.str("content") == null ? "" : r.str("content").trim();
            List<String> photos = new ArrayList<String>();
            for (String p : r.list("photos")) if (!p.trim().isEmpty()) photos.add(st.own(p));
            if (content.isEmpty() && photos.isEmpty()) throw ApiServer.badRequest("内容不能为空");
            int circleId = r.num("circle_id", 0);
            Circle c = circleId == 0 ? null : st.circle(circleId);
            if (c != null && c.status != 1) throw ApiServer.forbidden("圈子审核中，暂不能发帖");
            Feed f = new Feed();
            f.id = st.nextFeed++;
            f.user = r.me.id;
            f.circle = circleId;
            f.content = content;
            f.photos = photos;
            f.createdAt = Store.now();
            st.feeds.put(f.id, f);
            r.me.feeds.add(f.id);
            if (c != null) c.feeds.add(f.id);
            return Store.wrap("feed", st.feed(f, r.me));
        });

        s.on("GET", "/feeds/*", r -> Store.wrap("feed", st.feed(st.feed(r.id(1)), r.me)));

        s.on("DELETE", "/feeds/*", r -> {
            Feed f = st.feed(r.id(1));
            if (f.user != r.me.id) throw ApiServer.forbidden("只能删除自己的动态");
            st.feeds.remove(f.id);
            r.me.feeds.remove((Integer) f.id);
            if (f.circle != 0) st.circles.get(f.circle).feeds.remove((Integer) f.id);
            return null;
        });

        s.on("GET", "/feeds/*/likes", r -> {
            Feed f = st.feed(r.id(1));
            return Store.wrap("likes", Store.array(Store.likesNewestFirst(f), l -> st.like(l, f, r.me)));
        });

        s.on("POST", "/feeds/*/likes", r -> {
            Feed f = st.feed(r.id(1));
            int smiley = r.num("smiley", 0);
            if (smiley < 1 || smiley > 5) throw ApiServer.badRequest("表情不正确");
            User author = st.users.get(f.user);
            if (author.blocking.contains(r.me.id)) throw ApiServer.forbidden("对方已将你拉黑");
            Like old = f.likes.remove(r.me.id);
            Like l = new Like();
            l.id = old != null ? old.id : st.nextLike++;
            l.user = r.me.id;
            l.smiley = smiley;
            l.createdAt = Store.now();
            f.likes.put(r.me.id, l);
            if (old == null && author != r.me) {
                JsonObject m = new JsonObject();
                m.addProperty("smiley", smiley);
                m.addProperty("feed_id", f.id);
                m.addProperty("feed_content", f.content);
                m.addProperty("photos", f.photos.isEmpty() ? "" : st.url(f.photos.get(0)));
                m.add("user", st.brief(r.me));
                m.addProperty("timestamp", l.createdAt);
                st.notice(author.id, 1007, m, r.me.nickname + " 赞了你的动态");
            }
            return null;
        });

        s.on("GET", "/feeds/*/comments", r -> {
            Feed f = st.feed(r.id(1));
            int offset = Math.max(0, Math.min(f.comments.size(), r.num("offset", 0)));
            return Store.wrap("comments", Store.array(f.comments.subList(offset, f.comments.size()), st::comment));
        });

        s.on("POST", "/feeds/*/comments", r -> {
            Feed f = st.feed(r.id(1));
            String content = r.str("content") == null ? "" : r.str("content").trim();
            if (content.isEmpty()) throw ApiServer.badRequest("评论不能为空");
            User author = st.users.get(f.user);
            if (author.blocking.contains(r.me.id)) throw ApiServer.forbidden("对方已将你拉黑");
            int at = r.num("at_id", 0);
            if (at != 0) st.user(at);
            Comment c = new Comment();
            c.id = st.nextComment++;
            c.user = r.me.id;
            c.at = at;
            c.content = content;
            c.createdAt = Store.now();
            f.comments.add(c);
            if (author != r.me) st.notice(author.id, 1005, notification(st, f, c), r.me.nickname + " 评论了你的动态");
            if (at != 0 && at != r.me.id && at != author.id) st.notice(at, 1006, notification(st, f, c), r.me.nickname + " 回复了你");
            return Store.wrap("comment", st.comment(c));
        });

        s.on("POST", "/files/upload", r -> {
            if (r.files.isEmpty()) throw ApiServer.badRequest("没有上传文件");
            JsonArray files = new JsonArray();
            for (Multipart.Part p : r.files) {
                JsonObject o = new JsonObject();
                o.addProperty("name", p.name);
                o.addProperty("url", st.url(st.saveFile(p)));
                files.add(o);
            }
            return Store.wrap("files", files);
        });
    }

    /** FeedNotification JSON for comment and reply notices. */
    static JsonObject notification(Store st, Feed f, Comment c) {
        JsonObject m = new JsonObject();
        m.addProperty("content", c.content);
        m.addProperty("feed_id", f.id);
        m.addProperty("feed_content", f.content);
        m.addProperty("photos", f.photos.isEmpty() ? "" : st.url(f.photos.get(0)));
        m.add("user", st.brief(st.users.get(c.user)));
        if (c.at != 0) m.add("at", st.brief(st.users.get(c.at)));
        m.addProperty("timestamp", c.createdAt);
        return m;
    }
}
