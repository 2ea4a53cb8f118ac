/*
 * A small working replacement of the app's server for tests and the start command: the X-Query
 * (RSQL) filter and the X-Order-By sort that its lists apply to the stored rows.
 */
package tgserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Grammar: {@code or := and ((',' | "or") and)*}, {@code and := term ((';' | "and") term)*},
 * {@code term := '(' or ')' | selector op value}, ops {@code == != =is= =in= =out= =gt= =ge= =lt=
 * =le= =like= < <= > >=}, values bare, quoted or a parenthesised list; {@code *} in an == value is
 * a wildcard. A selector names a field or a dotted path; a name that is missing is also tried with
 * an "Id" suffix ({@code patrolLaunchTimer} finds {@code patrolLaunchTimerId}), and an object that
 * is reached stands for its "id".
 */
final class Rsql {
    private final String s;
    private int i;

    private Rsql(String s) {
        this.s = s;
    }

    /** A filter for the query; blank or null matches every row. Throws IllegalArgumentException on bad syntax. */
    static Predicate<JsonObject> parse(String query) {
        if (query == null || query.isBlank()) return r -> true;
        Rsql p = new Rsql(query);
        Predicate<JsonObject> out = p.or();
        p.ws();
        if (p.i < p.s.length()) throw new IllegalArgumentException("X-Query: unexpected text at " + p.i + ": " + query);
        return out;
    }

