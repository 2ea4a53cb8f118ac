/*
 * A small working replacement of the app's server for tests and the start command. It serves the
 * REST endpoints the app calls and the WebSocket push channel from an
 * in-memory JsonStore, on 127.0.0.1 at a free port, through okhttp's MockWebServer.
 */
package tgserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Use: {@code TgServer s = new TgServer(); s.registerDevice(5, "secret"); s.store().put("persons",
 * json); String url = s.start();} then point the app at {@code url} through its own settings
 * (pairing QR {@code "5@secret@" + url}, or prefs serverUrl/serverUrlWebSocket/accessToken from
 * {@link #issueToken}). Pushes: {@code s.push().queue("push", dto)}; what the app sent: the store's
 * collections and {@link #requests()}.
 *
 * <p>Every request but the durable auth needs an X-Durable-Access-Token the server issued (401
 * otherwise); a device may only touch its own /api/mobile-devices/{id} paths (403). Writes that
 * repeat an X-Request-Id get the first answer again. Lists page with X-Offset/X-Limit (X-Total is
 * the filtered count), filter with X-Query, sort with X-Order-By, leave out rows with a "deletedAt"
 * unless X-Include-Removed is true, and with X-Effective-Tenant-Id keep rows whose "tenantId" is
 * that tenant (or, with X-Subtenants, one below it in "tenants"). Created rows get an "id", a
 * "creationTime", the caller's "mobileDeviceId" when they have none, and "_request" (requestId,
 * personId, tenantId); 201 answers carry a Location ending in the id.
 */
public final class TgServer implements Closeable {
    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final String JSON = "application/json; charset=utf-8";

    private final JsonStore store;
    private final PushChannel push;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, MockResponse> answered = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Integer> unavailable = new HashMap<>();
    private MockWebServer server;
    private String baseUrl;

    interface Handler {
        MockResponse handle(Req r) throws Exception;
    }

    private record Route(String verb, String template, Pattern pattern, List<String> names, boolean open, Handler handler) {
    }

    /** One request as the handlers see it. */
    static final class Req {
        final RecordedRequest raw;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final byte[] body;
        Long deviceId;

        Req(RecordedRequest raw, String path) {
            this.raw = raw;
            this.path = path;
            this.body = raw.getBody().readByteArray();
        }

        String header(String name) {
            return raw.getHeader(name);
        }

        long id(String name) {
            return Long.parseLong(params.get(name));
        }

        JsonElement json() {
            String text = new String(body, StandardCharsets.UTF_8);
            return text.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(text);
        }

        JsonObject object() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new IllegalArgumentException("JSON object body expected");
            return e.getAsJsonObject();
        }
    }

    public TgServer() {
        this(new JsonStore());
    }

    public TgServer(JsonStore store) {
        this.store = store;
        this.push = new PushChannel(this::deviceForToken);
        routes();
    }

    /** Starts on 127.0.0.1 at a free port; returns the base URL "http://127.0.0.1:port". */
    public synchronized String start() throws IOException {
        return start(0);
    }

    public synchronized String start(int port) throws IOException {
        MOCK_LOG.setLevel(Level.WARNING);
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return TgServer.this.dispatch(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), port);
        baseUrl = "http://127.0.0.1:" + server.getPort();
        return baseUrl;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The push channel's URL, as the app derives it at pairing: "ws://127.0.0.1:port/push-system/". */
    public String webSocketUrl() {
        return baseUrl.replaceFirst("^http", "ws") + "/push-system/";
    }

    @Override
    public synchronized void close() throws IOException {
        push.closeAll();
        if (server != null) server.shutdown();
        server = null;
    }

    public JsonStore store() {
        return store;
    }

    public PushChannel push() {
        return push;
    }

    /** Seeds the store from a JSON file (format: {@link JsonStore}). */
    public TgServer seed(Path file) throws IOException {
        store.seed(file);
        return this;
    }

    /** A mobile device that pairing (POST /api/authentication/durable) accepts with this secret. */
    public JsonObject registerDevice(long mobileDeviceId, String secret) {
        JsonObject d = store.get("mobile-devices", mobileDeviceId);
        if (d == null) d = new JsonObject();
        d.addProperty("id", mobileDeviceId);
        d.addProperty("secret", secret);
        return store.put("mobile-devices", d);
    }

    /** Issues an access token for the device (for prefs written before the app starts). */
    public String issueToken(long mobileDeviceId) {
        String token = UUID.randomUUID().toString();
        acceptToken(token, mobileDeviceId);
        return token;
    }

    /** Accepts a given token for the device; the device is added to "mobile-devices" if unknown. */
    public void acceptToken(String token, long mobileDeviceId) {
        if (store.get("mobile-devices", mobileDeviceId) == null) store.put("mobile-devices", "{\"id\":" + mobileDeviceId + "}");
        JsonObject t = new JsonObject();
        t.addProperty("token", token);
        t.addProperty("mobileDeviceId", mobileDeviceId);
        store.put("access-tokens", t);
    }

    /** The device an issued token belongs to, or null. */
    public Long deviceForToken(String token) {
        if (token == null || token.isBlank()) return null;
        List<JsonObject> t = store.find("access-tokens", r -> token.equals(str(r.get("token"))));
        return t.isEmpty() ? null : t.get(0).get("mobileDeviceId").getAsLong();
    }

    /** The next {@code times} requests to {@code path} answer 503, as a server that is briefly down. */
    public void unavailable(String path, int times) {
        synchronized (store) {
            unavailable.put(path, times);
        }
    }

    /** "METHOD path -> code" for every request served, in order. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static void main(String[] args) throws Exception {
        TgServer s = new TgServer();
        if (args.length > 0) s.seed(Path.of(args[0]));
        System.out.println(s.start(args.length > 1 ? Integer.parseInt(args[1]) : 0));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routing table

    private void routes() {
        // pairing and the device itself
        open("POST", "/api/authentication/durable", this::durable);
        on("PATCH", "/api/mobile-devices/{id}/initialization", r -> patchDevice(r, null, true));
        on("PUT", "/api/mobile-devices/{id}", r -> patchDevice(r, null, false));
        on("PATCH", "/api/mobile-devices/{id}/status", r -> patchDevice(r, "status", true));
        on("PATCH", "/api/mobile-devices/{id}/push-token", r -> patchDevice(r, "pushToken", false));
        on("PUT", "/api/mobile-devices/{id}/unblock", r -> {
            store.update("mobile-devices", r.id("id"), JsonParser.parseString("{\"blocked\":false}").getAsJsonObject(), false);
            return status(204);
        });
        on("GET", "/api/mobile-devices/{id}/unlock-key", r -> {
            JsonObject d = store.get("mobile-devices", r.id("id"));
            if (d != null && isNull(d.get("unlockKey"))) {
                // each device gets its own key when it first asks
                JsonObject key = new JsonObject();
                key.addProperty("unlockKey", UUID.randomUUID().toString());
                d = store.update("mobile-devices", r.id("id"), key, false);
            }
            return d == null ? status(404) : bytes(d.get("unlockKey").getAsString().getBytes(StandardCharsets.UTF_8), "application/octet-stream");
        });
        on("GET", "/api/mobile-devices/{id}/properties", r -> {
            JsonObject d = store.get("mobile-devices", r.id("id"));
            JsonElement p = d != null && d.has("properties") ? d.get("properties") : store.doc("properties");
            return p == null ? status(404) : json(200, p);
        });
        on("PUT", "/api/mobile-devices/{id}/properties/{name}", r -> {
            JsonObject row = r.object();
            row.addProperty("name", r.params.get("name"));
            create(r, "property-confirmations", row);
            return status(202);
        });
        on("POST", "/api/mobile-devices/{id}/gps", r -> created(r, create(r, "gps", r.object())));
        on("POST", "/api/mobile-devices/{id}/logs", r -> {
            for (JsonElement e : r.json().getAsJsonArray()) create(r, "mobile-device-logs", e.getAsJsonObject());
            return status(202);
        });
        on("DELETE", "/api/mobile-devices/{id}/push-ack/{pushMsgId}", r -> {
            JsonObject row = new JsonObject();
            row.addProperty("pushMsgId", r.params.get("pushMsgId"));
            create(r, "push-acks", row);
            push.confirm(r.params.get("pushMsgId"));
            return status(204);
        });
        on("GET", "/api/mobile-devices/{id}/{type}/work-shift-definitions", r -> {
            JsonArray ids = new JsonArray();
            for (JsonObject a : store.find("work-shift-assignments", x -> eq(x, "mobileDeviceId", r.id("id")) && r.params.get("type").equals(str(x.get("type")))))
                ids.add(a.get("workShiftDefinitionId"));
            return json(200, ids);
        });

        // settings and tenant state
        on("GET", "/api/configuration", r -> doc("configuration"));
        on("GET", "/api/tenants", r -> list(r, "tenants", x -> true));
        on("GET", "/api/current-state/tenant/settings", r -> doc("tenant-settings"));
        on("GET", "/api/current-state/tenant/info", r -> doc("tenant-info"));
        on("GET", "/api/current-state/capabilities", r -> doc("capabilities"));
        on("GET", "/api/current-state/tenant/searchable-assignment-instructions", r -> file("searchable-assignment-instructions"));

        // the lists the login sync downloads
        on("GET", "/api/persons", r -> list(r, "persons", x -> true));
        on("GET", "/api/persons/{id}", r -> one("persons", r.id("id")));
        on("GET", "/api/patrol-definitions", r -> list(r, "patrol-definitions", x -> true));
        on("GET", "/api/patrol-definitions/{id}", r -> one("patrol-definitions", r.id("id")));
        on("GET", "/api/patrol-definitions/{id}/schemas/latest", r -> {
            JsonObject s = latestSchema(r.id("id"));
            return s == null ? status(404) : json(200, expand("patrol-definition-schemas", s));
        });
        on("GET", "/api/patrol-launch-timers", r -> list(r, "patrol-launch-timers", x -> true));
        on("GET", "/api/patrol-tags", r -> list(r, "patrol-tags", x -> true));
        on("GET", "/api/patrol-tags/{id}", r -> one("patrol-tags", r.id("id")));
        on("POST", "/api/patrol-tags", r -> createUnique(r, "patrol-tags", "tagId"));
        on("POST", "/api/nfc-tags", r -> createUnique(r, "nfc-tags", "tagId", "tagValue", "value"));
        on("GET", "/api/form-definitions/bundle", r -> {
            JsonObject b = new JsonObject();
            JsonArray defs = new JsonArray();
            store.list("form-definitions").forEach(defs::add);
            b.add("formDefinitions", defs);
            b.add("formEnums", store.doc("form-enums"));
            return json(200, b);
        });
        on("GET", "/api/form-definitions/mappings", r -> {
            JsonElement m = store.doc("form-mappings");
            if (m == null) return status(404);
            return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8")
                    .setBody(m.isJsonPrimitive() ? m.getAsString() : m.toString());
        });
        on("GET", "/api/static-files/{id}/data", r -> file("static-files/" + r.id("id")));
        on("GET", "/api/form-instances", r -> list(r, "form-instances", x -> true));
        on("POST", "/api/form-instances", r -> created(r, create(r, "form-instances", r.object())));
        on("GET", "/api/device-instances", r -> list(r, "device-instances", x -> true));
        on("GET", "/api/kpi-instances", r -> list(r, "kpi-instances", x -> true));
        on("GET", "/api/standalone-task-status-types", r -> list(r, "standalone-task-status-types", x -> true));
        on("GET", "/api/standalone-task-status-types/{id}", r -> one("standalone-task-status-types", r.id("id")));
        on("GET", "/api/standalone-task-instances", r -> list(r, "standalone-task-instances", x -> true));
        on("GET", "/api/standalone-task-instances/{id}", r -> one("standalone-task-instances", r.id("id")));
        on("PUT", "/api/standalone-task-instances/{id}", this::updateTask);
        on("GET", "/api/standalone-task-instances/{taskId}/attachments/{attachmentId}", r -> {
            String key = "standalone-task-instances/" + r.id("taskId") + "/attachments/" + r.id("attachmentId");
            return file(store.file(key) != null ? key : "attachments/" + r.id("attachmentId"));
        });
        on("GET", "/api/work-shift-definitions", r -> list(r, "work-shift-definitions", x -> true));
        on("GET", "/api/vehicles", r -> list(r, "vehicles", x -> true));

        // assets and visitor cards, with their sign-outs and visits
        on("GET", "/api/assets", r -> list(r, "assets", x -> true));
        on("POST", "/api/assets/{assetId}/sign-outs", r -> {
            if (store.get("assets", r.id("assetId")) == null) return status(404);
            JsonObject row = r.object();
            row.addProperty("assetId", r.id("assetId"));
            row.addProperty("version", 0);
            return created(r, create(r, "asset-sign-outs", row));
        });
        on("PUT", "/api/assets/{assetId}/sign-outs/{id}", r -> {
            JsonObject so = store.get("asset-sign-outs", r.id("id"));
            if (so == null || !eq(so, "assetId", r.id("assetId"))) return status(404);
            if (!isNull(so.get("releaseOccurred"))) return status(409);
            JsonObject patch = r.object();
            patch.remove("version");
            patch.addProperty("version", longOf(so.get("version")) + 1);
            patch.addProperty("releaseSubmitted", System.currentTimeMillis());
            return json(200, store.update("asset-sign-outs", so.get("id").getAsLong(), patch, false));
        });
        on("GET", "/api/visitor-cards", r -> list(r, "visitor-cards", x -> true));
        on("POST", "/api/visitor-cards/{cardId}/visits", r -> {
            long card = r.id("cardId");
            if (store.get("visitor-cards", card) == null) return status(404);
            if (!openVisits(card).isEmpty()) return status(409);
            JsonObject row = r.object();
            row.addProperty("visitorCardId", card);
            row.addProperty("version", 0);
            return created(r, create(r, "visits", row));
        });
        on("PUT", "/api/visitor-cards/{cardId}/visits/{id}", r -> {
            JsonObject v = store.get("visits", r.id("id"));
            if (v == null || !eq(v, "visitorCardId", r.id("cardId"))) return status(404);
            JsonObject patch = r.object();
            long version = longOf(v.get("version"));
            if (!isNull(v.get("checkOutOccurred")) || (!isNull(patch.get("version")) && patch.get("version").getAsLong() != version)) return status(409);
            patch.addProperty("version", version + 1);
            store.update("visits", v.get("id").getAsLong(), patch, false);
            return status(204);
        });

        // patrols
        on("POST", "/api/patrol-instances", this::startPatrol);
        on("GET", "/api/patrol-instances", r -> list(r, "patrol-instances", x -> true));
        on("GET", "/api/patrol-instances/{id}", r -> one("patrol-instances", r.id("id")));
        on("PUT", "/api/patrol-instances/{id}", r -> update(r, "patrol-instances", r.id("id")));
        on("GET", "/api/patrol-instances/{id}/checkpoint-instances", r -> store.get("patrol-instances", r.id("id")) == null
                ? status(404) : json(200, checkpoints(r.id("id"))));
        on("POST", "/api/patrol-instances/{id}/checkpoint-instances", r -> {
            long patrol = r.id("id");
            if (store.get("patrol-instances", patrol) == null) return status(404);
            JsonObject row = r.object();
            row.addProperty("patrolInstanceId", patrol);
            row.add("patrolTag", tag(longOf(row.get("patrolTagId")), null));
            row.addProperty("skipped", false);
            row.add("taskInstances", new JsonArray());
            row.addProperty("rowId", checkpoints(patrol).size() + 1);
            return created(r, create(r, "checkpoint-instances", row));
        });
        on("PUT", "/api/patrol-instances/{pid}/checkpoint-instances/{id}", r -> {
            JsonObject c = checkpoint(r);
            return c == null ? status(404) : update(r, "checkpoint-instances", c.get("id").getAsLong());
        });
        on("GET", "/api/patrol-instances/{pid}/checkpoint-instances/{id}/task-instances", r -> {
            JsonObject c = checkpoint(r);
            return c == null ? status(404) : json(200, c.has("taskInstances") ? c.get("taskInstances") : new JsonArray());
        });
        on("PUT", "/api/patrol-instances/{pid}/checkpoint-instances/{id}/task-instances/{taskId}", r -> {
            JsonObject c = checkpoint(r);
            if (c == null) return status(404);
            for (JsonElement t : c.getAsJsonArray("taskInstances")) {
                if (t.getAsJsonObject().get("id").getAsLong() != r.id("taskId")) continue;
                JsonObject patch = r.object();
                if (patch.has("completionTime")) patch.add("completionTimestamp", patch.get("completionTime"));
                JsonStore.merge(t.getAsJsonObject(), patch, false);
                store.put("checkpoint-instances", c);
                return status(204);
            }
            return status(404);
        });

        // the rest of the upload queue's writes
        on("POST", "/api/attachments", r -> {
            JsonObject row = r.object();
            row.addProperty("uploadedSize", 0);
            return created(r, create(r, "attachments", row));
        });
        on("PUT", "/api/attachments/{id}/data", this::attachmentChunk);
        on("POST", "/api/signatures", r -> {
            JsonObject row = new JsonObject();
            row.addProperty("size", r.body.length);
            row.addProperty("contentType", r.header("Content-Type"));
            long id = create(r, "signatures", row);
            store.putFile("signatures/" + id, r.body, r.header("Content-Type"));
            return created(r, id);
        });
        on("POST", "/api/attendances", r -> created(r, create(r, "attendances", r.object())));
        on("POST", "/api/business-events", r -> created(r, create(r, "business-events", r.object())));
        on("POST", "/api/mobile-device-alarms", r -> created(r, create(r, "mobile-device-alarms", r.object())));
        on("PUT", "/api/mobile-device-alarms/{id}", r -> update(r, "mobile-device-alarms", r.id("id")));
    }

    private void on(String verb, String template, Handler h) {
        add(verb, template, false, h);
    }

    private void open(String verb, String template, Handler h) {
        add(verb, template, true, h);
    }

    private void add(String verb, String template, boolean open, Handler h) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
        while (m.find()) names.add(m.group(1));
        String regex = template.replaceAll("\\{\\w+}", "([^/]+)");
        routes.add(new Route(verb, template, Pattern.compile(regex), names, open, h));
    }

    // ---------------------------------------------------------------- dispatch

    private MockResponse dispatch(RecordedRequest rr) {
        String path = rr.getRequestUrl() == null ? "/" : rr.getRequestUrl().encodedPath();
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        if (path.equals("/push-system") && "websocket".equalsIgnoreCase(rr.getHeader("Upgrade"))) {
            log(rr.getMethod() + " " + path + " -> websocket");
            return new MockResponse().withWebSocketUpgrade(push.newConnection());
        }
        MockResponse out;
        synchronized (store) {
            int down = unavailable.getOrDefault(path, 0);
            if (down > 0) unavailable.put(path, down - 1);
            out = down > 0 ? status(503) : answer(rr, path);
        }
        log(rr.getMethod() + " " + path + " -> " + out.getStatus());
        return out;
    }

    private MockResponse answer(RecordedRequest rr, String path) {
        Req r = new Req(rr, path);
        Route route = null;
        boolean pathKnown = false;
        for (Route candidate : routes) {
            Matcher m = candidate.pattern().matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!candidate.verb().equals(rr.getMethod())) continue;
            route = candidate;
            for (int i = 0; i < candidate.names().size(); i++) r.params.put(candidate.names().get(i), m.group(i + 1));
            break;
        }
        if (route == null) return status(pathKnown ? 405 : 404);
        if (!route.open()) {
            r.deviceId = deviceForToken(r.header("X-Durable-Access-Token"));
            if (r.deviceId == null) return status(401);
            if (path.startsWith("/api/mobile-devices/") && r.params.containsKey("id") && !r.params.get("id").equals(String.valueOf(r.deviceId)))
                return status(403);
        }
        String requestId = r.header("X-Request-Id");
        String key = requestId == null || rr.getMethod().equals("GET") ? null : rr.getMethod() + " " + path + " " + requestId;
        if (key != null && answered.containsKey(key)) return answered.get(key).clone();
        MockResponse out;
        try {
            out = route.handler().handle(r);
        } catch (NumberFormatException e) {
            out = error(404, e);
        } catch (IllegalArgumentException | IllegalStateException | JsonParseException | ClassCastException | NullPointerException e) {
            out = error(400, e);
        } catch (Exception e) {
            out = error(500, e);
        }
        if (key != null && out.getStatus().matches("HTTP/1.1 2.*")) answered.put(key, out.clone());
        return out;
    }

    private void log(String line) {
        synchronized (requests) {
            requests.add(line);
        }
    }

    // ---------------------------------------------------------------- store operations

    private MockResponse durable(Req r) {
        String auth = r.header("Authorization");
        if (auth == null) return status(401);
        String cred = auth.trim();
        if (cred.regionMatches(true, 0, "Basic ", 0, 6)) {
            cred = cred.substring(6).trim();
            try {
                cred = new String(Base64.getDecoder().decode(cred), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException notBase64) {
                // taken as plain text
            }
        }
        Matcher m = Pattern.compile("(?:MobileDevice=)?(\\d+):(.*)", Pattern.DOTALL).matcher(cred);
        if (!m.matches()) return status(401);
        JsonObject device = store.get("mobile-devices", Long.parseLong(m.group(1)));
        if (device == null || isNull(device.get("secret")) || !device.get("secret").getAsString().equals(m.group(2))) return status(401);
        JsonObject body = new JsonObject();
        body.addProperty("accessToken", issueToken(device.get("id").getAsLong()));
        return json(200, body);
    }

    private MockResponse patchDevice(Req r, String field, boolean mergePatch) {
        long id = r.id("id");
        JsonObject device = store.get("mobile-devices", id);
        if (device == null) return status(404);
        JsonObject patch = new JsonObject();
        if (field == null) {
            patch = r.object();
            patch.remove("secret");
            if (r.path.endsWith("/initialization")) patch.addProperty("initializedAt", System.currentTimeMillis());
        } else {
            patch.add(field, r.json());
        }
        store.update("mobile-devices", id, patch, mergePatch);
        return status(204);
    }

    private MockResponse startPatrol(Req r) {
        JsonObject row = r.object();
        long definition = longOf(row.get("patrolDefinitionId"));
        if (store.get("patrol-definitions", definition) == null) return error(400, new IllegalArgumentException("unknown patrolDefinitionId " + definition));
        JsonObject schema = store.get("patrol-definition-schemas", longOf(row.get("patrolDefinitionSchemaId")));
        long schemaDefinition = schema == null ? 0 : longOf(Rsql.resolve(schema, "patrolDefinition"));
        if (schema == null || (schemaDefinition != 0 && schemaDefinition != definition)) schema = latestSchema(definition);
        if (schema != null) row.addProperty("patrolDefinitionSchemaId", schema.get("id").getAsLong());
        if (r.header("X-Person-Id") != null && !row.has("personId")) row.addProperty("personId", Long.parseLong(r.header("X-Person-Id")));
        long patrol = create(r, "patrol-instances", row);
        JsonArray defs = schema != null && schema.has("checkpointDefinitions") ? schema.getAsJsonArray("checkpointDefinitions") : new JsonArray();
        List<JsonObject> sorted = new ArrayList<>();
        defs.forEach(d -> sorted.add(d.getAsJsonObject()));
        sorted.sort(Comparator.comparingLong(d -> longOf(d.get("rowId"))));
        int row0 = 0;
        for (JsonObject cd : sorted) {
            JsonObject ci = new JsonObject();
            ci.addProperty("_type", "basic");
            ci.addProperty("patrolInstanceId", patrol);
            ci.addProperty("checkpointDefinitionId", longOf(cd.get("id")));
            long tagId = cd.has("patrolTagId") ? longOf(cd.get("patrolTagId")) : longOf(Rsql.resolve(cd, "patrolTag"));
            ci.addProperty("patrolTagId", tagId);
            ci.add("patrolTag", tag(tagId, cd.get("patrolTag")));
            ci.addProperty("rowId", cd.has("rowId") ? longOf(cd.get("rowId")) : ++row0);
            ci.addProperty("skipped", false);
            JsonArray tasks = new JsonArray();
            JsonArray tds = cd.has("taskDefinitions") && cd.get("taskDefinitions").isJsonArray() ? cd.getAsJsonArray("taskDefinitions") : new JsonArray();
            int taskRow = 0;
            for (JsonElement td : tds) {
                JsonObject ti = new JsonObject();
                ti.addProperty("id", store.nextId("task-instances"));
                ti.addProperty("taskDefinitionId", longOf(td.getAsJsonObject().get("id")));
                ti.add("taskDefinition", td.deepCopy());
                ti.addProperty("rowId", td.getAsJsonObject().has("rowId") ? longOf(td.getAsJsonObject().get("rowId")) : ++taskRow);
                tasks.add(ti);
            }
            ci.add("taskInstances", tasks);
            store.put("checkpoint-instances", ci);
        }
        return created(r, patrol);
    }

    private MockResponse updateTask(Req r) {
        long id = r.id("id");
        JsonObject task = store.get("standalone-task-instances", id);
        if (task == null) return status(404);
        JsonObject body = r.object();
        JsonObject patch = new JsonObject();
        JsonObject completion = new JsonObject();
        completion.addProperty("id", store.nextId("standalone-task-completions"));
        completion.addProperty("_type", isNull(body.get("statusId")) ? "form" : "status");
        JsonObject person = r.header("X-Person-Id") == null ? null : store.get("persons", Long.parseLong(r.header("X-Person-Id")));
        JsonObject who = new JsonObject();
        who.addProperty("name", person == null ? "" : (str(person.get("firstName")) + " " + str(person.get("lastName"))).trim());
        completion.add("person", who);
        completion.addProperty("name", "");
        completion.addProperty("terminal", false);
        if (!isNull(body.get("statusId"))) {
            JsonObject statusType = store.get("standalone-task-status-types", body.get("statusId").getAsLong());
            if (statusType == null) return error(400, new IllegalArgumentException("unknown statusId"));
            patch.add("statusId", body.get("statusId"));
            completion.addProperty("name", str(statusType.get("name")));
            completion.add("terminal", statusType.get("terminal"));
            if (statusType.has("terminal") && statusType.get("terminal").getAsBoolean()) patch.addProperty("processState", "CLOSED");
        }
        if (!isNull(body.get("formInstanceId"))) {
            JsonArray forms = task.has("formInstanceIds") ? task.getAsJsonArray("formInstanceIds") : new JsonArray();
            forms.add(body.get("formInstanceId"));
            patch.add("formInstanceIds", forms);
        }
        for (String f : new String[]{"patrolInstanceId", "checkpointInstanceId", "modificationOccurred"}) patch.add(f, body.get(f));
        JsonArray completions = task.has("completions") && task.get("completions").isJsonArray() ? task.getAsJsonArray("completions") : new JsonArray();
        completions.add(completion);
        patch.add("completions", completions);
        patch.addProperty("version", longOf(task.get("version")) + 1);
        store.update("standalone-task-instances", id, patch, false);
        return status(204);
    }

    private MockResponse attachmentChunk(Req r) throws IOException, NoSuchAlgorithmException {
        long id = r.id("id");
        JsonObject attachment = store.get("attachments", id);
        if (attachment == null) return status(404);
        JsonObject dto = null;
        byte[] chunk = null;
        String type = null;
        MediaType contentType = MediaType.parse(r.header("Content-Type"));
        try (MultipartReader reader = new MultipartReader(ResponseBody.create(r.body, contentType))) {
            for (MultipartReader.Part part; (part = reader.nextPart()) != null; ) {
                String disposition = String.valueOf(part.headers().get("Content-Disposition"));
                byte[] data = part.body().readByteArray();
                if (disposition.contains("name=\"dto\"")) dto = JsonParser.parseString(new String(data, StandardCharsets.UTF_8)).getAsJsonObject();
                else if (disposition.contains("name=\"file\"")) {
                    chunk = data;
                    type = part.headers().get("Content-Type");
                }
            }
        }
        if (dto == null || chunk == null) return error(400, new IllegalArgumentException("parts 'dto' and 'file' expected"));
        long offset = longOf(dto.get("offset"));
        byte[] stored = store.file("attachments/" + id);
        if (stored == null) stored = new byte[0];
        String sum = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(chunk));
        if (offset < 0 || offset > stored.length) return error(400, new IllegalArgumentException("offset " + offset + " beyond stored " + stored.length + " bytes"));
        if (!isNull(dto.get("sha256sum")) && !sum.equals(dto.get("sha256sum").getAsString())) return error(400, new IllegalArgumentException("sha256sum mismatch"));
        byte[] data = Arrays.copyOf(stored, (int) offset + chunk.length);
        System.arraycopy(chunk, 0, data, (int) offset, chunk.length);
        store.putFile("attachments/" + id, data, type);
        JsonObject patch = new JsonObject();
        patch.addProperty("uploadedSize", data.length);
        patch.addProperty("contentType", type);
        patch.addProperty("complete", !isNull(attachment.get("finalSize")) && data.length >= attachment.get("finalSize").getAsLong());
        store.update("attachments", id, patch, false);
        return status(204);
    }

    private MockResponse createUnique(Req r, String collection, String... keys) {
        JsonObject row = r.object();
        for (String k : keys) {
            if (isNull(row.get(k))) continue;
            String value = row.get(k).getAsString();
            if (!store.find(collection, x -> value.equals(str(x.get(k)))).isEmpty()) return status(409);
            break;
        }
        return created(r, create(r, collection, row));
    }

    /** Stores a new row with the request's metadata; returns its id. */
    private long create(Req r, String collection, JsonObject row) {
        row.remove("id");
        if (!row.has("creationTime")) row.addProperty("creationTime", System.currentTimeMillis());
        if (isNull(row.get("mobileDeviceId")) && r.deviceId != null) row.addProperty("mobileDeviceId", r.deviceId);
        JsonObject meta = new JsonObject();
        meta.addProperty("requestId", r.header("X-Request-Id"));
        meta.addProperty("personId", r.header("X-Person-Id"));
        meta.addProperty("tenantId", r.header("X-Effective-Tenant-Id"));
        row.add("_request", meta);
        return store.put(collection, row).get("id").getAsLong();
    }

    private MockResponse update(Req r, String collection, long id) {
        return store.update(collection, id, r.object(), false) == null ? status(404) : status(204);
    }

    private MockResponse list(Req r, String collection, Predicate<JsonObject> filter) {
        boolean removed = "true".equalsIgnoreCase(r.header("X-Include-Removed"));
        Predicate<JsonObject> query = Rsql.parse(r.header("X-Query"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.find(collection, filter)) {
            if (!removed && !isNull(row.get("deletedAt"))) continue;
            if (!tenantVisible(r, row)) continue;
            JsonObject view = expand(collection, row);
            if (query.test(view)) rows.add(view);
        }
        Rsql.sort(rows, r.header("X-Order-By"));
        int offset = r.header("X-Offset") == null ? 0 : Math.max(0, Integer.parseInt(r.header("X-Offset").trim()));
        int limit = r.header("X-Limit") == null ? Integer.MAX_VALUE : Math.max(0, Integer.parseInt(r.header("X-Limit").trim()));
        JsonArray page = new JsonArray();
        for (int i = offset; i < rows.size() && page.size() < limit; i++) page.add(rows.get(i));
        MockResponse out = json(200, page).setHeader("X-Total", rows.size()).setHeader("X-Offset", offset);
        return limit == Integer.MAX_VALUE ? out : out.setHeader("X-Limit", limit);
    }

    private MockResponse one(String collection, long id) {
        JsonObject row = store.get(collection, id);
        return row == null ? status(404) : json(200, expand(collection, row));
    }

    private MockResponse doc(String name) {
        JsonElement d = store.doc(name);
        return d == null ? status(404) : json(200, d);
    }

    private MockResponse file(String key) {
        byte[] data = store.file(key);
        return data == null ? status(404) : bytes(data, store.fileType(key));
    }

    /** What a row of the collection looks like with the rows it holds (sign-outs, visits, checkpoints). */
    private JsonObject expand(String collection, JsonObject row) {
        long id = JsonStore.idOf(row);
        switch (collection) {
            case "assets": {
                JsonArray open = new JsonArray();
                store.find("asset-sign-outs", x -> eq(x, "assetId", id) && isNull(x.get("releaseOccurred"))).forEach(open::add);
                row.add("currentSignOuts", open);
                break;
            }
            case "visitor-cards": {
                JsonArray open = new JsonArray();
                openVisits(id).forEach(open::add);
                row.add("visits", open);
                break;
            }
            case "patrol-instances": {
                row.add("checkpointInstances", checkpoints(id));
                JsonObject def = store.get("patrol-definitions", longOf(row.get("patrolDefinitionId")));
                if (def != null && !row.has("name")) row.add("name", def.get("name"));
                if (def != null && !row.has("priority")) row.add("priority", def.get("priority"));
                break;
            }
            case "patrol-definition-schemas": {
                if (isNull(row.get("patrolDefinition"))) {
                    JsonObject def = store.get("patrol-definitions", longOf(row.get("patrolDefinitionId")));
                    if (def != null) row.add("patrolDefinition", def);
                }
                break;
            }
            default:
        }
        return row;
    }

    private JsonObject latestSchema(long definition) {
        List<JsonObject> schemas = store.find("patrol-definition-schemas", x -> longOf(Rsql.resolve(x, "patrolDefinition")) == definition);
        return schemas.stream().max(Comparator.comparingLong(JsonStore::idOf)).orElse(null);
    }

    private JsonArray checkpoints(long patrol) {
        List<JsonObject> rows = store.find("checkpoint-instances", x -> eq(x, "patrolInstanceId", patrol));
        rows.sort(Comparator.comparingLong((JsonObject x) -> longOf(x.get("rowId"))).thenComparingLong(JsonStore::idOf));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private JsonObject checkpoint(Req r) {
        JsonObject c = store.get("checkpoint-instances", r.id("id"));
        return c != null && eq(c, "patrolInstanceId", r.id("pid")) ? c : null;
    }

    private JsonElement tag(long tagId, JsonElement fallback) {
        JsonObject t = store.get("patrol-tags", tagId);
        if (t != null) return t;
        if (fallback != null && fallback.isJsonObject()) return fallback.deepCopy();
        JsonObject stub = new JsonObject();
        stub.addProperty("id", tagId);
        return stub;
    }

    private List<JsonObject> openVisits(long card) {
        return store.find("visits", x -> eq(x, "visitorCardId", card) && isNull(x.get("checkOutOccurred")));
    }

    private boolean tenantVisible(Req r, JsonObject row) {
        String wanted = r.header("X-Effective-Tenant-Id");
        if (wanted == null || isNull(row.get("tenantId")) || !row.get("tenantId").isJsonPrimitive()) return true;
        boolean subtenants = "true".equalsIgnoreCase(r.header("X-Subtenants"));
        long tenant = longOf(row.get("tenantId"));
        for (int depth = 0; depth < 32 && tenant > 0; depth++) {
            if (String.valueOf(tenant).equals(wanted.trim())) return true;
            if (!subtenants) return false;
            JsonObject t = store.get("tenants", tenant);
            tenant = t == null ? 0 : longOf(t.get("parentId"));
        }
        return false;
    }

    // ---------------------------------------------------------------- responses and JSON helpers

    private MockResponse created(Req r, long id) {
        return new MockResponse().setResponseCode(201).setHeader("Location", baseUrl + r.path + "/" + id);
    }

    private static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }

    private static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", JSON).setBody(String.valueOf(body));
    }

    private static MockResponse bytes(byte[] data, String contentType) {
        return new MockResponse().setHeader("Content-Type", contentType).setBody(new Buffer().write(data));
    }

    private static MockResponse error(int code, Exception e) {
        JsonObject body = new JsonObject();
        body.addProperty("error", String.valueOf(e.getMessage()));
        return json(code, body);
    }

    private static boolean isNull(JsonElement e) {
        return e == null || e.isJsonNull();
    }

    private static long longOf(JsonElement e) {
        try {
            return isNull(e) || !e.isJsonPrimitive() ? 0 : e.getAsLong();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static String str(JsonElement e) {
        return isNull(e) ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean eq(JsonObject row, String field, long value) {
        return longOf(row.get(field)) == value;
    }
}
