/*
 * Stand-in for the streaming service, written for the tests and the example (not part of the SDK).
 * The rooms: one per ticket, made on first ask ("t-<digits>" tickets, or lives made through
 * /api/live/create), with their users, chat tokens, online users and messages under rising tags;
 * and the chat URLs play info names: history, the long-poll receive URL and the pub URL.
 *
 * A message, as history and receive send it (ChatMessageDto / ChatTextDto):
 *   {"id":n,"tag":n,"time":"<epoch s>","channel":"room-<ticket>",
 *    "text":{"event":"msg|online|offline|cmd|...","data":{...},"user_id":"...","time":"<epoch s>","role":"user|host|system"}}
 * id and tag are the same rising number per room; text.data is an object (read as a JSON string).
 * msg data: accountNo, nickname, avatar, text (as the sender's item, filled from the token's user).
 * online/offline data (ChatOnlineDto): role, socket_id, concurrent_user, is_gag, attend_count, uid,
 * nickname, avatar. cmd data (ChatCmdDto): type, ticket_id, user_id (ban / kick target).
 */
package com.obdavel.stub;

import static com.obdavel.stub.StreamingServer.obj;
import static com.obdavel.stub.StreamingServer.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.obdavel.stub.StreamingServer.Fail;
import com.obdavel.stub.StreamingServer.Handler;
import com.obdavel.stub.StreamingServer.Reply;
import com.obdavel.stub.StreamingServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

final class ChatRooms {

    static final String HOST = "b.t.streaming.example";
    static final String BASE = "http://" + HOST;
    static final String SOCKET = "http://" + HOST + ":" + StreamingServer.SOCKET_PORT;
    /** Messages every new room starts with, so history has pages. */
    static final int SEEDED = 30;

    /** Guards all state of the service; NEWS is signalled on every new message. */
    static final ReentrantLock LOCK = new ReentrantLock();
    static final Condition NEWS = LOCK.newCondition();

    private static final Map<String, Room> ROOMS = new HashMap<String, Room>();
    private static final Map<String, User> TOKENS = new HashMap<String, User>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static int guests;
    private static int lives;

    private ChatRooms() {
    }

    /** A user of one room: id, name, avatar, role and chat token. */
    static final class User {
        final Room room;
        final String uid;
        final String token = hex(8);
        String name;
        String avatar;
        String role = "user";

        User(Room room, String uid) {
            this.room = room;
            this.uid = uid;
        }

        JSONObject brief() {
            return obj("uid", uid, "nickname", name, "avatar", avatar);
        }
    }

    /** One live room. status: 0 created, 1 live, 2 over. */
    static final class Room {
        final String ticket;
        final String name;
        final long created = now();
        final List<JSONObject> messages = new ArrayList<JSONObject>();
        final Map<String, User> users = new LinkedHashMap<String, User>();
        final Map<String, User> online = new LinkedHashMap<String, User>();
        final Set<String> banned = new HashSet<String>();
        int status = 1;
        int plays;
        long praises;
        long started;
        boolean chatAll = true;
        String title;
        String cover;
        String liveTk;
        User host;

        Room(String ticket) {
            this.ticket = ticket;
            this.name = "room-" + ticket;
            this.title = "Live " + ticket;
            this.cover = BASE + "/img/cover-" + ticket + "-320x180.jpg";
        }

        int tag() {
            return messages.size();
        }
    }

    static void register(Map<String, Handler> routes) {
        routes.put("/api/message/history", ChatRooms::history);
        routes.put("/chat/receive", ChatRooms::receive);
        routes.put("/chat/pub", ChatRooms::pub);
    }

    static long now() {
        return Instant.now().toEpochMilli();
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b)
            sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    // ------------------------------------------------------------------ rooms and users

    /** The room of a ticket, made on first ask; null for a ticket that does not exist. */
    static Room room(String ticket) {
        Room r = ticket == null ? null : ROOMS.get(ticket);
        if (r == null && ticket != null && ticket.matches("t-\\d{1,9}"))
            r = add(new Room(ticket));
        return r;
    }

    static Room needRoom(String ticket) {
        Room r = room(ticket);
        if (r == null)
            throw new Fail(404, "no such ticket " + ticket);
        return r;
    }

