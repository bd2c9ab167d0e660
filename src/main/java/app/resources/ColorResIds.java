/*
 * Two integer resource ID constants, inlined into callers at compile time.
 */
package app.resources;

public final class ColorResIds {
    public static final int firstResId = 2131361797;
    public static final int secondResId = 2131361820;
}
