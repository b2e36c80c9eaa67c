package app.crypto;

/**
 * Signs a profile refresh challenge with the device key: a 32-byte private key seed and a 64-byte
 * signature (Ed25519).
 */
public interface Signer {
    Object sign(byte[] privateKeySeed, byte[] message);
}
