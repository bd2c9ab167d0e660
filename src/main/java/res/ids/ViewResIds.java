/*
 * Three integer resource ID constants, inlined into callers at compile time.
 */
package res.ids;

public final class ViewResIds {
    public static final int firstResId = 2131166006;
    public static final int secondResId = 2131166007;
    public static final int thirdResId = 2131166008;
}
