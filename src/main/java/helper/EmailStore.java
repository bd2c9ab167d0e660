package helper;

import android.content.Context;

import com.utility.SharedPreference;

/**
 * The recovery address the reset code of a forgotten passcode is sent to.
 */
public class EmailStore {

    public static String getEmail(Context context) {
        return SharedPreference.getString(context, "EMAIL_RESTORE", "");
    }
}
