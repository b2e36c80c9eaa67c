// Stand-in for Play Integrity's IntegrityTokenRequest (renamed).
package integrity;

public final class TokenRequest {
    public final String nonce;

    public TokenRequest(String nonce) {
        this.nonce = nonce;
    }
}
