/*
 * Two integer resource ID constants, inlined into callers at compile time.
 */
package res.dimens;

public final class DimenResIds {
    public static final int firstResId = 2131165929;
    public static final int secondResId = 2131165930;
}
