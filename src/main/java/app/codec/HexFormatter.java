/*
 * Renders bytes as lowercase two-digit hex with a space after each byte, so {0x0A,0xFF} becomes
 * "0a ff "; end is exclusive.
 */
package app.codec;

public class HexFormatter {

    public static String toHexString(byte[] bytes) {
        return toHexString(bytes, 0, bytes.length);
    }

    public static String toHexString(byte[] bytes, int start, int end) {
        StringBuilder sb = new StringBuilder();
        while (start < end) {
            sb.append(String.format("%02x ", Byte.valueOf(bytes[start])));
            start++;
        }
        return sb.toString();
    }
}
