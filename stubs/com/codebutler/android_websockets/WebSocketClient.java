// Stand-in for the android-websockets library's WebSocketClient (served by no registry): only its
// Listener interface, which the peers implement and the client calls.
package com.codebutler.android_websockets;

public class WebSocketClient {
    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }
}
