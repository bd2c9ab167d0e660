package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SharedPreferences file behind JsonPreferences: ints under their own keys and one string
 * that holds the JSON map.
 */
public class SharedStorage {

    private static final String KEY_JSON = "json_map";

    private final SharedPreferences prefs;

    public SharedStorage(Context context) {
        prefs = context.getSharedPreferences("json_preferences", Context.MODE_PRIVATE);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String readString() {
        return prefs.getString(KEY_JSON, "");
    }

    public void writeString(String json) {
        prefs.edit().putString(KEY_JSON, json).apply();
    }
}
