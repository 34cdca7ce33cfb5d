package com.obdavel.live.sdk.business.presenter.chat;

import android.util.Log;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;

/**
 * Socket.IO connection to the room's online server. The url carries "?token=...&app=smb", which
 * goes out as the handshake query. Events emitted before the connection is up are buffered by the
 * client and sent once it connects.
 */
public class MessSocket {
    private static final String TAG = MessSocket.class.getSimpleName();

    private Socket mSocket;

    public MessSocket(String url) {
        IO.Options options = new IO.Options();
        // Each MessSocket gets its own connection, never one shared with an earlier socket.
        options.forceNew = true;
        try {
            mSocket = IO.socket(url, options);
        } catch (URISyntaxException e) {
            Log.e(TAG, "bad socket url " + url, e);
        }
    }

    public void connect() {
        if (mSocket != null) {
            mSocket.connect();
        }
    }

    /**
     * Emits event with the ticket id as its only argument, e.g. "play" or "end".
     */
    public void emitMessage(String event, String ticketId) {
        if (mSocket != null) {
            mSocket.emit(event, ticketId);
        }
    }

    public void destroySocket() {
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.off();
            mSocket = null;
        }
    }
}