    static Room roomByName(String name) {
        return name != null && name.startsWith("room-") ? room(name.substring(5)) : null;
    }

    static Room byLiveToken(String liveTk) {
        for (Room r : ROOMS.values())
            if (liveTk.equals(r.liveTk))
                return r;
        return null;
    }

    /** A new room for a live made through /api/live/create. */
    static Room create(String title, String cover) {
        Room r = add(new Room("live-" + (++lives)));
        r.status = 0;
        r.title = title;
        if (cover != null)
            r.cover = cover;
        r.liveTk = hex(12);
        return r;
    }

    private static Room add(Room r) {
        ROOMS.put(r.ticket, r);
        for (int i = 1; i <= SEEDED; i++) {
            String viewer = "viewer-" + (i % 3 + 1);
            post(r, "msg", obj("accountNo", viewer, "nickname", "Viewer " + (i % 3 + 1),
                    "avatar", BASE + "/img/" + viewer + ".png", "text", "Message " + i + " in " + r.name), viewer, "user");
        }
        return r;
    }

    /** The user uid of room r (a guest when uid is null), with name and avatar updated when given. */
    static User join(Room r, String uid, String name, String avatar, String role) {
        if (uid == null)
            uid = "guest-" + (++guests);
        User u = r.users.get(uid);
        if (u == null) {
            u = new User(r, uid);
            u.name = uid;
            u.avatar = BASE + "/img/avatar-default.png";
            r.users.put(uid, u);
            TOKENS.put(u.token, u);
        }
        if (name != null)
            u.name = name;
        if (avatar != null)
            u.avatar = avatar;
        if (role != null)
            u.role = role;
        return u;
    }

