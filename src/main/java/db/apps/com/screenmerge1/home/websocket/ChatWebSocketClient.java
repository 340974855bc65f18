/*
 * Extends the Java-WebSocket client and only logs the opened URI, each text message, the close
 * reason and any error. The library calls these methods on its own connection thread, so an
 * override that changes views has to post the change to the main thread.
 */
package db.apps.com.screenmerge1.home.websocket;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * WebSocket client for the server's booking updates; the screen that opens it overrides onMessage.
 */
public class ChatWebSocketClient extends WebSocketClient {

    private static final String TAG = "ChatWebSocketClient";

    /**
     * Only stores the URI; no connection is made until connect is called.
     */
    public ChatWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        Log.i(TAG, "Connected to " + getURI());
    }

    @Override
    public void onMessage(String message) {
        Log.i(TAG, "Message: " + message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.i(TAG, "Closed: " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "WebSocket error", ex);
    }
}
