/*
 * Reversible string scrambling. Encrypt XORs each character with the repeating key and
 * Base64-encodes the result. Decrypt Base64-decodes and applies the same XOR, since XOR with the
 * same key undoes itself.
 */
package watch.richface.shared.util.iab;

import android.util.Base64;

import javax.annotation.Nonnull;

public class Encryption {

    @Nonnull
    public static String decrypt(@Nonnull String base64Data, @Nonnull String key) {
        return xor(new String(Base64.decode(base64Data, 0)), key);
    }

    @Nonnull
    static String encrypt(@Nonnull String data, @Nonnull String key) {
        return new String(Base64.encode(xor(data, key).getBytes(), 0));
    }

    @Nonnull
    private static String xor(@Nonnull String data, @Nonnull String xorKey) {
        final char[] d = data.toCharArray();
        final int dCount = d.length;

        final char[] k = xorKey.toCharArray();
        final int kCount = k.length;

        final char[] r = new char[dCount];

        for (int i = 0; i < dCount; i++) {
            // The key repeats through i % kCount, so a 3-character key applies k[0], k[1], k[2],
            // k[0] and so on. An empty key with non-empty data throws ArithmeticException.
            r[i] = (char) (d[i] ^ k[i % kCount]);
        }

        return new String(r);
    }
}
