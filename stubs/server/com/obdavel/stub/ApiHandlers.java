/*
 * Stand-in for the streaming service, written for the tests and the example (not part of the SDK).
 * The API endpoints under BASEPATH (http://b.t.streaming.example/api) and GMPATH
 * (http://gm.t.streaming.example), answered from the request and the rooms' state.
 *
 * Answers ("data" field names, as the DTOs read them):
 *  GET  /api/service/check          always {"code":403,"msg":"sdk licence not valid"} (licence check)
 *  GET  /api/video/play             type 1 PlayInfoDto: ticket_id, channel_id, cover, status, popular,
 *                                   like_num, uv, user_status (3 = banned), chat_uid, video{url},
 *                                   chat_config{room,receive_url,pub_url}, msg_config{srv,msg_online_srv,
 *                                   msg_srv,token,msg_token,room,pub_url,domain}
 *  GET  /api/video/goods            type 1 {total, offset, limit, list:[{id,name,price,pic}]} (120 per room)
 *  GET  /api/room/onlines           type 0 [{uid,nickname,avatar}] paged by offset/limit (default 20)
 *  POST /api/user/liveUser (gm)     type 1 {uid,nickname,avatar,ticket_id}: the room's anchor
 *  POST /api/room/praise            type 1 {ticket_id,praises,total}
 *  POST /api/live/create (gm)       type 1 {ticket_id,live_tk} (name required)
 *  GET  /api/live/stream            type 1 play info + {stream_name,webinar_id,push_url,chat_conf,msg_conf}
 *  POST /api/live/stop              type 1 {ticket_id,duration (s)}; cmd *over into the room
 *  POST /api/room/forbidden         type 1 {ticket_id,uid,type,banned}; type 1 (default) *disablechat,
 *                                   0 *permitchat, 2 *kickout (cmd user_id = uid)
 *  POST /api/room/allowChatAll      type 1 {ticket_id,channel_id,allow_chat_all}; type 1 (default)
 *                                   *allowChatAll, 0 *disableChatAll
 *  POST /api/video/setVideoLastLiveTime  type 1 {ticket_id,video_last_time}
 *  GET  /api/channel/advert         type 1 ADWatchBroadcastDto {id,content,link} (advert_id: digits)
 *  POST /api/user/sendMessage       type 1 {ticket_id,uid,nickname,pushes}
 *  POST /api/group/{create,modify,disband,quit,kick,addMember}  type 1 {group_id,name,notice,owner,members}
 *                                   ({group_id,disbanded:true} for disband); the acting user is "uid",
 *                                   else "appid"
 *  POST /api/friends/applyDel       type 1 {id,left}; each user (uid, else appid) starts with
 *                                   applications apply-1 .. apply-5
 * Errors: {"code":400|404|409,"msg":...}. sign, expired and is_sign_key are not looked at.
 */
package com.obdavel.stub;

