// Stand-in for the AmneziaWG backend's 32-byte key, read from hex.
package crypto;

import java.util.Arrays;

public final class PublicKey {
    private final byte[] key;

    private PublicKey(byte[] key) {
        this.key = key;
    }

    public static PublicKey parse(String hex) throws KeyParseException {
        if (hex == null || !hex.matches("[0-9a-fA-F]{64}")) {
            throw new KeyParseException("Not a 32-byte hex key: " + hex);
        }
        byte[] key = new byte[32];
        for (int i = 0; i < 32; i++) {
            key[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new PublicKey(key);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PublicKey && Arrays.equals(key, ((PublicKey) other).key);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(key);
    }
}
