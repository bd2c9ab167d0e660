package lock;

import android.content.Context;

import com.utility.SharedPreference;

import theme.prefs.ThemePreferencesHelper;

/**
 * The app lock: its type (0 pattern, 1 passcode) and the secret, the JSON dot list of a pattern
 * or the digit list of a passcode as the lock views report them.
 */
public class LockManager {

    private final Context context;

    public LockManager(Context context) {
        this.context = context;
    }

    public int getLockType() {
        return Integer.parseInt(SharedPreference.getString(context, "LOCK_TYPE", "0"));
    }

    public void setType(int type) {
        SharedPreference.putString(context, "LOCK_TYPE", String.valueOf(type));
    }

    public void setPassword(String password) {
        ThemePreferencesHelper.getInstance(context).saveLockedPassword(password);
    }

    public Lock getCurrentLock() {
        return new Lock();
    }

    public static class Lock {
        public String getPassword(Context context) {
            return ThemePreferencesHelper.getInstance(context).getUnlockPassword();
        }
    }
}
