/*
 * A small working replacement of the app's server for tests and the start command: its in-memory
 * store. Collections (name -> rows, each a JsonObject with a numeric "id"), single documents
 * (name -> any JSON) and files (key -> bytes). Everything the server answers comes from here.
 */
package tgserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Collections are named after the API paths ("persons", "patrol-tags", "visits", ...), documents
 * hold the single objects ("configuration", "tenant-settings", ...). Readers get copies; rows
 * change only through {@link #put}, {@link #update} and {@link #remove}.
 *
 * <p>Seed file: {@code {"collections": {"persons": [{...}]}, "docs": {"configuration": {...}},
 * "files": {"static-files/7": {"contentType": "image/png", "base64": "..."}}}}; a file entry may
 * give "text" or "path" (relative to the seed file) instead of "base64". A "form-bundle" document
 * is split into the "form-definitions" rows and the "form-enums" document.
 */
public final class JsonStore {
    private final Map<String, List<JsonObject>> rows = new LinkedHashMap<>();
    private final Map<String, JsonElement> docs = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Map<String, Long> lastIds = new HashMap<>();

    /** Stores a row; a row without a positive "id" gets the next one, a row with a known id replaces it. */
    public synchronized JsonObject put(String collection, JsonObject row) {
        JsonObject copy = row.deepCopy();
        long id = idOf(copy);
        if (id <= 0) {
            id = nextId(collection);
            copy.addProperty("id", id);
        } else {
            lastIds.merge(collection, id, Math::max);
        }
        List<JsonObject> list = rows.computeIfAbsent(collection, k -> new ArrayList<>());
        int at = indexOf(list, id);
        if (at >= 0) list.set(at, copy); else list.add(copy);
        return copy.deepCopy();
    }

    public JsonObject put(String collection, String json) {
        return put(collection, JsonParser.parseString(json).getAsJsonObject());
    }

    public synchronized List<JsonObject> list(String collection) {
        return find(collection, r -> true);
    }

    public synchronized List<JsonObject> find(String collection, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : rows.getOrDefault(collection, List.of())) if (filter.test(r)) out.add(r.deepCopy());
        return out;
    }

    /** The row with this id, or null. */
    public synchronized JsonObject get(String collection, long id) {
        List<JsonObject> list = rows.getOrDefault(collection, List.of());
        int at = indexOf(list, id);
        return at < 0 ? null : list.get(at).deepCopy();
    }

    /**
     * Merges the patch into the row: with mergePatch (RFC 7386) a null removes a field and objects
     * merge deeply, otherwise null fields of the patch are skipped. Returns the row, or null.
     */
    public synchronized JsonObject update(String collection, long id, JsonObject patch, boolean mergePatch) {
        List<JsonObject> list = rows.getOrDefault(collection, List.of());
        int at = indexOf(list, id);
        if (at < 0) return null;
        JsonObject p = patch.deepCopy();
        p.remove("id");
        merge(list.get(at), p, mergePatch);
        return list.get(at).deepCopy();
    }

    public synchronized boolean remove(String collection, long id) {
        List<JsonObject> list = rows.getOrDefault(collection, List.of());
        int at = indexOf(list, id);
        if (at >= 0) list.remove(at);
        return at >= 0;
    }

    public synchronized long nextId(String collection) {
        return lastIds.merge(collection, 1L, Long::sum);
    }

    public synchronized void set(String doc, JsonElement value) {
        docs.put(doc, value.deepCopy());
    }

    public void set(String doc, String json) {
        set(doc, JsonParser.parseString(json));
    }

    /** The document, or null. */
    public synchronized JsonElement doc(String name) {
        JsonElement d = docs.get(name);
        return d == null ? null : d.deepCopy();
    }

    public synchronized void putFile(String key, byte[] data, String contentType) {
        files.put(key, data.clone());
        fileTypes.put(key, contentType == null ? "application/octet-stream" : contentType);
    }

    /** The file's bytes, or null. */
    public synchronized byte[] file(String key) {
        byte[] b = files.get(key);
        return b == null ? null : b.clone();
    }

    public synchronized String fileType(String key) {
        return fileTypes.get(key);
    }

    /** Names and sizes of the collections, for a quick look at what the store holds. */
    public synchronized Map<String, Integer> sizes() {
        Map<String, Integer> out = new LinkedHashMap<>();
        rows.forEach((k, v) -> out.put(k, v.size()));
        return out;
    }

    public JsonStore seed(Path file) throws IOException {
        return seed(JsonParser.parseString(Files.readString(file)).getAsJsonObject(), file.toAbsolutePath().getParent());
    }

    public JsonStore seed(String json) throws IOException {
        return seed(JsonParser.parseString(json).getAsJsonObject(), null);
    }

    public synchronized JsonStore seed(JsonObject seed, Path base) throws IOException {
        JsonObject collections = seed.has("collections") ? seed.getAsJsonObject("collections") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : collections.entrySet()) {
            rows.computeIfAbsent(e.getKey(), k -> new ArrayList<>());
            for (JsonElement r : e.getValue().getAsJsonArray()) put(e.getKey(), r.getAsJsonObject());
        }
        JsonObject documents = seed.has("docs") ? seed.getAsJsonObject("docs") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : documents.entrySet()) {
            if (e.getKey().equals("form-bundle")) {
                JsonObject bundle = e.getValue().getAsJsonObject();
                JsonArray defs = bundle.has("formDefinitions") ? bundle.getAsJsonArray("formDefinitions") : new JsonArray();
                for (JsonElement d : defs) put("form-definitions", d.getAsJsonObject());
                if (bundle.has("formEnums")) set("form-enums", bundle.get("formEnums"));
            } else {
                set(e.getKey(), e.getValue());
            }
        }
        JsonObject fileEntries = seed.has("files") ? seed.getAsJsonObject("files") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : fileEntries.entrySet()) {
            JsonObject f = e.getValue().getAsJsonObject();
            byte[] data;
            if (f.has("base64")) data = Base64.getDecoder().decode(f.get("base64").getAsString());
            else if (f.has("text")) data = f.get("text").getAsString().getBytes(StandardCharsets.UTF_8);
            else data = Files.readAllBytes(base == null ? Path.of(f.get("path").getAsString()) : base.resolve(f.get("path").getAsString()));
            putFile(e.getKey(), data, f.has("contentType") ? f.get("contentType").getAsString() : null);
        }
        return this;
    }

    static long idOf(JsonObject row) {
        JsonElement id = row.get("id");
        try {
            return id != null && id.isJsonPrimitive() ? id.getAsLong() : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int indexOf(List<JsonObject> list, long id) {
        for (int i = 0; i < list.size(); i++) if (idOf(list.get(i)) == id) return i;
        return -1;
    }

    static void merge(JsonObject target, JsonObject patch, boolean mergePatch) {
        for (Map.Entry<String, JsonElement> e : patch.entrySet()) {
            JsonElement v = e.getValue();
            JsonElement old = target.get(e.getKey());
            if (v == null || v.isJsonNull()) {
                if (mergePatch) target.remove(e.getKey());
            } else if (mergePatch && v.isJsonObject() && old != null && old.isJsonObject()) {
                merge(old.getAsJsonObject(), v.getAsJsonObject(), true);
            } else {
                target.add(e.getKey(), v.deepCopy());
            }
        }
    }
}
