// Stand-in for the app's API server (not the real one): accounts, sessions, profiles, gallery and the user graph.
package stubserver;

import com.google.gson.JsonObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.ApiServer.Req;
import stubserver.Store.Circle;
import stubserver.Store.Feed;
import stubserver.Store.Photo;
import stubserver.Store.User;

/** /login, /register, /ssologin, /check-user, /mails/reset-password, /users/..., /query/users. */
class UserApi {
    static void register(ApiServer s) {
        final Store st = s.store;

        s.open("POST", "/login", r -> {
            Integer id = st.emails.get(email(r));
            User u = id == null ? null : st.users.get(id);
            if (u == null || u.password == null || !u.password.equals(r.str("password")))
                throw ApiServer.forbidden("邮箱或密码错误");
            return signedIn(st, u);
        });

        s.open("POST", "/register", r -> {
            String platform = r.str("platform"), email = null;
            if (platform != null && !platform.isEmpty()) {
                if (empty(r.str("openid"))) throw ApiServer.badRequest("缺少第三方账号信息");
                if (st.sso.containsKey(platform + ":" + r.str("openid"))) throw ApiServer.conflict("该账号已注册");
            } else {
                email = email(r);
                if (email.isEmpty() || !email.contains("@")) throw ApiServer.badRequest("请输入正确的邮箱");
                if (empty(r.str("password"))) throw ApiServer.badRequest("请输入密码");
                if (st.emails.containsKey(email)) throw ApiServer.conflict("该邮箱已被注册");
            }
            String nickname = r.str("nickname") == null ? "" : r.str("nickname").trim();
            if (nickname.isEmpty()) throw ApiServer.badRequest("请输入昵称");
            int gender = r.num("gender", 0);
            if (gender < 0 || gender > 2) throw ApiServer.badRequest("性别不正确");
            String birth = birth(r.str("birth"));
            User u = new User();
            u.id = st.nextUser++;
            u.createdAt = Store.now();
            u.nickname = nickname;
            u.gender = gender;
            u.birth = birth;
            u.referral = referralCode(st, u.id);
            if (email != null) {
                u.email = email;
                u.password = r.str("password");
                st.emails.put(email, u.id);
            } else {
                u.platform = platform;
                u.openid = r.str("openid");
                st.sso.put(platform + ":" + u.openid, u.id);
            }
            st.users.put(u.id, u);
            st.referrals.put(u.referral, u.id);
            for (Multipart.Part p : r.files) {
                if (!p.name.equals("avatar")) continue;
                Photo ph = addPhoto(st, u, p);
                ph.flag = 1;
                u.avatar = ph.url;
            }
            return signedIn(st, u);
        });

        s.open("POST", "/ssologin", r -> {
            if (empty(r.str("platform")) || empty(r.str("openid"))) throw ApiServer.badRequest("缺少第三方账号信息");
            Integer id = st.sso.get(r.str("platform") + ":" + r.str("openid"));
            JsonObject data = id == null ? new JsonObject() : signedIn(st, st.users.get(id));
            data.addProperty("unregistered", id == null ? 1 : 0);
            return data;
        });

        s.open("GET", "/check-user", r -> {
            String email = email(r);
            if (email.isEmpty() || !email.contains("@")) throw ApiServer.badRequest("请输入正确的邮箱");
            if (st.emails.containsKey(email)) throw ApiServer.conflict("该邮箱已被注册");
            return null;
        });

        s.open("GET", "/mails/reset-password", r -> {
            if (!st.emails.containsKey(email(r))) throw ApiServer.notFound("该邮箱未注册");
            MiscApi.record(st, "reset-password", r);
            return null;
        });

        s.on("POST", "/users/self/password", r -> {
            if (r.me.password != null && !r.me.password.equals(r.str("old_password"))) throw ApiServer.forbidden("原密码错误");
            if (empty(r.str("new_password"))) throw ApiServer.badRequest("请输入新密码");
            r.me.password = r.str("new_password");
            return null;
        });

        s.on("GET", "/users/*", r -> {
            User u = st.user(r.seg(1), r.me);
            if (u.id != r.me.id && Store.ordinary(u)) {
                u.visitors.remove((Integer) r.me.id);
                u.visitors.addFirst(r.me.id);
                while (u.visitors.size() > 8) u.visitors.removeLast();
            }
            return Store.wrap("user", st.profile(u, r.me));
        });

        s.on("POST", "/users/*", r -> {
            if (st.user(r.seg(1), r.me) != r.me) throw ApiServer.forbidden("只能修改自己的资料");
            User me = r.me;
            String nickname = r.str("nickname"), birth = r.has("birth") ? birth(r.str("birth")) : null, referral = r.str("referral");
            if (nickname != null && nickname.trim().isEmpty()) throw ApiServer.badRequest("昵称不能为空");
            Integer referrer = null;
            if (referral != null) {
                if (me.referrerId != 0) throw ApiServer.conflict("已经填写过邀请码");
                referrer = st.referrals.get(referral.trim().toUpperCase(Locale.ROOT));
                if (referrer == null) throw ApiServer.notFound("邀请码不存在");
                if (referrer == me.id) throw ApiServer.badRequest("不能填写自己的邀请码");
            }
            if (nickname != null) me.nickname = nickname.trim();
            if (birth != null) me.birth = birth;
            if (r.has("mood")) me.mood = r.str("mood");
            if (referrer != null) me.referrerId = referrer;
            return Store.wrap("user", st.detail(me, me));
        });

        // gallery
        s.on("GET", "/users/*/photos", r -> {
            User u = st.user(r.seg(1), r.me);
            return Store.wrap("data", Store.array(u.photos, pid -> st.photo(st.photos.get(pid))));
        });
        s.on("POST", "/users/self/photos", r -> {
            Multipart.Part p = part(r, "photo");
            return Store.wrap("photo", st.photo(addPhoto(st, r.me, p)));
        });
        s.on("PUT", "/users/self/photos/*", r -> {
            Photo p = ownPhoto(st, r.me.photos, r.id(3));
            for (int pid : r.me.photos) st.photos.get(pid).flag &= ~1;
            p.flag |= 1;
            r.me.avatar = p.url;
            return null;
        });
        s.on("DELETE", "/users/self/photos/*", r -> {
            Photo p = ownPhoto(st, r.me.photos, r.id(3));
            if ((p.flag & 1) != 0) throw ApiServer.forbidden("不能删除头像照片");
            r.me.photos.remove((Integer) p.id);
            st.photos.remove(p.id);
            return null;
        });

        // the user's feeds and circles
        s.on("GET", "/users/*/feeds", r -> {
            User u = st.user(r.seg(1), r.me);
            int circleId = r.num("circle_id", 0);
            List<Feed> list = new ArrayList<Feed>();
            for (int i = u.feeds.size() - 1; i >= 0; i--) {
                Feed f = st.feeds.get(u.feeds.get(i));
                if (circleId == 0 || f.circle == circleId) list.add(f);
            }
            return Store.wrap("feeds", Store.page(list, r, f -> st.feed(f, r.me)));
        });
        s.on("GET", "/users/*/circles", r -> {
            final User u = st.user(r.seg(1), r.me);
            List<Circle> list = st.joinedCircles(u);
            if (r.num("sort_by_score", 0) != 0) list.sort((a, b) -> myPosts(st, b, u) - myPosts(st, a, u));
            return Store.wrap("circles", Store.page(list, r, c -> st.circle(c, r.me)));
        });

        // blocking
        s.on("GET", "/users/self/blockings", r -> Store.wrap("users", Store.page(newestFirst(st, r.me.blocking), r, u -> st.detail(u, r.me))));
        s.on("PUT", "/users/self/blockings/*", r -> {
            User u = other(st, r);
            r.me.blocking.add(u.id);
            unfollow(r.me, u);
            unfollow(u, r.me);
            return relationship(st, r.me, u);
        });
        s.on("DELETE", "/users/self/blockings/*", r -> {
            User u = other(st, r);
            r.me.blocking.remove(u.id);
            return relationship(st, r.me, u);
        });

        // following (model.FollowRequest)
        s.on("PUT", "/users/self/followings/*", r -> {
            User u = other(st, r);
            if (r.me.blocking.contains(u.id)) throw ApiServer.forbidden("你已将对方拉黑");
            if (u.blocking.contains(r.me.id)) throw ApiServer.forbidden("对方已将你拉黑，无法关注");
            if (r.me.following.add(u.id)) {
                u.followers.add(r.me.id);
                st.notice(u.id, 1001, Store.wrap("user", st.brief(r.me)), r.me.nickname + " 关注了你");
            }
            return relationship(st, r.me, u);
        });
        s.on("DELETE", "/users/self/followings/*", r -> {
            User u = other(st, r);
            unfollow(r.me, u);
            return relationship(st, r.me, u);
        });

        // lists of users
        s.on("GET", "/users/*/followers", r -> {
            User u = st.user(r.seg(1), r.me);
            return Store.wrap("users", Store.page(newestFirst(st, u.followers), r, x -> st.detail(x, r.me)));
        });
        s.on("GET", "/users/*/followings", r -> {
            User u = st.user(r.seg(1), r.me);
            return Store.wrap("users", Store.page(newestFirst(st, u.following), r, x -> st.detail(x, r.me)));
        });
        s.on("GET", "/users/*/friends", r -> {
            User u = st.user(r.seg(1), r.me);
            List<User> list = new ArrayList<User>();
            for (User x : newestFirst(st, u.following)) if (x.following.contains(u.id)) list.add(x);
            return Store.wrap("users", Store.page(list, r, x -> st.detail(x, r.me)));
        });

        s.on("GET", "/users/recommends", r -> {
            final User me = r.me;
            int filter = r.num("filter", 1);
            List<User> list = new ArrayList<User>();
            for (User u : st.users.values()) {
                if (!Store.ordinary(u) || u == me || me.following.contains(u.id) || st.blockedEitherWay(me, u)) continue;
                if (filter == 2 && u.gender != 1 || filter == 3 && u.gender != 2 || filter == 5 && (me.lat == null || u.lat == null)) continue;
                list.add(u);
            }
            Collections.reverse(list);  // newest first
            if (filter == 5) list.sort((a, b) -> Double.compare(Store.distanceKm(me, a), Store.distanceKm(me, b)));
            else if (filter != 4) list.sort((a, b) -> b.followers.size() - a.followers.size());
            if (filter == 1) list.sort((a, b) -> Boolean.compare(b.following.contains(me.id), a.following.contains(me.id)));  // followers not followed back first
            return Store.wrap("users", Store.page(list, r, u -> st.detail(u, me)));
        });

        s.on("GET", "/query/users", r -> {
            String q = r.str("q") == null ? "" : r.str("q").trim().toLowerCase(Locale.ROOT);
            List<User> list = new ArrayList<User>();
            if (!q.isEmpty())
                for (User u : st.users.values())
                    if (Store.ordinary(u) && (u.nickname.toLowerCase(Locale.ROOT).contains(q) || String.valueOf(u.id).equals(q))) list.add(u);
            return Store.wrap("users", Store.page(list, r, u -> st.detail(u, r.me)));
        });
    }

