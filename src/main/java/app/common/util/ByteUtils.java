package app.common.util;

/**
 * Privacy flags of an account, kept as one byte: toBits spreads a byte into 8 slots (index 0 the
 * highest bit, index 7 the lowest) and bitsToString folds the slots back into the byte's decimal
 * value.
 */
public class ByteUtils {

    public static byte[] toBits(byte value) {
        byte[] bits = new byte[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (byte) ((value >> (7 - i)) & 1);
        }
        return bits;
    }

    public static String bitsToString(byte[] bits) {
        int value = 0;
        for (int i = 0; i < bits.length; i++) {
            value = (value << 1) | (bits[i] & 1);
        }
        return String.valueOf(value);
    }
}
