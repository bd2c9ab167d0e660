/*
 * Copies an array into a new list wrapped as unmodifiable. It throws NullPointerException at the
 * first null element, before the list is returned.
 */
package app.mail2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableListUtil {

    public static List unmodifiableListOf(Object[] items) {
        ArrayList arrayList = new ArrayList(items.length);
        for (Object item : items) {
            Objects.requireNonNull(item);
            arrayList.add(item);
        }
        return Collections.unmodifiableList(arrayList);
    }
}
