/*
 * Reads and writes byte sequences made of back-to-back tag-length-value records built on Tlv. The
 * parse methods wrap the input in a ByteBuffer and call Tlv.parse until no bytes remain, so each
 * call must consume one whole record. The encode methods write each record's getBytes output in
 * iteration order. expectTag parses one record from the start and returns its value only when the
 * tag matches.
 */
package app.codec;

import com.yubico.yubikit.core.application.BadResponseException;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TlvCodec {

    public static List<Tlv> parseTlvList(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        ArrayList arrayList = new ArrayList();
        while (buffer.hasRemaining()) {
            arrayList.add(Tlv.parse(buffer));
        }
        return arrayList;
    }

    public static Map<Integer, byte[]> parseTlvMap(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // LinkedHashMap keeps records in input order; a repeated tag overwrites the earlier value
        // but keeps the first position.
        Map<Integer, byte[]> map = new LinkedHashMap<>();
        while (buffer.hasRemaining()) {
            Tlv tlv = Tlv.parse(buffer);
            map.put(Integer.valueOf(tlv.getTag()), tlv.getValue());
        }
        return map;
    }

    public static byte[] encodeTlvs(Iterable<? extends Tlv> iterable) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Iterator<? extends Tlv> it = iterable.iterator();
        while (it.hasNext()) {
            byte[] encoded = it.next().getBytes();
            byteArrayOutputStream.write(encoded, 0, encoded.length);
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Each key becomes a tag and each array its value, written in the map's iteration order.
     */
    public static byte[] encodeTlvMap(Map<Integer, byte[]> map) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> entry : map.entrySet()) {
            byte[] encoded = new Tlv(entry.getKey().intValue(), entry.getValue()).getBytes();
            byteArrayOutputStream.write(encoded, 0, encoded.length);
        }
        return byteArrayOutputStream.toByteArray();
    }

    public static byte[] expectTag(int i, byte[] bytes) {
        Tlv tlv = Tlv.parse(bytes, 0, bytes.length);
        if (tlv.getTag() == i) {
            return tlv.getValue();
        }
        // The checked BadResponseException escapes without a throws clause; the message shows both
        // tags in hex, e.g. expected 7c, got 53.
        throw TlvCodec.<RuntimeException>sneakyThrow(new BadResponseException(String.format("Expected tag: %02x, got %02x", Integer.valueOf(i), Integer.valueOf(tlv.getTag()))));
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws X {
        throw (X) throwable;
    }
}
