/*
 * A small working replacement of the app's server for tests and the start command: the WebSocket
 * push channel at /push-system/. It takes the app's auth and ping messages, delivers the push
 * messages that a test or the start queues, and records the app's confirmations.
 */
package tgserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Messages go out as {@code {"_type": type, "id": id, "dto": dto}}. A connection counts as
 * authenticated once it sends any message holding an access token the server issued (its device
 * then gets every unconfirmed message meant for it, and later ones as they are queued); a message
 * that looks like auth but holds no known token closes the socket with 1008. A message that names
 * the id of a delivered message confirms it; a ping (a message with "ping" in its "_type", or with
 * nothing but "_type") gets {@code {"_type":"pong"}}. Every incoming message is recorded.
 */
public final class PushChannel {
    private final Function<String, Long> tokenToDevice;
    private final List<Push> messages = new ArrayList<>();
    private final List<Conn> connections = new ArrayList<>();
    private final List<JsonObject> received = new ArrayList<>();
    private long lastId;

    private static final class Push {
        final long id;
        final Long deviceId;
        final JsonObject message;
        boolean delivered, confirmed;

        Push(long id, Long deviceId, JsonObject message) {
            this.id = id;
            this.deviceId = deviceId;
            this.message = message;
        }
    }

    PushChannel(Function<String, Long> tokenToDevice) {
        this.tokenToDevice = tokenToDevice;
    }

    /** Queues {"_type": type, "id": id, "dto": dto} for every device; returns the id. */
    public long queue(String type, JsonElement dto) {
        return queue(null, type, dto);
    }

    /** Queues a message for one device (null: every device); returns the id. */
    public synchronized long queue(Long mobileDeviceId, String type, JsonElement dto) {
        JsonObject m = new JsonObject();
        m.addProperty("_type", type);
        m.add("dto", dto == null ? null : dto.deepCopy());
        return queueRaw(mobileDeviceId, m);
    }

    /** Queues a message as given, adding an "id" if it has none; returns the id. */
    public synchronized long queueRaw(Long mobileDeviceId, JsonObject message) {
        JsonObject m = message.deepCopy();
        long id = m.has("id") ? m.get("id").getAsLong() : ++lastId;
        lastId = Math.max(lastId, id);
        m.addProperty("id", id);
        Push p = new Push(id, mobileDeviceId, m);
        messages.add(p);
        for (Conn c : connections) if (c.deviceId != null) c.send(p);
        return id;
    }

    /** Ids the app confirmed, over the socket or by the push-ack call, in order. */
    public synchronized List<Long> confirmed() {
        List<Long> out = new ArrayList<>();
        for (Push p : messages) if (p.confirmed) out.add(p.id);
        return out;
    }

    /** Messages not confirmed yet. */
    public synchronized List<JsonObject> unconfirmed() {
        List<JsonObject> out = new ArrayList<>();
        for (Push p : messages) if (!p.confirmed) out.add(p.message.deepCopy());
        return out;
    }

    /** Every message the app sent over the socket (auth, pings, confirmations), in order. */
    public synchronized List<JsonObject> received() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : received) out.add(m.deepCopy());
        return out;
    }

    public synchronized int authenticatedConnections() {
        int n = 0;
        for (Conn c : connections) if (c.deviceId != null) n++;
        return n;
    }

    /** Waits until the message is confirmed; false on timeout. */
    public synchronized boolean awaitConfirmed(long id, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!confirmed().contains(id)) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            wait(left);
        }
        return true;
    }

    /** Waits until an app connection has authenticated; false on timeout. */
    public synchronized boolean awaitAuthenticated(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (authenticatedConnections() == 0) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            wait(left);
        }
        return true;
    }

    /** Marks a message confirmed (also used by DELETE /api/mobile-devices/{id}/push-ack/{pushMsgId}). */
    synchronized boolean confirm(String id) {
        for (Push p : messages) {
            if (String.valueOf(p.id).equals(id) && !p.confirmed) {
                p.confirmed = true;
                notifyAll();
                return true;
            }
        }
        return false;
    }

    synchronized void closeAll() {
        for (Conn c : connections) if (c.socket != null) c.socket.close(1001, "server stopping");
        connections.clear();
    }

    WebSocketListener newConnection() {
        return new Conn();
    }

    private final class Conn extends WebSocketListener {
        WebSocket socket;
        Long deviceId;

        void send(Push p) {
            if (p.confirmed || (p.deviceId != null && !p.deviceId.equals(deviceId))) return;
            p.delivered = true;
            socket.send(p.message.toString());
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (PushChannel.this) {
                socket = webSocket;
                connections.add(this);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject m;
            try {
                JsonElement e = JsonParser.parseString(text);
                m = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                if (!e.isJsonObject()) m.add("value", e);
            } catch (RuntimeException ex) {
                m = new JsonObject();
                m.addProperty("text", text);
            }
            // The token is looked up before this channel is locked: the lookup reads the store.
            Long device = null;
            for (Map.Entry<String, JsonElement> f : m.entrySet()) {
                if (device == null && f.getValue().isJsonPrimitive()) device = tokenToDevice.apply(f.getValue().getAsString());
            }
            synchronized (PushChannel.this) {
                received.add(m);
                String type = m.has("_type") && m.get("_type").isJsonPrimitive() ? m.get("_type").getAsString().toLowerCase() : "";
                if (device != null) {
                    deviceId = device;
                    for (Push p : messages) send(p);
                    PushChannel.this.notifyAll();
                    return;
                }
                boolean looksLikeAuth = type.contains("auth") || m.keySet().stream().anyMatch(k -> k.toLowerCase().contains("token"));
                if (looksLikeAuth) {
                    webSocket.close(1008, "unauthorized");
                    return;
                }
                if (deviceId != null) {
                    for (Map.Entry<String, JsonElement> f : m.entrySet()) {
                        if (f.getValue().isJsonPrimitive() && confirmDelivered(f.getValue().getAsString())) return;
                    }
                }
                if (type.contains("ping") || m.keySet().stream().allMatch(k -> Objects.equals(k, "_type"))) {
                    webSocket.send("{\"_type\":\"pong\"}");
                }
            }
        }

        private boolean confirmDelivered(String id) {
            for (Push p : messages) if (p.delivered && String.valueOf(p.id).equals(id)) return confirm(id) || p.confirmed;
            return false;
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
            gone();
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            gone();
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            gone();
        }

        private void gone() {
            synchronized (PushChannel.this) {
                connections.remove(this);
            }
        }
    }
}
