/*
 * Reads and writes theme and lock settings in one private (mode 0) SharedPreferences file.
 * getInstance lazily creates a shared instance. Getters return defaults for absent keys: 0 for
 * ints, false for fingerprint, and true for pattern visibility and the theme-subject default. Each
 * save makes a fresh editor, keeps it in a field, and commits with apply().
 */
package theme.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ThemePreferencesHelper {
    /**
     * Set by the first getInstance call and returned afterwards. It is public and non-final, so
     * other code can replace it.
     */
    public static ThemePreferencesHelper instance;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;

    public ThemePreferencesHelper(Context context) {
        this.preferences = context.getSharedPreferences("TohLockThemeSubjects", 0);
    }

    public static ThemePreferencesHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is used so that the long-lived instance does not hold an
            // Activity or another short-lived context.
            instance = new ThemePreferencesHelper(context.getApplicationContext());
        }
        return instance;
    }

    public int getCurrentThemeStyle() {
        return this.preferences.getInt("CURRENT_THEME_STYLE", 0);
    }

    public int getDefaultThemeIndex() {
        return this.preferences.getInt("INDEX_THEME_DEFAULT", 0);
    }

    public String getUnlockPassword() {
        // Returns an empty string when no password has been saved.
        return this.preferences.getString("UNLOCK_PASSWORD", "");
    }

    public int getSelectedThemeIndex() {
        return this.preferences.getInt("THEME_INDEX_SELECTED", 0);
    }

    public boolean isUseFingerPrint() {
        return this.preferences.getBoolean("USE_FINGER_PRINT", false);
    }

    public boolean getBooleanPref(String key, boolean ifNotFound) {
        return this.preferences.getBoolean(key, ifNotFound);
    }

    public boolean isPatternVisibleOnDrawing() {
        return getBooleanPref("IS_PATTERN_VISIBLE_ON_DRAWING", true);
    }

    public boolean isUseThemeSubjectDefault() {
        return this.preferences.getBoolean("IS_USE_THEME_SUBJECT_DEFAULT", true);
    }

    public void saveLockedPassword(String password) {
        Log.w("PreferencesThemeHelper", "saveLockedPassword");
        SharedPreferences.Editor edit = this.preferences.edit();
        this.editor = edit;
        edit.putString("UNLOCK_PASSWORD", password);
        // apply() updates the in-memory values at once and writes to disk in the background,
        // without reporting success or failure.
        this.editor.apply();
    }

    public void saveCurrentThemeStyle(int position) {
        SharedPreferences.Editor edit = this.preferences.edit();
        this.editor = edit;
        edit.putInt("CURRENT_THEME_STYLE", position);
        this.editor.apply();
    }
}
