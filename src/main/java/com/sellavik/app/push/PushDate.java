package com.sellavik.app.push;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON payload of a push message, read key by key. setData parses the text; the getters
 * answer "" / 0 for keys that are missing (or when the text was not a JSON object), so callers can
 * test for emptiness or zero.
 */
public class PushDate {

    private String data;
    private JSONObject json = new JSONObject();

    public PushDate() {
    }

    public void setData(String data) {
        this.data = data;
        JSONObject parsed;
        try {
            parsed = new JSONObject(data);
        } catch (JSONException | NullPointerException e) {
            parsed = new JSONObject();
        }
        this.json = parsed;
    }

    /**
     * The value under key as text (numbers are converted), or "" when it is missing or null.
     */
    public String getString(String key) {
        if (json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    /**
     * The value under key as an int (numeric text is converted), or 0 when it is missing or not a
     * number.
     */
    public int getInt(String key) {
        return json.optInt(key, 0);
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
