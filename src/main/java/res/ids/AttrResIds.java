/*
 * One integer resource ID constant, inlined into callers at compile time.
 */
package res.ids;

public final class AttrResIds {
    public static final int attrResId = 2130969459;
}
