package com.sellavik.app.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * JSON conversion through Gson.
 */
public class JSONUtils {

    private static final Gson GSON = new Gson();

    private JSONUtils() {
    }

    /**
     * The object as JSON text; null gives "null".
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Parses json into an instance of clazz. Returns null for null or empty text; malformed JSON
     * throws Gson's JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * The value under key in the JSON object text json: a string or number as its text, an object
     * or array as its JSON text. Returns null when json is not an object, cannot be parsed, or has
     * no (or a null) value under key.
     */
    public static String getObjectValueTry(String json, String key) {
        try {
            JsonElement root = new JsonParser().parse(json);
            if (root == null || !root.isJsonObject()) return null;
            JsonObject object = root.getAsJsonObject();
            JsonElement value = object.get(key);
            if (value == null || value.isJsonNull()) return null;
            if (value.isJsonPrimitive()) return value.getAsString();
            return value.toString();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
