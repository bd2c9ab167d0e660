package utils;

import java.util.regex.Pattern;

/**
 * Tells an HTML mail body from plain text.
 */
public class HtmlCheckUtils {

    private static final Pattern TAG = Pattern.compile("</?[a-zA-Z][a-zA-Z0-9]*(\\s[^>]*)?/?>");

    /**
     * True when the text holds at least one HTML tag, such as "<p>" or "<br/>".
     */
    public static boolean isHtml(String text) {
        return text != null && TAG.matcher(text).find();
    }
}
