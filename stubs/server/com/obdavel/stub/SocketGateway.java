/*
 * Stand-in for the streaming service, written for the tests and the example (not part of the SDK).
 * The Socket.IO endpoint (netty-socketio) that play info names as msg_online_srv / msg_srv. A
 * client connects with "?token=<msg_token>&app=smb"; "play" with a ticket id posts an "online"
 * event for the token's user into that room, "end" or a disconnect an "offline" one.
 */
package com.obdavel.stub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.obdavel.stub.ChatRooms.Room;
import com.obdavel.stub.ChatRooms.User;

import java.util.HashMap;
import java.util.Map;

final class SocketGateway {

    /** The user each connected socket has put online, by session id. */
    private static final Map<String, User> ONLINE = new HashMap<String, User>();

    private SocketGateway() {
    }

    static void start(String host, int port) throws Exception {
        Configuration config = new Configuration();
        config.setHostname(host);
        config.setPort(port);
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer server = new SocketIOServer(config);
        server.addEventListener("play", String.class, (client, ticket, ack) -> play(client, ticket));
        server.addEventListener("end", String.class, (client, ticket, ack) -> leave(client));
        server.addDisconnectListener(SocketGateway::leave);
        server.start();
    }

    private static void play(SocketIOClient client, String ticket) {
        ChatRooms.LOCK.lock();
        try {
            Room room = ChatRooms.room(ticket);
            if (room == null)
                return;
            String id = client.getSessionId().toString();
            User known = ChatRooms.byToken(client.getHandshakeData().getSingleUrlParam("token"));
            User user = known == null ? ChatRooms.join(room, null, null, null, null)
                    : ChatRooms.join(room, known.uid, known.name, known.avatar, known.role);
            User before = ONLINE.put(id, user);
            if (before != null && before != user)
                ChatRooms.presence(before, "offline", id);
            ChatRooms.presence(user, "online", id);
        } finally {
            ChatRooms.LOCK.unlock();
        }
    }

    private static void leave(SocketIOClient client) {
        ChatRooms.LOCK.lock();
        try {
            String id = client.getSessionId().toString();
            User user = ONLINE.remove(id);
            if (user != null)
                ChatRooms.presence(user, "offline", id);
        } finally {
            ChatRooms.LOCK.unlock();
        }
    }
}