    static User byToken(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    /** chat_config and msg_config for user u (as play info and stream info name them). */
    static JSONObject[] conf(User u) {
        String pub = BASE + "/chat/pub";
        JSONObject chat = obj("room", u.room.name, "receive_url", BASE + "/chat/receive?room=" + u.room.name, "pub_url", pub);
        JSONObject msg = obj("srv", SOCKET, "msg_online_srv", SOCKET, "msg_srv", SOCKET, "token", u.token,
                "msg_token", u.token, "room", u.room.name, "pub_url", pub, "domain", HOST);
        return new JSONObject[]{chat, msg};
    }

    // ------------------------------------------------------------------ messages

    /** Appends a message to the room and wakes the polls. */
    static JSONObject post(Room r, String event, JSONObject data, String userId, String role) {
        String time = String.valueOf(now() / 1000);
        int tag = r.tag() + 1;
        JSONObject text = obj("event", event, "data", data, "user_id", userId, "time", time, "role", role);
        JSONObject m = obj("id", tag, "tag", tag, "time", time, "channel", r.name, "text", text);
        r.messages.add(m);
        NEWS.signalAll();
        return m;
    }

    /** A cmd event (ChatCmdDto) from the service itself. */
    static void command(Room r, String type, String userId) {
        JSONObject data = obj("type", type, "ticket_id", r.ticket);
        if (userId != null)
            data.put("user_id", userId);
        post(r, "cmd", data, "system", "system");
    }

    /** An online or offline event for u (ChatOnlineDto). */
    static void presence(User u, String event, String socketId) {
        Room r = u.room;
        if ("online".equals(event))
            r.online.put(u.uid, u);
        else
            r.online.remove(u.uid);
        JSONObject data = obj("role", u.role, "socket_id", socketId, "concurrent_user", String.valueOf(r.online.size()),
                "is_gag", r.banned.contains(u.uid) ? 1 : 0, "attend_count", String.valueOf(r.users.size()),
                "uid", u.uid, "nickname", u.name, "avatar", u.avatar);
        post(r, event, data, u.uid, u.role);
    }

    /**
     * GET /api/message/history: type 0, the room's chat (no online/offline/cmd), newest first.
     * First page by ticket_id with offset/limit; later pages by room (or ticket_id) and last_id:
     * the messages with an id below last_id (offset is then not used). limit defaults to 10.
     */
    static Object history(Req q) {
        Room r;
        if (q.get("room") != null)
            r = roomByName(q.get("room"));
        else
            r = room(q.need("ticket_id"));
        if (r == null)
            throw new Fail(404, "no such room");
        int limit = Math.max(1, Math.min(100, q.num("limit", 10)));
        int skip = Math.max(0, q.num("offset", 0));
        int below = Integer.MAX_VALUE;
        if (q.get("last_id") != null) {
            below = q.num("last_id", 0);
            skip = 0;
        }
        JSONArray page = new JSONArray();
        for (int i = r.messages.size() - 1; i >= 0 && page.size() < limit; i--) {
            JSONObject m = r.messages.get(i);
            String event = m.getJSONObject("text").getString("event");
            if (m.getIntValue("id") >= below || event.equals("online") || event.equals("offline") || event.equals("cmd"))
                continue;
            if (skip > 0)
                skip--;
            else
                page.add(m);
        }
        return ok(page);
    }

    /**
     * GET /chat/receive?room=R&tag=T&time=S: long poll. Answers at once with the messages whose tag
     * is above T, else waits up to -Dstub.poll.ms (20000) for one; with none (or no tag) it answers
     * one marker {"tag":current,"time":...,"channel":R} so the poll goes on from there. The body is
     * Base64 of the back-to-back JSON objects; braces inside strings are sent as \\u escapes, so
     * the client's split at "}{" meets only object bounds.
     */
    static Object receive(Req q) throws InterruptedException {
        long wait = TimeUnit.MILLISECONDS.toNanos(Long.getLong("stub.poll.ms", 20000L));
        Room r = roomByName(q.get("room"));
        if (r == null) {
            // answered late, so a client that retries at once does not spin
            while (wait > 0)
                wait = NEWS.awaitNanos(wait);
            return new Reply(404, "text/plain; charset=utf-8", "no such room".getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder body = new StringBuilder();
        String tagText = q.get("tag");
        if (tagText != null && tagText.matches("-?\\d{1,9}")) {
            int tag = Integer.parseInt(tagText);
            while (r.tag() <= tag && wait > 0)
                wait = NEWS.awaitNanos(wait);
            for (int i = Math.max(0, tag); i < r.tag(); i++)
                body.append(guardBraces(JSON.toJSONString(r.messages.get(i), SerializerFeature.DisableCircularReferenceDetect)));
        }
        if (body.length() == 0)
            body.append(JSON.toJSONString(obj("tag", r.tag(), "time", String.valueOf(now() / 1000), "channel", r.name)));
        byte[] encoded = Base64.getEncoder().encode(body.toString().getBytes(StandardCharsets.UTF_8));
        return new Reply(200, "text/plain; charset=utf-8", encoded);
    }

    /** Writes { and } inside JSON strings as unicode escapes. */
    private static String guardBraces(String json) {
        StringBuilder sb = new StringBuilder(json.length());
        boolean inString = false;
        boolean escaped = false;
        for (char c : json.toCharArray()) {
            if (inString && !escaped && (c == '{' || c == '}')) {
                sb.append(c == '{' ? "\\u007B" : "\\u007D");
                continue;
            }
            sb.append(c);
            if (escaped)
                escaped = false;
            else if (c == '\\')
                escaped = inString;
            else if (c == '"')
                inString = !inString;
        }
        return sb.toString();
    }

    /**
     * GET /chat/pub?event=E&data=D&token=K: appends event E from the token's user to its room.
     * D is the sent item as JSON (text that is no JSON object becomes {"text":D}); a msg gets the
     * sender's accountNo, nickname and avatar where the item has none. Type 3 answer, with
     * data {"tag","id"} of the new message; an unknown token answers 401.
     */
    static Object pub(Req q) {
        User u = byToken(q.need("token"));
        if (u == null)
            throw new Fail(401, "unknown chat token");
        String event = q.need("event");
        JSONObject data;
        try {
            data = JSON.parseObject(q.get("data"));
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == null)
            data = obj("text", q.get("data") == null ? "" : q.get("data"));
        if ("msg".equals(event)) {
            if (data.getString("accountNo") == null)
                data.put("accountNo", u.uid);
            if (data.getString("nickname") == null)
                data.put("nickname", u.name);
            if (data.getString("avatar") == null)
                data.put("avatar", u.avatar);
        }
        JSONObject m = post(u.room, event, data, u.uid, u.role);
        return ok(obj("tag", m.get("tag"), "id", m.get("id")));
    }
}
