package utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Gives a context whose resources follow the device's current language, so screens and views
 * built after a language change load their strings in it.
 */
public class LocaleHelper {

    public static Context applyLocale(Context context) {
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        Locale.setDefault(locale);
        if (locale.equals(context.getResources().getConfiguration().getLocales().get(0))) {
            // Already in the device language: the context itself is kept, so a view still sees
            // its activity.
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
