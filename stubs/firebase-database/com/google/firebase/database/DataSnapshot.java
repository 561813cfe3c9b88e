/*
 * Stand-in for the Firebase Realtime Database's DataSnapshot (com.google.firebase:firebase-database), which no
 * registry here serves: the value at a path of the in-memory FirebaseDatabase stand-in when it was read; its
 * children in key order, and the value turned into a class (through Gson, field by name).
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private static final Gson GSON = new Gson();

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            List<String> keys = new ArrayList<>(((Map<?, ?>) value).keySet().size());
            for (Object k : ((Map<?, ?>) value).keySet()) {
                keys.add((String) k);
            }
            // Keys that are whole numbers come first, in number order, then the rest by name.
            Collections.sort(keys, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    // Keys of up to 18 digits count as numbers here, while Firebase treats as
                    // numbers only keys that fit a 32-bit integer, so a key such as "12345678901"
                    // is sorted as a number here but as a name there.
                    boolean numA = a.matches("-?\\d{1,18}");
                    boolean numB = b.matches("-?\\d{1,18}");
                    if (numA && numB) {
                        return Long.compare(Long.parseLong(a), Long.parseLong(b));
                    }
                    if (numA != numB) {
                        return numA ? -1 : 1;
                    }
                    return a.compareTo(b);
                }
            });
            for (String k : keys) {
                children.add(new DataSnapshot(k, ((Map<?, ?>) value).get(k)));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    children.add(new DataSnapshot(String.valueOf(i), list.get(i)));
                }
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(value), valueType);
    }

    // ---- the tree's values ----

    /** A written object as the tree holds it: maps, lists, strings, longs, doubles, booleans; null for nothing. */
    static Object toTree(Object value) {
        if (value == null) {
            return null;
        }
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                Object child = fromJson(entry.getValue());
                if (child != null) {
                    map.put(entry.getKey(), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(fromJson(item));
            }
            return list.isEmpty() ? null : list;
        }
        JsonPrimitive primitive = (JsonPrimitive) element;
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            try {
                return number.longValueExact();
            } catch (ArithmeticException notWhole) {
                return number.doubleValue();
            }
        }
        return primitive.getAsString();
    }

    static Object child(Object node, String name) {
        if (node instanceof Map) {
            return ((Map<?, ?>) node).get(name);
        }
        if (node instanceof List && name.matches("\\d{1,9}")) {
            List<?> list = (List<?>) node;
            int index = Integer.parseInt(name);
            return index < list.size() ? list.get(index) : null;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (node instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
                map.put(entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        if (node instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<Object>) node) {
                list.add(copy(item));
            }
            return list;
        }
        return node;
    }
}
