/*
 * Makes a BigInteger's big-endian two's-complement bytes exactly the requested length: zeros are
 * added on the left when too short, and values longer than that throw IllegalArgumentException.
 */
package app.codec;

import java.math.BigInteger;
import java.util.Arrays;

public final class BigIntegerBytes {

    public static byte[] toFixedLengthBytes(BigInteger bigInteger, int i) {
        byte[] byteArray = bigInteger.toByteArray();
        if (byteArray.length == i) {
            return byteArray;
        }
        if (byteArray.length < i) {
            byte[] padded = new byte[i];
            System.arraycopy(byteArray, 0, padded, i - byteArray.length, byteArray.length);
            return padded;
        } else if (byteArray.length == i + 1 && byteArray[0] == 0) {
            return Arrays.copyOfRange(byteArray, 1, byteArray.length);
        } else {
            throw new IllegalArgumentException("value is too large to be represented in " + i + " bytes");
        }
    }
}
