/*
 * Null-safe emptiness checks for the lists and maps of selected and snoozed mails.
 */
package app.emailclient;

import java.util.Collection;
import java.util.Map;

public class SelectionUtils {

    /**
     * A null collection counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Same rule for maps: null or no entries.
     */
    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * The aliases below only forward to the two isEmpty overloads, which hold the rule.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isEmptyList(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isListEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return isEmpty(map);
    }
}
