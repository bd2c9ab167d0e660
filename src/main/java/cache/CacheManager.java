package cache;

import android.content.Context;

import com.fendaria.emailtotal.BaseApplication;

import app.prefs.JsonPreferences;

/**
 * Holds the one JsonPreferences map where local paths of attachments are remembered: downloaded
 * files under their attachment file name, inline images under their content id. The getters are
 * the names the callers use for that map.
 */
public class CacheManager {

    private static CacheManager instance;

    private final JsonPreferences preferences;

    private CacheManager(Context context) {
        preferences = new JsonPreferences(context);
    }

    public static synchronized void init(Context context) {
        instance = new CacheManager(context);
    }

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            init(BaseApplication.getAppContext());
        }
        return instance;
    }

    public JsonPreferences getPreferences() {
        return preferences;
    }

    public JsonPreferences getDownloader() {
        return preferences;
    }

    public JsonPreferences getInlinePathCache() {
        return preferences;
    }

    public JsonPreferences getCache() {
        return preferences;
    }

    public JsonPreferences getDao() {
        return preferences;
    }
}
