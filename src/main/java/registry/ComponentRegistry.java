package registry;

import android.content.Context;

import com.emailapp.email.client.mail.R;

import java.util.Arrays;

import themes.PasscodeTheme;
import themes.PatternTheme;
import themes.Theme;

/**
 * The looks the lock views draw with. The app ships one pattern look (type 0) and one passcode
 * look (type 1); the passcode look also colours the indicator dots.
 */
public class ComponentRegistry {

    private static ComponentRegistry instance;

    private final PatternTheme patternTheme;
    private final PasscodeTheme passcodeTheme;

    private ComponentRegistry() {
        int[] dots = new int[9];
        int[] selectedDots = new int[9];
        Arrays.fill(dots, R.drawable.baz_pattern_dot);
        Arrays.fill(selectedDots, R.drawable.baz_pattern_dot_selected);
        patternTheme = new PatternTheme(0, R.color.gray_light_div, R.color.colorPrimary, dots, selectedDots, R.color.colorPrimary);

        int[] keys = new int[11];
        int[] pressedKeys = new int[11];
        Arrays.fill(keys, R.drawable.baz_passcode_key);
        Arrays.fill(pressedKeys, R.drawable.baz_passcode_key_pressed);
        keys[10] = R.drawable.baz_passcode_cancel;
        pressedKeys[10] = R.drawable.baz_passcode_cancel_pressed;
        passcodeTheme = new PasscodeTheme(1, R.color.gray_light_div, R.color.colorPrimary, keys, pressedKeys);
    }

    public static synchronized ComponentRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ComponentRegistry();
        }
        return instance;
    }

    /**
     * The look number index of the given type: 0 pattern, 1 passcode.
     */
    public Theme getTheme(int index, int type) {
        return type == 0 ? patternTheme : passcodeTheme;
    }

    /**
     * The look of the passcode indicator.
     */
    public Theme getTheme(Context context) {
        return passcodeTheme;
    }
}
