// Stand-in for the app's API server (not the real one): messages, configuration, version, device and write-only reports.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.ApiServer.Req;
import stubserver.Store.Msg;
import stubserver.Store.User;

/** /messages, /configurations, /version, /device/..., /abuses, /feedbacks, /shares. */
class MiscApi {
    static void register(ApiServer s) {
        final Store st = s.store;

        s.on("GET", "/messages", r -> {
            List<Msg> list = new ArrayList<Msg>();
            for (Msg m : st.messages)
                if (m.r == r.me.id && !m.delivered) {
                    m.delivered = true;
                    list.add(m);
                }
            return Store.wrap("messages", Store.array(list, m -> st.message(m, r.me)));
        });

        s.on("POST", "/messages/*", r -> {
            String[] pair = r.seg(1).matches("u\\d+_\\d+") ? r.seg(1).substring(1).split("_") : null;
            if (pair == null) throw ApiServer.notFound("会话不存在");
            int a = Integer.parseInt(pair[0]), b = Integer.parseInt(pair[1]);
            if (r.me.id != a && r.me.id != b || a == b || !Store.thread(a, b).equals(r.seg(1))) throw ApiServer.forbidden("不能在该会话中发消息");
            User to = st.user(r.me.id == a ? b : a);
            if (!Store.ordinary(to)) throw ApiServer.forbidden("不能给系统账号发消息");
            if (st.blockedEitherWay(r.me, to)) throw ApiServer.forbidden("对方已将你拉黑或你已将对方拉黑");
            String content = r.str("content") == null ? "" : r.str("content");
            if (content.trim().isEmpty()) throw ApiServer.badRequest("消息不能为空");
            Msg m = new Msg();
            m.u = "m" + st.nextMsg++;
            m.t = r.seg(1);
            m.mt = 4;
            m.st = 0;
            m.s = r.me.id;
            m.r = to.id;
            m.ct = Store.now();
            m.ctt = r.num("ctt", 1);
            m.m = m.ctt == 3 ? st.own(content) : content;
            m.txt = m.ctt == 3 ? "[图片]" : m.ctt == 5 ? "[表情]" : content;
            m.alert = r.me.nickname + ": " + m.txt;
            st.messages.add(m);
            return Store.wrap("message", st.message(m, r.me));
        });

        s.open("GET", "/configurations", r -> {
            JsonObject data = new JsonObject();
            JsonArray menus = new JsonArray();
            for (Map.Entry<String, String> e : st.pages.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("text", e.getValue());
                o.addProperty("icon", "");
                o.addProperty("url", st.base + "/pages/" + e.getKey());
                menus.add(o);
            }
            data.add("users_menus", menus);
            JsonArray cats = new JsonArray();
            for (Map.Entry<Integer, String> e : st.categories.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", e.getKey());
                o.addProperty("name", e.getValue());
                cats.add(o);
            }
            data.add("circle_categorys", cats);
            return data;
        });

        s.open("GET", "/version", r -> {
            JsonObject version = new JsonObject();
            if (st.release != null) version.add("android", st.releaseInfo());
            return Store.wrap("version", version);
        });

        s.open("GET", "/device/navigate", r -> {
            String device = r.str("deviceID");
            if (UserApi.empty(device)) throw ApiServer.badRequest("缺少设备号");
            String token = st.pushTokens.get(device);
            if (token == null) st.pushTokens.put(device, token = "p" + (st.pushTokens.size() + 1));
            JsonObject data = new JsonObject();
            data.addProperty("push_token", token);
            data.addProperty("websocket_url", "");
            return data;
        });
        for (String verb : new String[]{"GET", "POST", "PUT"})
            s.on(verb, "/device/bind", r -> {
                record(st, "device-bind", r);
                return null;
            });

        s.on("POST", "/abuses", r -> {
            int type = r.num("res_type", 0), id = r.num("res_id", 0);
            if (type < 1 || type > 3 || id == 0) throw ApiServer.badRequest("举报对象不正确");
            record(st, "abuses", r);
            return null;
        });
        s.on("POST", "/feedbacks", r -> {
            if (r.str("content") == null || r.str("content").trim().isEmpty()) throw ApiServer.badRequest("请输入反馈内容");
            record(st, "feedbacks", r);
            return null;
        });
        s.on("POST", "/shares", r -> {
            if (r.num("platform", 0) == 0) throw ApiServer.badRequest("缺少分享平台");
            record(st, "shares", r);
            return null;
        });
    }

    /** Keeps a write-only record (who, and what was sent). */
    static void record(Store st, String kind, Req r) {
        Map<String, List<String>> rec = new LinkedHashMap<String, List<String>>(r.params);
        if (r.me != null) rec.put("user_id", Collections.singletonList(String.valueOf(r.me.id)));
        List<Map<String, List<String>>> list = st.records.get(kind);
        if (list == null) st.records.put(kind, list = new ArrayList<Map<String, List<String>>>());
        list.add(rec);
    }
}
