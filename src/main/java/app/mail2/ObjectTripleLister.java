/*
 * Builds an unmodifiable list of three elements through ImmutableListUtil; a null element throws
 * NullPointerException.
 */
package app.mail2;

import java.util.List;

public final class ObjectTripleLister {

    public static List listOf(Object first, Object second, Object third) {
        return ImmutableListUtil.unmodifiableListOf(new Object[]{first, second, third});
    }
}