    /** Sorts by "field [ASC|DESC], ..."; missing values go last. */
    static void sort(List<JsonObject> rows, String orderBy) {
        if (orderBy == null || orderBy.isBlank()) return;
        Comparator<JsonObject> cmp = null;
        for (String part : orderBy.split(",")) {
            String[] w = part.trim().split("\\s+");
            if (w[0].isEmpty()) continue;
            String field = w[0].startsWith("-") ? w[0].substring(1) : w[0];
            boolean desc = w[0].startsWith("-") || (w.length > 1 && w[1].equalsIgnoreCase("DESC"));
            Comparator<JsonObject> c = (a, b) -> {
                JsonElement x = resolve(a, field), y = resolve(b, field);
                if (isNull(x) || isNull(y)) return isNull(x) == isNull(y) ? 0 : isNull(x) ? 1 : -1;
                int v = compare(text(x), text(y));
                return desc ? -v : v;
            };
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        if (cmp != null) rows.sort(cmp);
    }

    static JsonElement resolve(JsonObject row, String selector) {
        JsonElement cur = row;
        for (String name : selector.split("\\.")) {
            if (cur == null || !cur.isJsonObject()) return null;
            JsonObject o = cur.getAsJsonObject();
            cur = o.has(name) ? o.get(name) : o.get(name + "Id");
        }
        if (cur != null && cur.isJsonObject() && cur.getAsJsonObject().has("id")) return cur.getAsJsonObject().get("id");
        return cur;
    }

    static boolean isNull(JsonElement e) {
        return e == null || e.isJsonNull();
    }

    private Predicate<JsonObject> or() {
        Predicate<JsonObject> p = and();
        while (true) {
            ws();
            if (eat(",") || word("or")) p = p.or(and());
            else return p;
        }
    }

    private Predicate<JsonObject> and() {
        Predicate<JsonObject> p = term();
        while (true) {
            ws();
            if (eat(";") || word("and")) p = p.and(term());
            else return p;
        }
    }

    private Predicate<JsonObject> term() {
        ws();
        if (eat("(")) {
            Predicate<JsonObject> p = or();
            ws();
            if (!eat(")")) throw new IllegalArgumentException("X-Query: missing ')' in " + s);
            return p;
        }
        int start = i;
        while (i < s.length() && (Character.isLetterOrDigit(s.charAt(i)) || "_.-".indexOf(s.charAt(i)) >= 0)) i++;
        String selector = s.substring(start, i);
        if (selector.isEmpty()) throw new IllegalArgumentException("X-Query: selector expected at " + i + " in " + s);
        ws();
        String op;
        if (s.startsWith("==", i) || s.startsWith("!=", i) || s.startsWith("<=", i) || s.startsWith(">=", i)) op = s.substring(i, i += 2);
        else if (s.startsWith("<", i) || s.startsWith(">", i)) op = s.substring(i, ++i);
        else if (s.startsWith("=", i)) {
            int end = s.indexOf('=', i + 1);
            if (end < 0) throw new IllegalArgumentException("X-Query: bad operator in " + s);
            op = s.substring(i, i = end + 1);
        } else throw new IllegalArgumentException("X-Query: operator expected at " + i + " in " + s);
        ws();
        List<String> values = new ArrayList<>();
        if (eat("(")) {
            do {
                ws();
                values.add(value());
                ws();
            } while (eat(","));
            if (!eat(")")) throw new IllegalArgumentException("X-Query: missing ')' in " + s);
        } else values.add(value());
        return comparison(selector, op, values);
    }

    private String value() {
        if (i < s.length() && (s.charAt(i) == '"' || s.charAt(i) == '\'')) {
            char q = s.charAt(i++);
            StringBuilder b = new StringBuilder();
            while (i < s.length() && s.charAt(i) != q) {
                if (s.charAt(i) == '\\' && i + 1 < s.length()) i++;
                b.append(s.charAt(i++));
            }
            i++;
            return b.toString();
        }
        int start = i;
        while (i < s.length() && !Character.isWhitespace(s.charAt(i)) && "();,".indexOf(s.charAt(i)) < 0) i++;
        return s.substring(start, i);
    }

    private static Predicate<JsonObject> comparison(String selector, String op, List<String> values) {
        String v = values.get(0);
        switch (op) {
            case "=is=":
            case "=isnull=":
                boolean wantNull = v.equalsIgnoreCase("null") || v.equalsIgnoreCase("true");
                return r -> isNull(resolve(r, selector)) == wantNull;
            case "==":
            case "=like=":
                return r -> values.stream().anyMatch(x -> matches(resolve(r, selector), x));
            case "!=":
                return r -> values.stream().noneMatch(x -> matches(resolve(r, selector), x));
            case "=in=":
                return r -> values.stream().anyMatch(x -> matches(resolve(r, selector), x));
            case "=out=":
                return r -> values.stream().noneMatch(x -> matches(resolve(r, selector), x));
            case "=gt=": case ">": return r -> ordered(resolve(r, selector), v, c -> c > 0);
            case "=ge=": case ">=": return r -> ordered(resolve(r, selector), v, c -> c >= 0);
            case "=lt=": case "<": return r -> ordered(resolve(r, selector), v, c -> c < 0);
            case "=le=": case "<=": return r -> ordered(resolve(r, selector), v, c -> c <= 0);
            default: throw new IllegalArgumentException("X-Query: unknown operator " + op);
        }
    }

    private static boolean matches(JsonElement e, String value) {
        if (isNull(e)) return value.equalsIgnoreCase("null");
        if (e.isJsonArray()) {
            for (JsonElement x : (JsonArray) e) if (matches(x, value)) return true;
            return false;
        }
        String t = text(e);
        String decoded = URLDecoder.decode(value, StandardCharsets.UTF_8);
        for (String w : new String[]{value, decoded}) {
            if (w.contains("*")) {
                if (t.matches(("\\Q" + w + "\\E").replace("*", "\\E.*\\Q"))) return true;
            } else if (compare(t, w) == 0) return true;
        }
        return false;
    }

    private static boolean ordered(JsonElement e, String value, java.util.function.IntPredicate test) {
        return !isNull(e) && !e.isJsonArray() && test.test(compare(text(e), value));
    }

    /** Numbers compare as numbers, anything else as text. */
    private static int compare(String a, String b) {
        try {
            return new BigDecimal(a).compareTo(new BigDecimal(b));
        } catch (NumberFormatException ex) {
            return a.compareTo(b);
        }
    }

    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private void ws() {
        while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
    }

    private boolean eat(String t) {
        if (!s.startsWith(t, i)) return false;
        i += t.length();
        return true;
    }

    private boolean word(String w) {
        int end = i + w.length();
        if (!s.regionMatches(true, i, w, 0, w.length()) || end >= s.length()) return false;
        char next = s.charAt(end);
        if (!Character.isWhitespace(next) && next != '(') return false;
        i = end;
        return true;
    }
}