import static com.obdavel.stub.StreamingServer.err;
import static com.obdavel.stub.StreamingServer.obj;
import static com.obdavel.stub.StreamingServer.ok;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obdavel.stub.ChatRooms.Room;
import com.obdavel.stub.ChatRooms.User;
import com.obdavel.stub.StreamingServer.Fail;
import com.obdavel.stub.StreamingServer.Handler;
import com.obdavel.stub.StreamingServer.Req;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ApiHandlers {

    static final int GOODS = 120;

    private static final Map<String, Group> GROUPS = new HashMap<String, Group>();
    private static final Map<String, Set<String>> APPLICATIONS = new HashMap<String, Set<String>>();
    private static final Map<String, Integer> PUSHES = new HashMap<String, Integer>();
    private static final Map<String, Long> LAST_TIMES = new HashMap<String, Long>();

    private ApiHandlers() {
    }

    /** A chat group. */
    static final class Group {
        final String id;
        final String owner;
        String name;
        String notice;
        final Set<String> members = new LinkedHashSet<String>();

        Group(String id, String owner) {
            this.id = id;
            this.owner = owner;
            members.add(owner);
        }

        JSONObject json() {
            return obj("group_id", id, "name", name, "notice", notice, "owner", owner, "members", new ArrayList<String>(members));
        }
    }

    static void register(Map<String, Handler> routes) {
        routes.put("/api/service/check", q -> err(403, "sdk licence not valid"));
        routes.put("/api/video/play", ApiHandlers::play);
        routes.put("/api/video/goods", ApiHandlers::goods);
        routes.put("/api/room/onlines", ApiHandlers::onlines);
        routes.put("/api/user/liveUser", ApiHandlers::anchor);
        routes.put("/api/room/praise", ApiHandlers::praise);
        routes.put("/api/live/create", ApiHandlers::create);
        routes.put("/api/live/stream", ApiHandlers::stream);
        routes.put("/api/live/stop", ApiHandlers::stop);
        routes.put("/api/room/forbidden", ApiHandlers::forbidden);
        routes.put("/api/room/allowChatAll", ApiHandlers::allowChatAll);
        routes.put("/api/video/setVideoLastLiveTime", ApiHandlers::lastTime);
        routes.put("/api/channel/advert", ApiHandlers::advert);
        routes.put("/api/user/sendMessage", ApiHandlers::atPush);
        for (String op : new String[]{"create", "modify", "disband", "quit", "kick", "addMember"}) {
            final String name = op;
            routes.put("/api/group/" + op, q -> group(name, q));
        }
        routes.put("/api/friends/applyDel", ApiHandlers::applyDel);
    }

    private static List<Object> page(List<?> all, Req q, int defLimit) {
        int offset = q.num("offset", 0);
        int limit = q.num("limit", defLimit);
        if (offset < 0 || limit <= 0)
            throw new Fail(400, "bad offset or limit");
        List<Object> out = new ArrayList<Object>();
        for (int i = offset; i < all.size() && i < offset + Math.min(limit, 100); i++)
            out.add(all.get(i));
        return out;
    }

    static JSONObject playInfo(Room r, User u) {
        JSONObject d = obj("ticket_id", r.ticket, "channel_id", "ch-" + r.ticket, "cover", r.cover, "status", r.status,
                "popular", String.valueOf(r.plays), "like_num", r.praises, "uv", String.valueOf(r.users.size()),
                "user_status", r.banned.contains(u.uid) ? 3 : 1, "chat_uid", u.uid,
                "video", obj("url", ChatRooms.BASE + "/video/" + r.ticket + ".mp4"));
        JSONObject[] conf = ChatRooms.conf(u);
        d.put("chat_config", conf[0]);
        d.put("msg_config", conf[1]);
        return d;
    }

    static Object play(Req q) {
        Room r = ChatRooms.needRoom(q.need("ticket_id"));
        User u = ChatRooms.join(r, q.get("unique_id"), q.get("name"), q.get("avatar"), null);
        r.plays++;
        r.online.put(u.uid, u);
        return ok(playInfo(r, u));
    }

    static Object goods(Req q) {
        Room r = ChatRooms.needRoom(q.need("ticket_id"));
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (int n = 1; n <= GOODS; n++)
            all.add(obj("id", r.ticket + "-g" + n, "name", "Goods " + n + " of " + r.title,
                    "price", String.format("%d.%02d", 5 + n * 7 % 200, n * 13 % 100),
                    "pic", ChatRooms.BASE + "/img/goods-" + n + ".png"));
        return ok(obj("total", GOODS, "offset", q.num("offset", 0), "limit", q.num("limit", 50),
                "list", page(all, q, 50)));
    }

    static Object onlines(Req q) {
        Room r = ChatRooms.needRoom(q.need("ticket_id"));
        List<JSONObject> all = new ArrayList<JSONObject>();
        for (User u : r.online.values())
            all.add(u.brief());
        return ok(new JSONArray(page(all, q, 20)));
    }

    static Object anchor(Req q) {
        Room r = ChatRooms.needRoom(q.need("ticket_id"));
        JSONObject d = r.host != null ? r.host.brief()
                : obj("uid", "anchor-" + r.ticket, "nickname", "Anchor of " + r.title,
                "avatar", ChatRooms.BASE + "/img/anchor-" + r.ticket + ".png");
        d.put("ticket_id", r.ticket);
        return ok(d);
    }

    static Object praise(Req q) {
        Room r = ChatRooms.needRoom(q.need("ticket_id"));
        int praises = q.num("praises", 1);
        if (praises <= 0)
            throw new Fail(400, "praises must be positive");
        r.praises += praises;
        return ok(obj("ticket_id", r.ticket, "praises", praises, "total", r.praises));
    }

    static Object create(Req q) {
        Room r = ChatRooms.create(q.need("name"), q.get("cover"));
        return ok(obj("ticket_id", r.ticket, "live_tk", r.liveTk));
    }

    static Object stream(Req q) {
        Room r = ChatRooms.byLiveToken(q.need("live_tk"));
        if (r == null)
            throw new Fail(404, "no such live_tk");
        User host = ChatRooms.join(r, q.get("unique_id"), q.get("name"), q.get("avatar"), "host");
        r.host = host;
        if (r.status != 1) {
            r.status = 1;
            r.started = ChatRooms.now();
        }
        JSONObject d = playInfo(r, host);
        d.put("stream_name", r.liveTk);
        d.put("webinar_id", r.ticket);
        d.put("push_url", "rtmp://" + ChatRooms.HOST + ":" + StreamingServer.PUSH_PORT + "/live/" + r.liveTk);
        d.put("chat_conf", d.get("chat_config"));
        d.put("msg_conf", d.get("msg_config"));
        return ok(d);
    }

    static Object stop(Req q) {
        Room r = ChatRooms.needRoom(q.need("ticket_id"));
        r.status = 2;
        long since = r.started > 0 ? r.started : r.created;
        ChatRooms.command(r, "*over", null);
        return ok(obj("ticket_id", r.ticket, "duration", (ChatRooms.now() - since) / 1000));
    }

    static Object forbidden(Req q) {
        String uid = q.need("uid");
        Room r = ChatRooms.needRoom(q.need("ticket_id"));
        String type = q.get("type") == null ? "1" : q.get("type");
        if ("1".equals(type)) {
            r.banned.add(uid);
            ChatRooms.command(r, "*disablechat", uid);
        } else if ("0".equals(type)) {
            r.banned.remove(uid);
            ChatRooms.command(r, "*permitchat", uid);
        } else if ("2".equals(type)) {
            r.online.remove(uid);
            ChatRooms.command(r, "*kickout", uid);
        } else {
            throw new Fail(400, "type must be 0, 1 or 2");
        }
        return ok(obj("ticket_id", r.ticket, "uid", uid, "type", type, "banned", r.banned.contains(uid)));
    }

    static Object allowChatAll(Req q) {
        Room r = ChatRooms.needRoom(q.need("ticket_id"));
        String type = q.get("type") == null ? "1" : q.get("type");
        if (!"0".equals(type) && !"1".equals(type))
            throw new Fail(400, "type must be 0 or 1");
        r.chatAll = "1".equals(type);
        ChatRooms.command(r, r.chatAll ? "*allowChatAll" : "*disableChatAll", null);
        return ok(obj("ticket_id", r.ticket, "channel_id", "ch-" + r.ticket, "allow_chat_all", r.chatAll));
    }

    static Object lastTime(Req q) {
        Room r = ChatRooms.needRoom(q.need("ticket_id"));
        q.need("video_last_time");
        int time = q.num("video_last_time", 0);
        if (time < 0)
            throw new Fail(400, "video_last_time must not be negative");
        LAST_TIMES.put(r.ticket + "|" + q.get("appid"), (long) time);
        return ok(obj("ticket_id", r.ticket, "video_last_time", time));
    }

    static Object advert(Req q) {
        String id = q.need("advert_id");
        if (!id.matches("\\d{1,9}"))
            throw new Fail(404, "no such advert " + id);
        return ok(obj("id", id, "content", "Advert " + id + ": watch the lives of the week",
                "link", ChatRooms.BASE + "/ad/" + id));
    }

    static Object atPush(Req q) {
        String uid = q.need("uid");
        Room r = ChatRooms.needRoom(q.need("ticket_id"));
        String key = r.ticket + "|" + uid;
        Integer n = PUSHES.get(key);
        PUSHES.put(key, n == null ? 1 : n + 1);
        return ok(obj("ticket_id", r.ticket, "uid", uid, "nickname", q.get("nickname"), "pushes", PUSHES.get(key)));
    }

    private static String actor(Req q) {
        return q.get("uid") != null ? q.get("uid") : q.get("appid") != null ? q.get("appid") : "anonymous";
    }

    static Object group(String op, Req q) {
        String id = q.need("group_id");
        Group g = GROUPS.get(id);
        if ("create".equals(op)) {
            if (g != null)
                throw new Fail(409, "group " + id + " exists");
            g = new Group(id, actor(q));
            g.name = q.need("name");
            g.notice = q.get("notice") == null ? "" : q.get("notice");
            GROUPS.put(id, g);
            return ok(g.json());
        }
        if (g == null)
            throw new Fail(404, "no such group " + id);
        if ("modify".equals(op)) {
            g.name = q.need("name");
            g.notice = q.get("notice") == null ? "" : q.get("notice");
        } else if ("disband".equals(op)) {
            GROUPS.remove(id);
            return ok(obj("group_id", id, "disbanded", true));
        } else if ("quit".equals(op)) {
            if (!g.members.remove(actor(q)))
                throw new Fail(404, actor(q) + " is not in group " + id);
        } else if ("kick".equals(op)) {
            if (!g.members.remove(q.need("kick_uid")))
                throw new Fail(404, q.get("kick_uid") + " is not in group " + id);
        } else if (!g.members.add(q.need("to_uid"))) {
            throw new Fail(409, q.get("to_uid") + " is already in group " + id);
        }
        return ok(g.json());
    }

    static Object applyDel(Req q) {
        String id = q.need("id");
        String user = actor(q);
        Set<String> apps = APPLICATIONS.get(user);
        if (apps == null) {
            apps = new LinkedHashSet<String>();
            for (int i = 1; i <= 5; i++)
                apps.add("apply-" + i);
            APPLICATIONS.put(user, apps);
        }
        if (!apps.remove(id))
            throw new Fail(404, "no such friend application " + id);
        return ok(obj("id", id, "left", apps.size()));
    }
}
