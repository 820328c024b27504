// Stand-in for the app's API server (not the real one): circles, membership, circle lists and circle photos.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.ApiServer.Req;
import stubserver.Store.Circle;
import stubserver.Store.Feed;
import stubserver.Store.Photo;
import stubserver.Store.User;

/** /circles..., /users/self/circles/{cid}, /query/circles. */
class CircleApi {
    static void register(ApiServer s) {
        final Store st = s.store;

        s.on("GET", "/circles", r -> {
            int category = r.num("category", 0);
            String sort = r.str("sort");
            List<Circle> list = new ArrayList<Circle>();
            for (Circle c : st.circles.values()) if (c.status == 1 && (category == 0 || c.category == category)) list.add(0, c);
            if ("hot".equals(sort)) list.sort((a, b) -> b.members.size() - a.members.size());
            return Store.wrap("circles", Store.page(list, r, c -> st.circle(c, r.me)));
        });

        s.on("POST", "/circles", r -> {
            String name = r.str("name") == null ? "" : r.str("name").trim();
            if (name.isEmpty()) throw ApiServer.badRequest("请输入圈子名称");
            int category = r.num("category", 0);
            if (category != 0 && !st.categories.containsKey(category)) throw ApiServer.badRequest("分类不存在");
            Circle c = new Circle();
            c.id = st.nextCircle++;
            c.name = name;
            c.icon = UserApi.empty(r.str("icon")) ? null : st.own(r.str("icon"));
            c.category = category;
            c.creator = r.me.id;
            c.createdAt = Store.now();
            st.circles.put(c.id, c);
            join(st, c, r.me, 9);
            return Store.wrap("circle", st.circle(c, r.me));
        });

        s.on("GET", "/circles/recommends", r -> {
            List<Circle> list = st.recommendedCircles(r.me, r.num("category", 0), 0);
            return Store.wrap("circles", Store.page(list, r, c -> st.circle(c, r.me)));
        });

        s.on("GET", "/query/circles", r -> {
            String q = r.str("q") == null ? "" : r.str("q").trim().toLowerCase(Locale.ROOT);
            List<Circle> list = new ArrayList<Circle>();
            if (!q.isEmpty())
                for (Circle c : st.circles.values())
                    if (c.status == 1 && c.name.toLowerCase(Locale.ROOT).contains(q)) list.add(c);
            return Store.wrap("circles", Store.page(list, r, c -> st.circle(c, r.me)));
        });

        s.on("GET", "/circles/*", r -> {
            Circle c = st.circles.get(r.id(1));  // a dissolved circle is shown with status 99
            if (c == null) throw ApiServer.notFound("圈子不存在");
            JsonObject detail = st.circleDetail(c, r.me);  // new posts are counted before the visit is marked
            if (c.members.containsKey(r.me.id)) c.seen.put(r.me.id, st.newestFeedId());
            return Store.wrap("circle", detail);
        });

        s.on("PUT", "/circles/*", r -> {
            Circle c = created(st, r);
            String intro = r.str("intro");
            if (intro != null && intro.length() > 40) throw ApiServer.badRequest("简介不能超过40个字");
            int category = r.num("category", c.category);
            if (!st.categories.containsKey(category) && category != 0) throw ApiServer.badRequest("分类不存在");
            if (intro != null) c.intro = intro;
            c.category = category;
            return Store.wrap("circle", st.circleDetail(c, r.me));
        });

        s.on("GET", "/circles/*/feeds", r -> {
            Circle c = st.circle(r.id(1));
            int userId = r.num("user_id", 0);
            List<Feed> list = new ArrayList<Feed>();
            for (int fid : c.feeds) {
                Feed f = st.feeds.get(fid);
                if (userId == 0 || f.user == userId) list.add(0, f);
            }
            return Store.wrap("feeds", Store.page(list, r, f -> st.feed(f, r.me)));
        });

        s.on("GET", "/circles/*/users", r -> {
            Circle c = st.circle(r.id(1));
            List<User> list = new ArrayList<User>();
            for (int uid : c.members.keySet()) list.add(st.users.get(uid));
            return Store.wrap("users", Store.page(list, r, u -> st.detail(u, r.me)));
        });

        s.on("GET", "/circles/*/topusers", r -> {
            Circle c = st.circle(r.id(1));
            return Store.wrap("users", Store.page(st.topUsers(c), r, u -> st.detail(u, r.me)));
        });

        s.on("GET", "/circles/*/gems", r -> {
            Circle c = st.circle(r.id(1));
            List<Feed> list = new ArrayList<Feed>();
            for (int fid : c.feeds) list.add(0, st.feeds.get(fid));
            list.sort((a, b) -> (b.likes.size() + b.comments.size()) - (a.likes.size() + a.comments.size()));
            return Store.wrap("feeds", Store.page(list, r, f -> st.feed(f, r.me)));
        });

        // the review desk (operators only, no caller in the app): holds a circle for review (status 0) or passes it (1); flag=N sets its flag (1: official)
        s.open("PUT", "/admin/circles/*", r -> {
            Circle c = st.circle(r.id(2));
            int status = r.num("status", -1), flag = r.num("flag", -1);
            if (status < -1 || status > 1 || status == -1 && flag < 0) throw ApiServer.badRequest("状态不正确");
            if (flag >= 0) c.flag = flag;
            if (status != -1) c.status = status;
            return Store.wrap("circle", st.circle(c, null));
        });

        // photos
        s.on("GET", "/circles/*/photos", r -> {
            Circle c = st.circle(r.id(1));
            return Store.wrap("data", Store.array(c.photos, pid -> st.photo(st.photos.get(pid))));
        });
        s.on("POST", "/circles/*/photos", r -> {
            Circle c = created(st, r);
            Photo p = new Photo();
            p.id = st.nextPhoto++;
            p.url = st.saveFile(UserApi.part(r, "photo"));
            st.photos.put(p.id, p);
            c.photos.add(p.id);
            return Store.wrap("photo", st.photo(p));
        });
        s.on("PUT", "/circles/*/photos/*", r -> {
            Circle c = created(st, r);
            Photo p = UserApi.ownPhoto(st, c.photos, r.id(3));
            for (int pid : c.photos) st.photos.get(pid).flag &= ~1;
            p.flag |= 1;
            c.icon = p.url;
            return null;
        });
        s.on("DELETE", "/circles/*/photos/*", r -> {
            Circle c = created(st, r);
            Photo p = UserApi.ownPhoto(st, c.photos, r.id(3));
            if ((p.flag & 1) != 0) throw ApiServer.forbidden("不能删除头像照片");
            c.photos.remove((Integer) p.id);
            st.photos.remove(p.id);
            return null;
        });

        // join / quit
        s.on("PUT", "/users/self/circles/*", r -> {
            Circle c = st.circle(r.id(3));
            if (c.status != 1) throw ApiServer.forbidden("圈子审核中，暂不能加入");
            if (!c.members.containsKey(r.me.id)) {
                join(st, c, r.me, 1);
                JsonObject m = new JsonObject();
                m.add("following", st.brief(st.users.get(c.creator)));
                JsonArray others = new JsonArray();
                for (int uid : c.members.keySet())
                    if (uid != r.me.id && uid != c.creator && others.size() < 3) others.add(st.brief(st.users.get(uid)));
                m.add("others", others);
                st.notice(r.me.id, 1002, m, "你加入了 " + st.users.get(c.creator).nickname + " 的小圈子");
            }
            return null;
        });
        s.on("DELETE", "/users/self/circles/*", r -> {
            Circle c = st.circle(r.id(3));
            if (c.creator == r.me.id) {  // the creator quits through the circle feedback screen: the circle is dissolved
                c.status = 99;
                for (int uid : c.members.keySet()) st.users.get(uid).circles.remove(c.id);
                c.members.clear();
                c.seen.clear();
            } else {
                c.members.remove(r.me.id);
                c.seen.remove(r.me.id);
                r.me.circles.remove(c.id);
            }
            return null;
        });
    }

    static void join(Store st, Circle c, User u, int role) {
        c.members.put(u.id, role);
        c.seen.put(u.id, st.newestFeedId());
        u.circles.add(c.id);
    }

    /** The circle in path segment 1, which the caller must have created. */
    static Circle created(Store st, Req r) {
        Circle c = st.circle(r.id(1));
        if (c.creator != r.me.id) throw ApiServer.forbidden("只有圈主可以这样做");
        return c;
    }
}
