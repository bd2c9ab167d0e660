/*
 * hasFlag needs every bit of flag: state 0b101 has 0b001 but not 0b011, and a zero flag always
 * matches.
 */
package util;

/**
 * Bit flags kept in a long.
 */
public class FlagUtils {

    public static boolean hasFlag(long state, long flag) {
        return (state & flag) == flag;
    }

    public static long addFlag(long state, long flag) {
        return state | flag;
    }

    public static long removeFlag(long state, long flag) {
        return state & ~flag;
    }
}
