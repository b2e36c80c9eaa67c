// Stand-in for Play Integrity's IntegrityTokenResponse (renamed); the stand-in service never issues one.
package X3;

public final class TokenResponse {
    public final String token;

    public TokenResponse(String token) {
        this.token = token;
    }
}
