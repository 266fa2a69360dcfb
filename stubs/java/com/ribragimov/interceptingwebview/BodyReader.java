// Stand-in for the ribragimov interceptingwebview library: reads the JSON objects out of an intercepted body.
package com.ribragimov.interceptingwebview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A body is JSON (a non-JSON guard line before it, such as ")]}'", is skipped) or form-encoded
 * with JSON values; a JSON string that itself holds JSON is read too. Every object found, at any
 * depth, is returned, outer ones first.
 */
public final class BodyReader {
    private static final int MAX_DEPTH = 8;

    private BodyReader() {
    }

    public static List<JSONObject> objects(String body) {
        List<JSONObject> out = new ArrayList<>();
        if (body == null) return out;
        collect(body, out, 0);
        if (out.isEmpty() && body.contains("=")) {
            for (String pair : body.split("&")) {
                int i = pair.indexOf('=');
                if (i < 0) continue;
                try {
                    collect(URLDecoder.decode(pair.substring(i + 1), "UTF-8"), out, 0);
                } catch (Exception ignored) {
                    // not URL-encoded: no JSON in this value
                }
            }
        }
        return out;
    }

    /** The value as text: a whole number without ".0"; null when absent. */
    public static String text(JSONObject o, String key) {
        Object v = o.opt(key);
        if (v == null || v == JSONObject.NULL) return null;
        if (v instanceof Number && ((Number) v).doubleValue() == ((Number) v).longValue()) {
            return String.valueOf(((Number) v).longValue());
        }
        return String.valueOf(v).trim();
    }

    private static void collect(String text, List<JSONObject> out, int depth) {
        int a = text.indexOf('{');
        int b = text.indexOf('[');
        int start = a < 0 ? b : b < 0 ? a : Math.min(a, b);
        if (start < 0 || depth > MAX_DEPTH) return;
        try {
            walk(new JSONTokener(text.substring(start)).nextValue(), out, depth);
        } catch (JSONException ignored) {
            // not JSON
        }
    }

    private static void walk(Object v, List<JSONObject> out, int depth) {
        if (v instanceof JSONObject) {
            JSONObject o = (JSONObject) v;
            out.add(o);
            for (Iterator<String> it = o.keys(); it.hasNext(); ) walk(o.opt(it.next()), out, depth);
        } else if (v instanceof JSONArray) {
            JSONArray array = (JSONArray) v;
            for (int i = 0; i < array.length(); i++) walk(array.opt(i), out, depth);
        } else if (v instanceof String) {
            String s = ((String) v).trim();
            if (s.startsWith("{") || s.startsWith("[")) collect(s, out, depth + 1);
        }
    }
}
