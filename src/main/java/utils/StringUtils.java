package utils;

import android.text.TextUtils;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Text helpers of the screens: emptiness checks, accent-free forms for search, and messages
 * joined from several parts with single spaces.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isEmptyString(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }

    public static boolean isSame(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    public static boolean isSameQuery(CharSequence a, CharSequence b) {
        return isSame(a, b);
    }

    /**
     * Drops accents so that a search matches with or without them: "Đặng Thị Hà" gives
     * "Dang Thi Ha". Null gives "".
     */
    public static String normalize(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .replace('đ', 'd').replace('Đ', 'D');
    }

    /**
     * The parts as text, separated by single spaces; null parts are left out.
     */
    public static String join(Object... parts) {
        StringBuilder builder = new StringBuilder();
        for (Object part : parts) {
            if (part == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(part);
        }
        return builder.toString();
    }

    public static String concat(Object... parts) {
        return join(parts);
    }

    public static String formatMessage(Object... parts) {
        return join(parts);
    }

    /**
     * A count of files with its word and total size: "3 files (6 KB)".
     */
    public static String formatSummary(int count, String fileWord, String size) {
        return String.format(Locale.getDefault(), "%d %s (%s)", count, fileWord, size);
    }

    public static String format(int count, String fileWord, String size) {
        return formatSummary(count, fileWord, size);
    }

    public static String format(String pattern, Object... args) {
        return String.format(pattern, args);
    }
}
