/*
 * Wraps SharedStorage with two kinds of data: integers stored under their own keys, and string
 * pairs kept together in one JSON object that Gson reads and writes whole. If SharedStorage cannot
 * be created, storage stays null and every method falls back. Nothing is written, contains is
 * false, getInt gives the default and getString gives "".
 */
package app.prefs;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import storage.SharedStorage;

public class JsonPreferences {

    private SharedStorage storage;
    private Gson gson;

    public JsonPreferences(Context context) {
        try {
            storage = new SharedStorage(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        gson = new Gson();
    }

    public void putInt(String key, int value) {
        if (storage != null) {
            storage.putInt(key, value);
        }
    }

    /**
     * Reads the whole map, adds or overwrites the key, then writes the entire JSON back, so each
     * call rewrites every stored string.
     */
    public void putString(String key, String value) {
        HashMap<String, String> map = readMap();
        map.put(key, value);
        writeMap(map);
    }

    /**
     * Asks storage directly; keys written by putString live inside the JSON object and are not
     * looked at here.
     */
    public boolean contains(String key) {
        if (storage != null) {
            return storage.contains(key);
        }
        return false;
    }

    public int getInt(String key, int defValue) {
        if (storage != null) {
            return storage.getInt(key, defValue);
        }
        return defValue;
    }

    /**
     * Missing keys and any exception while reading both give "", so a stored empty value looks the
     * same as an absent one.
     */
    public String getString(String key) {
        try {
            HashMap<String, String> map = readMap();
            if (!map.isEmpty() && map.containsKey(key)) {
                return map.get(key);
            }
        } catch (Exception ex) {

        }
        return "";
    }

    /**
     * The names the attachment and inline-image callers use for getString and putString.
     */
    public String findDownloadedPath(String key) {
        return getString(key);
    }

    public String getDownloadedPath(String key) {
        return getString(key);
    }

    public String getPath(String key) {
        return getString(key);
    }

    public void putPath(String key, String path) {
        putString(key, path);
    }

    /**
     * A null storage, blank stored JSON or a JSON null each produce a fresh empty map.
     */
    public HashMap<String, String> readMap() {
        String json = "";
        if (storage != null) {
            json = storage.readString();
        }
        HashMap<String, String> map = null;
        if (!TextUtils.isEmpty(json)) {
            map = gson.fromJson(json, HashMap.class);
        }
        if (map != null) {
            return map;
        }
        return new HashMap<>();
    }

    public void writeMap(HashMap<String, String> map) {
        if (storage != null) {
            storage.writeString(gson.toJson(map));
        }
    }

}