    /** Login reply: the profile with a fresh token. */
    static JsonObject signedIn(Store st, User u) {
        JsonObject p = st.profile(u, u);
        p.addProperty("token", st.newToken(u));
        return Store.wrap("user", p);
    }

    static JsonObject relationship(Store st, User me, User u) {
        JsonObject o = new JsonObject();
        o.addProperty("relationship", st.relationship(me, u));
        return o;
    }

    static void unfollow(User a, User b) {
        a.following.remove(b.id);
        b.followers.remove(a.id);
    }

    /** The user named by path segment 3, who must not be the caller. */
    static User other(Store st, Req r) {
        User u = st.user(r.id(3));
        if (u == r.me) throw ApiServer.badRequest("不能对自己进行此操作");
        return u;
    }

    static List<User> newestFirst(Store st, Iterable<Integer> ids) {
        List<User> list = new ArrayList<User>();
        for (int id : ids) list.add(0, st.users.get(id));
        return list;
    }

    static int myPosts(Store st, Circle c, User u) {
        int n = 0;
        for (int fid : c.feeds) if (st.feeds.get(fid).user == u.id) n++;
        return n;
    }

    static Photo addPhoto(Store st, User u, Multipart.Part p) {
        Photo ph = new Photo();
        ph.id = st.nextPhoto++;
        ph.url = st.saveFile(p);
        st.photos.put(ph.id, ph);
        u.photos.add(ph.id);
        return ph;
    }

    static Photo ownPhoto(Store st, List<Integer> owned, int pid) {
        if (!owned.contains(pid)) throw ApiServer.notFound("照片不存在");
        return st.photos.get(pid);
    }

    /** The uploaded file part with this field name. */
    static Multipart.Part part(Req r, String name) {
        for (Multipart.Part p : r.files) if (p.name.equals(name) && p.data.length > 0) return p;
        throw ApiServer.badRequest("请选择图片");
    }

    static String email(Req r) {
        return r.str("email") == null ? "" : r.str("email").trim().toLowerCase(Locale.ROOT);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    /** A birth date as yyyy-MM-dd, or null when none is given. */
    static String birth(String s) {
        if (empty(s)) return null;
        try {
            java.text.SimpleDateFormat f = Store.day();
            f.setLenient(false);
            return f.format(f.parse(s.trim()));
        } catch (ParseException e) {
            throw ApiServer.badRequest("生日格式应为 yyyy-MM-dd");
        }
    }

    /** A unique invite code derived from the user id. */
    static String referralCode(Store st, int id) {
        String code = Integer.toString(id * 7919 % 1679616 + 46656, 36).toUpperCase(Locale.ROOT);
        while (st.referrals.containsKey(code)) code = code + "X";
        return code;
    }
}
