package com.drataro.opensdk.net.custom;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

/**
 * A JSON object or array. Json(String) parses text; Json(Object) serializes a bean, list or array
 * (null gives JSON null). Getters answer their default when the key or index is absent or holds
 * another kind of value; objects and arrays they return are live views of this one.
 */
public class Json {
    private static final Gson GSON = new Gson();

    private final JsonElement element;

    /**
     * Text that does not parse gives an empty object.
     */
    public Json(String text) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(text == null ? "null" : text);
        } catch (RuntimeException e) {
            parsed = new JsonObject();
        }
        element = parsed;
    }

    public Json(Object value) {
        element = toElement(value);
    }

    private Json(JsonElement element) {
        this.element = element;
    }

    private static JsonElement toElement(Object value) {
        if (value instanceof Json) {
            return ((Json) value).element;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return GSON.toJsonTree(value);
    }

    private JsonElement get(String key) {
        if (!element.isJsonObject()) {
            return null;
        }
        JsonElement value = element.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    private JsonElement get(int index) {
        if (!element.isJsonArray() || index < 0 || index >= element.getAsJsonArray().size()) {
            return null;
        }
        JsonElement value = element.getAsJsonArray().get(index);
        return value.isJsonNull() ? null : value;
    }

    private static String text(JsonElement value, String def) {
        if (value == null) {
            return def;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /**
     * Numbers come back as written, e.g. 1234567890123; absent keys give null.
     */
    public String getString(String key) {
        return text(get(key), null);
    }

    public String getString(String key, String def) {
        return text(get(key), def);
    }

    public String getString(int index) {
        return text(get(index), null);
    }

    public Json getArray(String key) {
        return getArray(key, "[]");
    }

    public Json getArray(String key, String def) {
        JsonElement value = get(key);
        return value != null && value.isJsonArray() ? new Json(value) : new Json(def);
    }

    public Json getObject(String key, String def) {
        JsonElement value = get(key);
        return value != null && value.isJsonObject() ? new Json(value) : new Json(def);
    }

    public Json getObject(int index, String def) {
        JsonElement value = get(index);
        return value != null && value.isJsonObject() ? new Json(value) : new Json(def);
    }

    /**
     * 0 when absent or not a number.
     */
    public int getInt(String key) {
        return (int) getLong(key, 0);
    }

    public long getLong(String key, long def) {
        JsonElement value = get(key);
        try {
            return value == null ? def : value.getAsLong();
        } catch (RuntimeException e) {
            return def;
        }
    }

    /**
     * Elements of an array, or keys of an object.
     */
    public int getLength() {
        if (element.isJsonArray()) {
            return element.getAsJsonArray().size();
        }
        return element.isJsonObject() ? element.getAsJsonObject().size() : 0;
    }

    /**
     * Json values are nested as they are, other values serialized.
     */
    public Json put(String key, Object value) {
        element.getAsJsonObject().add(key, toElement(value));
        return this;
    }

    /**
     * Replaces the element at index, or appends when index is the array's length.
     */
    public Json put(int index, Object value) {
        JsonArray array = element.getAsJsonArray();
        if (index < array.size()) {
            array.set(index, toElement(value));
        } else {
            array.add(toElement(value));
        }
        return this;
    }

    public void putString(String key, String value) {
        put(key, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    public void putInt(String key, int value) {
        put(key, new JsonPrimitive(value));
    }

    public void putLong(String key, long value) {
        put(key, new JsonPrimitive(value));
    }

    public void putBoolean(String key, boolean value) {
        put(key, new JsonPrimitive(value));
    }

    @Override
    public String toString() {
        return element.toString();
    }
}
