package theme;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.ThemeObj;

import java.util.ArrayList;

import theme.prefs.ThemePreferencesHelper;

/**
 * The drawer themes of the theme store and the one chosen, kept by its index in the theme
 * preferences.
 */
public class ThemeRepository {

    public static ArrayList<ThemeObj> getThemes() {
        ArrayList<ThemeObj> themes = new ArrayList<>();
        themes.add(new ThemeObj(R.color.blue, R.drawable.baz_theme_blue, R.drawable.baz_theme_blue, R.drawable.baz_theme_blue));
        themes.add(new ThemeObj(R.color.green, R.drawable.baz_theme_green, R.drawable.baz_theme_green, R.drawable.baz_theme_green));
        themes.add(new ThemeObj(R.color.purple, R.drawable.baz_theme_purple, R.drawable.baz_theme_purple, R.drawable.baz_theme_purple));
        return themes;
    }

    /** No choice (-1) falls back to the first theme. */
    public static void saveSelectedThemeIndex(int index) {
        preferences().saveCurrentThemeStyle(Math.max(index, 0));
    }

    public static ThemeObj getCurrentTheme() {
        ArrayList<ThemeObj> themes = getThemes();
        int index = preferences().getCurrentThemeStyle();
        return themes.get(index >= 0 && index < themes.size() ? index : 0);
    }

    private static ThemePreferencesHelper preferences() {
        return ThemePreferencesHelper.getInstance(BaseApplication.getInstance());
    }
}
